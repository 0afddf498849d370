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

public class WeekCalculatorActivityTest extends AppTest {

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
    public void countsWeeksBetweenTwoDatesAndMovesADateByWeeks() {
        WeekCalculatorActivity activity = Robolectric.buildActivity(WeekCalculatorActivity.class).setup().get();
        activity.findViewById(R.id.one_start_time).performClick();
        pick("2024年", "01月", "01日");
        activity.findViewById(R.id.one_end_time).performClick();
        pick("2024年", "01月", "18日");
        activity.findViewById(R.id.one_btn).performClick();
        assertEquals("2周3天", ((TextView) activity.findViewById(R.id.one_result)).getText().toString());

        activity.findViewById(R.id.week_two_type).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.week_two_type_visiility).getVisibility());
        activity.findViewById(R.id.two_start_time).performClick();
        pick("2024年", "01月", "01日");
        ((TextView) activity.findViewById(R.id.tv_week_num)).setText("3");
        activity.findViewById(R.id.choose_calculator_type).performClick();
        pick("相减");
        activity.findViewById(R.id.btn_plus).performClick();
        assertEquals("2023年12月11日", ((TextView) activity.findViewById(R.id.two_result)).getText().toString());
    }
}
