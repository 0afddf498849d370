/*
 * Binds commemoration-day entries to list rows. Each row gets a badge counting days from today: a
 * today label, a days-after label or a days-ago label, each with its own background. The count
 * comes from DateUtils.getTotalDay on the entry date at midnight and is raised by one for dates
 * after today. Whether the date is past comes from DateUtils.checkStartAndEndTimeByYmd with mode
 * 1. Rows flagged "1" show the top image, and a tap opens CommemorationDayDetailUpdateActivity
 * with the entry id. The adapter holds the caller's list itself, not a copy.
 */
package com.obtato.timecalculator.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.timecalculator.R;
import com.obtato.timecalculator.activity.CommemorationDayDetailUpdateActivity;
import com.obtato.timecalculator.entity.CommemorationDayBean;
import com.obtato.timecalculator.util.DateUtils;

import java.util.List;

public class CommemorationDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CommemorationDayBean> datas;

    public CommemorationDayAdapter(Context context, List<CommemorationDayBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_commemoration, parent, false);
        return new CommemorationDayHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        CommemorationDayHolder itemHolder = (CommemorationDayHolder) holder;
        CommemorationDayBean commemorationDayBean = datas.get(position);
        String weekByStrDate = commemorationDayBean.getWeekDay();
        // Stays null if getTotalDay throws; the exception is only printed.
        String totalDay = null;
        try{
            totalDay =  DateUtils.getTotalDay(commemorationDayBean.getcCTime() + " 00:00:00");
        }catch (Exception e){
            e.printStackTrace();
        }
        String passDayStr = commemorationDayBean.getcCTime();
        // Here a true result is used to mean that the entry date is before today. The same call is
        // made again below to pick the badge.
        Boolean isPast = DateUtils.checkStartAndEndTimeByYmd(passDayStr, DateUtils.getNowTimeYmd(),1);
        // For a date after today the count is raised by one. For example, if getTotalDay returns
        // "4", the badge shows "5" with the days-after suffix. Today's own date is left out, so
        // its count can stay "0" and get the today label.
        if(isPast == false && !(passDayStr.equals(DateUtils.getNowTimeYmd()))){
            totalDay =  String.valueOf(Integer.parseInt(totalDay) + 1);
        }

        // Only the today-or-later branch checks for "0". A past date always gets the days-ago
        // badge with the count as getTotalDay returned it.
        if(!DateUtils.checkStartAndEndTimeByYmd(commemorationDayBean.getcCTime(), DateUtils.getNowTimeYmd(),1)){
            if("0".equals(totalDay)){
                itemHolder.tv_commemoration_flag.setBackgroundResource(R.drawable.bg_day_today);
                itemHolder.tv_commemoration_flag.setText("今天");
            }else{
                itemHolder.tv_commemoration_flag.setBackgroundResource(R.drawable.bg_day_after);
                itemHolder.tv_commemoration_flag.setText(totalDay + "天后");
            }
        }else{
            itemHolder.tv_commemoration_flag.setBackgroundResource(R.drawable.bg_day_pass);
            itemHolder.tv_commemoration_flag.setText( totalDay +  "天前");
        }
        itemHolder.tv_commenmoration_week.setText(weekByStrDate);
        itemHolder.tv_commenmoration_name.setText(commemorationDayBean.getcName());
        itemHolder.tv_commenmoration_time.setText(commemorationDayBean.getInputTime());
        String isTop  = commemorationDayBean.getIsTop();
        // Any other value, including null, hides the image. INVISIBLE keeps its space, so rows
        // stay aligned.
        if("1".equals(isTop)){
            itemHolder.is_top_flag.setVisibility(View.VISIBLE);
        }else{
            itemHolder.is_top_flag.setVisibility(View.INVISIBLE);
        }
        // The id is read from datas when the row is clicked, using the position given at bind
        // time.
        holder.itemView.setOnClickListener(view -> {
            Intent intent=new Intent(context, CommemorationDayDetailUpdateActivity.class);
            intent.putExtra("id",datas.get(position).getId());
            context.startActivity(intent);
        });
    }

    /**
     * Expects a string laid out as yyyy-MM-dd and joins its year (0–3), month (5–6) and day (8–9)
     * digits with the Chinese unit characters. A shorter string throws
     * StringIndexOutOfBoundsException.
     */
    private String formatMD(String dayTimeStr){
        return dayTimeStr.substring(0,4) + "年" + dayTimeStr.substring(5,7) + "月" + dayTimeStr.substring(8,10) +"日";
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Holds the badge, weekday, name, input-time and top-flag views, found once for each inflated
     * row.
     */
    class CommemorationDayHolder extends RecyclerView.ViewHolder {
        TextView tv_commemoration_flag, tv_commenmoration_week, tv_commenmoration_name, tv_commenmoration_time;
        ImageView is_top_flag;

        public CommemorationDayHolder(View itemView) {
            super(itemView);
            tv_commemoration_flag = itemView.findViewById(R.id.tv_commemoration_flag);
            tv_commenmoration_week = itemView.findViewById(R.id.tv_commenmoration_week);
            tv_commenmoration_name = itemView.findViewById(R.id.tv_commenmoration_name);
            tv_commenmoration_time = itemView.findViewById(R.id.tv_commenmoration_time);
            is_top_flag = itemView.findViewById(R.id.is_top_flag);
        }
    }

}
