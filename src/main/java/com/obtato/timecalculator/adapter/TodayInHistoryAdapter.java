/*
 * Lists historical events as rows of year and title, taken from the caller's list, which the
 * adapter reads directly. Tapping a row opens TodayInHistoryDetailActivity and passes only the
 * event's id, under the key "id".
 */
package com.obtato.timecalculator.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.timecalculator.R;
import com.obtato.timecalculator.activity.TodayInHistoryDetailActivity;
import com.obtato.timecalculator.entity.TodayInHistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史上的今天列表适配器
 */
public class TodayInHistoryAdapter extends RecyclerView.Adapter {

    private List<TodayInHistoryBean> datas = new ArrayList<>();
    private Context context;

    public TodayInHistoryAdapter(Context context, List<TodayInHistoryBean> data) {
        this.context = context;
        // The caller's list is kept by reference. A null list makes getItemCount throw, and later
        // edits to the list show once the caller notifies.
        this.datas = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_today_in_history, parent, false);
        return new TodayInHistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        TodayInHistoryHolder itemHolder = (TodayInHistoryHolder) holder;
        TodayInHistoryBean bean = datas.get(position);

        itemHolder.tv_year.setText(bean.getYearColumn());
        itemHolder.tv_title.setText(bean.getTitleInfo());

        // Set again on each bind so a recycled row opens the event it now shows.
        holder.itemView.setOnClickListener(v -> {

            Intent detailIntent = new Intent(context, TodayInHistoryDetailActivity.class);
            detailIntent.putExtra("id", bean.getId());
            context.startActivity(detailIntent);
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Caches the row container, year and title views once per inflated row.
     */
    class TodayInHistoryHolder extends RecyclerView.ViewHolder {

        RelativeLayout tv_relative;
        TextView tv_year;
        TextView tv_title;

        public TodayInHistoryHolder(@NonNull View itemView) {
            super(itemView);

            tv_relative = itemView.findViewById(R.id.tv_relative);
            tv_year = itemView.findViewById(R.id.tv_year);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
