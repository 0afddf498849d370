package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ChildBirthCalculatorActivityTest extends AppTest {

    @Test
    public void givesTheDueDateAndPregnancyWeekFromTheCycleAndLastPeriod() {
        Activity activity = Robolectric.buildActivity(ChildBirthCalculatorActivity.class).setup().get();
        activity.findViewById(R.id.btn_calculation).performClick();
        assertEquals("选择月经周期", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.menstrual_cycle_layout).performClick();
        pick(10);
        assertEquals("30", text(activity, R.id.menstrual_cycle));
        activity.findViewById(R.id.btn_calculation).performClick();
        assertEquals("选择末次月经时间", ShadowToast.getTextOfLatestToast());
        // Two weeks ago; the picker starts with last year.
        LocalDate lastPeriod = LocalDate.now().minusDays(14);
        activity.findViewById(R.id.menstrual_time_layout).performClick();
        pick(lastPeriod.getYear() - LocalDate.now().getYear() + 1, lastPeriod.getMonthValue() - 1, lastPeriod.getDayOfMonth() - 1);

        activity.findViewById(R.id.btn_calculation).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.due_date_relative).getVisibility());
        // 280 days plus the 2 days the cycle is longer than 28
        assertEquals(lastPeriod.plusDays(282).toString(), text(activity, R.id.due_date));
        assertEquals("3", text(activity, R.id.due_date_week));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Drags the open picker's wheels to the given items and confirms, as a user does. */
    private static void pick(int... items) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        float itemHeight = 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, root.getResources().getDisplayMetrics());
        ArrayList<View> views = new ArrayList<>(Collections.singletonList(root));
        for (int i = 0, n = 0; i < views.size(); i++) {
            View view = views.get(i);
            for (int c = 0; view instanceof ViewGroup && c < ((ViewGroup) view).getChildCount(); c++) {
                views.add(((ViewGroup) view).getChildAt(c));
            }
            if (view instanceof WheelView && view.isShown() && n < items.length) {
                float y = (((WheelView) view).getCurrentItem() - items[n++]) * itemHeight;
                for (int action : y == 0 ? new int[0] : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, action == MotionEvent.ACTION_DOWN ? 0 : y, 0));
                }
            }
        }
        views.clear();
        root.findViewsWithText(views, "确定", View.FIND_VIEWS_WITH_TEXT);
        root.findViewsWithText(views, "完成", View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }
}
