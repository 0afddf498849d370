/*
 * Shows diary entries as home-page rows. Each row gets the day and the year-month cut from the
 * entry's time string, the title, and a detail abbreviation cut to 52 characters. Tapping a row
 * starts DiaryUpdateActivity with the entry's id as the "id" extra. The adapter keeps a reference
 * to the caller's list rather than a copy, so the caller must notify the adapter after changing
 * that list.
 */
package com.obtato.timecalculator.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.timecalculator.R;
import com.obtato.timecalculator.activity.DiaryUpdateActivity;
import com.obtato.timecalculator.entity.DiaryBean;

import java.util.ArrayList;
import java.util.List;

public class DiaryAdapter extends RecyclerView.Adapter {
    private List<DiaryBean> datas = new ArrayList<>();
    private Context context;

    public DiaryAdapter(Context context, List<DiaryBean> diaryBeanList) {
        this.context = context;
        datas = diaryBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_diary_home_page, parent, false);
        return new DiaryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 数据绑定逻辑
        DiaryHolder diaryHolder = (DiaryHolder) holder;
        DiaryBean diaryBean = datas.get(position);
        // Expects a time string of at least 10 characters laid out like yyyy-MM-dd: index 8–9 is
        // the day, and 0–6 is the year, separator and month. A shorter string throws
        // StringIndexOutOfBoundsException.
        diaryHolder.diary_day.setText(diaryBean.getDiaryTime().substring(8, 10));
        diaryHolder.diary_year_month.setText(diaryBean.getDiaryTime().substring(0, 7));
        diaryHolder.tv_diary_name.setText(diaryBean.getTitle());
        diaryHolder.tv_diary_detail_info.setText(diaryBean.getDetailInfoAbbreviation().length() > 52
                ? diaryBean.getDetailInfoAbbreviation().substring(0, 52) + "..." : diaryBean.getDetailInfoAbbreviation());
        // 设置点击事件
        holder.itemView.setOnClickListener(view -> {
            Intent diaryActivityIntent = new Intent(context, DiaryUpdateActivity.class);
            // The entry is looked up again at tap time using the position captured during binding,
            // so that index must still exist in the list when the row is tapped.
            diaryActivityIntent.putExtra("id", datas.get(position).getId());
            context.startActivity(diaryActivityIntent);
        });
    }

    /**
     * Rebuilds the same time string as year 年 month 月 day 日 from indexes 0–3, 5–6 and 8–9,
     * dropping the separators between them.
     */
    private String formatMD(String diaryTime) {
        return diaryTime.substring(0, 4) + "年" + diaryTime.substring(5, 7) + "月" + diaryTime.substring(8, 10) + "日";
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Finds the four text views once per inflated row, so rebinding a recycled row only sets text.
     */
    class DiaryHolder extends RecyclerView.ViewHolder {
        TextView diary_day, diary_year_month, tv_diary_name, tv_diary_detail_info;

        public DiaryHolder(View itemView) {
            super(itemView);
            diary_day = itemView.findViewById(R.id.diary_day);
            diary_year_month = itemView.findViewById(R.id.diary_year_month);
            tv_diary_name = itemView.findViewById(R.id.tv_diary_name);
            tv_diary_detail_info = itemView.findViewById(R.id.tv_diary_detail_info);
        }
    }
}
