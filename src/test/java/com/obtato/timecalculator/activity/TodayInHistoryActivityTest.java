/*
 * Opens Today in History from a tile in the main screen's tools tab, with the server's date set to
 * 20 July 2026. It checks the two events listed for that day and the detail page of the first
 * event. A second test makes the list query and the detail query each answer with an error page.
 * It then checks that the loading dialog closes and a failure toast appears.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

public class TodayInHistoryActivityTest extends AppTest {

    @Test
    public void theToolsTileListsTheDaysEventsAndOpensOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tools list exists only once the main screen's pages are built.
        waitFor(() -> main.findViewById(R.id.math_units_rv) != null);
        // StubServer.setToday fixes the day the server answers for, and the finally block resets
        // it to null.
        StubServer.setToday(LocalDate.of(2026, 7, 20));
        try {
            main.findViewById(R.id.linear_compute).performClick();
            RecyclerView tools = main.findViewById(R.id.math_units_rv);
            waitFor(() -> tools.getChildCount() > 0);
            // Clicks the tile whose label matches; the next started activity is read after the
            // loop.
            for (int i = 0; i < tools.getChildCount(); i++) {
                if ("历史上的今天".equals(text(tools.getChildAt(i), R.id.text_tv))) {
                    tools.getChildAt(i).performClick();
                }
            }
            TodayInHistoryActivity history = Robolectric.buildActivity(TodayInHistoryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            RecyclerView events = history.findViewById(R.id.date_rv);
            // The server holds two events for this day, and the rows follow its order, with 1969
            // before 1903.
            waitFor(() -> events.getChildCount() == 2);
            assertEquals("1969年", text(events.getChildAt(0), R.id.tv_year));
            assertEquals("Armstrong and Aldrin land on moon", text(events.getChildAt(0), R.id.tv_title));
            assertEquals("1903年", text(events.getChildAt(1), R.id.tv_year));
            assertEquals("Ford Motor Company ships their car", text(events.getChildAt(1), R.id.tv_title));

            events.getChildAt(0).performClick();
            TodayInHistoryDetailActivity detail = Robolectric.buildActivity(TodayInHistoryDetailActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
            View page = detail.getWindow().getDecorView();
            waitFor(() -> !text(page, R.id.today_in_history_tv).isEmpty());
            // The detail text starts with four tabs and the full date, in front of the event
            // title.
            assertEquals("\t\t\t\t1969年7月20日，Armstrong and Aldrin land on moon", text(page, R.id.today_in_history_tv));
        } finally {
            StubServer.setToday(null);
        }
    }

    @Test
    public void errorPagesCloseTheLoadingDialogAndShowTheQueryErrorOnListAndDetail() {
        StubServer.answerNextWithErrorPage("queryTodayInHistory");
        TodayInHistoryActivity history = Robolectric.buildActivity(TodayInHistoryActivity.class).setup().get();
        waitFor(() -> !history.loadingDialog.isShowing());
        assertEquals("查询失败", ShadowToast.getTextOfLatestToast());

        // Clears the toasts so the second check cannot pass on the list's failure toast.
        ShadowToast.reset();
        StubServer.answerNextWithErrorPage("queryTodayInHistory/detail");
        // The detail screen is started with only the id extra and still runs its query.
        TodayInHistoryDetailActivity detail = Robolectric.buildActivity(TodayInHistoryDetailActivity.class, new Intent().putExtra("id", "1")).setup().get();
        waitFor(() -> !detail.loadingDialog.isShowing());
        assertEquals("查询失败", ShadowToast.getTextOfLatestToast());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
