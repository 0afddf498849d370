/*
 * Shows a pop-up listing the given names in a four-column grid, records the one the user taps, and
 * reports confirm or cancel to caller-supplied listeners. The adapter's click callback is the only
 * place that writes the selection fields. The confirm button reads them, and the cancel button
 * just forwards. No handler here dismisses the window.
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

import com.blankj.utilcode.util.CollectionUtils;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.adapter.SelectDayAdapter;

import java.util.List;

public class CountdownDaySelectPopWindow extends PopupWindow {
    private Context mContext;
    private SelectDayAdapter memoryAdapter;
    private SelectDayAdapter countDownAdapter;
    private SelectDayAdapter holidayAdapter;
    private OnSureClickListener sureListener;
    private OnCancelClickListener cancelListener;
    /**
     * Until the first grid tap these hold 0 and null, and confirming then passes exactly those
     * values.
     */
    private int selectedType;
    private String selectedName;

    public void setOnSureClickListener(OnSureClickListener sureListener) {
        this.sureListener = sureListener;
    }

    public void setOnCancelClickListener(OnCancelClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public CountdownDaySelectPopWindow(Context mContext, List<String> list) {
        this.mContext = mContext;
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.coundown_day_cal,null);
        LinearLayout noContent = rootView.findViewById(R.id.no_content_id_countdown);
        // The empty-state view shows when the list is null or has no names, since
        // CollectionUtils.isNotEmpty is false for both.
        if(CollectionUtils.isNotEmpty(list) && list.size() >0) {
            noContent.setVisibility(View.GONE);
        } else {
            noContent.setVisibility(View.VISIBLE);
        }
        LinearLayout countDownContent = rootView.findViewById(R.id.ll_count_down);
        RecyclerView countDownRecy = rootView.findViewById(R.id.rv_count_down);
        countDownContent.setVisibility(View.VISIBLE);
        countDownAdapter = new SelectDayAdapter(mContext,3,list);
        // With 4 columns, 7 names lay out as a row of 4 and a row of 3.
        countDownRecy.setLayoutManager(new GridLayoutManager(mContext,4));
        countDownRecy.setAdapter(countDownAdapter);
        countDownAdapter.setOnDayClickListener((type, name) -> {
            selectedType = type;
            selectedName = name;
            // Reloads the adapter with code 3, the same list and the tapped name; each new tap
            // overwrites both selection fields.
            countDownAdapter.loadList(3, list, name);
        });
        TextView cancel = rootView.findViewById(R.id.tv_cancel);
        TextView sure = rootView.findViewById(R.id.tv_sure);
        // Both listeners are looked up at tap time, so they must be set before the user taps, not
        // necessarily before construction.
        cancel.setOnClickListener(v -> {
            cancelListener.cancel();
        });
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
