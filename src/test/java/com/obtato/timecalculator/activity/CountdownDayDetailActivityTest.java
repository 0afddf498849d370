/*
 * Tests the countdown add screen under Robolectric. A save with a date one year ahead, a time of
 * day and a reminder must write one yearly event and one reminder into an in-memory calendar
 * provider registered under com.android.calendar. Without calendar permission, the reminder switch
 * shows a banner and then a dialog asking the user to grant access. An error page from the server
 * must close the loading dialog with a failure toast, and the date picker must reach 1901-01-01.
 * Calendars keeps every table as a list of ContentValues, so the test reads the rows directly.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

public class CountdownDayDetailActivityTest extends AppTest {

    /**
     * The read and write calendar permissions, passed in this order to onRequestPermissionsResult
     * in the second test.
     */
    private static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    @Test
    public void addsACountdownWithATimeOfDayAndAYearlyReminderInTheCalendar() throws Exception {
        // Registered before the screen is built so that the screen's calendar writes reach this
        // provider and can be read back after the save.
        Calendars calendars = Robolectric.setupContentProvider(Calendars.class, "com.android.calendar");
        // Both permissions are granted before the reminder switch is tapped, so that tap needs no
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        signIn("13800005030", "pass5030");
        CountdownDayDetailActivity add = Robolectric.buildActivity(CountdownDayDetailActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.c_name)).setText("还房贷");
        add.findViewById(R.id.linear_input_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView year = picker.findViewById(add.getResources().getIdentifier("year", "id", add.getPackageName()));
        // One step forward from the year wheel's starting position, today, gives the date one year
        // ahead that the dtstart check expects.
        year.setCurrentItem(year.getCurrentItem() + 1);
        picker.findViewById(R.id.tv_finish).performClick();
        add.findViewById(R.id.linear_input_minute).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        ((WheelView) time.findViewById(R.id.wv_month)).setCurrentItem(21);
        ((WheelView) time.findViewById(R.id.wv_day)).setCurrentItem(6);
        // Index 21 on the first wheel and 6 on the second give the 21:30:00 asserted next, so the
        // second wheel steps in five minutes: 6 × 5 = 30.
        time.findViewById(R.id.tv_sure).performClick();
        assertEquals("21:30:00", ((TextView) add.findViewById(R.id.input_minute)).getText().toString());
        // With permission granted the banner stays hidden. The second test shows the same tap
        // without permission making it visible.
        add.findViewById(R.id.is_notice).performClick();
        assertEquals(View.GONE, add.findViewById(R.id.countdown_add_is_show).getVisibility());
        shadowOf(add).clearNextStartedActivities();
        add.findViewById(R.id.btn_add).performClick();
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        assertEquals("添加成功,正在跳转首页", ShadowToast.getTextOfLatestToast());

        // Exactly one event, and below exactly one reminder, so the save wrote the countdown into
        // the calendar once.
        List<ContentValues> events = calendars.rows("events");
        assertEquals(1, events.size());
        assertEquals("还房贷", events.get(0).getAsString("title"));
        // dtstart is in milliseconds and is divided by 1000. It is compared with the epoch second
        // of today plus one year at 21:30 in the device's zone.
        assertEquals(LocalDate.now().plusYears(1).atTime(21, 30).atZone(ZoneId.systemDefault()).toEpochSecond(),
                events.get(0).getAsLong("dtstart") / 1000);
        assertEquals("FREQ=YEARLY;INTERVAL=1", events.get(0).getAsString("rrule"));
        assertEquals(1, calendars.rows("reminders").size());
    }

    @Test
    public void reminderWithoutCalendarPermissionShowsTheBannerThenTheAuthDialog() throws Exception {
        signIn("13800005031", "pass5031");
        CountdownDayDetailActivity add = Robolectric.buildActivity(CountdownDayDetailActivity.class).setup().get();
        add.findViewById(R.id.is_notice).performClick();
        assertEquals(View.VISIBLE, add.findViewById(R.id.countdown_add_is_show).getVisibility());
        // Request code 1 is the code the test passes back to onRequestPermissionsResult on the
        // next line.
        assertEquals(1, shadowOf(add).getLastRequestedPermission().requestCode);

        // Both permissions are denied, so the screen opens the dialog whose message tells the user
        // to grant calendar access by hand.
        add.onRequestPermissionsResult(1, CALENDAR, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog auth = ShadowDialog.getLatestDialog();
        assertEquals("为了保证您正常使用此功能，需要获取您的手机日历权限。请您手动开启相关授权",
                ((TextView) auth.findViewById(R.id.show_msg)).getText().toString());
        // Cancelling that dialog hides the banner again.
        auth.findViewById(R.id.btn_cancel).performClick();
        assertEquals(View.GONE, add.findViewById(R.id.countdown_add_is_show).getVisibility());

        ((EditText) add.findViewById(R.id.c_name)).setText("体检");
        add.findViewById(R.id.linear_input_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        // Saving while the reminder is still on and permission is still missing brings the banner
        // back.
        add.findViewById(R.id.btn_add).performClick();
        assertEquals(View.VISIBLE, add.findViewById(R.id.countdown_add_is_show).getVisibility());
    }

    @Test
    public void aSaveAnsweredWithAnErrorPageClosesTheLoadingDialogAndSaysSo() throws Exception {
        signIn("13800005032", "pass5032");
        CountdownDayDetailActivity add = Robolectric.buildActivity(CountdownDayDetailActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.c_name)).setText("考试");
        add.findViewById(R.id.linear_input_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        // The next answer to add/countdownDay is an error page, so the save gets no success reply.
        StubServer.answerNextWithErrorPage("add/countdownDay");
        add.findViewById(R.id.btn_add).performClick();
        // The screen's loadingDialog field is read directly and polled until it closes; only then
        // is the failure toast checked.
        waitFor(() -> !add.loadingDialog.isShowing());
        assertEquals("添加失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void datePickerStartsOnTheFirstOfJanuary1901() {
        CountdownDayDetailActivity add = Robolectric.buildActivity(CountdownDayDetailActivity.class).setup().get();
        add.findViewById(R.id.linear_input_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        for (String wheel : new String[]{"year", "month", "day"}) {
            ((WheelView) picker.findViewById(add.getResources().getIdentifier(wheel, "id", add.getPackageName()))).setCurrentItem(0);
        }
        picker.findViewById(R.id.gregorian_tv).performClick();
        picker.findViewById(R.id.tv_finish).performClick();
        // Every wheel at index 0 in Gregorian mode gives the earliest date the picker offers.
        assertEquals("1901年01月01日", ((TextView) add.findViewById(R.id.input_time)).getText().toString());
    }

    /** Plays the phone's calendar provider: keeps the rows of each table in memory. */
    public static class Calendars extends ContentProvider {
        /**
         * Rows are keyed by the first path segment of the URI, such as events or reminders.
         */
        private final Map<String, List<ContentValues>> tables = new HashMap<>();

        /**
         * computeIfAbsent turns an unknown table into a new empty list and stores it, so this
         * method never returns null.
         */
        List<ContentValues> rows(String table) {
            return tables.computeIfAbsent(table, t -> new ArrayList<>());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The projection, selection, args and order are ignored, and every row of the table is
            // returned.
            List<ContentValues> rows = rows(uri.getPathSegments().get(0));
            // The columns are the union of all row keys, in first-seen order. Rows with different
            // keys still fit one cursor, and a key that a row lacks gives null in that cell.
            Set<String> columns = new LinkedHashSet<>();
            rows.forEach(row -> columns.addAll(row.keySet()));
            // _id is added even when the table is empty, so the cursor always has that column. The
            // set keeps it from appearing twice.
            columns.add("_id");
            MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
            for (ContentValues row : rows) {
                cursor.addRow(columns.stream().map(row::get).toArray());
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> rows = rows(uri.getPathSegments().get(0));
            // The row is a copy, so later changes to the caller's ContentValues do not reach the
            // stored row.
            ContentValues row = new ContentValues(values);
            // _id is the list size after the add: the first row of a table gets 1 and the second
            // gets 2. The returned URI ends in the same number, for example events/2.
            row.put("_id", rows.size() + 1);
            rows.add(row);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Removes the row whose _id equals the number at the end of the URI, so a URI ending
            // in /events/2 removes row 2. It returns 1 if a row went and 0 otherwise, and the
            // selection and args are ignored.
            return rows(uri.getPathSegments().get(0)).removeIf(row -> row.getAsLong("_id") == ContentUris.parseId(uri)) ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
