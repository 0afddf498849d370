/*
 * Exercises the countdown edit screen together with the phone's calendar, using the in-memory
 * provider from CountdownDayDetailActivityTest. Two countdowns with reminders are added. The first
 * list row is opened, pinned, has its reminder turned off and gets a new date and time, and is
 * then reopened and deleted. A second delete is first cancelled and then confirmed while an event
 * with the same title from another calendar is present. After each step the titles in the events
 * table are checked, so the steps must run in this order.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CountdownDayDetailUpdateActivityTest extends AppTest {

    @Test
    public void opensFromTheListThenEditsAndDeletesAndKeepsThePhonesCalendarRight() throws Exception {
        // The provider and the permissions are set up before any save, so each add writes its
        // reminder into this provider.
        CountdownDayDetailActivityTest.Calendars calendars = Robolectric.setupContentProvider(CountdownDayDetailActivityTest.Calendars.class, "com.android.calendar");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        signIn("13800005040", "pass5040");
        add("交房租");
        add("发工资");
        // Each add with its reminder on writes one event, in the order the countdowns were added.
        assertEquals("[交房租, 发工资]", titles(calendars.rows("events")));

        // The later countdown added, 发工资, is the first row, as the awaited name shows.
        CountdownDayDetailUpdateActivity edit = Robolectric.buildActivity(CountdownDayDetailUpdateActivity.class, openFirstRow()).setup().get();
        waitFor(() -> "发工资".equals(((EditText) edit.findViewById(R.id.c_name)).getText().toString()));
        // A countdown added without a time of day shows an empty time field.
        assertEquals("", ((TextView) edit.findViewById(R.id.input_minute)).getText().toString());
        ((Switch) edit.findViewById(R.id.is_top)).setChecked(true);
        // Switching the reminder off removes it from the phone's calendar.
        ((Switch) edit.findViewById(R.id.is_notice)).setChecked(false);
        // The first day of the picker's range, 1901-01-01.
        edit.findViewById(R.id.linear_input_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        for (String wheel : new String[]{"year", "month", "day"}) {
            ((WheelView) picker.findViewById(edit.getResources().getIdentifier(wheel, "id", edit.getPackageName()))).setCurrentItem(0);
        }
        picker.findViewById(R.id.gregorian_tv).performClick();
        picker.findViewById(R.id.tv_finish).performClick();
        assertEquals("1901年01月01日", ((TextView) edit.findViewById(R.id.input_time)).getText().toString());
        edit.findViewById(R.id.linear_input_minute).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        ((WheelView) time.findViewById(R.id.wv_month)).setCurrentItem(7);
        ((WheelView) time.findViewById(R.id.wv_day)).setCurrentItem(9);
        // Index 7 and index 9 give 07:45:00, checked after reopening: 7 hours and 9 × 5 = 45
        // minutes.
        time.findViewById(R.id.tv_sure).performClick();
        shadowOf(edit).clearNextStartedActivities();
        edit.findViewById(R.id.btn_add).performClick();
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals("修改成功,正在跳转首页", ShadowToast.getTextOfLatestToast());
        // The edited countdown's event is gone and the other one's remains.
        assertEquals("[交房租]", titles(calendars.rows("events")));

        CountdownDayDetailUpdateActivity again = Robolectric.buildActivity(CountdownDayDetailUpdateActivity.class, openFirstRow()).setup().get();
        waitFor(() -> "发工资".equals(((EditText) again.findViewById(R.id.c_name)).getText().toString()));
        assertEquals("1901年01月01日", ((TextView) again.findViewById(R.id.input_time)).getText().toString());
        // The time of day is reloaded along with the new date.
        assertEquals("07:45:00", ((TextView) again.findViewById(R.id.input_minute)).getText().toString());
        shadowOf(again).clearNextStartedActivities();
        again.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // With 发工资 deleted, 交房租 is now the first row.
        CountdownDayDetailUpdateActivity left = Robolectric.buildActivity(CountdownDayDetailUpdateActivity.class, openFirstRow()).setup().get();
        waitFor(() -> "交房租".equals(((EditText) left.findViewById(R.id.c_name)).getText().toString()));
        // 取消 keeps the reminder; only a confirmed deletion removes it.
        left.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // No activity start is awaited after cancelling. Idling the main looper instead lets any
        // queued work run before the table is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[交房租]", titles(calendars.rows("events")));
        // The user's own event of the same name, in another calendar, stays.
        ContentValues own = new ContentValues();
        own.put("title", "交房租");
        // Calendar 99 is a calendar other than the one the screen writes to.
        own.put("calendar_id", 99);
        // The row goes into the same provider. Events then holds two rows titled 交房租, and this one
        // gets _id 2, because one row is left after 发工资's removal.
        left.getContentResolver().insert(Uri.parse("content://com.android.calendar/events"), own);
        shadowOf(left).clearNextStartedActivities();
        left.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(left).peekNextStartedActivity() != null);
        // The confirmed delete removed the screen's 交房租 event and kept the row from calendar 99,
        // so a matching title alone does not get a row deleted.
        assertEquals("[交房租]", titles(calendars.rows("events")));
        assertEquals(Integer.valueOf(99), calendars.rows("events").get(0).getAsInteger("calendar_id"));
    }

    private static String titles(List<ContentValues> events) {
        // Lists the titles in table order as one string, such as [交房租, 发工资].
        return events.stream().map(event -> event.getAsString("title")).collect(Collectors.toList()).toString();
    }

    /** Adds a countdown dated today, with a reminder, through its screen. */
    private static void add(String name) {
        CountdownDayDetailActivity add = Robolectric.buildActivity(CountdownDayDetailActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.c_name)).setText(name);
        ((Switch) add.findViewById(R.id.is_notice)).setChecked(true);
        // The date dialog is confirmed unchanged and no time is picked, so the countdown is dated
        // today with no time of day.
        add.findViewById(R.id.linear_input_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        shadowOf(add).clearNextStartedActivities();
        add.findViewById(R.id.btn_add).performClick();
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
    }

    /** Opens the home page's countdown tab and taps the first countdown of its list. */
    private static Intent openFirstRow() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.btn_countdown_day_relativeLayout) != null);
        // The tab button is awaited before it is tapped, and the countdown list is read only after
        // the tap.
        main.findViewById(R.id.btn_countdown_day_relativeLayout).performClick();
        RecyclerView list = main.findViewById(R.id.countdown_relativeLayout_list);
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        return shadowOf(main).getNextStartedActivity();
    }
}
