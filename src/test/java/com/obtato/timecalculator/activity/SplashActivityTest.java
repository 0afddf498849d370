/*
 * Covers the first-launch consent dialog of the splash screen. Agreeing writes the isShowed flag
 * to the splash preferences and starts the main screen. A later launch with that flag set shows no
 * dialog and goes straight to the main screen. Declining finishes the splash without starting
 * anything or writing the flag.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SplashActivityTest extends AppTest {

    @Test
    public void agreeingStoresConsentOpensTheFourTabsAndIsNotAskedAgain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.btn_agree).performClick();

        Context context = RuntimeEnvironment.getApplication();
        // The flag read here is what the second launch below relies on to skip the dialog.
        assertTrue(context.getSharedPreferences("splash", Context.MODE_PRIVATE).getBoolean("isShowed", false));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The main screen is built from the intent the splash started and must page four tabs.
        assertEquals(4, ((ViewPager) main.findViewById(R.id.vpMain)).getAdapter().getCount());

        // Clears the recorded dialogs so the null check below sees only what the second launch
        // shows.
        ShadowDialog.reset();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningClosesTheAppAndAsksAgainNextTime() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The flag stays false, so the next launch asks again.
        assertFalse(splash.getSharedPreferences("splash", Context.MODE_PRIVATE).getBoolean("isShowed", false));
    }
}
