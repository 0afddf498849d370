/*
 * Tests the home page, the first tab of the main screen: its date header, the three featured cards
 * for a holiday, an anniversary and a countdown, the list tabs, and failures from the server. A
 * card is picked through a popup grid and then confirmed. The holiday choice is kept in shared
 * preferences, while the anniversary and countdown choices are kept by the stub server, so tests
 * rebuild the main screen to check that a choice survives. Anniversaries and countdowns are
 * created through their detail screens after signing in. Two private helpers are called by
 * reflection to check how seconds are split into days, hours and minutes.
 */
package com.obtato.timecalculator.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.activity.CommemorationDayDetailActivity;
import com.obtato.timecalculator.activity.CountdownDayDetailActivity;
import com.obtato.timecalculator.activity.MainActivity;
import com.obtato.timecalculator.base.MessageEvent;
import com.obtato.timecalculator.dialog.LoadingDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

public class HomePagefragmentTest extends AppTest {

    @Test
    public void headerShowsTodaysDate() {
        MainActivity main = home();
        LocalDate today = LocalDate.now();
        assertEquals(String.valueOf(today.getYear()), text(main, R.id.home_page_top_year));
        assertEquals(today.getMonthValue() + "月", text(main, R.id.home_page_top_month));
        assertEquals(String.valueOf(today.getDayOfMonth()), text(main, R.id.home_page_top_day));
    }

    @Test
    public void pickedHolidayCountsDownToItsNextDateAndIsKept() {
        MainActivity main = home();
        // The holiday card shows Spring Festival before any pick.
        waitFor(() -> "春节".equals(text(main, R.id.tv_select_target_name_holiday)));
        main.findViewById(R.id.ll_target_holiday).performClick();
        pick("国庆节");
        waitFor(() -> "国庆节".equals(text(main, R.id.tv_select_target_name_holiday)));

        LocalDate today = LocalDate.now();
        // The next October 1 is this year's if it is still ahead, otherwise next year's; on
        // 2025-06-01 it is 122 days away.
        LocalDate next = today.withMonth(10).withDayOfMonth(1);
        next = next.isAfter(today) ? next : next.plusYears(1);
        // The shown day count is one less than the date difference, so 121 in that example.
        assertEquals(String.valueOf(ChronoUnit.DAYS.between(today, next) - 1), text(main, R.id.tv_time_day_holiday));
        // The pick is saved under this preferences key, which is how a new screen restores it.
        assertTrue(main.getSharedPreferences("calculate", Context.MODE_PRIVATE).getString("home_top_data_holiday", "").contains("国庆节"));

        MainActivity again = home();
        assertEquals("国庆节", text(again, R.id.tv_select_target_name_holiday));
    }

