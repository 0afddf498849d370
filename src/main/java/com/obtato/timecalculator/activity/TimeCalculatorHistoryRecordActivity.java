/*
 * Lists saved time calculation records and hands a tapped record back to the screen that opened
 * this one. The records are read once in onCreate from SPManager, where they are stored as a JSON
 * array under "add_time_calculator_history_record" in "calculate", and Gson turns them into beans.
 * Tapping a row serializes that bean to JSON again, puts it in the "record" extra, sets result
 * code 200 and finishes.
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
import com.obtato.timecalculator.adapter.TimeCalculatorHistoryRecordAdapter;
import com.obtato.timecalculator.bean.TimeCalculatorHistoryRecordBean;
import com.obtato.timecalculator.util.SPManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TimeCalculatorHistoryRecordActivity extends AppCompatActivity implements View.OnClickListener {
private RelativeLayout no_history_record_id;
private RecyclerView time_calculator_history_record_rv;
TimeCalculatorHistoryRecordAdapter timeCalculatorHistoryRecordAdapter;

@Override
protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_time_calculator_history_record);
  TextView tv_title_value = findViewById(R.id.tv_title_value);
  tv_title_value.setText(getString(R.string.history_record));

  findViewById(R.id.image_return).setOnClickListener(this);
  no_history_record_id = findViewById(R.id.no_history_record_id);
  time_calculator_history_record_rv = findViewById(R.id.time_calculator_history_record_rv);
  // An empty stored string leaves arrayList as the empty list, so the adapter shows no rows and
  // the no-record view stays visible.
  String add_time_calculator_history_record = SPManager.readString("calculate", "add_time_calculator_history_record");
  List<TimeCalculatorHistoryRecordBean> arrayList = new ArrayList<>();
  Gson gson = new Gson();
  if (StringUtils.isNotEmpty(add_time_calculator_history_record)) {
    arrayList = gson.fromJson(add_time_calculator_history_record, new TypeToken<List<TimeCalculatorHistoryRecordBean>>() {
    }.getType());
    // The placeholder is hidden only when parsing yields at least one record; a stored "[]" keeps
    // it shown.
    if (!CollectionUtils.isEmpty(arrayList)) {
      no_history_record_id.setVisibility(View.GONE);
    }
  }

  timeCalculatorHistoryRecordAdapter = new TimeCalculatorHistoryRecordAdapter(this, arrayList);
  time_calculator_history_record_rv.setAdapter(timeCalculatorHistoryRecordAdapter);

  timeCalculatorHistoryRecordAdapter.notifyDataSetChanged();
  // The caller reading this result has to check for code 200 and parse the "record" extra back
  // into TimeCalculatorHistoryRecordBean.
  timeCalculatorHistoryRecordAdapter.setOnItemClick(timeCalculatorHistoryRecordBean -> {
    Intent intent = new Intent();
    intent.putExtra("record", new Gson().toJson(timeCalculatorHistoryRecordBean));
    TimeCalculatorHistoryRecordActivity.this.setResult(200, intent);
    finish();
  });
}

@Override
public void onClick(View v) {
  Intent intent = new Intent();
  intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
  switch (v.getId()) {
    case R.id.image_return:
      finish();
      break;
    default:
      break;
  }
}
}
