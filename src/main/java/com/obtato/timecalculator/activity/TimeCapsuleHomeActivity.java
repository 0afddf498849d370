/*
 * Serves as the entry screen for time capsules, where the description row, the bury button and the
 * excavate button each lead to a different screen. The description opens only when
 * MethodUtil.checkIsLogin returns true; otherwise a login toast appears. Bury opens
 * BuryTimeCapsuleActivity without that check. Excavate first asks for a capsule number in a
 * dialog, and only a non-empty number exactly 36 characters long opens
 * TimeCapsuleShowDetailInfoActivity.
 */
package com.obtato.timecalculator.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obtato.timecalculator.R;
import com.obtato.timecalculator.util.MethodUtil;
import com.obtato.timecalculator.util.ToastUtil;

import org.apache.commons.lang3.StringUtils;

public class TimeCapsuleHomeActivity extends AppCompatActivity implements View.OnClickListener {
RelativeLayout what_desc;
Button btn_bury;
Button btn_excavate;

@Override
protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_time_capsule_home);
  TextView tv_title_value = findViewById(R.id.tv_title_value);
  tv_title_value.setText(getString(R.string.detail_info));

  ImageView imageReturn = findViewById(R.id.image_return);
  imageReturn.setOnClickListener(this);
  what_desc = findViewById(R.id.what_desc);
  btn_bury = findViewById(R.id.btn_bury);
  btn_excavate = findViewById(R.id.btn_excavate);
  what_desc.setOnClickListener(this);
  btn_bury.setOnClickListener(this);
  btn_excavate.setOnClickListener(this);
}

@Override
public void onClick(View v) {
  switch (v.getId()) {
    case R.id.image_return:
      finish();
      break;
    case R.id.what_desc:
      // The return ends onClick here, so the description screen is never started while the user is
      // logged out.
      if (!MethodUtil.checkIsLogin()) {
        ToastUtil.show(this, getString(R.string.please_login));
        return;
      }

      startActivity(new Intent(TimeCapsuleHomeActivity.this, TimeCapsuleDetailInfoActivity.class));
      break;
    case R.id.btn_bury:
      startActivity(new Intent(TimeCapsuleHomeActivity.this, BuryTimeCapsuleActivity.class));
      break;
    case R.id.btn_excavate:
      showCommonDiaLog();
      break;
    default:
      break;
  }
}

/**
 * The dialog stays open after a failed check so the user can correct the number. It closes only
 * after the detail screen was started, or on cancel.
 */
private void showCommonDiaLog() {
  View v = LayoutInflater.from(this).inflate(R.layout.dialog_search_time_capsule, null);
  final EditText time_capsule_num = v.findViewById(R.id.time_capsule_num);
  Button btn_cancel = v.findViewById(R.id.btn_cancel);
  Button btn_sure = v.findViewById(R.id.btn_sure);

  final AlertDialog.Builder builder = new AlertDialog.Builder(this);
  builder.setView(v);
  final AlertDialog dialog = builder.create();
  // The transparent window background leaves only the inflated layout's own background visible.
  dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  btn_sure.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      String timeCapsuleNum = time_capsule_num.getText().toString();
      if (StringUtils.isEmpty(timeCapsuleNum)) {
        ToastUtil.show(TimeCapsuleHomeActivity.this, getString(R.string.please_input_time_capsule_num));
        return;
      }
      // Only the length is checked, so any 36 characters pass, including spaces.
      if (timeCapsuleNum.length() != 36) {
        ToastUtil.show(TimeCapsuleHomeActivity.this, getString(R.string.please_input_right_time_capsule_num));
        return;
      }
      Intent intent = new Intent(TimeCapsuleHomeActivity.this, TimeCapsuleShowDetailInfoActivity.class);
      // The detail screen receives the number under "id" and the source tag "timeCapsuleHome"
      // under "from".
      intent.putExtra("id", timeCapsuleNum);
      intent.putExtra("from", "timeCapsuleHome");
      startActivity(intent);
      dialog.dismiss();
    }
  });
  btn_cancel.setOnClickListener(new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      dialog.dismiss();
    }
  });
  dialog.show();
  MethodUtil.setWindowsWidth(dialog, getResources());
}
}
