/*
 * Checks the badge text an anniversary row shows for dates after and before today. The badge
 * helper builds a one-item adapter around a bean holding only an ISO date, binds it into a fresh
 * holder and returns the flag text.
 */
package com.obtato.timecalculator.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.entity.CommemorationDayBean;

import java.time.LocalDate;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CommemorationDayAdapterTest extends AppTest {

    @Test
    public void badgeCountsDaysAfterTodayOrBefore() {
        LocalDate today = LocalDate.now();
        assertEquals("1天后", badge(today.plusDays(1)));
        // A date four days back reads as four days ago, counted by whole calendar days.
        assertEquals("4天前", badge(today.minusDays(4)));
    }

    private static String badge(LocalDate date) {
        Context context = RuntimeEnvironment.getApplication();
        CommemorationDayBean bean = new CommemorationDayBean();
        bean.setcCTime(date.toString());
        CommemorationDayAdapter adapter = new CommemorationDayAdapter(context, Collections.singletonList(bean));
        // A bare FrameLayout is enough as the parent for inflating a row.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        // The bean is never marked as pinned, so the top marker must stay invisible.
        assertEquals(View.INVISIBLE, holder.itemView.findViewById(R.id.is_top_flag).getVisibility());
        return ((TextView) holder.itemView.findViewById(R.id.tv_commemoration_flag)).getText().toString();
    }
}
