/*
 * Checks the profile tab of MainActivity against the app's server. It covers the four counts after
 * data is added through API calls, the header for a signed-in non-member, logging out and back in,
 * closing the loading dialog when a reply is not JSON, and which screen each row opens. Sign-in
 * and data setup, through helpers inherited from AppTest, happen before open() builds the
 * activity, and open() waits until the profile tab's views exist.
 */
package com.obtato.timecalculator.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.activity.AboutUsActivity;
import com.obtato.timecalculator.activity.BuyMemberActivity;
import com.obtato.timecalculator.activity.CommonSetActivity;
import com.obtato.timecalculator.activity.FeedbackActivity;
import com.obtato.timecalculator.activity.LoginActivity;
import com.obtato.timecalculator.activity.MainActivity;
import com.obtato.timecalculator.activity.UserDetailInfoActivity;
import com.obtato.timecalculator.util.MethodUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

public class UserInfoFragmentTest extends AppTest {

    @Test
    public void theHeaderAndTheFourCountsShowTheUserLoggingOutClearsThemAndLoggingInBringsThemBack() throws Exception {
        signIn("13800004501", "pw4501");
        String token = MethodUtil.getToken();
        // Two commemoration days and one diary are added for this account, so the counts should
        // read 2 and 1, while countdowns and time capsules stay 0.
        call("add/commemorationDay", token, "{\"commemorationName\":\"结婚纪念日\",\"commemorationTime\":\"2020-05-20\"}");
        call("add/commemorationDay", token, "{\"commemorationName\":\"相识纪念日\",\"commemorationTime\":\"2019-01-01\"}");
        call("add/diary", token, "{\"title\":\"第一天\",\"detailInfo\":\"晴\"}");
        MainActivity main = open();
        main.findViewById(R.id.linear_user).performClick();
        // Counts load asynchronously, so the test waits on one count before asserting the others.
        waitFor(() -> text(main, R.id.tv_commemoration_count).equals("2"));
        assertEquals("0", text(main, R.id.tv_countdown_count));
        assertEquals("1", text(main, R.id.tv_diary_count));
        assertEquals("0", text(main, R.id.tv_time_capsule_count));
        assertEquals("13800004501", text(main, R.id.user_info));
        assertEquals("暂未开通会员服务", text(main, R.id.user_member_time));
        assertEquals(View.GONE, main.findViewById(R.id.to_login).getVisibility());
        // While logged in, the header row opens the user detail screen; after logout the same row
        // opens LoginActivity.
        main.findViewById(R.id.login_relativeLayout).performClick();
        assertEquals(UserDetailInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Logging out drops the stored user, resets the counts to 0, shows to_login and hides the
        // logout row.
        main.findViewById(R.id.logout_relativeLayout).performClick();
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertNull(MethodUtil.getUserInfoBean());
        assertEquals("0", text(main, R.id.tv_diary_count));
        assertEquals(View.VISIBLE, main.findViewById(R.id.to_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.logout_relativeLayout).getVisibility());
        main.findViewById(R.id.login_relativeLayout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Logging in again brings the counts back.
        logIn("13800004501", "pw4501");
        waitFor(() -> text(main, R.id.tv_diary_count).equals("1"));
        assertEquals("2", text(main, R.id.tv_commemoration_count));
    }

    @Test
    public void anErrorPageInsteadOfJsonClosesTheLoadingDialog() throws Exception {
        signIn("13800004502", "pw4502");
        // The next reply for this count endpoint is an HTML error page instead of JSON.
        StubServer.answerNextWithErrorPage("queryCommemorationAndCountDownAndDiaryCount");
        // The fragment is found among the main fragment manager's fragments so that its
        // loadingDialog field can be read directly.
        UserInfoFragment page = (UserInfoFragment) open().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof UserInfoFragment).findFirst().get();
        // The dialog must close even though the reply is not JSON.
        waitFor(() -> !page.loadingDialog.isShowing());
    }

    @Test
    public void onlineServiceCopiesTheServiceIdAndTheRowsOpenTheirScreens() {
        MainActivity main = open();
        main.findViewById(R.id.online_service_relative).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the online-service dialog copies the service id to the clipboard, shows a
        // toast and dismisses the dialog.
        dialog.findViewById(R.id.btn_sure).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("timecalc_kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("微信号复制成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // The two arrays are parallel: clicking rows[i] must start screens[i].
        int[] rows = {R.id.feedback_relativeLayout, R.id.open_member_relative, R.id.about_us_relativeLayout, R.id.common_set_relativeLayout};
        Class<?>[] screens = {FeedbackActivity.class, BuyMemberActivity.class, AboutUsActivity.class, CommonSetActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Opens the main screen and lets the pager lay out the profile tab. */
    private static MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pager lays out the profile tab after setup, so this waits until user_info exists.
        waitFor(() -> main.findViewById(R.id.user_info) != null);
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
