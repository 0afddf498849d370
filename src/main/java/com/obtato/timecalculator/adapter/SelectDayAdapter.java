/*
 * Shows a list of short strings as selectable chips and highlights the one equal to the selected
 * name. Taps are reported through OnDayClickListener together with the type the list was loaded
 * for. loadList swaps the type, the list and the selection at once and redraws every row.
 */
package com.obtato.timecalculator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.timecalculator.R;

import java.util.List;

public class SelectDayAdapter extends RecyclerView.Adapter {
    private List<String> list;
    private Context mContext;
    /**
     * Passed back unchanged in every dayClick call; the adapter does not otherwise read it.
     */
    private int type;
    private OnDayClickListener listener;
    /**
     * Starts null, so no row is highlighted until loadList sets a name.
     */
    private String selectedName;

    public SelectDayAdapter(Context mContext, int type, List<String> list) {
        this.mContext = mContext;
        this.type = type;
        this.list = list;
    }

    /**
     * 替换列表数据并记录选中项
     */
    public void loadList(int type, List<String> list, String name) {
        this.type = type;
        this.list = list;
        this.selectedName = name;
        // Redraws all rows, because the highlight of both the old and the new selection may
        // change.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_day, parent, false);
        return new SelectDayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelectDayViewHolder selectDayViewHolder = (SelectDayViewHolder)holder;
        String day = list.get(position);
        // Labels over 7 characters show their first 7 plus "...", so "ABCDEFGHIJ" shows
        // "ABCDEFG..."; a label of exactly 7 is unchanged.
        selectDayViewHolder.selectDayTv.setText(day.length() > 7 ? day.substring(0, 7) + "..." : day);
        // 高亮选中项
        if (list.get(position).equals(selectedName)) {
            selectDayViewHolder.selectDayTv.setBackgroundResource(R.drawable.button_checked);
            selectDayViewHolder.selectDayTv.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            selectDayViewHolder.selectDayTv.setBackgroundResource(R.drawable.button_no_checked);
            selectDayViewHolder.selectDayTv.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        // The listener must be set before any tap; with none set, a tap throws
        // NullPointerException.
        selectDayViewHolder.itemView.setOnClickListener(view ->
                listener.dayClick(type, list.get(position))
        );
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return list != null ? list.size() : 0;
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        this.listener = listener;
    }

    public interface OnDayClickListener{
        void dayClick(int type, String day);
    }

    class SelectDayViewHolder extends RecyclerView.ViewHolder {
        private final TextView selectDayTv;

        public SelectDayViewHolder(View itemView) {
            super(itemView);

            selectDayTv = itemView.findViewById(R.id.tv_select_day);
        }
    }
}
