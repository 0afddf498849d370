/*
 * Checks the feedback form. The submit button rejects an empty opinion, then an empty contact,
 * then posts both and closes the screen, and the stub server keeps the last posted body for
 * inspection. The second test makes the submit request return an error page.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

public class FeedbackActivityTest extends AppTest {

    @Test
    public void asksForBothFieldsThenPostsTheFeedbackAndCloses() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.btn_submit).performClick();
        // Validation runs in field order with one toast per click, and no request is sent until
        // both fields are filled.
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_feedback_value)).setText("希望增加农历提醒");
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入您的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_contact_information)).setText("13800004401");
        feedback.findViewById(R.id.btn_submit).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // lastFeedback is the raw request body; passing it as the assertion message prints it when
        // either JSON field is missing.
        String body = StubServer.lastFeedback();
        assertTrue(body, body.contains("\"feedbackValue\":\"希望增加农历提醒\"") && body.contains("\"contactInformation\":\"13800004401\""));
    }

    @Test
    public void anErrorPageClosesTheLoadingDialogAndSaysTheSubmitFailed() {
        StubServer.answerNextWithErrorPage("/current/insertFeedBack");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_feedback_value)).setText("希望增加节气提醒");
        ((EditText) feedback.findViewById(R.id.et_contact_information)).setText("13800004402");
        feedback.findViewById(R.id.btn_submit).performClick();
        // No dialog field of the form is read here, so the latest shown dialog is taken as its
        // loading dialog.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
    }
}
