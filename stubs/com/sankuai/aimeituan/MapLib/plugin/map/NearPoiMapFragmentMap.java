// Stand-in for outside code: the map plugin's merchant map fragment; no map, it lists the merchants' names.
package com.sankuai.aimeituan.MapLib.plugin.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sankuai.meituan.model.dao.Poi;

public class NearPoiMapFragmentMap extends Fragment {

    /** Reads the activity intent's "merchants" extra: a JSON array of Poi. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        String json = getActivity() == null ? null : getActivity().getIntent().getStringExtra("merchants");
        Poi[] merchants = json == null ? null : new Gson().fromJson(json, Poi[].class);
        if (merchants != null) {
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            for (Poi poi : merchants) {
                TextView name = new TextView(getContext());
                name.setPadding(padding, padding, padding, padding);
                name.setText(poi.getName());
                list.addView(name);
            }
        }
        return scrollView;
    }
}