    @Test
    public void featuredAnniversaryIsKeptByTheServerAndShownOnResume() throws Exception {
        signIn("13800005001", "pass5001");
        // Adds an anniversary dated one year before today.
        add(CommemorationDayDetailActivity.class, "结婚纪念日", -1);
        MainActivity main = home();
        // Waits for the list row to load while the card itself still shows no pick.
        waitFor(() -> main.findViewById(R.id.is_have_commemoration).getVisibility() != View.VISIBLE
                && ((RecyclerView) main.findViewById(R.id.commemoration_relativeLayout_list)).getChildCount() == 1);
        pickNothingThenPick(main, R.id.ll_target_commemoration, R.id.add_commemoration, "结婚纪念日");
        assertEquals(View.VISIBLE, main.findViewById(R.id.is_have_commemoration).getVisibility());
        // Counts the days from a year ago to today, 365, or 366 across a leap day; the card counts
        // time already passed.
        String days = String.valueOf(ChronoUnit.DAYS.between(LocalDate.now().minusYears(1), LocalDate.now()));
        assertEquals(days, text(main, R.id.tv_time_day_commemoration));
        assertEquals("已过", text(main, R.id.tv_commemoration_desc));

        // A fresh screen must load the featured anniversary back from the server.
        MainActivity again = home();
        waitFor(() -> again.findViewById(R.id.is_have_commemoration).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.add_commemoration).getVisibility());
        assertEquals("结婚纪念日", text(again, R.id.tv_select_target_name_commemoration));
        assertEquals(days, text(again, R.id.tv_time_day_commemoration));
    }

    @Test
    public void featuredCountdownIsKeptByTheServerAndShownOnResume() throws Exception {
        signIn("13800005002", "pass5002");
        // Adds a countdown dated one year ahead, with a name longer than the card shows.
        add(CountdownDayDetailActivity.class, "考试倒计时还有很久", 1);
        MainActivity main = home();
        pickNothingThenPick(main, R.id.ll_target_countdown_day, R.id.add_countdown, "考试倒计时还有很久");
        assertEquals(View.VISIBLE, main.findViewById(R.id.is_have_countdown).getVisibility());
        // Counts to midnight starting the day a year from today.
        String days = String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.now().plusYears(1)) - 1);
        // The card keeps the first 7 characters of the 9-character name and adds two dots.
        assertEquals("考试倒计时还有..", text(main, R.id.tv_select_target_name_countdown_day));
        assertEquals(days, text(main, R.id.tv_time_day_countdown_day));
        // The ticker takes a minute off a second after the pick.
        String shown = text(main, R.id.tv_time_hour_countdown_day) + ":" + text(main, R.id.tv_time_minute_countdown_day);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(shown, text(main, R.id.tv_time_hour_countdown_day) + ":" + text(main, R.id.tv_time_minute_countdown_day));

        MainActivity again = home();
        waitFor(() -> again.findViewById(R.id.is_have_countdown).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.add_countdown).getVisibility());
        assertEquals("考试倒计时还有..", text(again, R.id.tv_select_target_name_countdown_day));
        // The day count appears only once the server answers, so the test polls for it.
        waitFor(() -> days.equals(text(again, R.id.tv_time_day_countdown_day)));
    }

    @Test
    public void listTabsShowBadgesEmptyStatesAndFollowLoginEvents() throws Exception {
        signIn("13800005003", "pass5003");
        // One countdown a year ahead and one a year back, so both badge forms appear.
        add(CountdownDayDetailActivity.class, "明年", 1);
        add(CountdownDayDetailActivity.class, "去年", -1);
        MainActivity main = home();
        main.findViewById(R.id.btn_countdown_day_relativeLayout).performClick();
        RecyclerView countdowns = main.findViewById(R.id.countdown_relativeLayout_list);
        waitFor(() -> countdowns.getChildCount() == 2);
        LocalDate today = LocalDate.now();
        // The row dated a year back comes first in the list.
        assertEquals("去年", ((TextView) countdowns.getChildAt(0).findViewById(R.id.tv_countdown_name)).getText().toString());
        assertEquals(ChronoUnit.DAYS.between(today.minusYears(1), today) + "天前",
                ((TextView) countdowns.getChildAt(0).findViewById(R.id.tv_countdown_flag)).getText().toString());
        assertEquals(ChronoUnit.DAYS.between(today, today.plusYears(1)) + "天后",
                ((TextView) countdowns.getChildAt(1).findViewById(R.id.tv_countdown_flag)).getText().toString());

        assertEquals(View.GONE, main.findViewById(R.id.countdown_relativeLayout_no_content).getVisibility());
        main.findViewById(R.id.btn_time_capsule_relativeLayout).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.countdown_relativeLayout_data).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.time_capsule_relativeLayout_data).getVisibility());
        // Any dialog from switching tabs must close before the event is posted, so the next dialog
        // is the one the event opens.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_DIARY_LIST));
        Dialog loading = ShadowDialog.getLatestDialog();
        // The reload event opens a loading dialog at once, before the server answers.
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        waitFor(() -> !loading.isShowing());

        EventBus.getDefault().post(new MessageEvent(MessageEvent.LOGOUT));
        // Logging out hides the countdown list and shows the empty state straight away, and
        // logging in shows the list again.
        assertEquals(View.GONE, countdowns.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.countdown_relativeLayout_no_content).getVisibility());
        EventBus.getDefault().post(new MessageEvent(MessageEvent.LOGIN));
        assertEquals(View.VISIBLE, countdowns.getVisibility());
    }

    @Test
    public void anErrorPageInsteadOfJsonClosesTheLoadingDialogWithAToast() throws Exception {
        // The next holiday request gets an HTML error page instead of JSON.
        StubServer.answerNextWithErrorPage("holiday/getHolidayTime");
        MainActivity main = home();
        // The first fragment is the home page, and its loading dialog is read directly.
        Dialog loading = ((HomePagefragment) main.getSupportFragmentManager().getFragments().get(0)).loadingDialog;
        waitFor(() -> !loading.isShowing());
        assertEquals("节假日获取失败", ShadowToast.getTextOfLatestToast());

        signIn("13800005006", "pass5006");
        // Waits for the dialog to close after signing in, so its next showing comes from the
        // posted event.
        waitFor(() -> !loading.isShowing());
        StubServer.answerNextWithErrorPage("query/diary");
        EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_DIARY_LIST));
        assertTrue(loading.isShowing());
        waitFor(() -> !loading.isShowing());
        // The toast for the diary failure joins the query and error strings.
        assertEquals(main.getString(R.string.query) + main.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addButtonsAskForLoginFirst() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.add_commemoration).performClick();
        // Without a session the add button only shows a toast and starts nothing.
        assertEquals("请登录！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        signIn("13800005004", "pass5004");
        main.findViewById(R.id.countdown_relativeLayout_info_add).performClick();
        // After signing in, the countdown add button opens the countdown detail screen.
        assertEquals(CountdownDayDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardsSplitSecondsIntoDaysHoursAndMinutes() throws Exception {
        MainActivity main = home();
        HomePagefragment home = (HomePagefragment) main.getSupportFragmentManager().getFragments().get(0);
        Method holiday = HomePagefragment.class.getDeclaredMethod("handleTimeStrHoliday", Long.class);
        holiday.setAccessible(true);
        // The span is 2 days, 13 hours, 30 minutes and 59 seconds; the seconds are dropped, so the
        // fields read 2, 13 and 30.
        holiday.invoke(home, 2 * 86400L + 13 * 3600 + 30 * 60 + 59);
        assertEquals("2 13 30", text(main, R.id.tv_time_day_holiday) + " " + text(main, R.id.tv_time_hour_holiday) + " " + text(main, R.id.tv_time_minute_holiday));
        Method countdown = HomePagefragment.class.getDeclaredMethod("handleTimeStrCountdown", Long.class);
        countdown.setAccessible(true);
        // A negative span, here 4 days 10 hours 30 minutes in the past, is shown by its size with
        // no sign.
        countdown.invoke(home, -(4 * 86400L + 10 * 3600 + 30 * 60));
        assertEquals("4 10 30", text(main, R.id.tv_time_day_countdown_day) + " " + text(main, R.id.tv_time_hour_countdown_day) + " " + text(main, R.id.tv_time_minute_countdown_day));
    }

    /** Opens the app's main screen and waits for its first tab, the home page. */
    private static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.home_page_top_year) != null);
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static PopupWindow popup() {
        // Returns the popup most recently shown by the app; the card pick windows are popups, not
        // dialogs.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Opens a card's pick window and presses 确定 with nothing tapped, which leaves the card's add
     * button showing; then opens it again and picks the name.
     */
    private static void pickNothingThenPick(Activity main, int card, int addButton, String name) {
        main.findViewById(card).performClick();
        waitFor(() -> popup() != null);
        // Confirming with nothing tapped must leave the card empty, with its add button showing.
        popup().getContentView().findViewById(R.id.tv_sure).performClick();
        assertEquals(View.VISIBLE, main.findViewById(addButton).getVisibility());
        main.findViewById(card).performClick();
        waitFor(() -> popup().isShowing());
        pick(name);
        assertEquals(View.GONE, main.findViewById(addButton).getVisibility());
    }

    /** Taps the named cell of the open picker pop window, then 确定. */
    private static void pick(String name) {
        View content = popup().getContentView();
        RecyclerView grid = findGrid(content);
        waitFor(() -> grid.getChildCount() > 0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView cell = grid.getChildAt(i).findViewById(R.id.tv_select_day);
            // Cells may be shortened with three dots, so a cell matches when its text without the
            // dots is a prefix of the name, and every matching cell is tapped.
            if (name.startsWith(cell.getText().toString().replace("...", ""))) {
                grid.getChildAt(i).performClick();
            }
        }
        content.findViewById(R.id.tv_sure).performClick();
        // Waits until the popup closes, so the card has taken the pick.
        waitFor(() -> !popup().isShowing());
    }

    private static RecyclerView findGrid(View content) {
        // The pick window holds one of three grids, one per card; the method returns null when
        // none is present.
        for (int id : new int[]{R.id.rv_holiday, R.id.rv_memory, R.id.rv_count_down}) {
            if (content.findViewById(id) != null) {
                return content.findViewById(id);
            }
        }
        return null;
    }

    /** Adds an anniversary or a countdown through its screen, dated today moved by some years. */
    private static void add(Class<? extends Activity> form, String name, int years) {
        Activity add = Robolectric.buildActivity(form).setup().get();
        ((EditText) add.findViewById(R.id.c_name)).setText(name);
        add.findViewById(R.id.linear_input_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The year wheel comes from the picker library's layout, so its id is looked up by name.
        WheelView year = picker.findViewById(add.getResources().getIdentifier("year", "id", add.getPackageName()));
        // Moves the year by the signed count, so -1 dates the item a year before the date the
        // picker opens on.
        year.setCurrentItem(year.getCurrentItem() + years);
        picker.findViewById(R.id.tv_finish).performClick();
        // Clears earlier starts, so only an activity started after saving ends the wait.
        shadowOf(add).clearNextStartedActivities();
        add.findViewById(R.id.btn_add).performClick();
        // A started activity is taken as the sign that the save went through.
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
    }
}
