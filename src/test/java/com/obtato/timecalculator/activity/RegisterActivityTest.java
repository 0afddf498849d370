/*
 * Exercises registration. The verification-code row appears only after a main-screen launch has
 * stored the server's show-code flag, and the code button counts down after a send. The code the
 * stub server issued then completes the sign-up, and the new account can log in. Other tests cover
 * error pages for sending and registering, the order of the local checks, and which strings count
 * as phone numbers.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.util.MethodUtil;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

public class RegisterActivityTest extends AppTest {

    @Test
    public void theServersFlagAsksForACodeWhichCountsDownThenRegisteringLetsTheUserLogIn() {
        // Before any launch the flag is unset, so the code row is hidden.
        assertEquals(View.GONE, Robolectric.buildActivity(RegisterActivity.class).setup().get()
                .findViewById(R.id.verification_code_linearLayout).getVisibility());
        launch();
        // launch fetches the flag from the server; a screen built after this reads 1 and shows the
        // code row.
        waitFor(() -> "1".equals(MethodUtil.getIsShowVerificationCode()));

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals(View.VISIBLE, register.findViewById(R.id.verification_code_linearLayout).getVisibility());
        ((EditText) register.findViewById(R.id.user_name)).setText("13800004201");
        ((EditText) register.findViewById(R.id.user_password)).setText("pw4201");
        ((EditText) register.findViewById(R.id.user_email)).setText("u4201@qq.com");
        ((CheckBox) register.findViewById(R.id.register_check_box)).setChecked(true);
        register.findViewById(R.id.register_fun).performClick();
        // With the code row visible, an empty code is rejected locally once the other fields pass.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        TextView getCode = register.findViewById(R.id.get_verification_code);
        getCode.performClick();
        waitFor(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful send disables the button while the countdown runs.
        assertFalse(getCode.isEnabled());
        // Advancing the main looper's clock drives the countdown. After 30 seconds the label reads
        // 29 or 30 s, depending on which tick ran last, and after 61 seconds in all the button is
        // enabled again with its original text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(getCode.getText().toString().matches("(29|30)s"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());

        ((EditText) register.findViewById(R.id.verification_code)).setText(StubServer.lastCode("13800004201"));
        // The code comes from the stub server's record for this phone, so the register request
        // passes the server's check.
        register.findViewById(R.id.register_fun).performClick();
        waitFor(register::isFinishing);
        assertEquals("注册成功，即将跳转至登录页", ShadowToast.getTextOfLatestToast());

        // Logging in with the new account shows that the email given at sign-up reached the stored
        // profile.
        logIn("13800004201", "pw4201");
        assertEquals("u4201@qq.com", MethodUtil.getUserDetailInfo().getEmailNum());
    }

    @Test
    public void errorPagesCloseTheLoadingDialogAndSaySendingOrRegisteringFailed() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.user_name)).setText("13800004204");
        // Only the phone is filled, because sending a code needs nothing more than a valid number.
        StubServer.answerNextWithErrorPage("send/registerCode");
        register.findViewById(R.id.get_verification_code).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("短信发送失败", ShadowToast.getTextOfLatestToast());
        // A failed send leaves the button enabled, with no countdown started.
        assertTrue(register.findViewById(R.id.get_verification_code).isEnabled());

        ((EditText) register.findViewById(R.id.user_password)).setText("pw4204");
        ((CheckBox) register.findViewById(R.id.register_check_box)).setChecked(true);
        StubServer.answerNextWithErrorPage("v5/register");
        register.findViewById(R.id.register_fun).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }

    @Test
    public void checksTheAgreementPhonePasswordAndEmailInThatOrder() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.register_fun).performClick();
        assertEquals(register.getString(R.string.please_read_agree), ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.register_check_box)).setChecked(true);
        register.findViewById(R.id.register_fun).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) register.findViewById(R.id.user_name)).setText("23800004202");
        register.findViewById(R.id.register_fun).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) register.findViewById(R.id.user_name)).setText("13800004202");
        register.findViewById(R.id.register_fun).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) register.findViewById(R.id.user_password)).setText("pw4202");
        ((EditText) register.findViewById(R.id.user_email)).setText("abc@localhost");
        register.findViewById(R.id.register_fun).performClick();
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyElevenDigitsStartingWithOneCountAsAPhoneNumber() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        EditText phone = register.findViewById(R.id.user_name);
        // Too short, too long, a letter, a country prefix and a leading zero; each must fail
        // locally on the code button before any request is sent.
        for (String bad : new String[] {"1380000420", "138000042031", "1380000420a", "+8613800004203", "03800004203"}) {
            phone.setText(bad);
            register.findViewById(R.id.get_verification_code).performClick();
            assertEquals(bad, "请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        }
        // A valid number reaches the server, whose success toast is awaited.
        phone.setText("13800004203");
        register.findViewById(R.id.get_verification_code).performClick();
        waitFor(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
