package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class TimeCalculationActivityTest extends AppTest {

    /** Turns the open picker's wheels to these items, then presses its 确定 when it has one. */
    private static void pick(String... items) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<WheelView> wheels = wheels(root, new ArrayList<>());
        for (int w = 0; w < items.length; w++) {
            for (int i = 0; i < wheels.get(w).getAdapter().getItemsCount(); i++) {
                if (items[w].equals(wheels.get(w).getAdapter().getItem(i))) {
                    wheels.get(w).setCurrentItem(i);
                }
            }
        }
        ArrayList<View> ok = new ArrayList<>();
        root.findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        if (!ok.isEmpty()) {
            ok.get(0).performClick();
        }
    }

    private static List<WheelView> wheels(View view, List<WheelView> wheels) {
        if (view instanceof WheelView && view.getVisibility() == View.VISIBLE) {
            wheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
        return wheels;
    }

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
