/*
 * Provides static shortcuts that resolve resource ids through the application context from
 * CalculatorApplication.getContext(), so they work without an Activity but apply no Activity
 * theme. Each call fetches the value fresh, and an unknown id throws the usual Resources
 * exception.
 */
package com.obtato.timecalculator.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import com.obtato.timecalculator.CalculatorApplication;
import com.obtato.timecalculator.R;

public class ResourcesManager {

    public static final String getString(int resId) {
        return CalculatorApplication.getContext().getString(resId);
    }

    public static final String[] getArray(int resId) {
        return CalculatorApplication.getContext().getResources().getStringArray(resId);
    }

    public static final int[] getIntArray(int resId) {
        return CalculatorApplication.getContext().getResources().getIntArray(resId);
    }

    public static final int getDimen(int resId) {
        // Converts the dimension to whole pixels for the current density.
        return CalculatorApplication.getContext().getResources().getDimensionPixelSize(resId);
    }

    public static final int getColor(int resId) {
        return CalculatorApplication.getContext().getResources().getColor(resId);
    }

    public static final Drawable getRipple(int drawableId, int maskId) {
        // On API 21 and later, wraps drawableId in a ripple tinted with age_result_color, with
        // maskId as its mask. Older devices get the plain drawable with no press ripple, and
        // maskId is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            RippleDrawable ripple = new RippleDrawable(ColorStateList.valueOf(CalculatorApplication.getContext().getResources().getColor(R.color.age_result_color)), CalculatorApplication.getContext().getResources().getDrawable(drawableId), CalculatorApplication.getContext().getResources().getDrawable(maskId));

            return ripple;
        } else {
            return CalculatorApplication.getContext().getResources().getDrawable(drawableId);
        }
    }
}
