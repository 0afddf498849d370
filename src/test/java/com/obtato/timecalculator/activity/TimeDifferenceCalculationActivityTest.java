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

public class TimeDifferenceCalculationActivityTest extends AppTest {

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

    private static String text(TimeDifferenceCalculationActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDifferenceWithTheChosenDecimalPlaces() {
        CommonSetActivity settings = Robolectric.buildActivity(CommonSetActivity.class).setup().get();
        settings.findViewById(R.id.common_decimal_set_relative).performClick();
        pick("取整");

        TimeDifferenceCalculationActivity activity = Robolectric.buildActivity(TimeDifferenceCalculationActivity.class).setup().get();
        activity.findViewById(R.id.linear_start_time).performClick();
        pick("2000年", "01月", "01日", "00时", "00分", "00秒");
        activity.findViewById(R.id.linear_end_time).performClick();
        pick("2020年", "01月", "01日", "00时", "00分", "00秒");
        activity.findViewById(R.id.btn_calculation).performClick();
        assertEquals("7305 天 0 时 0 分 0 秒", text(activity, R.id.tv_result_total_difference));
        assertEquals("7305天", text(activity, R.id.tv_result_days_difference));
        assertEquals("175320小时", text(activity, R.id.tv_result_hour_difference));
        assertEquals("10519200分钟", text(activity, R.id.tv_result_minute_difference));
        assertEquals("631152000秒", text(activity, R.id.tv_result_second_difference));
    }
}
