package com.obtato.timecalculator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.contrarywind.view.WheelView;
import com.obtato.timecalculator.activity.LoginActivity;
import com.obtato.timecalculator.activity.MainActivity;
import com.obtato.timecalculator.activity.SplashActivity;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Runs a test against the stand-in server, as the app reaches it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServer() {
        // The loading dialog spins forever: frames run only when a test moves the clock on.
        ShadowChoreographer.setPaused(true);
        StubServer.start();
    }

    @After
    public void settleAndDropSubscribers() throws Exception {
        // Replies still on their way reach this test's screens, not the next test's.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        }
        // Fragments unregister from the bus only when destroyed, which a test rarely does: each test starts with a new one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Registers an account on the server, then logs in through the login screen. */
    protected static void signIn(String phone, String password) throws Exception {
        call("send/registerCode", null, "{\"userName\":\"" + phone + "\"}");
        call("v5/register", null, "{\"userName\":\"" + phone + "\",\"password\":\"" + password
                + "\",\"emailNum\":\"" + phone + "@example.com\",\"verificationCode\":\"" + StubServer.lastCode(phone) + "\"}");
        logIn(phone, password);
    }

    /** Logs in through the login screen. */
    protected static void logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText(phone);
        ((EditText) login.findViewById(R.id.user_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.login_check_box)).setChecked(true);
        login.findViewById(R.id.login_fun).performClick();
        waitFor(login::isFinishing);
    }

    /** Starts the app again after the consent was given, as the launcher does. */
    protected static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("splash", Context.MODE_PRIVATE).edit().putBoolean("isShowed", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Calls the server directly, with the user's token when there is one, and checks it answers code 200. */
    protected static void call(String path, String token, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://www.timecalc.example/timeCalculatorPlus/" + path).openConnection();
        if (token != null) {
            connection.setRequestProperty("userToken", token);
        }
        if (json != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"code\":200"));
    }

    /** Runs the main thread until the condition holds, letting the server's replies arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Drags the open picker's wheels to the given items and confirms, as a user does. */
    protected static void pick(int... items) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        float itemHeight = 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, root.getResources().getDisplayMetrics());
        ArrayList<View> views = new ArrayList<>(Collections.singletonList(root));
        for (int i = 0, n = 0; i < views.size(); i++) {
            View view = views.get(i);
            for (int c = 0; view instanceof ViewGroup && c < ((ViewGroup) view).getChildCount(); c++) {
                views.add(((ViewGroup) view).getChildAt(c));
            }
            if (view instanceof WheelView && view.isShown() && n < items.length) {
                float y = (((WheelView) view).getCurrentItem() - items[n++]) * itemHeight;
                for (int action : y == 0 ? new int[0] : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, action == MotionEvent.ACTION_DOWN ? 0 : y, 0));
                }
            }
        }
        views.clear();
        root.findViewsWithText(views, "确定", View.FIND_VIEWS_WITH_TEXT);
        root.findViewsWithText(views, "完成", View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }


    /** Turns the open picker's wheels to these items, then presses its 确定 when it has one. */
    protected static void pick(String... items) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<WheelView> wheels = wheels(root, new ArrayList<>());
        for (int w = 0; w < items.length; w++) {
            for (int i = 0; i < wheels.get(w).getAdapter().getItemsCount(); i++) {
                if (items[w].equals(wheels.get(w).getAdapter().getItem(i))) {
                    wheels.get(w).setCurrentItem(i);
                }
            }
        }
        ArrayList<View> ok = new ArrayList<>();
        root.findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        if (!ok.isEmpty()) {
            ok.get(0).performClick();
        }
    }


    protected static List<WheelView> wheels(View view, List<WheelView> wheels) {
        if (view instanceof WheelView && view.getVisibility() == View.VISIBLE) {
            wheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
        return wheels;
    }
}
