/*
 * Covers the membership purchase screen: the plans loaded from the server, the error path, the
 * login redirect for guests, and the Alipay and WeChat payment results. Static flags on PayTask
 * and WXAPIFactory decide whether a payment counts as paid. StubServer.markPaid is called with the
 * same phone number passed to signIn, so each paid test sets both before it opens the screen.
 * Membership shows up in two places: the expiry label, and SPManager no longer refusing
 * calculations once the free uses are spent.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.util.MethodUtil;
import com.obtato.timecalculator.util.SPManager;
import com.obtato.timecalculator.wechat.WechatEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

public class BuyMemberActivityTest extends AppTest {

    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
        WXAPIFactory.setPaidForTest(false);
    }

    @Test
    public void showsTheThreePlansFromTheServer() {
        BuyMemberActivity buy = Robolectric.buildActivity(BuyMemberActivity.class).setup().get();
        // The plans arrive asynchronously, so the test waits for the last plan's name before
        // reading the other labels.
        waitFor(() -> text(buy, R.id.three_member_name).equals("年度会员"));
        assertEquals("月度会员 ¥12 ¥18", text(buy, R.id.one_member_name) + " " + text(buy, R.id.one_member_price) + " " + text(buy, R.id.one_member_original_price));
        assertEquals("季度会员 ¥30 ¥54", text(buy, R.id.two_member_name) + " " + text(buy, R.id.two_member_price) + " " + text(buy, R.id.two_member_original_price));
        assertEquals("¥98 ¥216", text(buy, R.id.three_member_price) + " " + text(buy, R.id.three_member_original_price));
        // Original prices are drawn struck through, which is checked through the strike-through
        // paint flag bit.
        assertTrue((((TextView) buy.findViewById(R.id.two_member_original_price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    }

    @Test
    public void anErrorPageInsteadOfThePlansClosesTheLoadingDialogWithAMessage() {
        StubServer.answerNextWithErrorPage("query/goodsInfo");
        BuyMemberActivity buy = Robolectric.buildActivity(BuyMemberActivity.class).setup().get();
        // loadingDialog is read directly from the activity to see it close after the error page.
        waitFor(() -> !buy.loadingDialog.isShowing());
        assertEquals("查询失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payingWhenNotLoggedInOpensTheLoginScreenAndTheAgreementOpens() {
        BuyMemberActivity buy = Robolectric.buildActivity(BuyMemberActivity.class).setup().get();
        waitFor(() -> text(buy, R.id.one_member_name).equals("月度会员"));
        assertEquals("暂未登录", text(buy, R.id.user_name));
        assertEquals("暂未开通会员", text(buy, R.id.buy_member_desc));
        // Paying without a login opens the login screen instead of placing an order.
        buy.findViewById(R.id.member_pay).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
        buy.findViewById(R.id.hyxy).performClick();
        assertEquals("会员服务协议", shadowOf(buy).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void anUnpaidAlipayOrderLeavesTheUserANonMember() throws Exception {
        signIn("13800009001", "pw9001");
        useUpTheFreeUses();
        BuyMemberActivity buy = Robolectric.buildActivity(BuyMemberActivity.class).setup().get();
        buy.findViewById(R.id.alipay_relative).performClick();
        buy.findViewById(R.id.member_pay).performClick();
        // Without the paid flag the Alipay order ends as cancelled. Both the label and the stored
        // user keep the no-membership text, so the spent free uses still block calculation.
        waitFor(() -> "购买取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("暂未开通会员服务", text(buy, R.id.buy_member_desc));
        assertEquals("暂未开通会员服务", MethodUtil.getUserInfoBean().getMemberTime());
        assertFalse(SPManager.canToCalculate("common_use_count", 3));
    }

    @Test
    public void aPaidAlipayOrderForTheYearPlanMakesTheUserAMemberWithoutTheLimit() throws Exception {
        signIn("13800009002", "pw9002");
        useUpTheFreeUses();
        PayTask.setPaidForTest(true);
        StubServer.markPaid("13800009002");
        BuyMemberActivity buy = Robolectric.buildActivity(BuyMemberActivity.class).setup().get();
        // Selecting the year plan layout makes the expected expiry today plus 12 months.
        buy.findViewById(R.id.three_member_layout).performClick();
        buy.findViewById(R.id.alipay_relative).performClick();
        buy.findViewById(R.id.member_pay).performClick();
        String memberTime = "会员有效期至" + LocalDate.now().plusMonths(12);
        waitFor(() -> memberTime.equals(text(buy, R.id.buy_member_desc)));
        assertEquals(memberTime, MethodUtil.getUserInfoBean().getMemberTime());
        assertTrue(SPManager.canToCalculate("common_use_count", 3));
    }

    @Test
    public void theWechatPayResultComesBackThroughTheEntryActivity() throws Exception {
        signIn("13800009003", "pw9003");
        WXAPIFactory.setPaidForTest(true);
        StubServer.markPaid("13800009003");
        BuyMemberActivity buy = Robolectric.buildActivity(BuyMemberActivity.class).setup().get();
        // No payment row is tapped here, so the default method is used, which this test shows is
        // WeChat, and the expected expiry of one month follows from the default plan.
        buy.findViewById(R.id.member_pay).performClick();
        waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
        // Idling the main looper for 200 ms lets posted work run before the started intent is
        // taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent result = shadowOf(buy).getNextStartedActivity();
        // The started component is resolved through the package manager, and its targetActivity
        // names WechatEntryActivity, so the intent goes through an alias of it.
        assertEquals(WechatEntryActivity.class.getName(),
                buy.getPackageManager().getActivityInfo(result.getComponent(), 0).targetActivity);
        WechatEntryActivity entry = Robolectric.buildActivity(WechatEntryActivity.class, result).setup().get();
        // The entry activity finishes as soon as it is set up, and the purchase screen then shows
        // a one-month expiry.
        assertTrue(entry.isFinishing());
        String memberTime = "会员有效期至" + LocalDate.now().plusMonths(1);
        waitFor(() -> memberTime.equals(text(buy, R.id.buy_member_desc)));
        assertEquals(memberTime, MethodUtil.getUserInfoBean().getMemberTime());
    }

    /**
     * Records three uses of the common counter, which canToCalculate with a limit of 3 then
     * refuses.
     */
    private static void useUpTheFreeUses() {
        for (int i = 0; i < 3; i++) {
            SPManager.setCommonCalculatorTime("common_use_count");
        }
        assertFalse(SPManager.canToCalculate("common_use_count", 3));
    }

    private static String text(BuyMemberActivity buy, int id) {
        return ((TextView) buy.findViewById(id)).getText().toString();
    }
}
