/*
 * Exercises the diary edit screen. A diary written from the main screen is opened from its row,
 * checked field by field, renamed, reopened and deleted, and the main screen's list follows each
 * step. Two location tests reuse helpers from DiaryActivityTest, and the last test feeds error
 * pages to the load, save and delete requests in turn on one screen instance.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

public class DiaryUpdateActivityTest extends AppTest {

    @Test
    public void aDiaryOpenedFromItsRowShowsItsValuesIsEditedThenDeleted() throws Exception {
        signIn("13800006002", "abc123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the write button exists before the diary tab is selected and the button
        // clicked; before that findViewById returns null and performClick would throw.
        waitFor(() -> main.findViewById(R.id.write_today_diary) != null);
        main.findViewById(R.id.btn_diary_relativeLayout).performClick();
        main.findViewById(R.id.write_today_diary).performClick();
        // The intent the main screen started is replayed into a built DiaryActivity, so the entry
        // is written the way a user would write it from that screen.
        DiaryActivity diary = Robolectric.buildActivity(DiaryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) diary.findViewById(R.id.diary_title)).setText("周末");
        ((EditText) diary.findViewById(R.id.diary_detail_info)).setText("今天去公园");
        ((RadioGroup) diary.findViewById(R.id.weather_radio)).getChildAt(4).performClick();
        ((EditText) diary.findViewById(R.id.address_edit)).setText("北京市 海淀区");
        ((EditText) diary.findViewById(R.id.phone_num_edit)).setText("Pixel");
        diary.findViewById(R.id.submit_btn).performClick();
        // The write screen finishes only after a successful save, so this wait puts the list check
        // below after the save.
        waitFor(diary::isFinishing);

        // The same main instance is kept throughout: its list has to refresh by itself after the
        // write, the update and the delete below.
        RecyclerView list = main.findViewById(R.id.diary_relativeLayout_list);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        DiaryUpdateActivity update = Robolectric.buildActivity(DiaryUpdateActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The edit screen loads asynchronously, so the title is awaited before the other fields
        // are read without waiting.
        waitFor(() -> "周末".equals(text(update.getWindow().getDecorView(), R.id.diary_title)));
        assertEquals("今天去公园", text(update.getWindow().getDecorView(), R.id.diary_detail_info));
        // The fifth weather button clicked on the write screen must come back checked as snow_btn,
        // with its matching label text.
        assertEquals(R.id.snow_btn, ((RadioGroup) update.findViewById(R.id.weather_radio)).getCheckedRadioButtonId());
        assertEquals("#雪", text(update.getWindow().getDecorView(), R.id.tv_weather_value));
        assertEquals("北京市 海淀区", text(update.getWindow().getDecorView(), R.id.address_edit));
        assertEquals("Pixel", text(update.getWindow().getDecorView(), R.id.phone_num_edit));
        ((EditText) update.findViewById(R.id.diary_title)).setText("周日");
        update.findViewById(R.id.btn_add).performClick();
        waitFor(update::isFinishing);
        // The update toast is checked once the screen has finished; after that the list's single
        // row must show the new title.
        assertEquals("修改成功,正在跳转首页", ShadowToast.getTextOfLatestToast());
        waitFor(() -> list.getChildCount() == 1 && "周日".equals(text(list.getChildAt(0), R.id.tv_diary_name)));

        list.getChildAt(0).performClick();
        // Reopening from the refreshed row shows that the rename was stored on the server and not
        // only drawn in the list.
        DiaryUpdateActivity again = Robolectric.buildActivity(DiaryUpdateActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> "周日".equals(text(again.getWindow().getDecorView(), R.id.diary_title)));
        // Delete asks for confirmation, and the positive button of the latest AlertDialog confirms
        // it.
        again.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(again::isFinishing);
        assertEquals("删除成功,正在跳转首页", ShadowToast.getTextOfLatestToast());
        // With its only entry deleted, the main screen falls back to its no-content view.
        waitFor(() -> main.findViewById(R.id.diary_relativeLayout_no_content).getVisibility() == View.VISIBLE);
    }

    @Test
    @Config(shadows = DiaryActivityTest.OneAddressGeocoder.class)
    public void approximateLocationFindsTheAddressThroughTheNetworkWhenTheFixTakesSeconds() {
        // Runs the write screen's scenario on an edit screen built without an intent, with the
        // geocoder shadow returning one address.
        DiaryActivityTest.locateApproximatelySecondsLater(Robolectric.buildActivity(DiaryUpdateActivity.class).setup().get());
    }

    @Test
    public void locatingStopsAtItsTimeoutWhenTheEntryHasAnAddressAndWhenTheScreenCloses() {
        // The address stands for one a loaded entry brings.
        DiaryActivityTest.assertLocatingStops(Robolectric.buildActivity(DiaryUpdateActivity.class).setup());
    }

    @Test
    public void errorPagesCloseTheLoadingDialogAndShowTheErrorOnLoadSaveAndDelete() throws Exception {
        signIn("13800006103", "abc123456");
        StubServer.answerNextWithErrorPage("query/diary");
        // The id extra makes the screen query that diary at startup, and the first error page
        // answers that query.
        DiaryUpdateActivity update = Robolectric.buildActivity(DiaryUpdateActivity.class, new Intent().putExtra("id", "1")).setup().get();
        waitFor(() -> !update.loadingDialog.isShowing());
        assertEquals("查询失败", ShadowToast.getTextOfLatestToast());

        ((EditText) update.findViewById(R.id.diary_title)).setText("周日");
        ((EditText) update.findViewById(R.id.diary_detail_info)).setText("在家看书");
        // Each error page answers only the next request to its path, so one is queued before each
        // action.
        StubServer.answerNextWithErrorPage("update/diary");
        update.findViewById(R.id.btn_add).performClick();
        waitFor(() -> !update.loadingDialog.isShowing());
        assertEquals("修改失败", ShadowToast.getTextOfLatestToast());

        StubServer.answerNextWithErrorPage("delete/diary");
        update.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete failure is awaited through its toast, and only after that is the loading
        // dialog checked as closed.
        waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(update.loadingDialog.isShowing());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
