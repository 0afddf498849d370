/*
 * Binds countdown-day entries to list rows. Each row gets a badge showing today, days after or
 * days ago, with a matching background. The count comes from DateUtils.getTotalDay on the entry
 * date at midnight, plus one for dates after today. DateUtils.checkStartAndEndTimeByYmd with mode
 * 1 decides which side of today the date falls on. A top flag of "1" shows the top image. A tap
 * opens CountdownDayDetailUpdateActivity with the entry's id and name. The caller's list is used
 * directly.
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
import com.obtato.timecalculator.activity.CountdownDayDetailUpdateActivity;
import com.obtato.timecalculator.entity.CountDownDayBean;
import com.obtato.timecalculator.util.DateUtils;

import java.util.List;

public class CountDownDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CountDownDayBean> datas;

    public CountDownDayAdapter(Context context, List<CountDownDayBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_countdown, parent, false);
        return new CountDownDayHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        CountDownDayHolder itemHolder = (CountDownDayHolder) holder;
        CountDownDayBean countdownDay = datas.get(position);
        String weekByStrDate = countdownDay.getWeekDay();
        // Left null when getTotalDay throws; the exception is printed and binding goes on.
        String totalDay = null;
        try{
            totalDay =  DateUtils.getTotalDay(countdownDay.getcCTime() + " 00:00:00");
        }catch (Exception e){
            e.printStackTrace();
        }
        String passDayStr = countdownDay.getcCTime();
        // A true result is treated as a date before today, both here and in the badge choice
        // below.
        Boolean isPast = DateUtils.checkStartAndEndTimeByYmd(passDayStr, DateUtils.getNowTimeYmd(),1);
        // Future dates get one added to the count. For example, a raw count of "2" is shown as "3"
        // with the days-after suffix. A date equal to today is excluded, so it can keep "0".
        if(isPast == false && !(passDayStr.equals(DateUtils.getNowTimeYmd()))){
            totalDay =  String.valueOf(Integer.parseInt(totalDay) + 1);
        }

        // The "0" check applies only when the date is not past, so "0" selects the today
        // background and label. Past dates always show the raw count with the days-ago suffix.
        if(!DateUtils.checkStartAndEndTimeByYmd(countdownDay.getcCTime(), DateUtils.getNowTimeYmd(),1)){
            if("0".equals(totalDay)){
                itemHolder.tv_countdown_flag.setBackgroundResource(R.drawable.bg_day_today);
                itemHolder.tv_countdown_flag.setText("今天");
            }else{
                itemHolder.tv_countdown_flag.setBackgroundResource(R.drawable.bg_day_after);
                itemHolder.tv_countdown_flag.setText(totalDay + "天后");
            }
        }else{
            itemHolder.tv_countdown_flag.setBackgroundResource(R.drawable.bg_day_pass);
            itemHolder.tv_countdown_flag.setText( totalDay +  "天前");
        }

        itemHolder.tv_countdown_week.setText(weekByStrDate);
        itemHolder.tv_countdown_name.setText(countdownDay.getcName());
        itemHolder.tv_countdown_time.setText(countdownDay.getInputTime());
        String isTop  = countdownDay.getIsTop();
        // Null or any other value hides the image, and INVISIBLE keeps the row layout fixed.
        if("1".equals(isTop)){
            itemHolder.is_top_flag.setVisibility(View.VISIBLE);
        }else{
            itemHolder.is_top_flag.setVisibility(View.INVISIBLE);
        }

        // Id and name are read from datas at click time, at the position captured when the row was
        // bound.
        holder.itemView.setOnClickListener(view -> {
            Intent intent=new Intent(context, CountdownDayDetailUpdateActivity.class);
            intent.putExtra("id",datas.get(position).getId());
            intent.putExtra("cName",datas.get(position).getcName());
            context.startActivity(intent);
        });

    }

    /**
     * Needs a yyyy-MM-dd style string of at least ten characters. It takes the digit groups at
     * 0–3, 5–6 and 8–9 and appends year, month and day characters.
     */
    private String formatMD(String dayTimeStr){
        return dayTimeStr.substring(0,4) + "年" + dayTimeStr.substring(5,7) + "月" + dayTimeStr.substring(8,10) +"日";
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Keeps the row's badge, weekday, name, time and top-flag views, found once per inflated row.
     */
    class CountDownDayHolder extends RecyclerView.ViewHolder {
        TextView tv_countdown_flag, tv_countdown_week, tv_countdown_name, tv_countdown_time;
        ImageView is_top_flag;


        public CountDownDayHolder(View itemView) {
            super(itemView);
            tv_countdown_flag = itemView.findViewById(R.id.tv_countdown_flag);
            tv_countdown_week = itemView.findViewById(R.id.tv_countdown_week);
            tv_countdown_name = itemView.findViewById(R.id.tv_countdown_name);
            tv_countdown_time = itemView.findViewById(R.id.tv_countdown_time);
            is_top_flag = itemView.findViewById(R.id.is_top_flag);
        }
    }
}
