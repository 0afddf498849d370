/*
 * Lists time capsules, showing each one's sender, recipient and sealing date, and spreads six
 * characters of that date across separate boxes. Tapping a row opens
 * TimeCapsuleShowDetailInfoActivity with the capsule's id, full creation and open times, both
 * names, and a "from" extra naming this adapter as the caller. The list passed in is read
 * directly, with no copy.
 */
package com.obtato.timecalculator.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.timecalculator.R;
import com.obtato.timecalculator.activity.TimeCapsuleShowDetailInfoActivity;
import com.obtato.timecalculator.entity.TimeCapsuleBean;

import java.util.ArrayList;
import java.util.List;

public class TimeCapsuleAdapter extends RecyclerView.Adapter {

    private List<TimeCapsuleBean> datas = new ArrayList<>();
    private Context context;

    public TimeCapsuleAdapter(Context context, List<TimeCapsuleBean> data) {
        this.context = context;
        this.datas = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_time_capsule, parent, false);
        return new TimeCapsuleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        TimeCapsuleHolder tch = (TimeCapsuleHolder) holder;
        TimeCapsuleBean bean = datas.get(position);

        tch.tv_from_name.setText(bean.getUserName());
        tch.tv_to_name.setText(bean.getOtherUserName());
        // getCreateTime must return at least ten characters, otherwise substring throws
        // StringIndexOutOfBoundsException and the bind fails.
        String createTime = bean.getCreateTime().substring(0, 10);
        tch.tv_time_capsule_create_time.setText("封存日期：" + createTime);

        // Indexes 0, 1, 4 and 7 are skipped. For a value laid out as yyyy-MM-dd the boxes get the
        // last two year digits, the two month digits and the two day digits, so yyyy-MM-dd becomes
        // y y M M d d.
        tch.box_one.setText(createTime.substring(2, 3));
        tch.box_two.setText(createTime.substring(3, 4));
        tch.box_three.setText(createTime.substring(5, 6));
        tch.box_four.setText(createTime.substring(6, 7));
        tch.box_five.setText(createTime.substring(8, 9));
        tch.box_six.setText(createTime.substring(9, 10));

        // The listener is set again on every bind so a recycled row opens the capsule it now
        // shows.
        holder.itemView.setOnClickListener(v -> {

            Intent intentOpen = new Intent(context, TimeCapsuleShowDetailInfoActivity.class);
            intentOpen.putExtra("id", bean.getId());
            intentOpen.putExtra("from", "TimeCapsuleAdapter");
            // The untruncated creation time is sent, not the ten-character form shown in the row.
            intentOpen.putExtra("createTime", bean.getCreateTime());
            intentOpen.putExtra("openTime", bean.getOpenTime());
            intentOpen.putExtra("userName", bean.getUserName());
            intentOpen.putExtra("otherUserName", bean.getOtherUserName());
            context.startActivity(intentOpen);
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Caches the three text rows and the six date boxes once per inflated view.
     */
    class TimeCapsuleHolder extends RecyclerView.ViewHolder {

        TextView tv_from_name;
        TextView tv_to_name;
        TextView tv_time_capsule_create_time;

        TextView box_one;
        TextView box_two;
        TextView box_three;
        TextView box_four;
        TextView box_five;
        TextView box_six;

        public TimeCapsuleHolder(@NonNull View itemView) {
            super(itemView);

            tv_from_name = itemView.findViewById(R.id.tv_from_name);
            tv_to_name = itemView.findViewById(R.id.tv_to_name);
            tv_time_capsule_create_time = itemView.findViewById(R.id.tv_time_capsule_create_time);

            box_one = itemView.findViewById(R.id.box_one);
            box_two = itemView.findViewById(R.id.box_two);
            box_three = itemView.findViewById(R.id.box_three);
            box_four = itemView.findViewById(R.id.box_four);
            box_five = itemView.findViewById(R.id.box_five);
            box_six = itemView.findViewById(R.id.box_six);
        }
    }
}
