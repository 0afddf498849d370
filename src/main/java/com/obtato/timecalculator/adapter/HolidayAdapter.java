/*
 * Lists holidays with their name, their time text and a countdown label. The label's wording and
 * the row's background depend on the sign character in the bean's difference string. The
 * difference arrives as text, and the adapter only inspects and strips its sign.
 */
package com.obtato.timecalculator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.timecalculator.R;
import com.obtato.timecalculator.bean.HolidayBean;

import java.util.ArrayList;
import java.util.List;

public class HolidayAdapter extends RecyclerView.Adapter {

    private List<HolidayBean> datas = new ArrayList<>();
    private Context context;

    public HolidayAdapter(Context context, List<HolidayBean> holidayBeanList) {
        this.context = context;
        datas = holidayBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_holiday, parent, false);
        return new HolidayHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 数据绑定逻辑
        HolidayHolder holidayHolder = (HolidayHolder) holder;
        HolidayBean holidayBean = datas.get(position);
        holidayHolder.tv_holiday_name.setText(holidayBean.getHolidayName());
        holidayHolder.tv_holiday_time.setText(holidayBean.getHolidayTime());
        // 显示相差天数
        if (holidayBean.getHolidayAlso().indexOf("-") != -1){
            holidayHolder.tv_holiday_also.setText("已过" + holidayBean.getHolidayAlso().replace("-", "") + "天");
            // Every branch sets the background, so a recycled row never keeps the previous
            // holiday's color.
            holidayHolder.holiday_relative.setBackgroundResource(R.color.holiday_background_color);
        } else if (holidayBean.getHolidayAlso().indexOf("+") != -1){
            holidayHolder.tv_holiday_also.setText("还有" + holidayBean.getHolidayAlso().replace("+", "") + "天");
            holidayHolder.holiday_relative.setBackgroundResource(R.color.chun_text_color);
        } else {
            holidayHolder.tv_holiday_also.setText("今天");
            holidayHolder.holiday_relative.setBackgroundResource(R.color.chun_text_color);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Holds the row layout, whose background is switched per holiday, and the three text views.
     */
    class HolidayHolder extends RecyclerView.ViewHolder {
        RelativeLayout holiday_relative;
        TextView tv_holiday_name, tv_holiday_time, tv_holiday_also;
        
        public HolidayHolder(View itemView) {
            super(itemView);
            holiday_relative = itemView.findViewById(R.id.holiday_relative);
            tv_holiday_name = itemView.findViewById(R.id.tv_holiday_name);
            tv_holiday_time = itemView.findViewById(R.id.tv_holiday_time);
            tv_holiday_also = itemView.findViewById(R.id.tv_holiday_also);
        }
    }
}
