package com.obtato.timecalculator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.obtato.timecalculator.activity.LoginActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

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

    /** Registers an account on the server, then logs in through the login screen. */
    protected static void signIn(String phone, String password) throws Exception {
        post("send/registerCode", "{\"userName\":\"" + phone + "\"}");
        post("v5/register", "{\"userName\":\"" + phone + "\",\"password\":\"" + password
                + "\",\"emailNum\":\"" + phone + "@example.com\",\"verificationCode\":\"" + StubServer.lastCode(phone) + "\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText(phone);
        ((EditText) login.findViewById(R.id.user_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.login_check_box)).setChecked(true);
        login.findViewById(R.id.login_fun).performClick();
        waitFor(login::isFinishing);
    }

    private static void post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://www.timecalc.example/timeCalculatorPlus/" + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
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
}
