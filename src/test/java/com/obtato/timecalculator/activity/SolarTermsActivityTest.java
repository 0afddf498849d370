/*
 * Checks the solar-terms screen. It waits for the current year's list, picks 2026 in the year
 * picker, and then reads the new list of four season rows. It also binds one row twice to check
 * that a reused row is recoloured for its new season.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SolarTermsActivityTest extends AppTest {

    @Test
    public void showsTheSolarTermsOfTheChosenYearSeasonBySeason() {
        Activity activity = Robolectric.buildActivity(SolarTermsActivity.class).setup().get();
        RecyclerView seasons = activity.findViewById(R.id.solar_terms_data_list);
        // The list fills asynchronously, so the test waits for rows before taking the first
        // adapter.
        waitFor(() -> seasons.getChildCount() > 0);
        RecyclerView.Adapter<?> thisYear = seasons.getAdapter();
        // The picker starts in 1901.
        activity.findViewById(R.id.choose_year).performClick();
        pick(2026 - 1901);
        assertEquals("2026年", ((TextView) activity.findViewById(R.id.input_choose_year)).getText().toString());
        // Picking a year installs a new adapter, so the wait compares adapter identity as well as
        // the row count.
        waitFor(() -> seasons.getAdapter() != thisYear && seasons.getChildCount() > 0);

        assertEquals(4, seasons.getAdapter().getItemCount());
        StringBuilder order = new StringBuilder();
        for (int position = 0; position < 4; position++) {
            order.append(text(season(seasons, position), R.id.tv_jijie));
        }
        assertEquals("春夏秋冬", order.toString());
        // Spring's first term sits in the row's first fields, and winter's sixth term falls in the
        // following January.
        assertEquals("立春 2026-02-04", text(season(seasons, 0), R.id.tv_one_name) + " " + text(season(seasons, 0), R.id.tv_one_gregorian_calendar_date));
        assertEquals("大寒 2027-01-20", text(season(seasons, 3), R.id.tv_six_name) + " " + text(season(seasons, 3), R.id.tv_six_gregorian_calendar_date));

        // A row that showed summer and is reused for spring takes spring's colours back.
        RecyclerView.Adapter adapter = seasons.getAdapter();
        // A holder of view type 0 is created by hand, so the one holder can be bound to the summer
        // position and then to the spring position.
        RecyclerView.ViewHolder row = adapter.createViewHolder(seasons, 0);
        adapter.bindViewHolder(row, 1);
        adapter.bindViewHolder(row, 0);
        assertEquals(activity.getColor(R.color.chun_text_color), ((TextView) row.itemView.findViewById(R.id.tv_jijie)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) row.itemView.findViewById(R.id.tv_one_name)).getCurrentTextColor());
        // The first term's background must be this fixed colour once the row shows spring again.
        assertEquals(0xFFF1F8E9, ((ColorDrawable) row.itemView.findViewById(R.id.one_relative).getBackground()).getColor());
    }

    private static View season(RecyclerView seasons, int position) {
        // Only laid-out positions have a view holder, so the list scrolls and then waits until the
        // holder exists.
        seasons.scrollToPosition(position);
        waitFor(() -> seasons.findViewHolderForAdapterPosition(position) != null);
        return seasons.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
