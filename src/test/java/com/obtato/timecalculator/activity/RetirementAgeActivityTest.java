/*
 * Drives the retirement-age screen through Robolectric. Calculating with no birth month gives a
 * prompt toast. A birth month and a person type are then picked, and the result is read after
 * three calculations. A fourth calculation must open the membership dialog instead of a result.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RetirementAgeActivityTest extends AppTest {

    @Test
    public void givesTheRetirementOfABirthMonthAndGenderForThreeFreeUses() {
        Activity activity = Robolectric.buildActivity(RetirementAgeActivity.class).setup().get();
        activity.findViewById(R.id.btn_calculation).performClick();
        assertEquals("请选择出生日期", ShadowToast.getTextOfLatestToast());
        // The first month the picker offers is January 1930.
        activity.findViewById(R.id.linear_birthday_date).performClick();
        pick(0, 0);
        assertEquals("1930年01月", text(activity, R.id.tv_birthday_date));
        activity.findViewById(R.id.linear_gender_person_type).performClick();
        // The third entry is the female-worker type, whose retirement age is 50.
        pick(2);
        assertEquals("女职工（50周岁）", text(activity, R.id.tv_gender_person_type));

        // Three clicks use up the free calculations, and the results read below come from the last
        // of them.
        for (int use = 0; use < 3; use++) {
            activity.findViewById(R.id.btn_calculation).performClick();
        }
        assertEquals("50岁", text(activity, R.id.tv_result_retirement_age_after));
        // Worked case: January 1930 plus 50 years gives January 1980, with no months added on top.
        assertEquals("1980年01月", text(activity, R.id.tv_result_retirement_time_after));
        assertEquals("0个月", text(activity, R.id.tv_result_number_of_months));
        // The fourth use of a non-member asks for membership.
        activity.findViewById(R.id.btn_calculation).performClick();
        assertEquals("立即开通", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure)).getText().toString());
    }

    /**
     * Reads a TextView's current text as a String.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
