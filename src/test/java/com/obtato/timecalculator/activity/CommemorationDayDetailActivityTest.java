/*
 * Covers adding an anniversary: a signed-in user saves a pinned, lunar-dated entry, and the main
 * screen then lists it. It also checks that the save button's checks run in a fixed order. The new
 * MainActivity is built from the intent the detail screen started. The lunar text is compared with
 * DateUtils.solarToLunar of today, the date the picker confirms when left untouched.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.util.DateUtils;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CommemorationDayDetailActivityTest extends AppTest {

    @Test
    public void addsAnAnniversaryOnTheLunarCalendarAndListsItAtTheTop() throws Exception {
        signIn("13800005010", "pass5010");
        CommemorationDayDetailActivity add = Robolectric.buildActivity(CommemorationDayDetailActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.c_name)).setText("相识");
        ((Switch) add.findViewById(R.id.is_top)).setChecked(true);
        add.findViewById(R.id.linear_input_time).performClick();
        // Switching the picker to the lunar tab and confirming without scrolling saves today's
        // date as lunar text.
        ShadowDialog.getLatestDialog().findViewById(R.id.lunar_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        String lunar = DateUtils.solarToLunar(LocalDate.now().toString());
        assertEquals(lunar, ((TextView) add.findViewById(R.id.input_time)).getText().toString());
        // Earlier started activities are cleared so the next one peeked is the one started by the
        // save.
        shadowOf(add).clearNextStartedActivities();
        add.findViewById(R.id.btn_add).performClick();
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        assertEquals("添加成功,正在跳转首页", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The test waits for the list view to exist before waiting on its rows.
        waitFor(() -> main.findViewById(R.id.commemoration_relativeLayout_list) != null);
        RecyclerView list = main.findViewById(R.id.commemoration_relativeLayout_list);
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("相识", ((TextView) row.findViewById(R.id.tv_commenmoration_name)).getText().toString());
        assertEquals(lunar, ((TextView) row.findViewById(R.id.tv_commenmoration_time)).getText().toString());
        // The date is today, so the row's flag reads the today label, and the checked pin switch
        // makes the top marker visible.
        assertEquals("今天", ((TextView) row.findViewById(R.id.tv_commemoration_flag)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.is_top_flag).getVisibility());
    }

    @Test
    public void saveAsksForLoginThenNameThenDate() throws Exception {
        ActivityController<CommemorationDayDetailActivity> guest = Robolectric.buildActivity(CommemorationDayDetailActivity.class).setup();
        ((EditText) guest.get().findViewById(R.id.c_name)).setText("生日");
        guest.get().findViewById(R.id.btn_add).performClick();
        assertEquals("请登录！", ShadowToast.getTextOfLatestToast());
        // The guest screen is torn down before signing in, so the signed-in checks run on a fresh
        // screen.
        guest.pause().stop().destroy();

        signIn("13800005011", "pass5011");
        CommemorationDayDetailActivity add = Robolectric.buildActivity(CommemorationDayDetailActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.c_name)).setText("生日");
        add.findViewById(R.id.btn_add).performClick();
        // With a name but no date, the date prompt appears. Clearing the name then brings the name
        // prompt even though the date is still missing, so the name is checked before the date.
        assertEquals("选择日期时间", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.c_name)).setText("");
        add.findViewById(R.id.btn_add).performClick();
        assertEquals("请输入纪念日名称", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());
    }
}
