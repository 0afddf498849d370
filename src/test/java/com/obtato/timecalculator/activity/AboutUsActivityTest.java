/*
 * Drives the about screen under Robolectric. It checks the title and version labels, taps the
 * update row and waits for the up-to-date toast. It then replays the intent started by the privacy
 * row into a fresh WebActivity and checks the page it loads.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AboutUsActivityTest extends AppTest {

    @Test
    public void showsTheVersionChecksForUpdatesAndOpensThePolicyInTheWebScreen() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tv_title_value)).getText().toString());
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.app_version_name)).getText().toString());
        // The update result shows up as a toast, so the test waits on the latest toast text
        // instead of asserting right after the click.
        about.findViewById(R.id.check_update_relativeLayout).performClick();
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        about.findViewById(R.id.privacy_policy_relativeLayout).performClick();
        // The web screen is built from the same intent the about screen started, so its title and
        // loaded URL can only come from that intent.
        Intent intent = shadowOf(about).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.tv_title_value)).getText().toString());
        assertEquals("https://www.calculator-app.example/timeCalApp/yszc.html",
                shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
        // Tapping the return image is enough to finish the web screen.
        web.findViewById(R.id.image_return).performClick();
        assertTrue(web.isFinishing());
    }
}
