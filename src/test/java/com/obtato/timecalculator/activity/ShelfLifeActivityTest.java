package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShelfLifeActivityTest extends AppTest {

    @Test
    public void addsTwelveMonthsToAProductionTime() {
        Activity activity = Robolectric.buildActivity(ShelfLifeActivity.class).setup().get();
        activity.findViewById(R.id.btn_calculation).performClick();
        assertEquals("请选择生产时间", ShadowToast.getTextOfLatestToast());
        // The picker starts in 1923.
        activity.findViewById(R.id.linear_initial_time).performClick();
        pick(2024 - 1923, 0, 14, 8, 30, 0);
        activity.findViewById(R.id.btn_calculation).performClick();
        assertEquals("请输入保质期限", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_sum_value)).setText("12");
        activity.findViewById(R.id.spinner_sum).performClick();
        pick(1);
        assertEquals("月", text(activity, R.id.spinner_sum));

        activity.findViewById(R.id.btn_calculation).performClick();
        assertEquals("2024-01-15 08:30:00", text(activity, R.id.tv_time_shengchan));
        assertEquals("2025-01-15 08:30:00", text(activity, R.id.tv_time_calculation_result));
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
