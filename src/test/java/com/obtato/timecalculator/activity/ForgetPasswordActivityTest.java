/*
 * Covers the password-reset form. It checks the user name, then that an email is present, then the
 * email format, all locally, and only then sends the reset and reacts to the server's answer. The
 * account is signed in first; a mismatched email gets the server's rejection and a matching one
 * closes the screen. The second test answers the reset request with an error page.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

public class ForgetPasswordActivityTest extends AppTest {

    @Test
    public void checksTheFieldsThenResetsThePasswordOfTheAccount() throws Exception {
        signIn("13800004301", "pw4301");
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        forget.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        ((EditText) forget.findViewById(R.id.et_user_name)).setText("13800004301");
        forget.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入邮箱地址", ShadowToast.getTextOfLatestToast());
        ((EditText) forget.findViewById(R.id.et_email_num)).setText("a@b");
        forget.findViewById(R.id.btn_submit).performClick();
        // The short email fails the local format check, so no request is sent and the toast is
        // there at once.
        assertEquals("请输入正确邮箱地址", ShadowToast.getTextOfLatestToast());
        ((EditText) forget.findViewById(R.id.et_email_num)).setText("other@example.com");
        forget.findViewById(R.id.btn_submit).performClick();
        // A well-formed but wrong email reaches the server, whose rejection arrives asynchronously
        // and is therefore awaited.
        waitFor(() -> "账号或邮箱不正确".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) forget.findViewById(R.id.et_email_num)).setText("13800004301@example.com");
        forget.findViewById(R.id.btn_submit).performClick();
        waitFor(forget::isFinishing);
        assertEquals("重置成功，请注意查收邮箱", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anErrorPageClosesTheLoadingDialogAndSaysTheResetFailed() {
        StubServer.answerNextWithErrorPage("forgetPassword");
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.et_user_name)).setText("13800004302");
        ((EditText) forget.findViewById(R.id.et_email_num)).setText("13800004302@example.com");
        forget.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("重置失败", ShadowToast.getTextOfLatestToast());
        // On failure the form stays open for another try.
        assertFalse(forget.isFinishing());
    }
}
