/*
 * Shows a list of WorkingDayBean rows in a RecyclerView, each row inflated from item_working_day.
 * onBindViewHolder reads one bean by position and turns its date column into year/month/day text
 * with formatMD. It maps the bean's week flag to a weekday label with getWeekDay, and its type
 * code to a day-type label. The constructor keeps the given list by reference, so the row count
 * follows that list's current size.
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
import com.obtato.timecalculator.bean.WorkingDayBean;

import java.util.ArrayList;
import java.util.List;

public class WorkingDayAdapter extends RecyclerView.Adapter {
    /**
     * The empty list here is replaced by the constructor argument.
     */
    private List<WorkingDayBean> datas = new ArrayList<>();
    private Context context;

    public WorkingDayAdapter(Context context, List<WorkingDayBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_working_day, parent, false);
        return new WorkingDayHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only WorkingDayHolder.
        WorkingDayHolder workingDayHolder = (WorkingDayHolder) holder;
        WorkingDayBean item = datas.get(position);
        String dateStr = formatMD(item.getYearMonthDayColumn());
        workingDayHolder.tv_time.setText(dateStr);
        workingDayHolder.tv_week.setText(getWeekDay(item.getWeekFlag()));
        //类型：01工作日、02周末、03节假日
        String isWeekDay = item.getIsWeekDay();
        // Any other code leaves the label empty. A null code is included, since equals is called
        // on the literal.
        String typeDays = "";
        if ("01".equals(isWeekDay)) {
            typeDays = "工作日";
        } else if ("02".equals(isWeekDay)) {
            typeDays = "周末";
        } else if ("03".equals(isWeekDay)) {
            typeDays = "节假日";
        }
        workingDayHolder.days_type.setText(typeDays);
    }

    /**
     * The input must be at least ten characters, else substring throws
     * StringIndexOutOfBoundsException. Characters 0-3 become the year, 5-6 the month and 8-9 the
     * day. Characters 4 and 7 are taken as separators and skipped.
     */
    private String formatMD(String time) {
        return time.substring(0, 4) + "年" + time.substring(5, 7) + "月" + time.substring(8, 10) + "日";
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class WorkingDayHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        TextView days_type;
        TextView tv_week;

        public WorkingDayHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            days_type = itemView.findViewById(R.id.days_type);
            tv_week = itemView.findViewById(R.id.tv_week);
        }
    }

    /**
     * Maps "1" through "7" to Monday through Sunday. Any other value returns an empty string. A
     * null flag throws NullPointerException, because a switch on a String dereferences it.
     */
    private String getWeekDay(String day) {
        String dayStr = "";
        switch (day) {
            case "1":
                dayStr = "星期一";
                break;
            case "2":
                dayStr = "星期二";
                break;
            case "3":
                dayStr = "星期三";
                break;
            case "4":
                dayStr = "星期四";
                break;
            case "5":
                dayStr = "星期五";
                break;
            case "6":
                dayStr = "星期六";
                break;
            case "7":
                dayStr = "星期日";
                break;
        }
        return dayStr;

    }
}
