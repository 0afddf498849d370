/*
 * Checks the holiday list. With the stub server's today pinned, the screen lists seven holidays,
 * and each row shows a name, a date and the days passed or left. The other test makes the holiday
 * query return an error page. setToday is undone in finally so that later tests get the real date.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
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

public class NowYearHolidayActivityTest extends AppTest {

    @Test
    public void listsThisYearsHolidaysWithTheDaysPassedOrLeft() {
        StubServer.setToday(LocalDate.of(2026, 9, 1));
        try {
            Activity activity = Robolectric.buildActivity(NowYearHolidayActivity.class).setup().get();
            // The title year comes from the device clock, not from the pinned today.
            assertEquals(LocalDate.now().getYear() + "年节假日", ((TextView) activity.findViewById(R.id.tv_title_value)).getText().toString());
            RecyclerView rows = activity.findViewById(R.id.date_rv);
            waitFor(() -> rows.getChildCount() > 0);
            assertEquals(7, rows.getAdapter().getItemCount());
            // Days passed are counted from the holiday to today: January through August add up to
            // 243 days.
            assertEquals("元旦 2026-01-01 已过243天", row(rows, 0));
            // RecyclerView binds only the rows it shows, so the last row is scrolled in and
            // awaited before its holder is read.
            rows.scrollToPosition(6);
            waitFor(() -> rows.findViewHolderForAdapterPosition(6) != null);
            // Days left run from today to the holiday: the 30 days of September.
            assertEquals("国庆节 2026-10-01 还有30天", row(rows, 6));
        } finally {
            StubServer.setToday(null);
        }
    }

    @Test
    public void anErrorPageClosesTheLoadingDialogAndShowsTheQueryError() {
        StubServer.answerNextWithErrorPage("/online/query/holidayList");
        NowYearHolidayActivity activity = Robolectric.buildActivity(NowYearHolidayActivity.class).setup().get();
        waitFor(() -> !activity.loadingDialog.isShowing());
        assertEquals("查询失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Joins the row's name, date and count with spaces; the holder is null for a row that is not
     * bound yet.
     */
    private static String row(RecyclerView rows, int position) {
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_holiday_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_holiday_time)).getText()
                + " " + ((TextView) row.findViewById(R.id.tv_holiday_also)).getText();
    }
}
