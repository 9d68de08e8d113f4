/*
 * List adapter for city rows with a name search. It keeps the caller's list and a second list of
 * search hits, and a filtering flag picks which one getCount, getItem, getItemId and getView read.
 * The Filter builds hits off the UI thread, then publishResults copies them into filteredCities,
 * sets the flag and calls notifyDataSetChanged; an empty term clears the flag so the full list
 * shows again. The full list is the caller's own object, so the caller can change it and call
 * notifyDataSetChanged to refresh the rows.
 */
package com.quararo.preferences.region;

import app.TypefaceHelper;

import regionui.RegionIds;
import regionui.RegionLayouts;

import tagui.TagIds;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.priravik.remote.dto.CityResponse;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends BaseAdapter implements Filterable {
    private final List<CityResponse> cities;
    /**
     * Written only in publishResults; while it is false, the search hits are ignored even if
     * filteredCities still holds some.
     */
    private Boolean filtering;
    private List<CityResponse> filteredCities;
    private Filter filter;
    private final LayoutInflater inflater;
    private final Context context;

    public CityAdapter(Context context, List<CityResponse> paramList) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (paramList == null) {
            cities = new ArrayList<>();
        } else {
            cities = paramList;
        }
        filtering = false;
        filteredCities = new ArrayList<>();

        this.filter = new Filter() {
            protected FilterResults performFiltering(CharSequence filterTerm) {
                FilterResults filterResults = new Filter.FilterResults();
                // An empty term gives null results, which publishResults treats as a request to
                // show every city.
                if (filterTerm.length() > 0) {
                    List<CityResponse> _filterList = CityAdapter.this.cities;
                    // Matching is a case-insensitive substring test: the term "mos " becomes "MOS"
                    // and matches a city named "Moscow".
                    String filterTermUpperCase = filterTerm.toString().trim().toUpperCase();
                    ArrayList<CityResponse> _searchedList = new ArrayList<CityResponse>();
                    for (final CityResponse searchItemForFilter : _filterList) {
                        if (searchItemForFilter.Name.toUpperCase().contains(filterTermUpperCase)) {
                            _searchedList.add(searchItemForFilter);
                        }
                    }
                    filterResults.count = _searchedList.size();
                    filterResults.values = _searchedList;
                    // performFiltering runs on a Filter worker thread, so the flag is set in
                    // publishResults on the UI thread.
                } else {
                    filterResults = null;
                }
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence filterTerm, FilterResults filterResults) {
                // Covers the null results from an empty term; filteredCities keeps its old
                // contents, but the cleared flag hides them.
                if (filterResults == null || filterResults.values == null) {
                    CityAdapter.this.filtering = false;
                } else {
                    CityAdapter.this.filteredCities.clear();
                    CityAdapter.this.filteredCities.addAll((List<CityResponse>) filterResults.values);
                    CityAdapter.this.filtering = true;
                }
                // Runs on both branches so the ListView redraws when a search starts and when it
                // ends.
                CityAdapter.this.notifyDataSetChanged();
            }
        };
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.context = context;
    }


    public CityResponse getItem(int position) {
        List<CityResponse> localList;
        if (filtering) {
            localList = filteredCities;
        } else {
            localList = cities;
        }
        CityResponse cT = null;
        // Positions outside the active list give null instead of an exception; getView and the
        // activity's click handler both check for that null.
        if ((position >= 0) && (position < localList.size())) {
            cT = localList.get(position); 
        }
        return cT; 
    }

    public int getCount() {
        List<CityResponse> list;
        if (filtering) {
            list = filteredCities;
        } else {
            list = cities;
        }
        return list.size();
    }

    public Filter getFilter() {
        return filter;
    }

    public long getItemId(int i) {
        List<CityResponse> localList;
        long res;
        if (filtering) {
            localList = filteredCities;
        } else {
            localList = cities;
        }

        if ((i >= 0) && (i < localList.size())) {
            res = localList.get(i).ID;
        } else {
            // Out-of-range positions fall back to the position itself: position 7 in a 5-item list
            // gives id 7, while in range the city's ID is used.
            res = i;
        }
        return res;
    }

    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // Fresh rows are inflated and get a ViewHolder stored under TagIds.viewHolder; recycled
        // rows reuse that holder and skip findViewById.
        if (null == view) {
            try {
                view = inflater.inflate(RegionLayouts.cityItem, parent, false);
            } catch (final Throwable e) {
                // If inflating fails, a blank View without a holder is returned so the list still
                // gets a row.
                return new View(this.context);
            }
            view.setTag(TagIds.viewHolder, holder = new ViewHolder(view));
        } else {
            holder = (ViewHolder) view.getTag(TagIds.viewHolder);
        }

        final CityResponse item = getItem(position);
        // Text is set on every call, blanks included, because a recycled row may still show an
        // earlier city.
        if (item == null) {
            holder.nameView.setText("");
            holder.regionView.setText("");
        } else {
            // TextUtils.isEmpty is also true for null, so a missing Name or Region shows as an
            // empty line.
            holder.nameView.setText(TextUtils.isEmpty(item.Name) ? "" : item.Name);
            holder.regionView.setText(TextUtils.isEmpty(item.Region) ? "" : item.Region);
        }
        return view;
    }

    private static class ViewHolder {
        private final TextView nameView;
        private final TextView regionView;

        private ViewHolder(View parent) {
            nameView = (TextView) parent.findViewById(RegionIds.cityName);
            regionView = (TextView) parent.findViewById(RegionIds.regionName);
            TypefaceHelper.applyRegularFontIfNeeded(true, nameView, regionView);
        }
    }
}
