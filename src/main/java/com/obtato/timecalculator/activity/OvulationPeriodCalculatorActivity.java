/*
 * Lets the user pick a day count from 3 to 8, a second day count from 26 to 35 and a start date,
 * then fills a two-column table that labels each date as menstrual, ovulation or safe period. The
 * chosen values live only as text in three TextViews. onClick checks them, parses them and hands
 * them to showTableByData. showTableByData gets the three date lists from DateUtils, merges and
 * sorts them, clears the old rows and passes headers and rows to showTable. showTable stores the
 * column weights in a field, which generateTableHead and generateTableData then read, and the
 * reset button hides the table and blanks the inputs.
 */
package com.obtato.timecalculator.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.bean.OvulationPeriodBean;
import com.obtato.timecalculator.util.DateUtils;
import com.obtato.timecalculator.util.ResourcesManager;
import com.obtato.timecalculator.util.TimePickerBuilderUtil;
import com.obtato.timecalculator.util.ToastUtil;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 排卵期测试计算
 */
public class OvulationPeriodCalculatorActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Rows are only ever appended, never replaced, so old rows stay until clearResult removes
     * them. The table is made visible by showTable and hidden again by resettingFun.
     */
    public TableLayout tl_result;
    Button btn_calculation, btn_resetting;
    LinearLayout menstrual_time_layout;
    /**
     * Kept between taps of the date row and passed back into TimePickerBuilderUtil each time. The
     * picker is shown only when the util returns a non-null instance.
     */
    TimePickerView pvCustomLunar;
    /**
     * Empty text in these value views means "not chosen yet", and the calculation check relies on
     * that.
     */
    TextView menstrual_time;
    LinearLayout period_day_layout;
    TextView period_day;
    LinearLayout period_week_day_layout;
    TextView period_week_day;
    /**
     * Set by showTable and read by column index in both row builders. A row with more cells than
     * this list has weights would throw on get(i).
     */
    List<Integer> tableWidthList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before any findViewById call below, or those lookups return
        // null.
        setContentView(R.layout.activity_ovulation_period_calculator);

        ((TextView) findViewById(R.id.tv_title_value)).setText(getString(R.string.ovulation_period_calculator));
        findViewById(R.id.image_return).setOnClickListener(this);

        period_day_layout = findViewById(R.id.period_day_layout);
        period_day_layout.setOnClickListener(this);

        period_week_day_layout = findViewById(R.id.period_week_day_layout);
        period_week_day_layout.setOnClickListener(this);

        menstrual_time_layout = findViewById(R.id.menstrual_time_layout);
        menstrual_time_layout.setOnClickListener(this);

        period_day = findViewById(R.id.period_day);
        period_week_day = findViewById(R.id.period_week_day);
        menstrual_time = findViewById(R.id.menstrual_time);

        btn_calculation = findViewById(R.id.btn_calculation);
        btn_calculation.setOnClickListener(this);
        btn_resetting = findViewById(R.id.btn_resetting);
        btn_resetting.setOnClickListener(this);

        tl_result = findViewById(R.id.tl_result);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        switch (v.getId()) {
            case R.id.image_return:
                finish();
                break;
            case R.id.btn_calculation:
                // These strings come only from the pickers, for example "5", "28" and a formatted
                // date, or are empty after a reset.
                String strPeriodDay = period_day.getText().toString();
                String strPeriodWeekDay = period_week_day.getText().toString();
                String strMenstrualTime = menstrual_time.getText().toString();

                // Fields are checked in a fixed order, and only the first missing one is reported
                // before returning.
                if (StringUtils.isEmpty(strPeriodDay)) {
                    ToastUtil.show(this, getString(R.string.spinner_data_string) + getString(R.string.period_day));
                    return;
                }

                if (StringUtils.isEmpty(strPeriodWeekDay)) {
                    ToastUtil.show(this, getString(R.string.spinner_data_string) + getString(R.string.period_week_day));
                    return;
                }

                if (StringUtils.isEmpty(strMenstrualTime)) {
                    ToastUtil.show(this, getString(R.string.spinner_data_string) + getString(R.string.period_begin_time));
                    return;
                }

                // Parsing cannot meet an empty string here, because the checks above already
                // returned; the pickers only write digit strings.
                int intPeriodDay = Integer.parseInt(strPeriodDay);
                int intPeriodWeekDay = Integer.parseInt(strPeriodWeekDay);
                // Converts the date text that the time picker wrote into menstrual_time.
                LocalDate startDate = DateUtils.stringToLocalDate(strMenstrualTime);

                showTableByData(intPeriodDay, intPeriodWeekDay, startDate);

                break;

            case R.id.menstrual_time_layout:
                // The date picker range runs from the year before the current one to the year
                // after it.
                pvCustomLunar = TimePickerBuilderUtil.showTimePickerBuilderYmd(DateUtils.getNowYear() - 1, DateUtils.getNowYear() + 1, this, pvCustomLunar);
                if (pvCustomLunar != null)
                    pvCustomLunar.show(menstrual_time);
                break;
            case R.id.btn_resetting:
                resettingFun();
                break;

            case R.id.period_day_layout:
                onPeriodDayOptionUnit();
                break;

            case R.id.period_week_day_layout:
                onPeriodWeekDayOptionUnit();
                break;


        }
    }

    private void resettingFun() {
        tl_result.setVisibility(View.GONE);
        period_day.setText("");
        period_week_day.setText("");
        menstrual_time.setText("");

    }


    private void showTableByData(int intPeriodDay, int intPeriodWeekDay, LocalDate startDate) {
        // The two counts feed different calculations: the first sets the menstrual dates, the
        // second the ovulation dates, and both plus the ovulation list are needed for the safe
        // dates.
        List<LocalDate> menstrualPeriod = DateUtils.calculateMenstrualPeriod(startDate, intPeriodDay);

        System.out.println("月经期: " + menstrualPeriod);

        List<LocalDate> ovulationPeriod = DateUtils.calculateOvulationPeriod(startDate, intPeriodWeekDay);
        System.out.println("排卵期: " + ovulationPeriod);

        List<LocalDate> safePeriod = DateUtils.calculateSafePeriod(startDate, intPeriodDay, intPeriodWeekDay, ovulationPeriod);
        System.out.println("安全期: " + safePeriod);

        // Must run before showTable, since rows are appended; without it a second calculation
        // would stack below the first.
        clearResult();

        List<OvulationPeriodBean> list = new ArrayList<>();
        // Each date becomes a bean whose type is a fixed label; generateTableData later compares
        // cell text against these same three labels.
        for (LocalDate menstrualEntity : menstrualPeriod) {
            OvulationPeriodBean menstrualBean = new OvulationPeriodBean("月经期", DateUtils.localDateToString(menstrualEntity));
            list.add(menstrualBean);
        }

        for (LocalDate ovulationEntity : ovulationPeriod) {
            OvulationPeriodBean ovulationBean = new OvulationPeriodBean("排卵期", DateUtils.localDateToString(ovulationEntity));
            list.add(ovulationBean);
        }

        for (LocalDate safeEntity : safePeriod) {
            OvulationPeriodBean safeBean = new OvulationPeriodBean("安全期", DateUtils.localDateToString(safeEntity));
            list.add(safeBean);
        }
        // Sorts on the formatted time strings, so the order is text order of whatever
        // localDateToString produces, not a LocalDate comparison.
        List<OvulationPeriodBean> ovulationPeriodBeanList = list.stream()
                .sorted(Comparator.comparing(OvulationPeriodBean::getTime))
                .collect(Collectors.toList());

        List<String> headList = new LinkedList<>();
        List<List<String>> dataList = new LinkedList<>();


        // Only the first two weights are read, because each row has two cells. This local list
        // shadows the field and reaches it through showTable.
        List<Integer> tableWidthList = Arrays.asList(3, 3, 4, 4);

        headList.add(ResourcesManager.getString(R.string.ovulation_period_type));
        headList.add(ResourcesManager.getString(R.string.ovulation_period_time));


        // Each data row is [type label, formatted date], in the order of the sorted bean list.
        for (int i = 0; i < ovulationPeriodBeanList.size(); i++) {
            List<String> eItemList = new LinkedList<>();

            eItemList.add(ovulationPeriodBeanList.get(i).getType());
            eItemList.add(ovulationPeriodBeanList.get(i).getTime());

            dataList.add(eItemList);
        }

        showTable(headList, dataList, tableWidthList);


    }

    public void showTable(List<String> heads, List<List<String>> data, List<Integer> tableWidthList) {
        this.tableWidthList = tableWidthList;
        // An empty header list adds no header row. Empty data rows are skipped, but the index i
        // still advances, so row striping follows position in data.
        if (!heads.isEmpty()) {
            tl_result.addView(generateTableHead(heads));
        }
        if (!data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                if (!data.get(i).isEmpty()) {
                    TableRow tableRow = generateTableData(data.get(i), i);
                    tl_result.addView(tableRow);
                }
            }
        }
        // Shown only after all rows are added, which undoes the GONE set by resettingFun.
        tl_result.setVisibility(View.VISIBLE);
    }

    private TableRow generateTableHead(List<String> heads) {
        TableRow tableRow = new TableRow(this);
        tableRow.setBackground(getResources().getDrawable(R.color.button_null_style_color));

        tableRow.setDividerDrawable(getResources().getDrawable(R.drawable.bg_table_line));
        // Dividers drawn before the first cell, between cells and after the last give each row a
        // full grid outline.
        tableRow.setShowDividers(TableRow.SHOW_DIVIDER_BEGINNING | TableRow.SHOW_DIVIDER_MIDDLE | TableRow.SHOW_DIVIDER_END);

        for (int i = 0; i < heads.size(); i++) {
            TextView textView = new TextView(this);
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setGravity(Gravity.CENTER);
            textView.setText(heads.get(i));
            textView.setTypeface(null, Typeface.BOLD);
            textView.setTextSize(18);
            textView.setPadding(0, 20, 0, 30);
            // Width 0 plus a weight splits the row by ratio: weights 3 and 3 give each column
            // half.
            textView.setLayoutParams(getTableRowLayout(tableWidthList.get(i)));
            tableRow.addView(textView);
        }

        return tableRow;
    }

    private TableRow generateTableData(List<String> dataList, int index) {
        TableRow tableRow = new TableRow(this);
        // The background alternates by the row's position in the data list.
        tableRow.setBackground(getResources().getDrawable(judgeColorByRowNum(index)));
        tableRow.setDividerDrawable(getResources().getDrawable(R.drawable.bg_table_line));
        tableRow.setShowDividers(TableRow.SHOW_DIVIDER_BEGINNING | TableRow.SHOW_DIVIDER_MIDDLE | TableRow.SHOW_DIVIDER_END);
        for (int i = 0; i < dataList.size(); i++) {
            TextView textView = new TextView(this);
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setGravity(Gravity.CENTER);
            textView.setText(dataList.get(i));
            textView.setPadding(0, 20, 0, 20);
            textView.setLayoutParams(getTableRowLayout(tableWidthList.get(i)));
            tableRow.addView(textView);

            if ("月经期".equals(dataList.get(i))) {
            } else if ("排卵期".equals(dataList.get(i))) {
            } else if ("安全期".equals(dataList.get(i))) {

            }

        }

        return tableRow;
    }

    /**
     * Even indices get white and odd ones the second colour, for example rows 0, 1, 2 map to
     * white, colour, white.
     */
    private int judgeColorByRowNum(int index) {
        return index % 2 == 1 ? R.color.ovulation_time_color_two : R.color.white;
    }

    private TableRow.LayoutParams getTableRowLayout(int weight) {
        // A zero width with a weight makes TableRow share the width by weight alone, and the cell
        // fills the row height.
        return new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
    }


    public void onPeriodWeekDayOptionUnit() {
        OptionPicker picker = new OptionPicker(this);
        // Only these fixed strings can reach period_week_day, which is what keeps the later
        // parseInt from failing.
        picker.setData("26", "27", "28", "29", "30", "31", "32", "33", "34", "35");
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                // The picked text replaces the empty value, and the colour change marks the field
                // as filled.
                period_week_day.setText(item.toString());
                period_week_day.setTextColor(getColor(R.color.black));
            }
        });
        picker.getWheelLayout().setOnOptionSelectedListener(new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int index, Object item) {
                // While the wheel scrolls, the title mirrors the current item before any pick is
                // confirmed.
                picker.getTitleView().setText(picker.getWheelView().formatItem(index));
            }
        });
        picker.show();
    }

    public void onPeriodDayOptionUnit() {
        OptionPicker picker = new OptionPicker(this);
        // The choices are limited to these six strings, so period_day always holds an integer from
        // 3 to 8 once chosen.
        picker.setData("3", "4", "5", "6", "7", "8");
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                period_day.setText(item.toString());
                period_day.setTextColor(getColor(R.color.black));
            }
        });
        picker.getWheelLayout().setOnOptionSelectedListener(new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int index, Object item) {
                picker.getTitleView().setText(picker.getWheelView().formatItem(index));
            }
        });
        picker.show();
    }

    public void clearResult() {
        // Removes the header and data rows alike, so showTable adds a fresh header on every call.
        tl_result.removeAllViews();
    }
}
