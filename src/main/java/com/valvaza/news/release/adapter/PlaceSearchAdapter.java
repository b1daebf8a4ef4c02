/*
 * Lists Places autocomplete predictions with primary and secondary text, plus a distance string
 * looked up by adapter position. A registered ValueListener gets the new item count whenever
 * setNewData replaces the list or clearData empties it.
 */
package com.valvaza.news.release.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.valvaza.news.permission.ValueListener;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaceSearchAdapter extends BaseQuickAdapter<AutocompletePrediction, BaseViewHolder> {
    //key是position,value是距离
    private HashMap<Integer, String> distanceMap = new HashMap<>();

    private ValueListener listener;

    public PlaceSearchAdapter() {
        super(R.layout.item_search_location_result);
    }

    @Override
    protected void convert(BaseViewHolder helper, AutocompletePrediction item) {
        // Passing null as the style returns plain text without style spans.
        helper.setText(R.id.tvPrimary, item.getPrimaryText(null).toString())
                .setText(R.id.tvSecondary, item.getSecondaryText(null).toString());
        // The whole map is scanned for the holder's position; when no entry matches, tvDistance is
        // left as it was.
        for (Map.Entry<Integer, String> entry : distanceMap.entrySet()) {
            Integer k = entry.getKey();
            String v = entry.getValue();
            if (k == helper.getAdapterPosition()) {
                helper.setText(R.id.tvDistance, v);
            }
        }
    }

    public String getPlaceId2(int position) {
        return mData.get(position).getPlaceId();
    }

    /**
     * Clears both predictions and distances, then reports a count of 0.
     */
    public void clearData() {
        getData().clear();
        distanceMap.clear();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onValueChanged(0);
        }
    }

    public void setDataSetChangedListener(ValueListener listener) {
        this.listener = listener;
    }

    @Override
    public void setNewData(@Nullable List<AutocompletePrediction> data) {
        // The list is copied into a new ArrayList; data must not be null because both the copy and
        // size() dereference it.
        super.setNewData(new ArrayList<>(data));
        if (listener != null) {
            listener.onValueChanged(data.size());
        }
    }
}
