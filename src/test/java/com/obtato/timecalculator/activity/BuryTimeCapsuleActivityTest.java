/*
 * Tests the time-capsule form in three cases: a full submission that ends on the capsule number
 * screen, the order in which each missing field is reported, and a server error page. Each case
 * fills the form in the same order: content, sender dialog, recipient dialog, then opening time.
 * Submitting without a login is refused before any other check, so signIn comes first. StubServer
 * is told before the click when the next add/timeCapsule answer is to be an error page.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

public class BuryTimeCapsuleActivityTest extends AppTest {

    @Test
    public void aBuriedCapsuleGetsA36CharacterNumberThatCanBeCopied() throws Exception {
        signIn("13800006005", "abc123456");
        BuryTimeCapsuleActivity bury = Robolectric.buildActivity(BuryTimeCapsuleActivity.class).setup().get();
        ((EditText) bury.findViewById(R.id.time_capsule_detail_info)).setText("十年后的我你好");
        // The counter shows the content length over a limit of 5000, so the seven characters typed
        // give 7/5000.
        assertEquals("7/5000", text(bury.findViewById(R.id.time_capsule_detail_info_count)));
        // The sender dialog writes the name back to the form once OK passes its checks.
        bury.findViewById(R.id.your_name_relative).performClick();
        Dialog me = ShadowDialog.getLatestDialog();
        ((EditText) me.findViewById(R.id.user_name)).setText("小明");
        ((EditText) me.findViewById(R.id.user_email_num)).setText("xm@example.com");
        me.findViewById(R.id.btn_sure).performClick();
        assertEquals("小明", text(bury.findViewById(R.id.your_name)));
        bury.findViewById(R.id.other_name_relative).performClick();
        Dialog to = ShadowDialog.getLatestDialog();
        // Choosing the self option fills the recipient with the fixed self label, and no name or
        // email is entered.
        to.findViewById(R.id.to_myself).performClick();
        to.findViewById(R.id.btn_sure).performClick();
        assertEquals("自己", text(bury.findViewById(R.id.other_name)));
        bury.findViewById(R.id.time_capsule_input_time_relative).performClick();
        // Only the year item is picked, so the expected opening date is today moved forward one
        // year.
        pick(LocalDate.now().getYear() + 1 + "年");
        assertEquals(LocalDate.now().plusYears(1).toString(), text(bury.findViewById(R.id.time_capsule_input_time)));
        bury.findViewById(R.id.submit_btn).performClick();
        // The capsule is created through the server, so the test waits for the form to finish
        // before reading the success toast.
        waitFor(bury::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

        Intent next = shadowOf(bury).getNextStartedActivity();
        TimeCapsuleNumActivity num = Robolectric.buildActivity(TimeCapsuleNumActivity.class, next).setup().get();
        String number = text(num.findViewById(R.id.time_capsule_num));
        // The capsule number is 36 characters long and already upper case, so upper-casing it
        // changes nothing.
        assertEquals(36, number.length());
        assertEquals(number.toUpperCase(), number);
        num.findViewById(R.id.copy_time_capsule).performClick();
        assertEquals(number, num.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachCheckStopsTheCapsuleInTurn() throws Exception {
        BuryTimeCapsuleActivity bury = Robolectric.buildActivity(BuryTimeCapsuleActivity.class).setup().get();
        bury.findViewById(R.id.submit_btn).performClick();
        assertEquals("请登录！", ShadowToast.getTextOfLatestToast());
        signIn("13800006006", "abc123456");
        bury.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入时间胶囊内容", ShadowToast.getTextOfLatestToast());
        ((EditText) bury.findViewById(R.id.time_capsule_detail_info)).setText("你好");
        bury.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());

        bury.findViewById(R.id.your_name_relative).performClick();
        Dialog me = ShadowDialog.getLatestDialog();
        // An empty name in the dialog is rejected with the same prompt the form uses.
        me.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) me.findViewById(R.id.user_name)).setText("小明");
        ((EditText) me.findViewById(R.id.user_email_num)).setText("xm@");
        me.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入正确邮箱地址", ShadowToast.getTextOfLatestToast());
        ((EditText) me.findViewById(R.id.user_email_num)).setText("");
        me.findViewById(R.id.btn_sure).performClick();
        assertFalse(me.isShowing());
        bury.findViewById(R.id.submit_btn).performClick();
        assertEquals("选择给谁看", ShadowToast.getTextOfLatestToast());

        bury.findViewById(R.id.other_name_relative).performClick();
        Dialog to = ShadowDialog.getLatestDialog();
        to.findViewById(R.id.to_other_people).performClick();
        to.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入对方姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) to.findViewById(R.id.user_name)).setText("小红");
        ((EditText) to.findViewById(R.id.user_email_num)).setText("xh.example.com");
        to.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入正确邮箱地址", ShadowToast.getTextOfLatestToast());
        // A rejected email leaves the recipient label untouched.
        assertEquals("", text(bury.findViewById(R.id.other_name)));
        ((EditText) to.findViewById(R.id.user_email_num)).setText("xh@example.com");
        to.findViewById(R.id.btn_sure).performClick();
        assertEquals("小红", text(bury.findViewById(R.id.other_name)));
        bury.findViewById(R.id.submit_btn).performClick();
        assertEquals("选择开启时间", ShadowToast.getTextOfLatestToast());
        // No screen is started while any check still fails.
        assertNull(shadowOf(bury).getNextStartedActivity());

        bury.findViewById(R.id.other_name_relative).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.user_name)).setText("小蓝");
        ((EditText) again.findViewById(R.id.user_email_num)).setText("xl.example.com");
        again.findViewById(R.id.btn_sure).performClick();
        // The second OK fails on the bad email, and cancelling then discards what was typed. The
        // reopened dialog still holds the last accepted name and email.
        again.findViewById(R.id.btn_cancel).performClick();
        bury.findViewById(R.id.other_name_relative).performClick();
        Dialog reopened = ShadowDialog.getLatestDialog();
        assertEquals("小红", text(bury.findViewById(R.id.other_name)));
        assertEquals("小红", text(reopened.findViewById(R.id.user_name)));
        assertEquals("xh@example.com", text(reopened.findViewById(R.id.user_email_num)));
    }

    @Test
    public void anErrorPageClosesTheLoadingDialogAndSaysCreatingFailed() throws Exception {
        signIn("13800006009", "abc123456");
        BuryTimeCapsuleActivity bury = Robolectric.buildActivity(BuryTimeCapsuleActivity.class).setup().get();
        ((EditText) bury.findViewById(R.id.time_capsule_detail_info)).setText("你好");
        bury.findViewById(R.id.your_name_relative).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.user_name)).setText("小明");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        bury.findViewById(R.id.other_name_relative).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.to_myself).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        ((TextView) bury.findViewById(R.id.time_capsule_input_time)).setText(LocalDate.now().toString());
        StubServer.answerNextWithErrorPage("add/timeCapsule");
        bury.findViewById(R.id.submit_btn).performClick();
        // The loading dialog closing marks the end of the failed request, after which the failure
        // toast is read.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("创建失败", ShadowToast.getTextOfLatestToast());
        // On failure the form is not finished.
        assertFalse(bury.isFinishing());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
