/*
 * Drives the time-calculator page inside MainActivity under Robolectric by clicking its keypad
 * views and reading the input field and the result text. open() builds the activity and sets main
 * and page, so every test calls it first. calculate() turns a string into key presses and ends
 * with equals, while input() and result() read the two fields. The tests cover duration and date
 * arithmetic, how operators and delete edit the input, the round trip through the history screen,
 * and the free-use limit that leads to the membership offer.
 */
package com.obtato.timecalculator.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.activity.BuyMemberActivity;
import com.obtato.timecalculator.activity.MainActivity;
import com.obtato.timecalculator.activity.TimeCalculatorHistoryRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class TimeCalculatorFragmentTest extends AppTest {

    /**
     * Indexed by digit value, so DIGITS[c - '0'] maps '7' to tv_seven.
     */
    private static final int[] DIGITS = {R.id.tv_zero, R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four,
            R.id.tv_five, R.id.tv_six, R.id.tv_seven, R.id.tv_eight, R.id.tv_nine};
    /**
     * Each character's position matches its id in KEY_IDS, for example '+' at index 4 maps to
     * tv_add. 小 stands for the hour key and 分 for the minute key.
     */
    private static final String KEYS = "天小分秒+-×÷.";
    private static final int[] KEY_IDS = {R.id.tv_day, R.id.tv_hour, R.id.tv_minute, R.id.tv_second, R.id.tv_add,
            R.id.tv_minus, R.id.tv_multiply, R.id.tv_divided, R.id.tv_point};

    private MainActivity main;
    private View page;

    /**
     * The fragment's view may not exist right after setup, so the lookup is retried through
     * waitFor until some TimeCalculatorFragment has a view.
     */
    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof TimeCalculatorFragment) {
                    page = fragment.getView();
                }
            }
            return page != null;
        });
    }

    /** Presses the keys that spell the text (小时 and 分钟 are one key each), then = . */
    private String calculate(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // The text may hold only digits, the characters of KEYS, and the 时 or 钟 that follows 小
            // or 分. Any other character gives indexOf -1 and an out-of-bounds index. For "1天2小时"
            // the presses are tv_one, tv_day, tv_two, tv_hour.
            page.findViewById(Character.isDigit(c) ? DIGITS[c - '0'] : KEY_IDS[KEYS.indexOf(c)]).performClick();
            // Skips the second character of 小时 or 分钟, since one key enters the whole unit. A lone
            // 分 also swallows the character after it.
            if (c == '小' || c == '分') {
                i++;
            }
        }
        page.findViewById(R.id.tv_equal_to).performClick();
        return result();
    }

    private String result() {
        return ((TextView) page.findViewById(R.id.tv_result)).getText().toString();
    }

    private String input() {
        return ((TextView) page.findViewById(R.id.et_input)).getText().toString();
    }

    @Test
    public void addsDurationsAndAddsADurationToAPickedDate() {
        open();
        // Adding 30 minutes to 1 day 2 hours is shown as a single compound duration.
        assertEquals("1天2小时30分钟", calculate("1天2小时+30分钟"));

        page.findViewById(R.id.tv_clear).performClick();
        // tv_time opens a date picker, and pick, inherited from AppTest, chooses each wheel value.
        // The picked date then fills the input as yyyy-MM-dd HH:mm:ss.
        page.findViewById(R.id.tv_time).performClick();
        pick("2024年", "01月", "01日", "00时", "00分", "00秒");
        assertEquals("2024-01-01 00:00:00", input());
        // One day added to the picked midnight gives the next midnight.
        assertEquals("2024-01-02 00:00:00", calculate("+1天"));
    }

    @Test
    public void anOperatorReplacesATrailingOneAndDeleteRemovesAWholeUnit() {
        open();
        // The presses are 1, 小时, +, and then ×.
        for (int id : new int[]{R.id.tv_one, R.id.tv_hour, R.id.tv_add, R.id.tv_multiply}) {
            page.findViewById(id).performClick();
        }
        // The × replaces the trailing + instead of following it.
        assertEquals("1小时×", input());
        page.findViewById(R.id.tv_del).performClick();
        // The first delete removes ×. The second removes the whole 小时 unit, leaving "1".
        page.findViewById(R.id.tv_del).performClick();
        assertEquals("1", input());

        // A 时 left alone after its 小 was deleted goes on its own, at the start or after a digit.
        for (String before : new String[]{"", "1"}) {
            EditText field = page.findViewById(R.id.et_input);
            field.setText(before + "小时");
            // The cursor goes just after 小, so the first delete leaves before + "时".
            field.setSelection(before.length() + 1);
            page.findViewById(R.id.tv_del).performClick();
            // With the text now one character shorter, the same offset lands just after the lone
            // 时.
            field.setSelection(before.length() + 1);
            page.findViewById(R.id.tv_del).performClick();
            assertEquals(before, input());
        }
    }

    @Test
    public void historyListsCalculationsAndDeletesOrRestoresOne() {
        open();
        calculate("1天×2");
        page.findViewById(R.id.tv_clear).performClick();
        // Two calculations are stored, and the clear between them keeps them separate.
        calculate("5+3");
        page.findViewById(R.id.tv_history).performClick();
        // Robolectric records the started activity without launching it, so the history screen is
        // built here from the captured intent.
        Intent request = shadowOf(main).getNextStartedActivity();
        ActivityController<TimeCalculatorHistoryRecordActivity> controller =
                Robolectric.buildActivity(TimeCalculatorHistoryRecordActivity.class, request).setup();
        TimeCalculatorHistoryRecordActivity history = controller.get();
        RecyclerView list = history.findViewById(R.id.time_calculator_history_record_rv);
        // The list fills asynchronously. Row 0 is the earlier calculation, 1天×2, with its result
        // 2天.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(View.GONE, history.findViewById(R.id.no_history_record_id).getVisibility());
        assertEquals("1天×2", ((TextView) list.getChildAt(0).findViewById(R.id.input_tv)).getText().toString());
        assertEquals("2天", ((TextView) list.getChildAt(0).findViewById(R.id.result_tv)).getText().toString());

        list.getChildAt(1).findViewById(R.id.delete_icon_image).performClick();
        waitFor(() -> list.getChildCount() == 1);
        // Deleting the 5+3 row rewrites the stored history under key
        // add_time_calculator_history_record in preferences "calculate", keeping only 1天×2.
        assertTrue(history.getSharedPreferences("calculate", 0).getString("add_time_calculator_history_record", "").contains("1天×2"));
        assertTrue(!history.getSharedPreferences("calculate", 0).getString("add_time_calculator_history_record", "").contains("5+3"));

        // Clearing first means the input and result checked below can only come from the restored
        // record.
        page.findViewById(R.id.tv_clear).performClick();
        list.getChildAt(0).findViewById(R.id.parent_relative).performClick();
        assertTrue(history.isFinishing());
        assertEquals(200, shadowOf(history).getResultCode());
        // Robolectric does not deliver activity results itself, so the result intent is handed
        // back to main here.
        shadowOf(main).receiveResult(request, 200, shadowOf(history).getResultIntent());
        assertEquals("1天×2", input());
        assertEquals("2天", result());
    }

    @Test
    public void aNonMemberGetsThreeCalculationsThenTheMembershipOffer() {
        open();
        for (String expression : new String[]{"1+1", "2+2", "3+3"}) {
            page.findViewById(R.id.tv_clear).performClick();
            // Each expression adds a digit to itself, so the expected result is twice its first
            // digit. For example "3+3" gives "6".
            assertEquals(String.valueOf(2 * (expression.charAt(0) - '0')), calculate(expression));
        }
        page.findViewById(R.id.tv_clear).performClick();
        // The fourth calculation yields an empty result and opens the offer dialog instead.
        assertEquals("", calculate("4+4"));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("尊敬的用户您好，当前计算免费试用次数已用完，请开通会员继续使用",
                ((TextView) offer.findViewById(R.id.detail_info)).getText().toString());
        // Confirming the offer starts BuyMemberActivity.
        offer.findViewById(R.id.btn_sure).performClick();
        assertEquals(BuyMemberActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
