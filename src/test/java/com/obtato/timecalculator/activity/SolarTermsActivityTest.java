package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SolarTermsActivityTest extends AppTest {

    @Test
    public void showsTheSolarTermsOfTheChosenYearSeasonBySeason() {
        Activity activity = Robolectric.buildActivity(SolarTermsActivity.class).setup().get();
        RecyclerView seasons = activity.findViewById(R.id.solar_terms_data_list);
        waitFor(() -> seasons.getChildCount() > 0);
        RecyclerView.Adapter<?> thisYear = seasons.getAdapter();
        // The picker starts in 1901.
        activity.findViewById(R.id.choose_year).performClick();
        pick(2026 - 1901);
        assertEquals("2026年", ((TextView) activity.findViewById(R.id.input_choose_year)).getText().toString());
        waitFor(() -> seasons.getAdapter() != thisYear && seasons.getChildCount() > 0);

        assertEquals(4, seasons.getAdapter().getItemCount());
        StringBuilder order = new StringBuilder();
        for (int position = 0; position < 4; position++) {
            order.append(text(season(seasons, position), R.id.tv_jijie));
        }
        assertEquals("春夏秋冬", order.toString());
        assertEquals("立春 2026-02-04", text(season(seasons, 0), R.id.tv_one_name) + " " + text(season(seasons, 0), R.id.tv_one_gregorian_calendar_date));
        assertEquals("大寒 2027-01-20", text(season(seasons, 3), R.id.tv_six_name) + " " + text(season(seasons, 3), R.id.tv_six_gregorian_calendar_date));
    }

    private static View season(RecyclerView seasons, int position) {
        seasons.scrollToPosition(position);
        waitFor(() -> seasons.findViewHolderForAdapterPosition(position) != null);
        return seasons.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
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
