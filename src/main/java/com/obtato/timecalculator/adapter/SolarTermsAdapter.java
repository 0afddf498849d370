/*
 * Fills a RecyclerView with one row per SolarTermsBean. Each row holds a season label and six
 * solar-term blocks, and each block's name, Gregorian date, time and lunar date come from the
 * bean's getters. onCreateViewHolder inflates item_solar_terms and the holder looks up every view
 * once. onBindViewHolder then copies the 25 texts and picks a colour scheme from the season label.
 * changeTextViewColors recolours the text inside each block, so the season styling and the block
 * layout must stay in step.
 */
package com.obtato.timecalculator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.timecalculator.R;
import com.obtato.timecalculator.entity.SolarTermsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 节气列表适配器
 */
public class SolarTermsAdapter extends RecyclerView.Adapter {

    /**
     * The constructor always overwrites this empty list with the caller's list itself, not a copy.
     * Changes to that list are seen on the next count or bind, and a null list makes getItemCount
     * throw.
     */
    private List<SolarTermsBean> datas = new ArrayList<>();
    /**
     * Used both to inflate rows and to resolve colour resources while binding.
     */
    private Context context;

    public SolarTermsAdapter(Context context, List<SolarTermsBean> data) {
        this.context = context;
        this.datas = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // adding it, because RecyclerView attaches the returned view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_solar_terms, parent, false);
        return new SolarTermsListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only SolarTermsListHolder, whatever the
        // view type.
        SolarTermsListHolder sll = (SolarTermsListHolder) holder;
        // position comes from RecyclerView and stays below getItemCount, which is datas.size().
        SolarTermsBean bean = datas.get(position);

        // All 25 texts are set on every bind, so a recycled holder never shows the previous bean's
        // values. Blocks one to six each take name, Gregorian date, time and lunar date in the
        // same order.
        sll.tv_jijie.setText(bean.getTvJijie());
        sll.tv_one_name.setText(bean.getTvOneName());
        sll.tv_one_gregorian_calendar_date.setText(bean.getTvOneGregorianCalendarDate());
        sll.tv_one_time.setText(bean.getTvOneTime());
        sll.tv_one_lunar_calendar_date.setText(bean.getTvOneLunarCalendarDate());
        sll.tv_two_name.setText(bean.getTvTwoName());
        sll.tv_two_gregorian_calendar_date.setText(bean.getTvTwoGregorianCalendarDate());
        sll.tv_two_time.setText(bean.getTvTwoTime());
        sll.tv_two_lunar_calendar_date.setText(bean.getTvTwoLunarCalendarDate());
        sll.tv_three_name.setText(bean.getTvThreeName());
        sll.tv_three_gregorian_calendar_date.setText(bean.getTvThreeGregorianCalendarDate());
        sll.tv_three_time.setText(bean.getTvThreeTime());
        sll.tv_three_lunar_calendar_date.setText(bean.getTvThreeLunarCalendarDate());
        sll.tv_four_name.setText(bean.getTvFourName());
        sll.tv_four_gregorian_calendar_date.setText(bean.getTvFourGregorianCalendarDate());
        sll.tv_four_time.setText(bean.getTvFourTime());
        sll.tv_four_lunar_calendar_date.setText(bean.getTvFourLunarCalendarDate());
        sll.tv_five_name.setText(bean.getTvFiveName());
        sll.tv_five_gregorian_calendar_date.setText(bean.getTvFiveGregorianCalendarDate());
        sll.tv_five_time.setText(bean.getTvFiveTime());
        sll.tv_five_lunar_calendar_date.setText(bean.getTvFiveLunarCalendarDate());
        sll.tv_six_name.setText(bean.getTvSixName());
        sll.tv_six_gregorian_calendar_date.setText(bean.getTvSixGregorianCalendarDate());
        sll.tv_six_time.setText(bean.getTvSixTime());
        sll.tv_six_lunar_calendar_date.setText(bean.getTvSixLunarCalendarDate());


        // The literal is on the left so a null season falls through instead of throwing. These
        // three values restyle the row. Any other value, 春 and null included, gets the layout's own
        // spring look back, so a recycled holder keeps nothing from its previous season.
        if ("夏".equals(bean.getTvJijie())) {
            // Each season branch swaps the header drawable and gives all six blocks one shared
            // detail drawable. It then applies a single text colour to the label and to every
            // direct TextView child of the blocks.
            sll.jijie_relative.setBackgroundResource(R.drawable.shape_xia_style);
            sll.one_relative.setBackgroundResource(R.drawable.shape_xia_detail_style);
            sll.two_relative.setBackgroundResource(R.drawable.shape_xia_detail_style);
            sll.three_relative.setBackgroundResource(R.drawable.shape_xia_detail_style);
            sll.four_relative.setBackgroundResource(R.drawable.shape_xia_detail_style);
            sll.five_relative.setBackgroundResource(R.drawable.shape_xia_detail_style);
            sll.six_relative.setBackgroundResource(R.drawable.shape_xia_detail_style);

            // tv_jijie is coloured on its own because changeTextViewColors is only applied to the
            // six blocks.
            sll.tv_jijie.setTextColor(ContextCompat.getColor(context, R.color.xia_text_color));
            // The colour is resolved from resources first because changeTextViewColors takes a
            // final colour int, not a resource id. Passing R.color.xia_text_color straight in
            // would be read as a raw colour value.
            changeTextViewColors(sll.one_relative, ContextCompat.getColor(context, R.color.xia_text_color));
            changeTextViewColors(sll.two_relative, ContextCompat.getColor(context, R.color.xia_text_color));
            changeTextViewColors(sll.three_relative, ContextCompat.getColor(context, R.color.xia_text_color));
            changeTextViewColors(sll.four_relative, ContextCompat.getColor(context, R.color.xia_text_color));
            changeTextViewColors(sll.five_relative, ContextCompat.getColor(context, R.color.xia_text_color));
            changeTextViewColors(sll.six_relative, ContextCompat.getColor(context, R.color.xia_text_color));
        } else if ("秋".equals(bean.getTvJijie())) {
            // Mirrors the 夏 branch step for step. A change to the set of restyled views has to be
            // made in all four branches, or the missed branch leaves styling from another season
            // on recycled rows.
            sll.jijie_relative.setBackgroundResource(R.drawable.shape_qiu_style);
            sll.one_relative.setBackgroundResource(R.drawable.shape_qiu_detail_style);
            sll.two_relative.setBackgroundResource(R.drawable.shape_qiu_detail_style);
            sll.three_relative.setBackgroundResource(R.drawable.shape_qiu_detail_style);
            sll.four_relative.setBackgroundResource(R.drawable.shape_qiu_detail_style);
            sll.five_relative.setBackgroundResource(R.drawable.shape_qiu_detail_style);
            sll.six_relative.setBackgroundResource(R.drawable.shape_qiu_detail_style);

            sll.tv_jijie.setTextColor(ContextCompat.getColor(context, R.color.qiu_text_color));
            changeTextViewColors(sll.one_relative, ContextCompat.getColor(context, R.color.qiu_text_color));
            changeTextViewColors(sll.two_relative, ContextCompat.getColor(context, R.color.qiu_text_color));
            changeTextViewColors(sll.three_relative, ContextCompat.getColor(context, R.color.qiu_text_color));
            changeTextViewColors(sll.four_relative, ContextCompat.getColor(context, R.color.qiu_text_color));
            changeTextViewColors(sll.five_relative, ContextCompat.getColor(context, R.color.qiu_text_color));
            changeTextViewColors(sll.six_relative, ContextCompat.getColor(context, R.color.qiu_text_color));
        } else if ("冬".equals(bean.getTvJijie())) {
            sll.jijie_relative.setBackgroundResource(R.drawable.shape_dong_style);
            sll.one_relative.setBackgroundResource(R.drawable.shape_dong_detail_style);
            sll.two_relative.setBackgroundResource(R.drawable.shape_dong_detail_style);
            sll.three_relative.setBackgroundResource(R.drawable.shape_dong_detail_style);
            sll.four_relative.setBackgroundResource(R.drawable.shape_dong_detail_style);
            sll.five_relative.setBackgroundResource(R.drawable.shape_dong_detail_style);
            sll.six_relative.setBackgroundResource(R.drawable.shape_dong_detail_style);

            sll.tv_jijie.setTextColor(ContextCompat.getColor(context, R.color.dong_text_color));
            changeTextViewColors(sll.one_relative, ContextCompat.getColor(context, R.color.dong_text_color));
            changeTextViewColors(sll.two_relative, ContextCompat.getColor(context, R.color.dong_text_color));
            changeTextViewColors(sll.three_relative, ContextCompat.getColor(context, R.color.dong_text_color));
            changeTextViewColors(sll.four_relative, ContextCompat.getColor(context, R.color.dong_text_color));
            changeTextViewColors(sll.five_relative, ContextCompat.getColor(context, R.color.dong_text_color));
            changeTextViewColors(sll.six_relative, ContextCompat.getColor(context, R.color.dong_text_color));
        } else {
            // setBackground(null) removes the header drawable outright rather than assigning a
            // spring drawable, so the header shows whatever lies behind it in the row layout.
            sll.jijie_relative.setBackground(null);
            sll.tv_jijie.setTextColor(ContextCompat.getColor(context, R.color.chun_text_color));
            // Walks the six blocks through a temporary array, in the same order the season
            // branches use.
            for (RelativeLayout block : new RelativeLayout[]{sll.one_relative, sll.two_relative, sll.three_relative,
                    sll.four_relative, sll.five_relative, sll.six_relative}) {
                // A colour set this way replaces any detail drawable a season branch left on the
                // block. The literal is applied as is, with no resource lookup.
                block.setBackgroundColor(0xFFF1F8E9);
                // Block text is reset to the black resource rather than chun_text_color, which
                // here only the label uses.
                changeTextViewColors(block, ContextCompat.getColor(context, R.color.black));
            }
        }
    }

