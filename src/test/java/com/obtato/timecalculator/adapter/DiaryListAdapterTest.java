/*
 * Checks that both diary adapters cut the shown abbreviation at 52 characters. Two diary entries
 * are built as JSON, turned into beans by the shared list parser, and bound one at a time into
 * fresh holders of each adapter.
 */
package com.obtato.timecalculator.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.entity.DiaryBean;
import com.obtato.timecalculator.util.MethodUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DiaryListAdapterTest extends AppTest {

    @Test
    public void bothDiaryRowsCutTheAbbreviationAfter52Characters() throws Exception {
        // Builds a string of 52 identical characters from a zeroed char array.
        String fiftyTwo = new String(new char[52]).replace('\0', '日');
        JSONArray data = new JSONArray();
        // One abbreviation sits exactly at the limit and the other is one character past it.
        for (String abbreviation : new String[]{fiftyTwo, fiftyTwo + "记"}) {
            data.put(new JSONObject().put("id", "1").put("title", "周末").put("detailInfoAbbreviation", abbreviation).put("weather", "#晴")
                    .put("address", "").put("phoneNum", "").put("diaryTime", "2025-03-15").put("weekDay", "星期六"));
        }
        List<DiaryBean> beans = MethodUtil.getDatasDiaryList(data, false);
        Context context = RuntimeEnvironment.getApplication();
        for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[]{new DiaryAdapter(context, beans), new DiaryListAdapter(context, beans)}) {
            assertEquals(fiftyTwo, detailShown(adapter, 0));
            // At 53 characters the first 52 are kept and three dots are appended; at 52 nothing is
            // cut.
            assertEquals(fiftyTwo + "...", detailShown(adapter, 1));
        }
    }

    @SuppressWarnings("unchecked")
    private static String detailShown(RecyclerView.Adapter adapter, int position) {
        // A new holder is inflated on each call, so the two positions never share a view.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_diary_detail_info)).getText().toString();
    }
}
