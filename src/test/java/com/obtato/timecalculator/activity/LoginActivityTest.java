/*
 * Tests the login screen. A shadow of the push library's alias call records which alias the app
 * sets, and the main test checks the stored profile and that alias. Further tests walk through the
 * local checks, the password eye, a wrong password, an error page and the links to the other
 * screens. Local checks toast at once, while anything that needs the stub server is awaited with
 * waitFor.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.bean.UserInfoBean;
import com.obtato.timecalculator.util.MethodUtil;
import com.obtato.timecalculator.util.SPManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

public class LoginActivityTest extends AppTest {

    /**
     * Robolectric shadow that replaces JPushInterface.setAlias, so the push library's own code
     * does not run in the test; it only keeps the last alias passed in.
     */
    @Implements(JPushInterface.class)
    public static class ShadowJPushInterface {
        /**
         * Static and never reset, so it holds whatever the latest test using the shadow set.
         */
        static String alias;

        @Implementation
        protected static void setAlias(Context context, int sequence, String alias) {
            ShadowJPushInterface.alias = alias;
        }
    }

    /**
     * instrumentedPackages is needed because Robolectric applies shadows only to instrumented
     * classes, and library packages outside Android are not instrumented by default.
     */
    @Test
    @Config(shadows = ShadowJPushInterface.class, instrumentedPackages = "cn.jpush.android.api")
    public void loggingInStoresTheProfileAndSetsTheAliasToTheUserId() throws Exception {
        signIn("13800004101", "pw4101");
        // signIn leaves the profile stored, so MethodUtil reads it back without another request.
        UserInfoBean bean = MethodUtil.getUserInfoBean();
        assertEquals("13800004101", bean.getUserName());
        // An account with no membership is stored with this placeholder member-time text.
        assertEquals("暂未开通会员服务", bean.getMemberTime());
        assertFalse(bean.getToken().isEmpty());
        // The alias must equal the id field of the profile JSON kept in the data preferences under
        // userinfo.
        assertEquals(new JSONObject(SPManager.readString("data", "userinfo")).getString("id"), ShadowJPushInterface.alias);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checksTheAgreementThenEachFieldAndTheEyeShowsThePassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_fun).performClick();
        // The agreement box is checked before any field, so an empty form first gets the
        // read-the-agreement string.
        assertEquals(login.getString(R.string.please_read_agree), ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.login_check_box)).setChecked(true);
        login.findViewById(R.id.login_fun).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.user_name)).setText("13800004102");
        login.findViewById(R.id.login_fun).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        EditText password = login.findViewById(R.id.user_password);
        ImageView eye = login.findViewById(R.id.iv_psw_eye);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        eye.performClick();
        // One click stores tag 2 on the eye and removes the password masking; a second click
        // brings the masking back.
        assertEquals(2, eye.getTag());
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        eye.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndKeepsTheScreen() throws Exception {
        // The account is signed in first, so on the second try only the password is wrong and the
        // server's own message becomes the toast.
        signIn("13800004103", "pw4103");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText("13800004103");
        ((EditText) login.findViewById(R.id.user_password)).setText("wrong");
        ((CheckBox) login.findViewById(R.id.login_check_box)).setChecked(true);
        login.findViewById(R.id.login_fun).performClick();
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void anErrorPageClosesTheLoadingDialogAndSaysLoginFailed() {
        StubServer.answerNextWithErrorPage("v14/login");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText("13800004104");
        ((EditText) login.findViewById(R.id.user_password)).setText("pw4104");
        ((CheckBox) login.findViewById(R.id.login_check_box)).setChecked(true);
        login.findViewById(R.id.login_fun).performClick();
        // This test reads no dialog field of the activity, so the latest shown dialog stands for
        // its loading dialog.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void linksOpenRegisterForgotPasswordAndTheAgreements() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_user).performClick();
        // Each link click starts one activity and getNextStartedActivity takes it off the queue,
        // so each check has to follow its click in order.
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.forget_password).performClick();
        assertEquals(ForgetPasswordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.yhxy).performClick();
        // The user-agreement link opens WebActivity with title and url extras.
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("用户协议", web.getStringExtra("title"));
        assertEquals("https://www.backend.example/timeCalApp/yhxy.html", web.getStringExtra("url"));
    }
}
