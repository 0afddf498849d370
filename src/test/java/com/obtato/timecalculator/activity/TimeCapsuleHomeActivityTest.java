/*
 * Walks the time capsule home screen, which is reached from a tile on the main screen. Opening the
 * explanation needs a signed-in user, and burying opens the bury screen. The dig dialog accepts
 * only a number of 36 characters. It passes that number and its origin to the capsule display
 * screen and then closes itself.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TimeCapsuleHomeActivityTest extends AppTest {

    /**
     * A 36-character capsule number; the same number one character shorter must be refused.
     */
    private static final String NUMBER = "0F8FAD5B-D9CB-469F-A165-70867728950E";

    @Test
    public void theHomeExplainsBuriesAndDigsUpOnlyA36CharacterNumber() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.time_capsule_relativeLayout) != null);
        main.findViewById(R.id.time_capsule_relativeLayout).performClick();
        // The home screen is built from the intent that the tile click started.
        TimeCapsuleHomeActivity home = Robolectric.buildActivity(TimeCapsuleHomeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        home.findViewById(R.id.what_desc).performClick();
        assertEquals("请登录！", ShadowToast.getTextOfLatestToast());
        // While signed out, the explanation link only toasts and starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
        signIn("13800006004", "abc123456");
        home.findViewById(R.id.what_desc).performClick();
        TimeCapsuleDetailInfoActivity what = Robolectric.buildActivity(TimeCapsuleDetailInfoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("什么是时间胶囊", ((TextView) what.findViewById(R.id.tv_title_value)).getText().toString());

        home.findViewById(R.id.btn_bury).performClick();
        assertEquals(BuryTimeCapsuleActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.btn_excavate).performClick();
        // The dig dialog is the latest dialog shown after the click.
        Dialog dig = ShadowDialog.getLatestDialog();
        EditText number = dig.findViewById(R.id.time_capsule_num);
        dig.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入时间胶囊编号", ShadowToast.getTextOfLatestToast());
        // Dropping the first character leaves 35 characters, which the dialog rejects as malformed
        // rather than as empty.
        number.setText(NUMBER.substring(1));
        dig.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入正确的时间胶囊编号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        number.setText(NUMBER);
        dig.findViewById(R.id.btn_sure).performClick();
        Intent show = shadowOf(home).getNextStartedActivity();
        assertEquals(TimeCapsuleShowDetailInfoActivity.class.getName(), show.getComponent().getClassName());
        // The from extra tells the display screen which query to use, as the display screen's
        // error-page test shows.
        assertEquals(NUMBER, show.getStringExtra("id"));
        assertEquals("timeCapsuleHome", show.getStringExtra("from"));
        assertFalse(dig.isShowing());
    }
}
