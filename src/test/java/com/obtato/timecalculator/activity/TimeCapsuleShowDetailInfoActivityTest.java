/*
 * Tests the capsule display screen. It is reached from the dig dialog, from the main screen's
 * capsule list, or from a hand-built intent. The bury helper buries capsules through the bury
 * screen and returns each new capsule number, and the tests then dig the capsules up by that
 * number. A capsule shows a day countdown until its open date and shows its message from that date
 * on. The third test makes the server answer with an error page for the query that each origin
 * uses.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

public class TimeCapsuleShowDetailInfoActivityTest extends AppTest {

    @Test
    public void aCapsuleCountsDownUntilItsOpenDateThenShowsItsMessage() throws Exception {
        signIn("13800006007", "abc123456");
        // Forty days ahead gives a locked capsule, and the second capsule is buried to open today.
        LocalDate later = LocalDate.now().plusDays(40);
        String locked = bury("四十天后见", later);
        String open = bury("今天就打开", LocalDate.now());

        TimeCapsuleShowDetailInfoActivity byNumber = dig(locked);
        // The open time is filled in after the query returns, so its text marks that loading is
        // done.
        waitFor(() -> !text(byNumber, R.id.open_time).isEmpty());
        // The countdown counts whole days to the open date, 40 here.
        assertEquals("距离开启时间还有40天!", text(byNumber, R.id.can_not_open_time_capsule));
        assertEquals(View.GONE, byNumber.findViewById(R.id.show_time_capsule_detail).getVisibility());
        assertEquals("小明", text(byNumber, R.id.user_name));
        assertEquals("自己", text(byNumber, R.id.other_user_name));
        assertEquals(later.toString(), text(byNumber, R.id.open_time));
        TimeCapsuleShowDetailInfoActivity opened = dig(open);
        waitFor(() -> opened.findViewById(R.id.show_time_capsule_detail).getVisibility() == View.VISIBLE);
        assertEquals("今天就打开", text(opened, R.id.time_capsule_detail_info));
        // The more-menu's copy item puts the capsule number on the system clipboard.
        opened.findViewById(R.id.any_more_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.copy_time_capsule_num).performClick();
        assertEquals(open, opened.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("时间胶囊编号复制成功", ShadowToast.getTextOfLatestToast());

        // The same user's capsules are also listed on the main screen, behind the capsule button.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.btn_time_capsule_relativeLayout) != null);
        main.findViewById(R.id.btn_time_capsule_relativeLayout).performClick();
        RecyclerView list = main.findViewById(R.id.time_capsule_relativeLayout_list);
        // The freshly signed-in account has exactly the two capsules buried above.
        waitFor(() -> list.getChildCount() == 2);
        // Row 1 holds the locked capsule, and row 0 holds the one opening today.
        list.getChildAt(1).performClick();
        TimeCapsuleShowDetailInfoActivity fromList = Robolectric.buildActivity(TimeCapsuleShowDetailInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("距离开启时间还有40天!", text(fromList, R.id.can_not_open_time_capsule));
        list.getChildAt(0).performClick();
        TimeCapsuleShowDetailInfoActivity openFromList = Robolectric.buildActivity(TimeCapsuleShowDetailInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> "今天就打开".equals(text(openFromList, R.id.time_capsule_detail_info)));
    }

    @Test
    public void aDayBeforeItsOpenDateTheListRowCountsOneDayAndTrimsTheCreateTime() {
        // Built by hand with the extras a list row sends, with the open date set to tomorrow.
        Intent tomorrow = new Intent(Intent.ACTION_VIEW).setClassName("com.obtato.timecalculator", TimeCapsuleShowDetailInfoActivity.class.getName())
                .putExtra("from", "TimeCapsuleAdapter").putExtra("id", "X").putExtra("openTime", LocalDate.now().plusDays(1).toString())
                .putExtra("createTime", "2025-03-15T10:20:30.000+08:00").putExtra("userName", "小明").putExtra("otherUserName", "自己");
        TimeCapsuleShowDetailInfoActivity screen = Robolectric.buildActivity(TimeCapsuleShowDetailInfoActivity.class, tomorrow).setup().get();
        // One day ahead still counts as locked and is shown as a one-day countdown.
        assertEquals("距离开启时间还有1天!", text(screen, R.id.can_not_open_time_capsule));
        // The create time loses its T, its milliseconds and its offset, so
        // 2025-03-15T10:20:30.000+08:00 becomes 2025-03-15 10:20:30.
        assertEquals("2025-03-15 10:20:30", text(screen, R.id.create_time));
        assertEquals(View.GONE, screen.findViewById(R.id.show_time_capsule_detail).getVisibility());
    }

    @Test
    public void errorPagesCloseTheLoadingDialogAndSayTheQueryFailed() throws Exception {
        signIn("13800006008", "abc123456");
        // Each origin given in the from extra pairs with the server path the screen queries for
        // it.
        String[][] paths = {{"TimeCapsuleAdapter", "query/timeCapsule"}, {"timeCapsuleHome", "query/timeCapsule/permission"}};
        for (String[] path : paths) {
            StubServer.answerNextWithErrorPage(path[1]);
            Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.obtato.timecalculator", TimeCapsuleShowDetailInfoActivity.class.getName())
                    .putExtra("from", path[0]).putExtra("id", "X").putExtra("openTime", LocalDate.now().toString());
            Robolectric.buildActivity(TimeCapsuleShowDetailInfoActivity.class, intent).setup();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            // The path is the assertion message, so a failure names the origin that broke.
            assertEquals(path[1], "查询失败", ShadowToast.getTextOfLatestToast());
        }
    }

    /** Buries a capsule for oneself through the bury screen, the open date as the picker writes it. */
    private static String bury(String message, LocalDate openDate) {
        BuryTimeCapsuleActivity bury = Robolectric.buildActivity(BuryTimeCapsuleActivity.class).setup().get();
        ((EditText) bury.findViewById(R.id.time_capsule_detail_info)).setText(message);
        bury.findViewById(R.id.your_name_relative).performClick();
        Dialog me = ShadowDialog.getLatestDialog();
        ((EditText) me.findViewById(R.id.user_name)).setText("小明");
        me.findViewById(R.id.btn_sure).performClick();
        bury.findViewById(R.id.other_name_relative).performClick();
        // Chooses oneself as the recipient, then presses sure on the dialog shown last.
        ShadowDialog.getLatestDialog().findViewById(R.id.to_myself).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        ((TextView) bury.findViewById(R.id.time_capsule_input_time)).setText(openDate.toString());
        // The open date set just above skips the picker and uses the yyyy-MM-dd form that
        // LocalDate.toString gives. Submitting finishes the bury screen once the server has
        // answered.
        bury.findViewById(R.id.submit_btn).performClick();
        waitFor(bury::isFinishing);
        // The capsule number comes from an extra on the screen that the bury screen opens next.
        return shadowOf(bury).getNextStartedActivity().getStringExtra("timeCapsuleId");
    }

    /** Digs a capsule up by its number from the time capsule home. */
    private static TimeCapsuleShowDetailInfoActivity dig(String number) {
        // Each dig builds a fresh home screen, so the intent read below is the one this dig
        // started.
        TimeCapsuleHomeActivity home = Robolectric.buildActivity(TimeCapsuleHomeActivity.class).setup().get();
        home.findViewById(R.id.btn_excavate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.time_capsule_num)).setText(number);
        dialog.findViewById(R.id.btn_sure).performClick();
        return Robolectric.buildActivity(TimeCapsuleShowDetailInfoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
