package com.obtato.timecalculator.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.activity.MainActivity;
import com.obtato.timecalculator.activity.SplashActivity;
import com.obtato.timecalculator.dialog.LoadingDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

public class SPManagerTest extends AppTest {

    private static final String KEY = "common_use_count";

    @Test
    public void aNonMemberHasThreeFreeUses() throws Exception {
        for (int i = 0; i < 3; i++) {
            assertTrue(SPManager.canToCalculate(KEY, 3));
            SPManager.setCommonCalculatorTime(KEY);
        }
        assertFalse(SPManager.canToCalculate(KEY, 3));
        signIn("13800009101", "pw9101");
        assertFalse(SPManager.canToCalculate(KEY, 3));
    }

    @Test
    public void aMemberRefreshedFromTheServerIsNotLimited() throws Exception {
        signIn("13800009102", "pw9102");
        for (int i = 0; i < 3; i++) {
            SPManager.setCommonCalculatorTime(KEY);
        }
        HttpURLConnection order = (HttpURLConnection) new URL("https://www.timecalc.example/timeCalculatorPlus/buyMemberOrder").openConnection();
        order.setRequestProperty("userToken", MethodUtil.getToken());
        order.setDoOutput(true);
        order.getOutputStream().write("{\"goodsId\":1,\"payMethod\":2}".getBytes(StandardCharsets.UTF_8));
        order.getInputStream().readAllBytes();
        StubServer.markPaid("13800009102");
        assertFalse(SPManager.canToCalculate(KEY, 3));

        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("splash", Context.MODE_PRIVATE).edit().putBoolean("isShowed", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        waitFor(() -> "1".equals(MethodUtil.getMemberType()));
        assertTrue(SPManager.canToCalculate(KEY, 3));
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }
}
