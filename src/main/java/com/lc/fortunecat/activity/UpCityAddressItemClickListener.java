/*
 * Item click handler on the city list: it marks the tapped city selected, stores its value in
 * userNickname, and opens UpAreaActivity with name set to pageName-title and code set to that
 * value.
 */
package com.lc.fortunecat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.model.SelectableItem;

final class UpCityAddressItemClickListener implements AdapterView.OnItemClickListener {
    final UpCityAddressActivity activity;

    UpCityAddressItemClickListener(UpCityAddressActivity upcityaddressactivity) {
        activity = upcityaddressactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
        String s = activity.adapter.getItemAt(position).title;
        String s1 = activity.adapter.getItemAt(position).value;
        ((SelectableItem) activity.cities.get(position)).selected = true;
        activity.adapter.notifyDataSetChanged();
        MyApplication.userNickname = s1;
        Intent intent = new Intent(activity.context, UpAreaActivity.class);
        intent.putExtra("name", (new StringBuilder(String.valueOf(activity.pageName))).append("-").append(s).toString());
        intent.putExtra("code", s1);
        // The city screen is not finished here; UpAreaItemClickListener finishes it once an area
        // is picked.
        activity.startActivity(intent);
    }
}
