/*
 * Shows a borderless, undimmed dialog whose image spins without end while the dialog is visible.
 * The constructor sets up the window and content. onCreate finds the image and builds the
 * animation, and onStart, which runs after onCreate, starts it, so animationSet is already built
 * when it is used.
 */
package com.obtato.timecalculator.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.obtato.timecalculator.R;

public class LoadingDialog extends Dialog {
    private ImageView iv_ing;
    private AnimationSet animationSet;

    public LoadingDialog(Context context) {
        super(context);
        // Window features must be requested before content is set, so this comes ahead of
        // setContentView.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getColor(R.color.qmui_config_color_transparent)));
        //设置灰色区域透明
        this.getWindow().setDimAmount(0f);
        this.setContentView(R.layout.dialog_loading);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iv_ing = findViewById(R.id.iv_ing);
        this.setCancelable(true);
        // The back key cancels the dialog, but taps outside it do not.
        this.setCanceledOnTouchOutside(false);
        //实例化动画
        loadIng();
    }

    @Override
    protected void onStart() {
        super.onStart();
        iv_ing.startAnimation(animationSet);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //构建旋转动画
    private void loadIng() {
        animationSet = new AnimationSet(true);
        // Turns from 0 to 359 degrees around the image's centre (0.5 of its own width and height),
        // one turn every 1500 ms.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 359,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        //无限重复
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        //动画开始的时间
        rotateAnimation.setStartOffset(0);
        rotateAnimation.setDuration(1500);
        //匀速旋转
        LinearInterpolator lin = new LinearInterpolator();
        // The set was made with shareInterpolator true, so this linear interpolator drives the
        // rotation.
        animationSet.setInterpolator(lin);
        animationSet.addAnimation(rotateAnimation);
    }

}
