/*
 * Binds saved age-calculation records to list rows. Each row shows the birthday, the age from
 * DateUtils.getBirthAge, the days left until the next birthday, and that day's weekday. The
 * adapter works on its own copy of the list. Tapping a row passes the record to the listener set
 * through setOnItemClick. Tapping the delete area removes the row and saves the remaining list as
 * JSON under "calculate"/"add_age_calculator_history_record". It then rebinds every row.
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

import com.google.gson.Gson;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.bean.AgeCalculatorHistoryRecordBean;
import com.obtato.timecalculator.util.DateUtils;
import com.obtato.timecalculator.util.SPManager;

import java.util.ArrayList;
import java.util.List;

public class AgeCalculatorHistoryRecordAdapter extends RecyclerView.Adapter<AgeCalculatorHistoryRecordAdapter.HolidayHolder> {

    private OnDeleteClickListener deleteListener;
    private OnItemClickListener itemClickListener;
    private List<AgeCalculatorHistoryRecordBean> datas;
    private Context context;

    public AgeCalculatorHistoryRecordAdapter(Context context, List<AgeCalculatorHistoryRecordBean> datas) {
        this.context = context;
        // Because the list is copied, later changes to the caller's list do not reach the adapter,
        // and deletes here leave the caller's list as it was.
        this.datas = new ArrayList<>(datas);
    }

    @NonNull
    @Override
    public HolidayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_age_calculator_history, parent, false);
        return new HolidayHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull  HolidayHolder holder, final int position) {
        final AgeCalculatorHistoryRecordBean record = datas.get(position);
        // setOnItemClick must be called before any row is tapped, because the listener is called
        // here without a null check.
        holder.parent_relative.setOnClickListener(v -> itemClickListener.onItemClick(record));
        String birthdayTime = record.getBirthdayTime();
        String showBirthdayTime = record.getShowBirthdayTime();
        String nowTime = record.getNowTime();
        Boolean lunarBol = record.getLunarBol();
        holder.tv_birthday_time.setText(showBirthdayTime);
        holder.tv_age_calculator_time.setText(nowTime);
        // Any exception from the date helpers or the lunar flag is caught and printed. The age
        // text may already be set while the next-birthday text is not.
        try {
            //吧计算后的日期显示过来
            String birthAge = DateUtils.getBirthAge(birthdayTime);
            holder.tv_age_num.setText(birthAge);
            String nextBirthdayStr;
            // Lunar records get their next birthday date from getLunarTime and the rest from
            // getGreaterNowTimeBySourceTime. Either result must be a date string that can take "
            // 00:00:00" appended.
            if (lunarBol){
                nextBirthdayStr = DateUtils.getLunarTime(birthdayTime);
            }else {
                nextBirthdayStr = DateUtils.getGreaterNowTimeBySourceTime(birthdayTime);
            }
            // Both ends are set to midnight, so the difference counts whole days. A result such as
            // "12.0" is cut at the dot to "12", and a result without a dot is shown as is. Both
            // branches build the same label.
            String dayDiff = DateUtils.dayDiff(DateUtils.getNowTimeYmd() + " 00:00:00", nextBirthdayStr + " 00:00:00");
            if (dayDiff.contains(".")) {
                dayDiff = dayDiff.substring(0, dayDiff.indexOf("."));
                holder.tv_next_age_time.setText(dayDiff + "天（" + DateUtils.getWeekByStrDate(nextBirthdayStr) + "）");
            } else {
                holder.tv_next_age_time.setText(dayDiff + "天（" + DateUtils.getWeekByStrDate(nextBirthdayStr) + "）");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.delete_icon_image.setOnClickListener(v -> {
            // The whole remaining list is saved after the removal, so the stored JSON matches the
            // rows shown.
            datas.remove(position);
            SPManager.save("calculate", "add_age_calculator_history_record", new Gson().toJson(datas));
            AgeCalculatorHistoryRecordAdapter.this.notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Holds the row views found once when a row is inflated, so binding does not search the layout
     * again.
     */
    class HolidayHolder extends RecyclerView.ViewHolder {
        RelativeLayout parent_relative,delete_icon_image;
        TextView tv_birthday_time, tv_age_num, tv_next_age_time,tv_age_calculator_time;

        public HolidayHolder(View itemView) {
            super(itemView);
            parent_relative = itemView.findViewById(R.id.parent_relative) ;
            tv_birthday_time = itemView.findViewById(R.id.tv_birthday_time);
            tv_age_num = itemView.findViewById(R.id.tv_age_num);
            tv_next_age_time = itemView.findViewById(R.id.tv_next_age_time);
            tv_age_calculator_time = itemView.findViewById(R.id.tv_age_calculator_time);
            delete_icon_image = itemView.findViewById(R.id.delete_icon_image);
        }
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(String orderId);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteListener = listener;
    }

    /**
     * Gets the bound record of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(AgeCalculatorHistoryRecordBean record);
    }

    public void setOnItemClick(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

}
