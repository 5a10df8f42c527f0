/*
 * Item click handler on the area list, the last step of the address picker: it marks the tapped
 * item selected, stores pageName-title in userToken and the item's value in userAvatarUrl, sets
 * addressPicked, and finishes the province, city and area screens.
 */
package com.lc.fortunecat.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.model.SelectableItem;

final class UpAreaItemClickListener implements AdapterView.OnItemClickListener {
    final UpAreaActivity activity;

    UpAreaItemClickListener(UpAreaActivity upareaactivity) {
        activity = upareaactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
        String s = activity.adapter.getItemAt(position).title;
        String s1 = activity.adapter.getItemAt(position).value;
        ((SelectableItem) activity.areas.get(position)).selected = true;
        activity.adapter.notifyDataSetChanged();
        // For example, pageName "A-B" and title "C" give "A-B-C".
        MyApplication.userToken = (new StringBuilder(String.valueOf(activity.pageName))).append("-").append(s).toString();
        MyApplication.userAvatarUrl = s1;
        MyApplication.addressPicked = true;
        MyApplication.finishActivity(UpProvinceAddressActivity.class);
        MyApplication.finishActivity(UpCityAddressActivity.class);
        activity.finish();
    }
}