    /**
     * 将 ViewGroup 内所有 TextView 子视图的文字颜色改为目标颜色
     * @param viewGroup 需要修改的 ViewGroup（如 RelativeLayout、LinearLayout 等）
     * @param color 已解析的颜色值（如 ContextCompat.getColor 的返回值）
     */
    private void changeTextViewColors(ViewGroup viewGroup, int color) {
        // 遍历 ViewGroup 内的所有子视图
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            // Only direct children are visited. A TextView nested inside another ViewGroup within
            // the block keeps its old colour, so moving a text into a sub-layout of
            // item_solar_terms takes it out of the season colouring.
            View child = viewGroup.getChildAt(i);

            // 如果子视图是 TextView，修改其文字颜色
            if (child instanceof TextView) {
                // instanceof also matches TextView subclasses such as Button or EditText, so those
                // children are recoloured too; other views are skipped.
                TextView tv = (TextView) child;
                tv.setTextColor(color);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per bean, so an empty list shows no rows.
        return datas.size();
    }

    /**
     * Looks up the 7 layouts and 25 text views once per inflated row, so binding does no view
     * searches. Every id used here must exist in item_solar_terms, since a missing one leaves a
     * null field that fails on the first bind.
     */
    class SolarTermsListHolder extends RecyclerView.ViewHolder {

        /**
         * These are the header container and the six block containers, whose backgrounds the
         * season branches restyle.
         */
        RelativeLayout jijie_relative;
        RelativeLayout one_relative;
        RelativeLayout two_relative;
        RelativeLayout three_relative;
        RelativeLayout four_relative;
        RelativeLayout five_relative;
        RelativeLayout six_relative;

        /**
         * Holds the season label plus four texts for each of the six blocks, filled in order by
         * onBindViewHolder.
         */
        TextView tv_jijie;
        TextView tv_one_name;
        TextView tv_one_gregorian_calendar_date;
        TextView tv_one_time;
        TextView tv_one_lunar_calendar_date;
        TextView tv_two_name;
        TextView tv_two_gregorian_calendar_date;
        TextView tv_two_time;
        TextView tv_two_lunar_calendar_date;
        TextView tv_three_name;
        TextView tv_three_gregorian_calendar_date;
        TextView tv_three_time;
        TextView tv_three_lunar_calendar_date;
        TextView tv_four_name;
        TextView tv_four_gregorian_calendar_date;
        TextView tv_four_time;
        TextView tv_four_lunar_calendar_date;
        TextView tv_five_name;
        TextView tv_five_gregorian_calendar_date;
        TextView tv_five_time;
        TextView tv_five_lunar_calendar_date;
        TextView tv_six_name;
        TextView tv_six_gregorian_calendar_date;
        TextView tv_six_time;
        TextView tv_six_lunar_calendar_date;

        public SolarTermsListHolder(@NonNull View itemView) {
            super(itemView);

            jijie_relative = itemView.findViewById(R.id.jijie_relative);
            one_relative = itemView.findViewById(R.id.one_relative);
            two_relative = itemView.findViewById(R.id.two_relative);
            three_relative = itemView.findViewById(R.id.three_relative);
            four_relative = itemView.findViewById(R.id.four_relative);
            five_relative = itemView.findViewById(R.id.five_relative);
            six_relative = itemView.findViewById(R.id.six_relative);

            tv_jijie = itemView.findViewById(R.id.tv_jijie);
            tv_one_name = itemView.findViewById(R.id.tv_one_name);
            tv_one_gregorian_calendar_date = itemView.findViewById(R.id.tv_one_gregorian_calendar_date);
            tv_one_time = itemView.findViewById(R.id.tv_one_time);
            tv_one_lunar_calendar_date = itemView.findViewById(R.id.tv_one_lunar_calendar_date);
            tv_two_name = itemView.findViewById(R.id.tv_two_name);
            tv_two_gregorian_calendar_date = itemView.findViewById(R.id.tv_two_gregorian_calendar_date);
            tv_two_time = itemView.findViewById(R.id.tv_two_time);
            tv_two_lunar_calendar_date = itemView.findViewById(R.id.tv_two_lunar_calendar_date);
            tv_three_name = itemView.findViewById(R.id.tv_three_name);
            tv_three_gregorian_calendar_date = itemView.findViewById(R.id.tv_three_gregorian_calendar_date);
            tv_three_time = itemView.findViewById(R.id.tv_three_time);
            tv_three_lunar_calendar_date = itemView.findViewById(R.id.tv_three_lunar_calendar_date);
            tv_four_name = itemView.findViewById(R.id.tv_four_name);
            tv_four_gregorian_calendar_date = itemView.findViewById(R.id.tv_four_gregorian_calendar_date);
            tv_four_time = itemView.findViewById(R.id.tv_four_time);
            tv_four_lunar_calendar_date = itemView.findViewById(R.id.tv_four_lunar_calendar_date);
            tv_five_name = itemView.findViewById(R.id.tv_five_name);
            tv_five_gregorian_calendar_date = itemView.findViewById(R.id.tv_five_gregorian_calendar_date);
            tv_five_time = itemView.findViewById(R.id.tv_five_time);
            tv_five_lunar_calendar_date = itemView.findViewById(R.id.tv_five_lunar_calendar_date);
            tv_six_name = itemView.findViewById(R.id.tv_six_name);
            tv_six_gregorian_calendar_date = itemView.findViewById(R.id.tv_six_gregorian_calendar_date);
            tv_six_time = itemView.findViewById(R.id.tv_six_time);
            tv_six_lunar_calendar_date = itemView.findViewById(R.id.tv_six_lunar_calendar_date);
        }
    }
}
