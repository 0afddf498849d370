package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TimeCalculationActivityTest extends AppTest {

    @Test
    public void addsOrSubtractsAPickedNumberOfUnitsToAPickedTime() {
        TimeCalculationActivity activity = Robolectric.buildActivity(TimeCalculationActivity.class).setup().get();
        activity.findViewById(R.id.linear_initial_time).performClick();
        pick("2024年", "01月", "01日", "00时", "00分", "00秒");
        ((TextView) activity.findViewById(R.id.et_sum_value)).setText("1");
        activity.findViewById(R.id.spinner_sum).performClick();
        pick("日");
        activity.findViewById(R.id.btn_calculation).performClick();
        TextView result = activity.findViewById(R.id.tv_time_calculation_result);
        assertEquals("2024-01-02 00:00:00", result.getText().toString());

        ((TextView) activity.findViewById(R.id.et_sum_value)).setText("");
        ((TextView) activity.findViewById(R.id.et_subtraction_value)).setText("2");
        activity.findViewById(R.id.spinner_subtraction).performClick();
        pick("月");
        activity.findViewById(R.id.btn_calculation).performClick();
        assertEquals("2023-11-01 00:00:00", result.getText().toString());
    }
}
