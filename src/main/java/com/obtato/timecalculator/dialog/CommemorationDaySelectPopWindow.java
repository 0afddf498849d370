/*
 * Shows a pop-up with a four-column grid of the given names, lets the user tap one, and reports
 * the choice through two callbacks. The adapter's click callback stores the tapped type and name
 * in this window's fields. The confirm button later hands those fields to the sure listener, and
 * the cancel button only forwards to the cancel listener. No handler here dismisses the window.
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

public class CommemorationDaySelectPopWindow extends PopupWindow {
    private Context mContext;
    private SelectDayAdapter memoryAdapter;
    private SelectDayAdapter countDownAdapter;
    private SelectDayAdapter holidayAdapter;
    private OnSureClickListener sureListener;
    private OnCancelClickListener cancelListener;
    /**
     * Both keep their defaults, 0 and null, until a grid item is tapped, so confirming with no tap
     * passes those defaults to sure.
     */
    private int selectedType;
    private String selectedName;

    public void setOnSureClickListener(OnSureClickListener sureListener) {
        this.sureListener = sureListener;
    }

    public void setOnCancelClickListener(OnCancelClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public CommemorationDaySelectPopWindow(Context mContext, List<String> list) {
        this.mContext = mContext;
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.commemoration_day_cal,null);
        LinearLayout noContent = rootView.findViewById(R.id.no_content_id_commemoration);
        // CollectionUtils.isNotEmpty is false for a null list too, so the empty-state view shows
        // for null as well as for zero names.
        if(CollectionUtils.isNotEmpty(list) && list.size() >0) {
            noContent.setVisibility(View.GONE);
        } else {
            noContent.setVisibility(View.VISIBLE);
        }
        LinearLayout commemorationContent = rootView.findViewById(R.id.ll_memory);
        RecyclerView commemorationRecy = rootView.findViewById(R.id.rv_memory);
        commemorationContent.setVisibility(View.VISIBLE);
        memoryAdapter = new SelectDayAdapter(mContext,2,list);
        // Four items per row: ten names, for example, fill rows of 4, 4 and 2.
        commemorationRecy.setLayoutManager(new GridLayoutManager(mContext,4));
        commemorationRecy.setAdapter(memoryAdapter);
        memoryAdapter.setOnDayClickListener((type, name) -> {
            selectedType = type;
            selectedName = name;
            // Reloads the adapter with the same code 2 and list plus the tapped name; a later tap
            // replaces both stored fields.
            memoryAdapter.loadList(2, list, name);
        });
        TextView cancel = rootView.findViewById(R.id.tv_cancel);
        TextView sure = rootView.findViewById(R.id.tv_sure);
        // Listeners are read when a button is tapped, so the setters may be called after
        // construction but must be called before the first tap.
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
