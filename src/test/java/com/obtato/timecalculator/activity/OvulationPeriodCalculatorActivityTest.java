package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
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

public class OvulationPeriodCalculatorActivityTest extends AppTest {

    @Test
    public void tablesTheMenstrualSafeAndOvulationDaysOfACycle() {
        Activity activity = Robolectric.buildActivity(OvulationPeriodCalculatorActivity.class).setup().get();
        activity.findViewById(R.id.btn_calculation).performClick();
        assertEquals("选择经期天数", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.period_day_layout).performClick();
        pick(2);
        activity.findViewById(R.id.period_week_day_layout).performClick();
        pick(2);
        // 1 March of this year; the picker starts with last year.
        activity.findViewById(R.id.menstrual_time_layout).performClick();
        pick(1, 2, 0);
        assertEquals("5 28", ((TextView) activity.findViewById(R.id.period_day)).getText() + " " + ((TextView) activity.findViewById(R.id.period_week_day)).getText());

        activity.findViewById(R.id.btn_calculation).performClick();
        TableLayout table = activity.findViewById(R.id.tl_result);
        assertEquals(View.VISIBLE, table.getVisibility());
        assertEquals(1 + 28, table.getChildCount());
        String march = LocalDate.now().getYear() + "-03-";
        assertEquals("月经期 " + march + "01", row(table, 1));
        assertEquals("月经期 " + march + "05", row(table, 5));
        assertEquals("安全期 " + march + "06", row(table, 6));
        assertEquals("排卵期 " + march + "10", row(table, 10));
        assertEquals("排卵期 " + march + "19", row(table, 19));
        assertEquals("安全期 " + march + "28", row(table, 28));
    }

    private static String row(TableLayout table, int index) {
        TableRow row = (TableRow) table.getChildAt(index);
        return ((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(1)).getText();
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
