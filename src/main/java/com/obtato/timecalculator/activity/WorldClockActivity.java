/*
 * Shows the saved world clocks in a list and a clock for the Asia/Shanghai time zone that updates
 * about once a second. The zones are stored in SPManager as a JSON list under
 * "calculate"/"add_world_clock_country_info". That list is read again on each onResume, and again
 * when a MessageEvent carrying WORLD_CLOCK arrives over EventBus. A Handler runs the clock loop,
 * and onDestroy unregisters from EventBus and clears that Handler's queue.
 */
package com.obtato.timecalculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.adapter.WorldClockAdapter;
import com.obtato.timecalculator.base.MessageEvent;
import com.obtato.timecalculator.bean.CountryZoneBean;
import com.obtato.timecalculator.bean.WorldClockBean;
import com.obtato.timecalculator.util.DateUtils;
import com.obtato.timecalculator.util.SPManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorldClockActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView world_clock_rv;
    private TextView china_time;
    private WorldClockAdapter worldClockAdapter;
    private RelativeLayout add_world_clock_relative;
    /**
     * Created on the main thread, so the runnables it posts run there and may update views
     * directly.
     */
    private Handler mHandler =  new Handler();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_clock);
        world_clock_rv = findViewById(R.id.world_clock_rv);
        TextView tv_title_value =findViewById(R.id.tv_title_value);
        tv_title_value.setText(getString(R.string.world_clock));
        china_time = findViewById(R.id.china_time);
        findViewById(R.id.image_return).setOnClickListener(this);
        add_world_clock_relative = findViewById(R.id.add_world_clock_relative);
        add_world_clock_relative.setOnClickListener(this);
        // Paired with the unregister in onDestroy; without this call onEvent is never delivered.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        switch (v.getId()) {
            case R.id.image_return:
                finish();
                break;
            case R.id.add_world_clock_relative:
                startActivity(new Intent(this,CountryZoneTimeActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Reloading on every resume means a zone saved while another screen was in front is shown
        // on return.
        showWorldClockList();
        startChinaTimeRefresh();
        super.onResume();
    }

    /**
     * Builds one WorldClockBean per stored zone, with an empty string as its middle argument, and
     * installs a new adapter. When the stored string is null or empty the method returns without
     * touching the RecyclerView, so any adapter set earlier keeps showing its rows.
     */
    private void showWorldClockList() {
        List<WorldClockBean> list = new ArrayList<>();
        String countryZoneInfo = SPManager.readString("calculate","add_world_clock_country_info");
        List<CountryZoneBean> countryZoneBeans  = new ArrayList<>();
        Gson gson =  new Gson();
        if(StringUtils.isNotEmpty(countryZoneInfo)){
            // The anonymous TypeToken keeps the generic element type, so Gson returns
            // CountryZoneBean objects rather than maps.
            countryZoneBeans = gson.fromJson(countryZoneInfo,new TypeToken<List<CountryZoneBean>>(){}.getType());
            for (int i = 0; i < countryZoneBeans.size(); i++) {
                WorldClockBean worldClockBean =  new WorldClockBean(countryZoneBeans.get(i).getCountryName(),"",countryZoneBeans.get(i).getCountryZone());
                list.add(worldClockBean);
            }
            worldClockAdapter =  new WorldClockAdapter(this,list);
            world_clock_rv.setAdapter(worldClockAdapter);
            worldClockAdapter.notifyDataSetChanged();
        }
    }

    /**
     * MAIN thread mode runs the rebuild on the UI thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event){
        if(event.getMessage().equals(MessageEvent.WORLD_CLOCK)){
            showWorldClockList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // stop the clock refresh loop so it does not outlive the activity
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The first update is posted at once. Each run sets the text and then posts itself again 1000
     * ms later, so the loop keeps going until the Handler's queue is cleared.
     */
    private void startChinaTimeRefresh() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                china_time.setText(DateUtils.getCurrentTime("Asia/Shanghai"));
                mHandler.postDelayed(this,1000);
            }
        });
    }

}
