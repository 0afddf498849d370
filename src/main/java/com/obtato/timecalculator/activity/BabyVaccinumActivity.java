/*
 * Shows a child vaccination schedule as a table. A birthday picked in a date picker is turned into
 * each dose's due date and the time left until it. The picker's select callback stores the
 * birthday in cCTime and calls getVaccineSchedule. That method clears the table, builds one row
 * per dose and passes the header and rows to showTable. showTable records the column weights in
 * tableWidthList before the row builders read them. With no birthday the same rows show
 * placeholder text, and when the SPManager usage check fails a dialog offering a membership
 * purchase appears instead.
 */
package com.obtato.timecalculator.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.bean.VaccineBean;
import com.obtato.timecalculator.util.DateUtils;
import com.obtato.timecalculator.util.MethodUtil;
import com.obtato.timecalculator.util.ResourcesManager;
import com.obtato.timecalculator.util.SPManager;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Handles its own clicks: onClick dispatches by view id for the back arrow, the birthday field and
 * a calculate button.
 */
public class BabyVaccinumActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout choose_year;
    TextView input_choose_year;
    /**
     * Birthday last chosen in the picker; it is null until the first selection, which
     * getVaccineSchedule treats like an empty string and answers with the placeholder table.
     */
    String cCTime;
    TimePickerView pvCustomLunar;
    /**
     * Set by the calendar toggles inside the picker; it only changes how the chosen date is
     * labelled, never the value stored in cCTime.
     */
    boolean isLunar=false;
    String showBirthdayTime = "";
    /**
     * Column weights of the table being built; showTable assigns it before any row is generated,
     * and both row builders index it by column position.
     */
    List<Integer> tableWidthList;
    public TableLayout tl_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_vaccinum);
        TextView title_value=findViewById(R.id.tv_title_value);
        title_value.setText(getString(R.string.baby_vaccinum));
        ImageView iv_back=findViewById(R.id.image_return);
        iv_back.setOnClickListener(this);

        choose_year=findViewById(R.id.choose_year);
        choose_year.setOnClickListener(this);
        input_choose_year=findViewById(R.id.input_choose_year);

        tl_result = findViewById(R.id.tl_result);   // table布局

        // The picker must exist before the birthday field can be clicked, and the empty birthday
        // fills the table with placeholder rows at start.
        initLunarPicker();
        getVaccineSchedule("");
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int btn_id = view.getId();
        switch (btn_id){
            case R.id.image_return:
                finish();
                break;
            case R.id.choose_year:
                pvCustomLunar.show();
                break;
            // Recalculates from the last picked birthday; with none picked yet cCTime is null and
            // the placeholder table is shown.
            case R.id.btn_calculation:
                getVaccineSchedule(cCTime);
                break;
        }
    }

    // 疫苗接种 --> 生成接种计划列表并显示
    public void getVaccineSchedule(String birthday) {
        // Removing the old rows first keeps repeated calculations from stacking tables under each
        // other.
        clearResult();
        List<VaccineBean> vaccineBeans = new ArrayList<>();

        // Both list branches add the same 22 doses in the same order, so the placeholder table and
        // a computed one have matching rows.
        if(StringUtils.isEmpty(birthday)){
            vaccineBeans.add(new VaccineBean("卡介苗", "初种", "暂无", "暂无"));
            vaccineBeans.add(new VaccineBean("乙肝疫苗", "第一针", "暂无", "暂无"));
            vaccineBeans.add(new VaccineBean("乙肝疫苗", "第二针", "暂无", "暂无"));
            vaccineBeans.add(new VaccineBean("脊髓灰质炎活疫苗", "第一次", "暂无", "暂无"));
            vaccineBeans.add(new VaccineBean("卡介苗", "OT复查", "暂无", "暂无"));
            vaccineBeans.add(new VaccineBean("脊髓灰质炎活疫苗", "第二次", "暂无", "暂无"));
            vaccineBeans.add(new VaccineBean("百白破制剂", "第一次", "暂无", "暂无"));
            vaccineBeans.add(new VaccineBean("脊髓灰质炎活疫苗", "第三次", "暂无", "暂无"));
            vaccineBeans.add(new VaccineBean("百白破制剂", "第二次", "暂无", "暂无"));
            vaccineBeans.add(new VaccineBean("百白破制剂", "第三次", "暂无", "暂无"));
            vaccineBeans.add(new VaccineBean("乙肝疫苗", "第三针", "暂无", "暂无"));
            vaccineBeans.add(new VaccineBean("麻疹活疫", "第一针", "暂无", "暂无"));
            vaccineBeans.add(new VaccineBean("乙脑疫苗", "初免两针", "暂无", "暂无"));
            vaccineBeans.add(new VaccineBean("脊髓灰质炎活疫苗", "加强", "暂无", "暂无"));
            vaccineBeans.add(new VaccineBean("百白破制剂", "加强", "暂无", "暂无"));
            vaccineBeans.add(new VaccineBean("乙脑疫苗", "加强", "暂无", "暂无"));
            vaccineBeans.add(new VaccineBean("脊髓灰质炎活疫苗", "加强", "暂无", "暂无"));
            vaccineBeans.add(new VaccineBean("麻疹活疫", "加强", "暂无", "暂无"));
            vaccineBeans.add(new VaccineBean("百白破制剂", "加强(白破)", "暂无", "暂无"));
            vaccineBeans.add(new VaccineBean("麻疹活疫", "加强", "暂无", "暂无"));
            vaccineBeans.add(new VaccineBean("乙脑疫苗", "加强", "暂无", "暂无"));
            vaccineBeans.add(new VaccineBean("卡介苗", "加强", "暂无", "暂无"));
        } else if(SPManager.canToCalculate("common_use_count", 3)) {
            SPManager.setCommonCalculatorTime("common_use_count");
            // Each due date is the birthday plus a fixed period; LocalDate clamps to the month's
            // end, so a birthday on the 31st of January plus one month falls on the last day of
            // February.
            LocalDate begindate = DateUtils.stringToLocalDate(birthday);

            // Doses due between 18 months and 2 years get a range cell of three lines: the
            // 18-month date, a tilde, then the second birthday; the time-left cell is built the
            // same way.
            String time_18m_2y = DateUtils.localDateToString(begindate.plusMonths(18)) + "\n" + "~" + "\n"+ DateUtils.localDateToString(begindate.plusYears(2));
            String time_18m_2y_ju = DateUtils.calculatorTime(begindate.plusMonths(18)) + "\n" + "~" + "\n"+ DateUtils.calculatorTime(begindate.plusYears(2));

            // plusDays(0) keeps the birthday itself, so the first two doses fall due on the day of
            // birth.
            String birth_time = DateUtils.localDateToString(begindate.plusDays(0));
            String birth_ju = DateUtils.calculatorTime(begindate.plusDays(0));
            String time_3m = DateUtils.localDateToString(begindate.plusMonths(3));
            String ju_3m = DateUtils.calculatorTime(begindate.plusMonths(3));
            String time_4m = DateUtils.localDateToString(begindate.plusMonths(4));
            String ju_4m = DateUtils.calculatorTime(begindate.plusMonths(4));
            String time_4y = DateUtils.localDateToString(begindate.plusYears(4));
            String ju_4y = DateUtils.calculatorTime(begindate.plusYears(4));
            String time_7y = DateUtils.localDateToString(begindate.plusYears(7));
            String ju_7y = DateUtils.calculatorTime(begindate.plusYears(7));


            vaccineBeans.add(new VaccineBean("卡介苗", "初种", birth_time, birth_ju));
            vaccineBeans.add(new VaccineBean("乙肝疫苗", "第一针", birth_time, birth_ju));
            vaccineBeans.add(new VaccineBean("乙肝疫苗", "第二针", DateUtils.localDateToString(begindate.plusMonths(1)), DateUtils.calculatorTime(begindate.plusMonths(1))));
            vaccineBeans.add(new VaccineBean("脊髓灰质炎活疫苗", "第一次", DateUtils.localDateToString(begindate.plusMonths(2)), DateUtils.calculatorTime(begindate.plusMonths(2))));
            vaccineBeans.add(new VaccineBean("卡介苗", "OT复查", time_3m, ju_3m));
            vaccineBeans.add(new VaccineBean("脊髓灰质炎活疫苗", "第二次", time_3m, ju_3m));
            vaccineBeans.add(new VaccineBean("百白破制剂", "第一次", time_3m, ju_3m));
            vaccineBeans.add(new VaccineBean("脊髓灰质炎活疫苗", "第三次", time_4m, ju_4m));
            vaccineBeans.add(new VaccineBean("百白破制剂", "第二次", time_4m, ju_4m));
            vaccineBeans.add(new VaccineBean("百白破制剂", "第三次", DateUtils.localDateToString(begindate.plusMonths(5)), DateUtils.calculatorTime(begindate.plusMonths(5))));
            vaccineBeans.add(new VaccineBean("乙肝疫苗", "第三针", DateUtils.localDateToString(begindate.plusMonths(6)), DateUtils.calculatorTime(begindate.plusMonths(6))));
            vaccineBeans.add(new VaccineBean("麻疹活疫", "第一针", DateUtils.localDateToString(begindate.plusMonths(8)), DateUtils.calculatorTime(begindate.plusMonths(8))));
            vaccineBeans.add(new VaccineBean("乙脑疫苗", "初免两针", DateUtils.localDateToString(begindate.plusYears(1)), DateUtils.calculatorTime(begindate.plusYears(1))));
            vaccineBeans.add(new VaccineBean("脊髓灰质炎活疫苗", "加强", time_18m_2y, time_18m_2y_ju));
            vaccineBeans.add(new VaccineBean("百白破制剂", "加强", time_18m_2y, time_18m_2y_ju));
            vaccineBeans.add(new VaccineBean("乙脑疫苗", "加强", time_18m_2y, time_18m_2y_ju));
            vaccineBeans.add(new VaccineBean("脊髓灰质炎活疫苗", "加强", time_4y, ju_4y));
            vaccineBeans.add(new VaccineBean("麻疹活疫", "加强", time_4y, ju_4y));
            vaccineBeans.add(new VaccineBean("百白破制剂", "加强(白破)", time_7y, ju_7y));
            vaccineBeans.add(new VaccineBean("麻疹活疫", "加强", time_7y, ju_7y));
            vaccineBeans.add(new VaccineBean("乙脑疫苗", "加强", time_7y, ju_7y));
            vaccineBeans.add(new VaccineBean("卡介苗", "加强", DateUtils.localDateToString(begindate.plusYears(12)), DateUtils.calculatorTime(begindate.plusYears(12))));
        } else {
            // Neither list branch runs here, so vaccineBeans stays empty and only the header row
            // is drawn behind the dialog.
            showCommonDiaLog();
        }

        List<String> headList = new LinkedList<>();
        List<List<String>> bodyList = new LinkedList<>();

        // Weights sum to 14, so the name and description columns each take 3/14 of the row width
        // and the two date columns 4/14 each.
        List<Integer> tableWidthList = Arrays.asList(3, 3, 4, 4);
        headList.add(ResourcesManager.getString(R.string.vaccinum_name));
        headList.add(ResourcesManager.getString(R.string.vaccinum_desc));
        headList.add(ResourcesManager.getString(R.string.vaccinum_time));
        headList.add(ResourcesManager.getString(R.string.ju_now_time));

        // Cells follow the header order: vaccine type, dose description, due date, time left.
        for(int j = 0; j < vaccineBeans.size(); j++){
            List<String> tableItem = new LinkedList<>();
            tableItem.add(vaccineBeans.get(j).getType());
            tableItem.add(vaccineBeans.get(j).getDesc());
            tableItem.add(vaccineBeans.get(j).getTime());
            tableItem.add(vaccineBeans.get(j).getJu());

            bodyList.add(tableItem);
        }

        showTable(headList, bodyList, tableWidthList);
    }


    // 显示table 布局表格
    public void showTable(List<String> headList, List<List<String>> body, List<Integer> tableWidth) {
        // Kept in the field because generateTableHead and generateTableData read the weights from
        // there rather than from a parameter.
        this.tableWidthList = tableWidth;
        if (!headList.isEmpty()) {
            TableRow headRow = generateTableHead(headList);
            tl_result.addView(headRow);
        }

        if(!body.isEmpty()) {
            for (int i = 0; i < body.size(); i++) {
                // Empty rows are skipped but the index i still advances, so the stripe colour
                // follows the position in body, not the count of rows shown.
                if (body.get(i).isEmpty()) {
                    continue;
                }
                TableRow dataRow = generateTableData(body.get(i), i);
                tl_result.addView(dataRow);
            }
        }
    }

    private TableRow generateTableHead(List<String> headList) {
        TableRow headRow = new TableRow(this);
        headRow.setBackground(getResources().getDrawable(R.color.excel_title_background));
        headRow.setDividerDrawable(getResources().getDrawable(R.drawable.bg_table_line));

        // Dividers before, between and after the cells draw the grid lines around every header
        // cell.
        headRow.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);
        for (int j = 0; j < headList.size(); j++) {
            TextView tv = new TextView(this);
            tv.setTextColor(getResources().getColor(R.color.white));
            tv.setGravity(Gravity.CENTER);
            tv.setText(headList.get(j));
            tv.setPadding(0,20,0,30);
            // Column j takes the weight at index j, so each row needs no more cells than
            // tableWidthList has entries, or get throws.
            TableRow.LayoutParams rowLayout = getTableRowLayout(tableWidthList.get(j));
            tv.setLayoutParams(rowLayout);
            headRow.addView(tv);
        }
        return headRow;
    }

    private TableRow generateTableData(List<String> tableDatas, int row) {
        TableRow dataRow = new TableRow(this);
        // The background comes from the resource id judgeColorByRowNum picks for this row index,
        // giving alternating stripes.
        dataRow.setBackground(getResources().getDrawable(judgeColorByRowNum(row)));
        dataRow.setDividerDrawable(getResources().getDrawable(R.drawable.bg_table_line));
        dataRow.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);

        for (int j = 0; j < tableDatas.size(); j++) {
            TextView tv = new TextView(this);
            tv.setTextColor(getResources().getColor(R.color.black));
            tv.setGravity(Gravity.CENTER);
            tv.setText(tableDatas.get(j));
            tv.setPadding(0, 20, 0, 20);
            tv.setLayoutParams(getTableRowLayout(tableWidthList.get(j)));
            dataRow.addView(tv);
        }
        return dataRow;
    }

    private int judgeColorByRowNum(int row) {
        int color = R.color.white;
        // Returns a colour resource id, not a colour value: row 0 white, row 1 litle_color, row 2
        // white again, and so on.
        if (row % 2 == 1) {
            color = R.color.litle_color;
        }
        return color;
    }

    private TableRow.LayoutParams getTableRowLayout(int tableWidth) {
        // Width 0 with a weight makes TableRow share the row width by weight alone, so the values
        // in tableWidthList decide each column's share.
        return new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, tableWidth);
    }

    public void clearResult() {
        // This also removes the header, so showTable always starts from an empty TableLayout.
        tl_result.removeAllViews();
    }

    /**
     * Pickview选择器 配置
     */
    private void initLunarPicker() {
        //控制时间范围
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar selectedDate = Calendar.getInstance();
        // With getNowYear returning Y, the picker allows dates from January 1 of Y-12 through
        // December 31 of Y.
        Calendar begin_date = Calendar.getInstance();
        int nowYear = DateUtils.getNowYear();
        int startYear = nowYear-12;
        begin_date.set(startYear, 0, 1);
        Calendar end_date = Calendar.getInstance();
        end_date.set(nowYear, 11, 31);
        //时间选择器 ，自定义布局
        pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                cCTime = DateUtils.getTime(date);
                // The label is either converted by solarToLunar or rewritten by replacing the
                // first two dashes with 年 and 月 and appending 日, so text in year-month-day form
                // becomes year年month月day日.
                showBirthdayTime = isLunar == true?DateUtils.solarToLunar(DateUtils.getTime(date)):DateUtils.getTime(date).replaceFirst("-","年").replaceFirst("-","月")+"日";
                input_choose_year.setText(showBirthdayTime);
                // Picking a date recalculates at once, so the table updates without pressing the
                // calculate button.
                getVaccineSchedule(cCTime);
            }
        }).setDate(selectedDate).setRangDate(begin_date, end_date).setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tv_finish = v.findViewById(R.id.tv_finish);
                tv_finish.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // returnData hands the wheel's current date to onTimeSelect above, which
                        // updates the label and the table before the picker closes.
                        pvCustomLunar.returnData();
                        pvCustomLunar.dismiss();
                    }
                });
                TextView gregorian_tv = v.findViewById(R.id.gregorian_tv);
                TextView lunar_tv = v.findViewById(R.id.lunar_tv);
                View check_view = v.findViewById(R.id.check_view);
                View no_check_view = v.findViewById(R.id.no_check_view);
                //公历选择
                gregorian_tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Colour and visibility changes mark solar as the active choice; switching
                        // the wheels and isLunar together keeps the wheels and the next label in
                        // the same calendar.
                        gregorian_tv.setTextColor(getColor(R.color.button_color));
                        check_view.setVisibility(View.VISIBLE);
                        no_check_view.setVisibility(View.GONE);
                        lunar_tv.setTextColor(getColor(R.color.age_result_color));
                        pvCustomLunar.setLunarCalendar(false);
                        isLunar = false;
                    }
                });
                //农历选择
                lunar_tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Mirror of the solar toggle: the wheels switch to lunar and the next
                        // selected date is labelled through solarToLunar.
                        gregorian_tv.setTextColor(getColor(R.color.age_result_color));
                        check_view.setVisibility(View.GONE);
                        no_check_view.setVisibility(View.VISIBLE);
                        lunar_tv.setTextColor(getColor(R.color.button_color));
                        pvCustomLunar.setLunarCalendar(true);
                        isLunar = true;
                    }
                });
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.BLACK)
                .build();

    }

    // 使用次数达到上限，弹出提示框
    private void showCommonDiaLog() {
        // Inflated without a parent; the AlertDialog built below supplies the window around it.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_common, null);

        TextView title = view.findViewById(R.id.title);
        title.setText("温馨提示");

        TextView detail_info = view.findViewById(R.id.detail_info);
        detail_info.setText("尊敬的用户您好，当前计算免费试用次数已用完，请开通会员继续使用");

        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setText("取消");

        Button btn_sure = view.findViewById(R.id.btn_sure);
        btn_sure.setText("立即开通");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置Dialog弹出框圆角边距
        // Confirming opens BuyMemberActivity and then closes the dialog; the cancel button below
        // only closes it.
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BabyVaccinumActivity.this, BuyMemberActivity.class));
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The width is set after show, once the dialog window exists.
        dialog.show();

        MethodUtil.setWindowsWidth(dialog, getResources()); // 设置 dialog 显示的宽度
        MethodUtil.saveIpAddress(this);
    }
}
