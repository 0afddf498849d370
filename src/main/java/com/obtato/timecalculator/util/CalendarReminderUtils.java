/*
 * Adds and deletes reminder events in the Android calendar provider, always inside a calendar of
 * the app's own local account. addCalendarEvent finds that calendar through
 * checkAndAddCalendarAccount, which queries with checkCalendarAccount and creates one with
 * addCalendarAccount when none exists. It then inserts a ten-minute event, an extended property
 * and a start-time reminder, in that order. deleteCalendarEvent looks up the same calendar and
 * removes its events whose title matches. Both methods return void, so a failed provider step ends
 * the call quietly.
 */
package com.obtato.timecalculator.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

/*
 * “日历提醒”的增删类
 *
 * 注意添加权限 android.permission.READ_CALENDAR 和 android.permission.WRITE_CALENDAR
 *
 */

public class CalendarReminderUtils {

    /**
     * These four values identify the app's account. checkCalendarAccount filters on the account
     * name and type, so changing either makes existing calendars invisible to this class, and a
     * new one is created on the next add.
     */
    private static String CALENDARS_NAME = "maoshan";
    private static String CALENDARS_ACCOUNT_NAME = "maoshan.com";
    private static String CALENDARS_ACCOUNT_TYPE = "com.obtato.maoshan";
    private static String CALENDARS_DISPLAY_NAME = "maoshan账户";

    private static String CALENDER_URL = "content://com.android.calendar/calendars";
    private static String CALENDER_EVENT_URL = "content://com.android.calendar/events";
    private static String CALENDER_REMINDER_URL = "content://com.android.calendar/reminders";

    /**
     * 检查是否存在现有账户，不存在则添加，成功返回账户id，否则返回-1
     */
    private static int checkAndAddCalendarAccount(Context context) {
        // A non-negative id from the query is reused, so at most one calendar is created per call
        // and repeat adds share it.
        int oldId = checkCalendarAccount(context);
        if (oldId >= 0) {
            return oldId;
        } else {
            long addId = addCalendarAccount(context);
            if (addId >= 0) {
                // Re-queries instead of returning addId, so the result is again the first calendar
                // row of this app's account.
                return checkCalendarAccount(context);
            } else {
                return -1;
            }
        }
    }

