/*
 * Shows saved time-calculation records, each row with its input, result and calculation time, on a
 * private copy of the caller's list. Tapping a row hands its bean to the listener from
 * setOnItemClick, and that listener must be set before any tap because the click calls it
 * directly. Tapping the delete area removes the record from the copy. It then writes the whole
 * remaining list as JSON through SPManager under the "calculate" store and the
 * "add_time_calculator_history_record" key, and refreshes the list.
 */
package com.obtato.timecalculator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.bean.TimeCalculatorHistoryRecordBean;
import com.obtato.timecalculator.util.SPManager;

import java.util.ArrayList;
import java.util.List;

public class TimeCalculatorHistoryRecordAdapter extends RecyclerView.Adapter {

    private List<TimeCalculatorHistoryRecordBean> datas = new ArrayList<>();
    private Context context;
    private OnItemClickListener itemClickListener;

    public TimeCalculatorHistoryRecordAdapter(Context context, List<TimeCalculatorHistoryRecordBean> timeCalculatorHistoryRecordBeanList) {
        this.context = context;
        // Copied so deletions change only this adapter's list; the caller's list keeps the removed
        // records.
        this.datas = new ArrayList<>(timeCalculatorHistoryRecordBeanList);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_time_calculator_history, parent, false);
        return new HolidayHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HolidayHolder itemHolder = (HolidayHolder) holder;
        TimeCalculatorHistoryRecordBean bean = datas.get(position);
        itemHolder.parent_relative.setOnClickListener(v -> itemClickListener.onItemClick(bean));
        itemHolder.input_tv.setText(bean.getInputValue());
        itemHolder.result_tv.setText(bean.getResultValue());
        itemHolder.tv_time_calculator_time.setText(bean.getCalculatorTime());
        itemHolder.delete_icon_image.setOnClickListener(v -> {
            // Removes by the position captured at bind. notifyDataSetChanged below rebinds the
            // visible rows, so their listeners take the new indexes.
            datas.remove(position);
            Gson gson = new Gson();
            // Overwrites the stored value with the full remaining list each time, so deleting the
            // last record stores an empty JSON array.
            SPManager.save("calculate", "add_time_calculator_history_record", gson.toJson(datas));
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * 历史时间点的监听事件
     */
    public interface OnItemClickListener {
        void onItemClick(TimeCalculatorHistoryRecordBean bean);
    }

    /**
     * 删除事件的监听回调
     */
    private OnDeleteClickListener deleteListener;

    public interface OnDeleteClickListener {
        void onDeleteClick(String value);
    }

    /**
     * 设置删除监听器
     */
    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteListener = listener;
    }

    /**
     * 对外暴露 View 点击事件
     */
    public void setOnItemClick(OnItemClickListener onItemClickListener) {

        // A later call replaces the earlier listener; only one is held.
        this.itemClickListener = onItemClickListener;
    }

    /**
     * Caches the row's clickable container, its three texts and the delete area once per inflated
     * view.
     */
    class HolidayHolder extends RecyclerView.ViewHolder {

        LinearLayout parent_relative;
        TextView input_tv;
        TextView result_tv;
        TextView tv_time_calculator_time;
        RelativeLayout delete_icon_image;

        public HolidayHolder(@NonNull View itemView) {
            super(itemView);
            parent_relative = itemView.findViewById(R.id.parent_relative);
            input_tv = itemView.findViewById(R.id.input_tv);
            result_tv = itemView.findViewById(R.id.result_tv);
            tv_time_calculator_time = itemView.findViewById(R.id.tv_time_calculator_time);
            delete_icon_image = itemView.findViewById(R.id.delete_icon_image);
        }
    }
}
