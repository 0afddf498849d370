/*
 * Builds a searchable list of country or city time zones from two string-array resources and shows
 * it in a RecyclerView. Each keystroke in the search field passes the full current text to the
 * adapter's filter, which narrows the entries shown, and the return arrow closes the screen.
 */
package com.obtato.timecalculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.timecalculator.R;
import com.obtato.timecalculator.adapter.CountryZoneAdapter;
import com.obtato.timecalculator.bean.CountryZoneBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家和城市时区
 */
public class CountryZoneTimeActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView country_name_and_time_rv;
    private EditText user_name;
    /**
     * Filled once in onCreate and handed to the adapter; entries keep the order of the resource
     * arrays.
     */
    List<CountryZoneBean> countryZoneBeanList = new ArrayList<>();
    CountryZoneAdapter countryZoneAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_zone_time);

        TextView tv_title_value = findViewById(R.id.tv_title_value);
        tv_title_value.setText(getString(R.string.add_country_or_city_zone));
        findViewById(R.id.image_return).setOnClickListener(this);

        country_name_and_time_rv = findViewById(R.id.country_name_and_time_rv);
        user_name = findViewById(R.id.user_name);
        // The two arrays are paired by index, so the timezone array must be at least as long as
        // the name array or the loop throws ArrayIndexOutOfBoundsException; for example, index 2
        // joins name [2] with timezone [2].
        String[] countryNames = getResources().getStringArray(R.array.country_names);
        String[] countryTimezones = getResources().getStringArray(R.array.country_timezones);
        for (int i = 0; i < countryNames.length; i++) {
            CountryZoneBean countryZoneBean = new CountryZoneBean(countryNames[i], countryTimezones[i]);
            countryZoneBeanList.add(countryZoneBean);
        }
        countryZoneAdapter = new CountryZoneAdapter(this, countryZoneBeanList);
        country_name_and_time_rv.setAdapter(countryZoneAdapter);
        countryZoneAdapter.notifyDataSetChanged();
        user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole current text is filtered each time, not just the changed part, so each
                // filter run sees the full query.
                countryZoneAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Only the return arrow is registered with this listener, so this is the only branch that
        // runs.
        if (v.getId() == R.id.image_return) {
            finish();
        }
    }
}
