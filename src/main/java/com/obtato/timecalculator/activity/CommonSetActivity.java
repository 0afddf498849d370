/*
 * Shows and changes the decimal-precision setting, whose label text is saved with SPManager under
 * "calculate" / "choose_position_num". On start, initData shows the stored label; when none is
 * stored it shows "2位" and calls MethodUtil.setCommonChoosePositionNum. Tapping the row sets
 * selectItem to 0 and opens an OptionPicker with five labels. Confirming a choice calls
 * onOptionPicked, which updates the row and saves the chosen label.
 */
package com.obtato.timecalculator.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.util.MethodUtil;
import com.obtato.timecalculator.util.SPManager;

import org.apache.commons.lang3.StringUtils;

/**
 * @description 通用设置
 */
public class CommonSetActivity extends AppCompatActivity implements View.OnClickListener, OnOptionPickedListener {
    //精确位数设置
    TextView tv_common_decimal;
    //精确位数设置
    RelativeLayout common_decimal_set_relative;
    /**
     * Records which row opened the shared picker, so onOptionPicked can tell which text view to
     * update; the shown code only ever sets it to 0.
     */
    int selectItem = 0;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_common_set);
      TextView title = findViewById(R.id.tv_title_value);
      title.setText(getString(R.string.set_up));
      ImageView image_return = findViewById(R.id.image_return);
      image_return.setOnClickListener(this);
      //精确位数设置
      tv_common_decimal = findViewById(R.id.tv_common_decimal);
      common_decimal_set_relative = findViewById(R.id.common_decimal_set_relative);
      common_decimal_set_relative.setOnClickListener(this);
      initData();
   }

   /**
    * @description 初始化数据
    */
   private void initData(){
      // An empty or missing stored value falls to the default branch.
      String choosePositionNum = MethodUtil.getChoosePositionNum();
      if(StringUtils.isNotEmpty(choosePositionNum)){
         tv_common_decimal.setText(choosePositionNum);
      }else{
         tv_common_decimal.setText("2位");
         // Only the displayed "2位" is hard-coded here; the value written to storage comes from
         // MethodUtil.
         MethodUtil.setCommonChoosePositionNum();
      }
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()){
         case R.id.common_decimal_set_relative:
            //精确位数设置
            selectItem = 0;
            onOptionUnit();
            break;
         case R.id.image_return:
            finish();
            break;
      }
   }

    /**
     * 选择精确位数
     */
    public void onOptionUnit() {
        // The options are listed in order: the rounding label, then one to four positions, and the
        // picker reports both the chosen position and its label text.
        OptionPicker picker = new OptionPicker(this);
        // 根据传入的选项创建数据源
        picker.setData(getString(R.string.rounding),
                getString(R.string.one_position), getString(R.string.two_position),
                getString(R.string.three_position), getString(R.string.four_position));
        picker.setOnOptionPickedListener(this);
        picker.getWheelLayout().setOnOptionSelectedListener(new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position, Object item) {
                // While the wheel scrolls, the title previews the highlighted option before the
                // choice is confirmed.
                picker.getTitleView().setText(picker.getWheelView().formatItem(position));
            }
        });
        picker.show();
    }

   @Override
   public void onPointerCaptureChanged(boolean hasCapture) {
      super.onPointerCaptureChanged(hasCapture);
   }

   @Override
   public void onOptionPicked(int position, Object item) {
      if(selectItem==0){
         tv_common_decimal.setText(item.toString());
      }
      // The label text is stored instead of the position, and initData shows it back verbatim.
      // This write happens whatever selectItem is.
      SPManager.save("calculate", "choose_position_num", item.toString());
   }
}
