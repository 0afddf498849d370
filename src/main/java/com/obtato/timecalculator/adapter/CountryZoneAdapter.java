/*
 * Lists the selectable time zones with their current hour and minute, and lets the user pick one
 * to add to the saved world clocks. The adapter keeps two copies of the input: datas is the full
 * set, and filteredList is what the rows show. The Filter from getFilter rebuilds filteredList
 * from datas by matching the country name. A tap reads the stored JSON list under
 * "calculate"/"add_world_clock_country_info". It appends the chosen zone unless that country name
 * is already stored, saves the list back and finishes the host activity. WorldClockActivity reads
 * the same entry on resume.
 */
package com.obtato.timecalculator.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.bean.CountryZoneBean;
import com.obtato.timecalculator.util.DateUtils;
import com.obtato.timecalculator.util.SPManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CountryZoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private List<CountryZoneBean> datas;
    /**
     * Rows and clicks are indexed into this list, never into datas, so positions stay right once a
     * filter is applied.
     */
    private List<CountryZoneBean> filteredList;
    private Context context;




    public CountryZoneAdapter(Context context, List<CountryZoneBean> datas) {
        this.context = context;
        this.datas = new ArrayList<>(datas);
        this.filteredList = new ArrayList<>(datas);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_country_zone, parent, false);
        return new HolidayHolder(view);//返回一个ViewHolder
    }

    @Override
    public void onBindViewHolder(@NonNull  RecyclerView.ViewHolder holder, final int position) {
        HolidayHolder itemHolder = (HolidayHolder) holder;
        CountryZoneBean countryZoneBean = filteredList.get(position);
        itemHolder.tv_country_name.setText(countryZoneBean.getCountryName());
        // DateUtils.getHMTime works out the time when the row is bound, so the text changes only
        // when the row is bound again.
        itemHolder.tv_country_time.setText(DateUtils.getHMTime(countryZoneBean.getCountryZone()));

        holder.itemView.setOnClickListener(v -> {
            // Read again from filteredList at click time, using the position captured when the row
            // was bound.
            String countryName = filteredList.get(position).getCountryName();
            String countryZone = filteredList.get(position).getCountryZone();
            CountryZoneBean newZone = new CountryZoneBean();
            newZone.setCountryName(countryName);
            newZone.setCountryZone(countryZone);
            String countryZoneInfo = SPManager.readString("calculate","add_world_clock_country_info");
            List<CountryZoneBean> countryZoneBeans  = new ArrayList<>();
            Gson gson =  new Gson();
            // Three cases append the zone: nothing stored, a stored list that is null or empty, or
            // a stored list without this country name. Duplicates are judged by country name only,
            // so the same name with a different zone is not added.
            if(StringUtils.isNotEmpty(countryZoneInfo)){
                countryZoneBeans = gson.fromJson(countryZoneInfo,new TypeToken<List<CountryZoneBean>>(){}.getType());
                // CollectionUtils.isEmpty also covers Gson returning null, for example when the
                // stored text is the JSON literal null.
                if(!CollectionUtils.isEmpty(countryZoneBeans)){
                    boolean isRepeat = false;
                    for (int i = 0; i <  countryZoneBeans.size(); i++) {
                        CountryZoneBean storedZone = countryZoneBeans.get(i);
                        if (storedZone.getCountryName().equals(countryName)){
                            isRepeat = true;
                            break;
                        }
                    }
                    if(!isRepeat){
                        countryZoneBeans.add(newZone);
                    }
                }else{
                    countryZoneBeans.add(newZone);
                }
            }else{
                countryZoneBeans.add(newZone);
            }
            // Saved even when nothing was added, which rewrites the same list.
            SPManager.save("calculate","add_world_clock_country_info",gson.toJson(countryZoneBeans));
            // Only an Activity context is finished. With any other context the list screen stays
            // open after saving.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }


    class HolidayHolder extends RecyclerView.ViewHolder {
        TextView tv_country_name,tv_country_time;

        public HolidayHolder(View itemView) {
            super(itemView);
            tv_country_name = itemView.findViewById(R.id.tv_country_name);
            tv_country_time = itemView.findViewById(R.id.tv_country_time);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Filter runs this on a worker thread, so it only reads datas and builds a new
                // list. filteredList is left for publishResults, which runs on the UI thread.
                List<CountryZoneBean> filteredData = new ArrayList<>();
                // Null or empty text brings back the full set.
                if(constraint == null || constraint.length() == 0){
                    filteredData.addAll(datas);
                }else {
                    // The typed text is lowercased and trimmed, then tested as a substring of the
                    // lowercased country name, so case does not matter.
                    String filterPattern = constraint.toString().toLowerCase().trim();
                    for (CountryZoneBean zoneBean : datas) {
                        if (zoneBean.getCountryName().toLowerCase().contains(filterPattern)){
                            filteredData.add(zoneBean);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filteredData;
                return results ;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Cleared and refilled in place, so the field keeps the same list object and
                // getItemCount matches the new contents.
                filteredList.clear();
                if(results.values != null){
                    filteredList.addAll((List)results.values);
                }
                notifyDataSetChanged();
            }
        };
    }
}
