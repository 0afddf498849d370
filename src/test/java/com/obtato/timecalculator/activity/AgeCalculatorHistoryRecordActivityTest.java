/*
 * Checks that an age calculation is saved as a history row and that tapping the row sends the
 * birth date back to the calculator with result code 200. It also checks that deleting a row
 * removes it from the stored history. The calculator activity stays alive throughout so its result
 * can be delivered with receiveResult, and the same request intent opens the history screen twice.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AgeCalculatorHistoryRecordActivityTest extends AppTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsAgeCalculationsAndRestoresOrDeletesOne() {
        AgeCalculationActivity age = Robolectric.buildActivity(AgeCalculationActivity.class).setup().get();
        View screen = age.getWindow().getDecorView();
        age.findViewById(R.id.linear_birthday_date).performClick();
        pick("2000年", "01月", "01日");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        age.findViewById(R.id.btn_calculation).performClick();
        // The age and next-birthday labels are captured so the history row can be compared with
        // what the calculator showed. The row joins the day count and the weekday in full-width
        // parentheses.
        String birthAge = text(screen, R.id.tv_birth_text);
        String nextBirthday = text(screen, R.id.tv_next_age_num) + "（" + text(screen, R.id.tv_next_age_week) + "）";
        // The screen is reset before history is opened, so the date checked after the result comes
        // back is the one the result delivered.
        age.findViewById(R.id.btn_resetting).performClick();

        age.findViewById(R.id.tv_history_record).performClick();
        Intent request = shadowOf(age).getNextStartedActivity();
        AgeCalculatorHistoryRecordActivity history = Robolectric.buildActivity(AgeCalculatorHistoryRecordActivity.class, request).setup().get();
        RecyclerView list = history.findViewById(R.id.age_calculator_history_record_rv);
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals(View.GONE, history.findViewById(R.id.no_history_record_id).getVisibility());
        assertEquals("2000年01月01日", text(row, R.id.tv_birthday_time));
        assertEquals(birthAge, text(row, R.id.tv_age_num));
        assertEquals(nextBirthday, text(row, R.id.tv_next_age_time));
        row.findViewById(R.id.parent_relative).performClick();
        assertEquals(200, shadowOf(history).getResultCode());
        shadowOf(age).receiveResult(request, 200, shadowOf(history).getResultIntent());
        assertEquals("2000年01月01日", text(screen, R.id.tv_result_birthday_date));
        age.findViewById(R.id.btn_calculation).performClick();
        assertEquals(birthAge, text(screen, R.id.tv_birth_text));

        // Recalculating the restored date saves a second record, so the reopened list is expected
        // to hold two rows.
        history = Robolectric.buildActivity(AgeCalculatorHistoryRecordActivity.class, request).setup().get();
        RecyclerView again = history.findViewById(R.id.age_calculator_history_record_rv);
        waitFor(() -> again.getChildCount() == 2);
        again.getChildAt(0).findViewById(R.id.delete_icon_image).performClick();
        waitFor(() -> again.getChildCount() == 1);
        // Splitting the stored history on nowTime and subtracting one counts the records left. One
        // occurrence gives two pieces, which gives 1.
        assertEquals(1, history.getSharedPreferences("calculate", 0).getString("add_age_calculator_history_record", "").split("nowTime").length - 1);
    }
}
