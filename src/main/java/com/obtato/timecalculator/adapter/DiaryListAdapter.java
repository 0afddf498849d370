/*
 * Shows diary entries in a plain list with only the title and a shortened detail text per row.
 * When a row is tapped, it opens DiaryUpdateActivity with the entry's id. Unlike the home-page
 * adapter, it shows no date. The caller's list is held by reference, so later changes to it appear
 * only after the adapter is notified.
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

public class DiaryListAdapter extends RecyclerView.Adapter {
    private List<DiaryBean> datas = new ArrayList<>();
    private Context context;

    public DiaryListAdapter(Context context, List<DiaryBean> diaryBeanList) {
        this.context = context;
        datas = diaryBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, because RecyclerView adds the row view
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_diary_list, parent, false);
        return new DiaryListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 数据绑定逻辑
        DiaryListHolder diaryHolder = (DiaryListHolder) holder;
        DiaryBean diaryBean = datas.get(position);
        diaryHolder.tv_diary_name.setText(diaryBean.getTitle());
        // Uses the abbreviation the list query fills, as the home page does. Text over
        // 52 chars becomes its first 52 plus "...". Exactly 52 chars shows unchanged.
        diaryHolder.tv_diary_detail_info.setText(diaryBean.getDetailInfoAbbreviation().length() > 52
                ? diaryBean.getDetailInfoAbbreviation().substring(0, 52) + "..." : diaryBean.getDetailInfoAbbreviation());
        // 设置点击事件
        holder.itemView.setOnClickListener(view -> {
            Intent diaryActivityIntent = new Intent(context, DiaryUpdateActivity.class);
            // Reads the id from the list at tap time with the position captured at bind, so the
            // list must still hold that index when the row is tapped.
            diaryActivityIntent.putExtra("id", datas.get(position).getId());
            context.startActivity(diaryActivityIntent);
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Caches the two text views of item_diary_list once per inflated row.
     */
    class DiaryListHolder extends RecyclerView.ViewHolder {
        TextView tv_diary_name, tv_diary_detail_info;

        public DiaryListHolder(View itemView) {
            super(itemView);
            tv_diary_name = itemView.findViewById(R.id.tv_diary_name);
            tv_diary_detail_info = itemView.findViewById(R.id.tv_diary_detail_info);
        }
    }
}
