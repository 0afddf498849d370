/*
 * Drives the anniversary screens end to end under Robolectric: two entries are added through the
 * add screen, and the first home-list row is opened in the edit screen, renamed and redated. The
 * row is then reopened from a fresh home page and deleted, and the home list must hold only the
 * other entry. add fills the add screen and waits until it starts another activity. openFirstRow
 * builds the home page, waits for its list to fill and returns the intent that the tap on row 0
 * started; each edit screen is built from that intent. The steps must run in this order because
 * each one reads data saved by the one before.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CommemorationDayDetailUpdateActivityTest extends AppTest {

    @Test
    public void opensFromTheListThenEditsAndDeletes() throws Exception {
        signIn("13800005020", "pass5020");
        add("生日", "");
        add("入职", "第一天");

        // The first row is 入职, the later of the two entries added, as the name awaited on the next
        // line shows.
        CommemorationDayDetailUpdateActivity edit = Robolectric.buildActivity(CommemorationDayDetailUpdateActivity.class, openFirstRow()).setup().get();
        // The fields are polled rather than read at once, because the screen fills them only after
        // its load ends; the other fields are read only after the name appears.
        waitFor(() -> "入职".equals(((EditText) edit.findViewById(R.id.c_name)).getText().toString()));
        assertEquals("第一天", ((EditText) edit.findViewById(R.id.c_desc)).getText().toString());
        // add() confirmed the date dialog unchanged, so the entry is dated today in the screen's
        // format: replacing the first two dashes of yyyy-MM-dd gives yyyy年MM月dd日.
        assertEquals(LocalDate.now().toString().replaceFirst("-", "年").replaceFirst("-", "月") + "日",
                ((TextView) edit.findViewById(R.id.input_time)).getText().toString());
        ((EditText) edit.findViewById(R.id.c_name)).setText("转正");
        // The first day of the picker's range, 1901-01-01.
        edit.findViewById(R.id.linear_input_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Index 0 of each wheel is its earliest value. The wheels are found by resource name
        // through getIdentifier, not through fields of R.
        for (String wheel : new String[]{"year", "month", "day"}) {
            ((WheelView) picker.findViewById(edit.getResources().getIdentifier(wheel, "id", edit.getPackageName()))).setCurrentItem(0);
        }
        picker.findViewById(R.id.gregorian_tv).performClick();
        picker.findViewById(R.id.tv_finish).performClick();
        assertEquals("1901年01月01日", ((TextView) edit.findViewById(R.id.input_time)).getText().toString());
        // Clearing first means the wait below can be met only by an activity that this save
        // starts.
        shadowOf(edit).clearNextStartedActivities();
        edit.findViewById(R.id.btn_add).performClick();
        // The save ends asynchronously; the start of the next activity marks its end, and only
        // then is the toast read.
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals("修改成功,正在跳转首页", ShadowToast.getTextOfLatestToast());

        // Reopening from a new home page shows that the new name and date came back from storage
        // and not from the first edit screen.
        CommemorationDayDetailUpdateActivity again = Robolectric.buildActivity(CommemorationDayDetailUpdateActivity.class, openFirstRow()).setup().get();
        waitFor(() -> "转正".equals(((EditText) again.findViewById(R.id.c_name)).getText().toString()));
        assertEquals("1901年01月01日", ((TextView) again.findViewById(R.id.input_time)).getText().toString());
        shadowOf(again).clearNextStartedActivities();
        again.findViewById(R.id.btn_delete).performClick();
        // The delete button opens a confirmation dialog, and its positive button goes on with the
        // deletion.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals("删除成功,正在跳转首页", ShadowToast.getTextOfLatestToast());

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.commemoration_relativeLayout_list) != null);
        RecyclerView list = main.findViewById(R.id.commemoration_relativeLayout_list);
        waitFor(() -> list.getChildCount() > 0);
        // One row is left and it is 生日, so the deletion removed the edited entry and kept the
        // other one.
        assertEquals(1, list.getChildCount());
        assertEquals("生日", ((TextView) list.getChildAt(0).findViewById(R.id.tv_commenmoration_name)).getText().toString());
    }

    /** Adds an anniversary dated today through its screen. */
    private static void add(String name, String desc) {
        // The date dialog is confirmed without moving a wheel, so the entry is dated today.
        CommemorationDayDetailActivity add = Robolectric.buildActivity(CommemorationDayDetailActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.c_name)).setText(name);
        ((EditText) add.findViewById(R.id.c_desc)).setText(desc);
        add.findViewById(R.id.linear_input_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        shadowOf(add).clearNextStartedActivities();
        add.findViewById(R.id.btn_add).performClick();
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
    }

    /** Opens the home page and taps the first anniversary of its list. */
    private static Intent openFirstRow() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.commemoration_relativeLayout_list) != null);
        RecyclerView list = main.findViewById(R.id.commemoration_relativeLayout_list);
        waitFor(() -> list.getChildCount() > 0);
        // The row tap starts the edit screen from the home activity; getNextStartedActivity hands
        // back that intent for the caller to build the screen from.
        list.getChildAt(0).performClick();
        return shadowOf(main).getNextStartedActivity();
    }
}