    /**
     * 检查是否存在现有账户，存在则返回账户id，否则返回-1
     */
    private static int checkCalendarAccount(Context context) {
        // Only this app's own account counts, so a calendar of another account is never used.
        Cursor cursor = context.getContentResolver().query(Uri.parse(CALENDER_URL), null,
                CalendarContract.Calendars.ACCOUNT_NAME + "=? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + "=?",
                new String[]{CALENDARS_ACCOUNT_NAME, CALENDARS_ACCOUNT_TYPE}, null);
        try {
            if (cursor == null) {//不存在账户
                return -1;
            }
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                // With a null projection all columns are returned, so _ID is present. When several
                // calendars match, the first row in the provider's order wins.
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 添加账户。
     */
    private static long addCalendarAccount(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(CALENDER_URL);
        // The provider accepts new calendar rows only from a sync adapter, so the URI marks the
        // caller as one and names the account it acts for.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * 插入事件
     */
    @SuppressLint("MissingPermission")
    public static void addCalendarEvent(Context context, String title, String description,
                                        String beginTime, String alarmDate, String alarmFlag) {
        if (context == null) {
            return;
        }
        // A negative id means no app calendar could be found or created, so no event is added.
        int calId = checkAndAddCalendarAccount(context); // 获取账户id
        if (calId < 0) { // 获取账户id失败直接返回，添加日历事件失败
            return;
        }
        Calendar mCalendar = Calendar.getInstance();
        // beginTime must start with a yyyy-MM-dd prefix: year from characters 0 to 3, month 5 to
        // 6, day 8 to 9. Shorter or non-numeric text throws out of this method.
        int year = Integer.parseInt(beginTime.substring(0, 4));
        int month = Integer.parseInt(beginTime.substring(5, 7));
        int day = Integer.parseInt(beginTime.substring(8, 10));
        // Without alarmDate the reminder time defaults to 08:30. Otherwise alarmDate is read as
        // HH:mm, e.g. 21:05 gives hour 21 and minute 5.
        int hour = 8;
        int minute = 30;
        if (StringUtils.isNotEmpty(alarmDate)) {
            hour = Integer.parseInt(alarmDate.substring(0, 2));
            minute = Integer.parseInt(alarmDate.substring(3, 5));
        }
        // Calendar months count from zero, so month 3 from the text is set as 2. The fields are
        // read in the device's default time zone.
        mCalendar.set(year, month - 1, day, hour, minute, 0);//年，月，日，小时（24小时制），分钟
        long start = mCalendar.getTime().getTime();
        // The event ends 10 * 60 * 1000 = 600000 ms, ten minutes, after it starts.
        mCalendar.setTimeInMillis(start + 10 * 60 * 1000); // 结束时间
        long end = mCalendar.getTime().getTime();

        ContentValues event = new ContentValues();//事件内容
        event.put(CalendarContract.Events.TITLE, title);//标题
        event.put(CalendarContract.Events.DESCRIPTION, description);//描述
        event.put(CalendarContract.Events.CALENDAR_ID, calId);// 插入账户id
        event.put(CalendarContract.Events.DTSTART, start);//开始时间
        event.put(CalendarContract.Events.DTEND, end);//结束时间
        event.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
        event.put(CalendarContract.Events.HAS_ALARM, 1);//是否启用提醒
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");
        event.put(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);//忙
        // Only the flag 0 adds a yearly recurrence; any other value, null included, leaves a
        // one-off event.
        if ("0".equals(alarmFlag)) {
            event.put(CalendarContract.Events.RRULE, "FREQ=YEARLY;INTERVAL=1"); // 设置提醒规则，每年
        }

        // A null URI means the event was not stored, so neither the extended property nor the
        // reminder is written.
        Uri newEvent = context.getContentResolver().insert(Uri.parse(CALENDER_EVENT_URL), event); // 添加事件
        if (newEvent == null) { // 添加日历事件失败直接返回
            return;
        }

        // 在CalendarContract.ExtendedProperties 中标记事件需要闹钟提醒
        Uri uri = CalendarContract.ExtendedProperties.CONTENT_URI;
        // Extended properties are written as a sync adapter for the app's account, as with the
        // calendar row itself. The value is stored under the name agenda_info for the new event
        // id.
        uri = uri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.ExtendedProperties.EVENT_ID, ContentUris.parseId(newEvent));
        values.put(CalendarContract.ExtendedProperties.VALUE, "{\"need_alarm\":true}");
        values.put(CalendarContract.ExtendedProperties.NAME, "agenda_info");
        Uri xiaomiRes = context.getContentResolver().insert(uri, values);
        // If this insert fails the method stops, leaving the event stored but without its reminder
        // row.
        if (xiaomiRes == null) {
            return;
        }
        values.clear();
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        values.put(CalendarContract.Reminders.MINUTES, 0);// 事件开始时提醒
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(Uri.parse(CalendarReminderUtils.CALENDER_REMINDER_URL), values);
    }

    /**
     * 删除事件
     */
    @SuppressLint("MissingPermission")
    public static void deleteCalendarEvent(Context context, String title) {
        if (context == null) {
            return;
        }
        // Scans every event on the device and deletes each one in this app's own calendar whose
        // title matches exactly. A null or empty title deletes nothing.
        int calId = checkCalendarAccount(context);
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(CALENDER_EVENT_URL), null, null, null, null);
        try {
            if (eventCursor == null) { //事件不存在
                return;
            }
            if (eventCursor.getCount() > 0) {
                //遍历所有事件，找到title跟需要查询的title一样的项
                for (eventCursor.moveToFirst(); !eventCursor.isAfterLast(); eventCursor.moveToNext()) {
                    String eventTitle = eventCursor.getString(eventCursor.getColumnIndex("title"));
                    // The title check comes first, so a null title never calls equals. eventTitle
                    // may be null, which equals treats as no match.
                    if (!TextUtils.isEmpty(title) && title.equals(eventTitle)
                            && calId == eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Events.CALENDAR_ID))) {
                        // Calendars._ID and Events._ID both name the _id column, so this is the
                        // event's own row id.
                        int id = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Calendars._ID));//取得id
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), id);
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        // Returning here still runs the finally block, so the cursor is closed;
                        // later matching events are then left in place.
                        if (rows == -1) { //事件删除失败
                            return;
                        }
                    }
                }
            }
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }

        }

    }

    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;


}
