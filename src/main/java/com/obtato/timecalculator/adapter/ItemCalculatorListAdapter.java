/*
 * Fills rows of calculator tools from CalculatorListBean entries and turns a tap on each row into
 * the start of the matching tool activity. Binding loads the bean's image through Glide and sets
 * its title. It also shows an extra type icon for three tools whose titles come from string
 * resources. The tap target is chosen by matching the title against fixed Chinese strings, so the
 * title text decides both the badge and the destination. Each position is reported as its own view
 * type, so holders are never shared between rows.
 */
package com.obtato.timecalculator.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.activity.AgeCalculationActivity;
import com.obtato.timecalculator.activity.BabyVaccinumActivity;
import com.obtato.timecalculator.activity.ChildBirthCalculatorActivity;
import com.obtato.timecalculator.activity.NowYearHolidayActivity;
import com.obtato.timecalculator.activity.OvulationPeriodCalculatorActivity;
import com.obtato.timecalculator.activity.RetirementAgeActivity;
import com.obtato.timecalculator.activity.ShelfLifeActivity;
import com.obtato.timecalculator.activity.SolarTermsActivity;
import com.obtato.timecalculator.activity.TimeCalculationActivity;
import com.obtato.timecalculator.activity.TimeConversionActivity;
import com.obtato.timecalculator.activity.TimeDifferenceCalculationActivity;
import com.obtato.timecalculator.activity.TodayInHistoryActivity;
import com.obtato.timecalculator.activity.WeekCalculatorActivity;
import com.obtato.timecalculator.activity.WorkingDayCalculationActivity;
import com.obtato.timecalculator.activity.WorldClockActivity;
import com.obtato.timecalculator.bean.CalculatorListBean;
import com.obtato.timecalculator.util.ResourcesManager;

import java.util.List;

/**
 * Typed to its own ViewHolder, so onBindViewHolder needs no cast, unlike the other adapters.
 */
public class ItemCalculatorListAdapter extends RecyclerView.Adapter<ItemCalculatorListAdapter.ViewHolder> {

    /**
     * Held by reference, and getItemCount reads its size, so the list must not be null.
     */
    private List<CalculatorListBean> datas;
    private Context context;

    public ItemCalculatorListAdapter(Context context, List<CalculatorListBean> datas) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one; the stored context is
        // only used to start activities.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calculator_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindToolItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_iv;
        private TextView text_tv;
        private ImageView calculator_type;

        public ViewHolder(View itemView) {
            super(itemView);
            image_iv = itemView.findViewById(R.id.image_iv);
            text_tv = itemView.findViewById(R.id.text_tv);
            calculator_type = itemView.findViewById(R.id.calculator_type);
        }
    }

    /**
     * Does all the binding for one row: image, badge, title and tap handler. The click lambda
     * captures the bean, so a tap uses the bean as it was when bound.
     */
    public void bindToolItem(ViewHolder holder, int position) {
        CalculatorListBean calculatorListBean = datas.get(position);
        // 加载图片
        Glide.with(holder.itemView).load(Integer.valueOf(calculatorListBean.getImageSrc())).into(holder.image_iv);
        // Only these three titles make the type icon visible. No branch hides it again, which
        // stays correct because each position has its own view type.
        if (ResourcesManager.getString(R.string.baby_vaccinum).equals(calculatorListBean.getTitle())
                || ResourcesManager.getString(R.string.child_birth_calculator).equals(calculatorListBean.getTitle())
                || ResourcesManager.getString(R.string.ovulation_period_calculator).equals(calculatorListBean.getTitle())) {
            holder.calculator_type.setVisibility(View.VISIBLE);
        }
        // 加载标题
        holder.text_tv.setText(calculatorListBean.getTitle());
        holder.itemView.setOnClickListener(view -> {
            Intent intent;
            // Titles are matched as literal strings here but as resource strings above. Changing a
            // title in resources without changing its case here leaves that row without a
            // destination. A title matching no case does nothing on tap, and a null title throws
            // NullPointerException when the switch runs.
            switch (calculatorListBean.getTitle()) {
                case "时间计算":
                    intent = new Intent(context, TimeCalculationActivity.class);
                    context.startActivity(intent);
                    break;
                case "时间差计算":
                    intent = new Intent(context, TimeDifferenceCalculationActivity.class);
                    context.startActivity(intent);
                    break;
                case "工作日计算":
                    intent = new Intent(context, WorkingDayCalculationActivity.class);
                    context.startActivity(intent);
                    break;
                case "二十四节气":
                    intent = new Intent(context, SolarTermsActivity.class);
                    context.startActivity(intent);
                    break;
                case "年龄计算":
                    intent = new Intent(context, AgeCalculationActivity.class);
                    context.startActivity(intent);
                    break;
                case "退休年龄计算":
                    intent = new Intent(context, RetirementAgeActivity.class);
                    context.startActivity(intent);
                    break;
                case "时间单位换算":
                    intent = new Intent(context, TimeConversionActivity.class);
                    context.startActivity(intent);
                    break;
                case "世界时钟":
                    intent = new Intent(context, WorldClockActivity.class);
                    context.startActivity(intent);
                    break;
                case "疫苗接种计算":
                    intent = new Intent(context, BabyVaccinumActivity.class);
                    context.startActivity(intent);
                    break;
                case "预产期计算":
                    intent = new Intent(context, ChildBirthCalculatorActivity.class);
                    context.startActivity(intent);
                    break;
                case "排卵期计算":
                    intent = new Intent(context, OvulationPeriodCalculatorActivity.class);
                    context.startActivity(intent);
                    break;
                case "保质期计算":
                    intent = new Intent(context, ShelfLifeActivity.class);
                    context.startActivity(intent);
                    break;
                case "今年节假日":
                    intent = new Intent(context, NowYearHolidayActivity.class);
                    context.startActivity(intent);
                    break;
                case "周数计算":
                    intent = new Intent(context, WeekCalculatorActivity.class);
                    context.startActivity(intent);
                    break;
                case "历史上的今天":
                    intent = new Intent(context, TodayInHistoryActivity.class);
                    context.startActivity(intent);
                    break;
            }
        });
    }

    /**
     * Returning the position makes every row a distinct view type. RecyclerView therefore keeps a
     * separate pool per row, and a holder created for one row is never rebound to another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
