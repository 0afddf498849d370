/*
 * Exercises the account screen for a signed-in user. It covers changing the password, showing and
 * changing the email, and deleting the account, each through a dialog. It also covers how the
 * password, email and deletion requests react when StubServer answers with an error page. Each
 * test signs in its own account before building the screen, which shows the user details that
 * MethodUtil holds.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.util.MethodUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

public class UserDetailInfoActivityTest extends AppTest {

    @Test
    public void changingThePasswordRefusesTheSamePasswordThenSucceeds() throws Exception {
        signIn("13800004602", "pw4602");
        UserDetailInfoActivity detail = Robolectric.buildActivity(UserDetailInfoActivity.class).setup().get();
        detail.findViewById(R.id.update_password_relativeLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog fills in the signed-in account's name.
        assertEquals("13800004602", ((EditText) dialog.findViewById(R.id.user_name)).getText().toString());
        ((EditText) dialog.findViewById(R.id.old_password)).setText("pw4602");
        ((EditText) dialog.findViewById(R.id.new_password)).setText("pw4602");
        dialog.findViewById(R.id.btn_sure).performClick();
        // A new password equal to the old one is refused with a toast, and the dialog stays open
        // for another try.
        assertEquals("新密码不可与老密码一致", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.new_password)).setText("new4602");
        dialog.findViewById(R.id.btn_sure).performClick();
        // Success shows as the dialog closing after the server replies.
        waitFor(() -> !dialog.isShowing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheStoredProfileAndChangingTheEmailChangesIt() throws Exception {
        signIn("13800004603", "pw4603");
        UserDetailInfoActivity detail = Robolectric.buildActivity(UserDetailInfoActivity.class).setup().get();
        assertEquals("个人信息", text(detail, R.id.tv_title_value));
        assertEquals("13800004603", text(detail, R.id.user_name));
        assertEquals("13800004603@example.com", text(detail, R.id.email_url));
        // The create time is shown exactly as stored.
        assertEquals(MethodUtil.getUserDetailInfo().getCreateTime(), text(detail, R.id.user_create_time));
        detail.findViewById(R.id.email_url_relativeLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.user_password)).setText("pw4603");
        ((EditText) dialog.findViewById(R.id.user_email_num)).setText("me@qq");
        dialog.findViewById(R.id.btn_sure).performClick();
        // An address like me@qq, with no domain ending, is refused with a toast before the valid
        // address is tried.
        assertEquals("请输入正确邮箱地址", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.user_email_num)).setText("me4603@qq.com");
        dialog.findViewById(R.id.btn_sure).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Success updates both the email shown and the stored user details, while the account name
        // stays the same.
        assertEquals("me4603@qq.com", text(detail, R.id.email_url));
        assertEquals("me4603@qq.com", MethodUtil.getUserDetailInfo().getEmailNum());
        assertEquals("13800004603", MethodUtil.getUserName());
    }

    @Test
    public void deletingTheAccountLogsOutAndGoesBackToTheMainScreen() throws Exception {
        signIn("13800004604", "pw4604");
        UserDetailInfoActivity detail = Robolectric.buildActivity(UserDetailInfoActivity.class).setup().get();
        detail.findViewById(R.id.user_logoff).performClick();
        // Deleting asks for confirmation in an AlertDialog, and its positive button sends the
        // request.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // On success the screen finishes, reports it in a toast and starts the main screen.
        waitFor(detail::isFinishing);
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The stored user is cleared asynchronously, so the test waits for it to become null.
        waitFor(() -> MethodUtil.getUserInfoBean() == null);
    }

    @Test
    public void errorPagesCloseTheLoadingDialogAndSayTheChangeFailed() throws Exception {
        signIn("13800004605", "pw4605");
        UserDetailInfoActivity detail = Robolectric.buildActivity(UserDetailInfoActivity.class).setup().get();
        detail.findViewById(R.id.update_password_relativeLayout).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.old_password)).setText("pw4605");
        ((EditText) password.findViewById(R.id.new_password)).setText("new4605");
        // The error page is queued before the click so that it answers this password request.
        StubServer.answerNextWithErrorPage("updatePassword");
        password.findViewById(R.id.btn_sure).performClick();
        // After the click, the newest dialog is the loading dialog, not the password dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals("修改失败", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.email_url_relativeLayout).performClick();
        Dialog email = ShadowDialog.getLatestDialog();
        ((EditText) email.findViewById(R.id.user_password)).setText("pw4605");
        ((EditText) email.findViewById(R.id.user_email_num)).setText("me4605@qq.com");
        StubServer.answerNextWithErrorPage("updateEmailUrl");
        email.findViewById(R.id.btn_sure).performClick();
        waitFor(() -> !loading.isShowing());
        assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
        // A failed change leaves the email shown unchanged.
        assertEquals("13800004605@example.com", text(detail, R.id.email_url));
    }

    @Test
    public void aFailedDeletionKeepsTheAccountAndTheScreen() throws Exception {
        signIn("13800004606", "pw4606");
        UserDetailInfoActivity detail = Robolectric.buildActivity(UserDetailInfoActivity.class).setup().get();
        detail.findViewById(R.id.user_logoff).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Queued before the confirm click, this error page answers the deletion request.
        StubServer.answerNextWithErrorPage("logoff");
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !confirm.isShowing());
        // The screen is checked both when the confirmation closes and after the loading dialog
        // closes, so a late finish would also fail the test.
        assertFalse(detail.isFinishing());
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals("注销失败", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        // The user stays signed in after the failure.
        assertNotNull(MethodUtil.getUserInfoBean());
    }

    private static String text(UserDetailInfoActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}
