/*
 * Launches the main screen under several server states. In the first, an email changed on the
 * server must reach the stored profile while a login event is posted. The others cover a token the
 * server no longer knows, an error page for the profile query, and a newer forced version that
 * raises the update dialog. Events subscribes to EventBus so a test can see which messages were
 * posted, and most tests also wait for the loading dialog to close.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.base.MessageEvent;
import com.obtato.timecalculator.dialog.LoadingDialog;
import com.obtato.timecalculator.dialog.UpdateDialog;
import com.obtato.timecalculator.util.MethodUtil;
import com.obtato.timecalculator.util.SPManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

public class MainActivityTest extends AppTest {

    /**
     * EventBus subscriber that records each message it receives; it is registered before launch
     * and unregistered in a finally block, so a failed assertion does not leave it on the default
     * bus.
     */
    public static class Events {
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            seen.add(event.getMessage());
        }
    }

    @Test
    public void launchRefreshesTheStoredProfilePostsLoginAndAsksHmsForAToken() throws Exception {
        signIn("13800004001", "pw4001");
        // Changes the email on the server only, so the new value can reach the app only through
        // the profile refresh done at launch.
        call("updateEmailUrl", MethodUtil.getToken(), "{\"userName\":\"13800004001\",\"password\":\"pw4001\",\"emailNum\":\"new@qq.com\"}");
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            MainActivity main = launch();
            waitFor(() -> "new@qq.com".equals(MethodUtil.getUserDetailInfo().getEmailNum()));
            assertTrue(events.seen.contains(MessageEvent.LOGIN));
            assertEquals("13800004001", ((TextView) main.findViewById(R.id.user_info)).getText().toString());
            // Waits for the token-sending step to write its log line under the ContentValues tag.
            waitFor(() -> ShadowLog.getLogsForTag("ContentValues").stream().anyMatch(l -> l.msg.equals("sending token to server.")));
            waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void anUnknownTokenLogsOutWithTheServersMessage() throws Exception {
        signIn("13800004002", "pw4002");
        // Logging off on the server makes the stored token unknown there, while the app still
        // holds it.
        call("logoff", MethodUtil.getToken(), null);
        MainActivity main = launch();
        // The launch's answer clears the stored profile; the expiry message and the visible login
        // entry follow.
        waitFor(() -> MethodUtil.getUserInfoBean() == null);
        assertEquals("用户信息已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.to_login).getVisibility());
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }

    @Test
    public void anErrorPageForTheProfileClosesTheLoadingDialog() throws Exception {
        signIn("13800006104", "abc123456");
        StubServer.answerNextWithErrorPage("v14/new/queryUserInfo");
        MainActivity main = launch();
        waitFor(() -> !main.loadingDialog.isShowing());
    }

    @Test
    public void aNewerForcedVersionShowsTheUpdateDialog() {
        // The stub server reports version 2 as forced; the finally block restores version 1 so
        // that later launches see no update.
        StubServer.setLatestVersion(2, "2.0", "修复已知问题", true);
        try {
            MainActivity main = launch();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("版本号：2.0", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
            assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tv_body)).getText().toString());
            // After launch the verification-code flag is stored as 1, while the update-version key
            // stays unset.
            assertEquals("1", SPManager.readString("calculate", "isShowVerificationCode"));
            assertNull(SPManager.readString("calculate", "is_show_update_version"));
            dialog.findViewById(R.id.update_botton).performClick();
            // The update button opens the store listing of the app's own package through a market
            // URI.
            assertEquals("market://details?id=com.obtato.timecalculator", shadowOf(main).getNextStartedActivity().getDataString());
        } finally {
            StubServer.setLatestVersion(1, "1.0", "", false);
        }
    }

}
