/*
 * Drives the diary list screen against the stub server. One test signs in, sees the empty-state
 * view, writes two diaries through the write screen, then checks the list order and that tapping a
 * row opens the edit screen with that diary's content. The other test makes the list query return
 * an error page. The write and text helpers serve the first test.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

public class DiaryListActivityTest extends AppTest {

    @Test
    public void theListShowsTheUsersDiariesNewestFirstAndOpensOne() throws Exception {
        signIn("13800006003", "abc123456");
        DiaryListActivity empty = Robolectric.buildActivity(DiaryListActivity.class).setup().get();
        // A fresh account has no diaries, so the no-content view must become visible before any
        // entry is written.
        waitFor(() -> empty.findViewById(R.id.no_content_id).getVisibility() == View.VISIBLE);
        write("周六", "去公园");
        write("周日", "在家看书");

        // A new screen instance is built so that its load sees both entries; the first instance
        // loaded before they existed.
        DiaryListActivity screen = Robolectric.buildActivity(DiaryListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.date_rv);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(View.GONE, screen.findViewById(R.id.no_content_id).getVisibility());
        // Newest first: the diary written second sits at row 0 and the one written first at row 1.
        assertEquals("周日", text(list.getChildAt(0), R.id.tv_diary_name));
        assertEquals("在家看书", text(list.getChildAt(0), R.id.tv_diary_detail_info));
        assertEquals("周六", text(list.getChildAt(1), R.id.tv_diary_name));
        list.getChildAt(1).performClick();
        // The row click starts the edit screen; its intent is replayed into a built
        // DiaryUpdateActivity, whose detail field is filled once its own load returns.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        DiaryUpdateActivity update = Robolectric.buildActivity(DiaryUpdateActivity.class, opened).setup().get();
        waitFor(() -> "去公园".equals(text(update.getWindow().getDecorView(), R.id.diary_detail_info)));
    }

    @Test
    public void anErrorPageClosesTheLoadingDialogAndShowsTheQueryError() throws Exception {
        signIn("13800006101", "abc123456");
        StubServer.answerNextWithErrorPage("query/diary");
        DiaryListActivity screen = Robolectric.buildActivity(DiaryListActivity.class).setup().get();
        // loadingDialog is read straight from the activity; the error page must close it and leave
        // the query-failed toast.
        waitFor(() -> !screen.loadingDialog.isShowing());
        assertEquals("查询失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fills title and detail on a new write screen and submits it; waiting for isFinishing holds
     * until the save has returned and the screen has closed itself, so the entries land in the
     * order written.
     */
    private static void write(String title, String detail) {
        DiaryActivity diary = Robolectric.buildActivity(DiaryActivity.class).setup().get();
        ((EditText) diary.findViewById(R.id.diary_title)).setText(title);
        ((EditText) diary.findViewById(R.id.diary_detail_info)).setText(detail);
        diary.findViewById(R.id.submit_btn).performClick();
        waitFor(diary::isFinishing);
    }

    /**
     * Reads a TextView's text under parent; it throws a ClassCastException if id names another
     * kind of view and a NullPointerException if no view has that id.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
