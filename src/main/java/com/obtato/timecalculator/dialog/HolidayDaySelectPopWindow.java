/*
 * Shows a pop-up grid of the given names, four per row, and reports the tapped name and its type
 * when the user confirms, or a plain cancel. The grid adapter's click callback fills the two
 * selection fields, and the confirm handler reads them. The grid section is made visible whatever
 * the list holds.
 */
package com.obtato.timecalculator.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.timecalculator.R;
import com.obtato.timecalculator.adapter.SelectDayAdapter;

import java.util.List;

public class HolidayDaySelectPopWindow extends PopupWindow {
    private Context mContext;
    private SelectDayAdapter memoryAdapter;
    private SelectDayAdapter countDownAdapter;
    private SelectDayAdapter holidayAdapter;
    private OnSureClickListener sureListener;
    private OnCancelClickListener cancelListener;
    /**
     * These hold 0 and null until a name is tapped; confirming earlier sends those defaults.
     */
    private int selectedType;
    private String selectedName;

    public void setOnSureClickListener(OnSureClickListener sureListener) {
        this.sureListener = sureListener;
    }

    public void setOnCancelClickListener(OnCancelClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public HolidayDaySelectPopWindow(Context mContext, List<String> list) {
        this.mContext = mContext;
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.holiday_day_cal,null);
        LinearLayout holidayContent = rootView.findViewById(R.id.ll_holiday);
        RecyclerView holidayRecy = rootView.findViewById(R.id.rv_holiday);
        holidayContent.setVisibility(View.VISIBLE);
        // Code 1 is passed both here and to loadList below, so the adapter is always fed the same
        // code for this window.
        holidayAdapter = new SelectDayAdapter(mContext,1,list);
        holidayRecy.setLayoutManager(new GridLayoutManager(mContext,4));
        holidayRecy.setAdapter(holidayAdapter);
        holidayAdapter.setOnDayClickListener((type, name) -> {
            selectedType = type;
            selectedName = name;
            // Each tap replaces the stored type and name and reloads the adapter with the tapped
            // name.
            holidayAdapter.loadList(1, list, name);
        });
        TextView cancel = rootView.findViewById(R.id.tv_cancel);
        TextView sure = rootView.findViewById(R.id.tv_sure);
        cancel.setOnClickListener(v -> {
            cancelListener.cancel();
        });
        // The listeners are read only when a button is tapped, so setting them any time before the
        // first tap is enough.
        sure.setOnClickListener(v -> {
            sureListener.sure(selectedType, selectedName);
        });
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(rootView);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popWindowAnim);
    }

    public interface OnSureClickListener{
        void sure(int type,String name);
    }

    public interface OnCancelClickListener{
        void cancel();
    }
}
