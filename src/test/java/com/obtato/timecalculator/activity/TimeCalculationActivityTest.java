/*
 * Picks a start time of 2025-07-31 22:15:40 on the time-calculation screen. It checks that an
 * out-of-range number gives a prompt toast, then adds one day and, separately, subtracts three
 * months.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TimeCalculationActivityTest extends AppTest {

    @Test
    public void addsOrSubtractsAPickedNumberOfUnitsToAPickedTime() {
        TimeCalculationActivity activity = Robolectric.buildActivity(TimeCalculationActivity.class).setup().get();
        activity.findViewById(R.id.linear_initial_time).performClick();
        pick("2025年", "07月", "31日", "22时", "15分", "40秒");
        // A number past the int range is refused.
        ((TextView) activity.findViewById(R.id.et_sum_value)).setText("99999999999");
        activity.findViewById(R.id.btn_calculation).performClick();
        assertEquals("请输入相加或相减的数值", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.et_sum_value)).setText("1");
        activity.findViewById(R.id.spinner_sum).performClick();
        // The unit is chosen by its label in the spinner's list.
        pick("日");
        activity.findViewById(R.id.btn_calculation).performClick();
        TextView result = activity.findViewById(R.id.tv_time_calculation_result);
        // Worked case: July 31 plus one day rolls over to August 1 and keeps the time of day.
        assertEquals("2025-08-01 22:15:40", result.getText().toString());

        ((TextView) activity.findViewById(R.id.et_sum_value)).setText("");
        ((TextView) activity.findViewById(R.id.et_subtraction_value)).setText("3");
        // The add field was cleared above, so only the three-month subtraction applies to the same
        // start time.
        activity.findViewById(R.id.spinner_subtraction).performClick();
        pick("月");
        activity.findViewById(R.id.btn_calculation).performClick();
        // A month without a 31st ends on its last day.
        assertEquals("2025-04-30 22:15:40", result.getText().toString());
    }
}
