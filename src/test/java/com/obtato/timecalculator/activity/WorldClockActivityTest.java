/*
 * Tests the world clock list: adding a zone through the searchable zone screen, keeping it across
 * a restart, ticking each row in its own zone, and deleting it. The clock list is stored in the
 * "calculate" shared preferences. That store lets a fresh activity show the row added by an
 * earlier one, and lets the second test seed rows directly. Time checks allow a three-second gap
 * because ticks run on the main looper.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.util.DateUtils;

import java.time.Duration;
import java.time.LocalTime;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class WorldClockActivityTest extends AppTest {

    @Test
    public void addsTokyoFoundBySearchKeepsItAfterARestartTicksInItsZoneAndDeletesIt() {
        ActivityController<WorldClockActivity> controller = Robolectric.buildActivity(WorldClockActivity.class).setup();
        controller.get().findViewById(R.id.add_world_clock_relative).performClick();
        // The add button starts the zone screen, and its intent is reused to build that screen so
        // it gets the same extras.
        Intent add = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(CountryZoneTimeActivity.class.getName(), add.getComponent().getClassName());
        Activity zones = Robolectric.buildActivity(CountryZoneTimeActivity.class, add).setup().get();
        RecyclerView found = zones.findViewById(R.id.country_name_and_time_rv);
        ((EditText) zones.findViewById(R.id.user_name)).setText("东京");
        // Polls until the typed search text has filtered the list down to one row.
        waitFor(() -> found.getChildCount() == 1);
        assertEquals("日本 东京", text(found.getChildAt(0), R.id.tv_country_name));
        found.getChildAt(0).performClick();
        // Choosing a row finishes the zone screen, which is how the pick is handed back.
        assertTrue(zones.isFinishing());
        // The first clock screen is torn down so the next one must load the stored list.
        controller.pause().stop().destroy();

        Activity clock = Robolectric.buildActivity(WorldClockActivity.class).setup().get();
        RecyclerView clocks = clock.findViewById(R.id.world_clock_rv);
        waitFor(() -> clocks.getChildCount() == 1);
        View row = clocks.getChildAt(0);
        assertEquals("日本 东京", text(row, R.id.tv_country_name));
        String shown = text(row, R.id.tv_country_time);
        // Waiting for the text to change shows that the row's ticker is running.
        waitFor(() -> !text(row, R.id.tv_country_time).equals(shown));
        // Tokyo is an hour ahead of Beijing.
        LocalTime beijing = LocalTime.parse(((TextView) clock.findViewById(R.id.china_time)).getText());
        assertTrue(Math.abs(Duration.between(beijing.plusHours(1), LocalTime.parse(text(row, R.id.tv_country_time))).getSeconds()) < 3);

        row.performClick();
        // Tapping a row opens a confirm dialog, and its sure button removes the clock.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        waitFor(() -> clocks.getChildCount() == 0);
    }

    @Test
    public void aRowBoundAgainToAnotherCountryTicksOnlyThatCountrysTime() {
        // Seeds two stored clocks as a JSON array of name and zone pairs; commit writes them
        // before the activity reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("calculate", 0).edit().putString("add_world_clock_country_info",
                "[{\"countryName\":\"日本 东京\",\"countryZone\":\"Asia/Tokyo\"},{\"countryName\":\"英国 伦敦\",\"countryZone\":\"Europe/London\"}]").commit();
        RecyclerView clocks = Robolectric.buildActivity(WorldClockActivity.class).setup().get().findViewById(R.id.world_clock_rv);
        waitFor(() -> clocks.getChildCount() == 2);
        RecyclerView.ViewHolder row = clocks.findViewHolderForAdapterPosition(0);
        // Between two of Tokyo's ticks the row is bound to London; Tokyo's next tick must not come.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((RecyclerView.Adapter) clocks.getAdapter()).bindViewHolder(row, 1);
        // A further 1100 ms passes at least one second boundary after the rebind, so a tick still
        // tied to Tokyo would have had time to write into this row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("英国 伦敦", text(row.itemView, R.id.tv_country_name));
        assertTrue(Math.abs(Duration.between(LocalTime.parse(DateUtils.getCurrentTime("Europe/London")),
                LocalTime.parse(text(row.itemView, R.id.tv_country_time))).getSeconds()) < 3);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
