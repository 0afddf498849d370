/*
 * Shows the stored age calculation history as a list and returns a tapped entry to the screen that
 * opened it. It reads the same shared-preferences JSON array that the calculation screen appends
 * to, hides the empty placeholder only when the parsed list has items, and hands the list to the
 * adapter. A tap turns that bean back into JSON, sets it as the record extra with result code 200,
 * and finishes.
 */
package com.obtato.timecalculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.adapter.AgeCalculatorHistoryRecordAdapter;
import com.obtato.timecalculator.bean.AgeCalculatorHistoryRecordBean;
import com.obtato.timecalculator.util.SPManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AgeCalculatorHistoryRecordActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView age_calculator_history_record_rv;
    private RelativeLayout no_history_record_id;
    AgeCalculatorHistoryRecordAdapter ageCalculatorHistoryRecordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age_calculator_history_record);
        TextView tv_title_value = findViewById(R.id.tv_title_value);
        tv_title_value.setText(getString(R.string.history_record));
        findViewById(R.id.image_return).setOnClickListener(this);

        no_history_record_id = findViewById(R.id.no_history_record_id); //暂时没有历史记录
        age_calculator_history_record_rv = findViewById(R.id.age_calculator_history_record_rv); //历史记录列表

        String record = SPManager.readString("calculate", "add_age_calculator_history_record");
        List<AgeCalculatorHistoryRecordBean> list = new ArrayList<>();
        Gson gson = new Gson();
        // With no stored string the adapter still gets an empty list, and the placeholder stays
        // visible.
        if (StringUtils.isNotEmpty(record)) {
            list = gson.fromJson(record, new TypeToken<List<AgeCalculatorHistoryRecordBean>>(){}.getType());
            if (!CollectionUtils.isEmpty(list)) {
                no_history_record_id.setVisibility(View.GONE);
            }
        }

        ageCalculatorHistoryRecordAdapter = new AgeCalculatorHistoryRecordAdapter(this, list);
        age_calculator_history_record_rv.setAdapter(ageCalculatorHistoryRecordAdapter);
        ageCalculatorHistoryRecordAdapter.notifyDataSetChanged();

        ageCalculatorHistoryRecordAdapter.setOnItemClick(new AgeCalculatorHistoryRecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AgeCalculatorHistoryRecordBean bean) {

                Gson gson = new Gson();
                Intent data = new Intent();
                // The calculation screen matches result code 200 and parses this record extra back
                // into a bean to restore the chosen birth date.
                data.putExtra("record", gson.toJson(bean));
                setResult(200, data);
                finish();

            }
        });

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        switch (view.getId()) {
            // Only the back arrow is registered with this listener.
            case R.id.image_return:
                finish();
                break;
        }
    }
}
