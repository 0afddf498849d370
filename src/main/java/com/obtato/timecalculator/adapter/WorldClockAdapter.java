/*
 * Lists saved world clocks, each row showing a country name and the date and time that DateUtils
 * derives from the bean's countryTime. A Runnable kept on each holder redraws the time once a
 * second. Tapping a row opens a confirm dialog. Confirming removes entries with that name from the
 * JSON list stored in SPManager under "calculate" and "add_world_clock_country_info", saves the
 * list and posts a MessageEvent WORLD_CLOCK on EventBus. The adapter's own datas list is not
 * changed here, so rows change only through whoever handles that event.
 */
package com.obtato.timecalculator.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.base.MessageEvent;
import com.obtato.timecalculator.bean.CountryZoneBean;
import com.obtato.timecalculator.bean.WorldClockBean;
import com.obtato.timecalculator.util.DateUtils;
import com.obtato.timecalculator.util.SPManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class WorldClockAdapter extends RecyclerView.Adapter {
    private List<WorldClockBean> datas = new ArrayList<>();
    private Context context;

    public WorldClockAdapter(Context context, List<WorldClockBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_world_clock, parent, false);
        return new HolidayHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only HolidayHolder.
        HolidayHolder dateHolder = (HolidayHolder) holder;
        WorldClockBean item = datas.get(position);
        dateHolder.tv_country_name.setText(item.getCountryName());
        // Both the date and the time come from countryTime; countryDate is not read.
        dateHolder.tv_country_date.setText(DateUtils.getCurrentYMDTime(item.getCountryTime()));
        dateHolder.tv_country_time.setText(DateUtils.getCurrentTime(item.getCountryTime()));

        // 每秒刷新一次时间. The row's ticker of an earlier bind goes first, so a reused row shows only
        // its new country; posted on the row, it waits while the row is off the window and ends with it.
        dateHolder.itemView.removeCallbacks(dateHolder.ticker);
        dateHolder.ticker = new Runnable() {
            @Override
            public void run() {
                // Each tick rereads the bean captured at this bind. Only the time text is
                // refreshed; the date stays as set at bind time until the row is bound again.
                dateHolder.tv_country_time.setText(DateUtils.getCurrentTime(item.getCountryTime()));
                dateHolder.itemView.postDelayed(this, 1000);
            }
        };
        // post runs the first tick on a later main-loop turn. The time was already set above, so
        // the row is not blank meanwhile.
        dateHolder.itemView.post(dateHolder.ticker);

        // The listener reads datas at click time with the position captured at bind. It therefore
        // names whatever entry is then at that index.
        holder.itemView.setOnClickListener(v -> showGeneralDialogFun(datas.get(position).getCountryName()));
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    class HolidayHolder extends RecyclerView.ViewHolder {
        TextView tv_country_name, tv_country_date, tv_country_time;
        /**
         * The ticker of the latest bind, kept so the next bind can remove it before posting a new
         * one.
         */
        Runnable ticker;

        public HolidayHolder(View itemView) {
            super(itemView);
            tv_country_name = itemView.findViewById(R.id.tv_country_name);
            tv_country_date = itemView.findViewById(R.id.tv_country_date);
            tv_country_time = itemView.findViewById(R.id.tv_country_time);
        }
    }

    /**
     * 删除世界时钟
     */
    private void showGeneralDialogFun(String countryName) {
        // Inflated without a parent, since the dialog supplies its own window.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_general, null);
        Button cancelBtn = dialogView.findViewById(R.id.btn_cancel);
        Button sureBtn = dialogView.findViewById(R.id.btn_sure);
        sureBtn.setTextColor(ContextCompat.getColor(context, R.color.red));
        TextView title = dialogView.findViewById(R.id.title_tv);
        TextView show_msg = dialogView.findViewById(R.id.show_msg);
        title.setText("提示");
        show_msg.setText("是否删除该国家/城市？");
        cancelBtn.setText("不删除");
        sureBtn.setText("删除");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        // A transparent window background lets only the dialog_general layout's own background
        // show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the stored string is missing or empty, the list stays empty, and confirming
                // then saves "[]".
                String countryZoneInfo = SPManager.readString("calculate", "add_world_clock_country_info");

                List<CountryZoneBean> countryZoneList = new ArrayList<>();
                Gson gson = new Gson();
                if (StringUtils.isNotEmpty(countryZoneInfo)) {
                    countryZoneList = gson.fromJson(countryZoneInfo, new TypeToken<List<CountryZoneBean>>() {
                    }.getType());
                    if (!CollectionUtils.isEmpty(countryZoneList)) {
                        for (int i = 0; i < countryZoneList.size(); i++) {
                            // Entries are matched by exact country name, so every stored entry
                            // with this name is meant to go.
                            if (countryZoneList.get(i).getCountryName().equals(countryName)) {
                                countryZoneList.remove(i);
                            }
                        }
                    }
                }
                // The list is saved on every confirm, even when nothing matched. The save comes
                // before the event, so subscribers that read SPManager see the new list.
                SPManager.save("calculate", "add_world_clock_country_info", gson.toJson(countryZoneList));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.WORLD_CLOCK));
                dialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
