/*
 * Shows the number of a newly created time capsule, taken from the "timeCapsuleId" intent extra.
 * The user can copy that number to the clipboard through CopyUtil, which shows a success message.
 * The back arrow and the main button both just close the screen.
 */
package com.obtato.timecalculator.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obtato.timecalculator.R;
import com.obtato.timecalculator.util.CopyUtil;

import org.apache.commons.lang3.StringUtils;

public class TimeCapsuleNumActivity extends AppCompatActivity implements View.OnClickListener {
RelativeLayout copy_time_capsule;
Button btn_calculation;
TextView time_capsule_num;

@Override
protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_time_capsule_num);
  TextView tv_title_value = findViewById(R.id.tv_title_value);
  tv_title_value.setText(getString(R.string.create) + getString(R.string.sucessful));

  ImageView imageReturn = findViewById(R.id.image_return);
  imageReturn.setOnClickListener(this);
  copy_time_capsule = findViewById(R.id.copy_time_capsule);
  copy_time_capsule.setOnClickListener(this);
  time_capsule_num = findViewById(R.id.time_capsule_num);
  btn_calculation = findViewById(R.id.btn_calculation);
  btn_calculation.setOnClickListener(this);
  // initData runs after the views are looked up, because it writes into time_capsule_num.
  initData();
}

@Override
public void onClick(View v) {
  switch (v.getId()) {
    case R.id.image_return:
      finish();
      break;
    case R.id.copy_time_capsule:
      // Copies whatever the label currently shows, so without an id extra it copies the layout's
      // default text.
      CopyUtil.copy(time_capsule_num.getText().toString(), this, getString(R.string.copy_sucess));
      break;
    case R.id.btn_calculation:
      finish();
      break;
    default:
      break;
  }
}

private void initData() {
  String timeCapsuleId = getIntent().getStringExtra("timeCapsuleId");
  // A missing or empty extra leaves the label unchanged.
  if (StringUtils.isNotEmpty(timeCapsuleId)) {
    time_capsule_num.setText(timeCapsuleId);
  }
}
}
