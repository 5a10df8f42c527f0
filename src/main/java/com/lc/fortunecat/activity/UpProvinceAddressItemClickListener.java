/*
 * Item click handler on the province list, the first step of the address picker: it marks the
 * tapped item checked, stores its value in userPhone, then opens either the area screen directly
 * or the city screen.
 */
package com.lc.fortunecat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.model.CheckableItem;

final class UpProvinceAddressItemClickListener implements AdapterView.OnItemClickListener {
    final UpProvinceAddressActivity activity;

    UpProvinceAddressItemClickListener(UpProvinceAddressActivity upprovinceaddressactivity) {
        activity = upprovinceaddressactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
        String s = activity.adapter.getItemAt(position).title;
        String s1 = activity.adapter.getItemAt(position).value;
        ((CheckableItem) activity.provinces.get(position)).checked = true;
        activity.adapter.notifyDataSetChanged();
        // For the six listed codes the city step is skipped: the code plus 100 becomes the area
        // code, so 110000 gives 110100, and that code is also stored in userNickname as the city
        // step would store it.
        if ("110000".equals(s1) || "120000".equals(s1) || "310000".equals(s1) || "500000".equals(s1) || "810000".equals(s1) || "820000".equals(s1)) {
            // parseInt cannot throw here, because s1 equals one of the six numeric literals above.
            int i = Integer.parseInt(s1) + 100;
            Intent intent1 = new Intent(activity.context, UpAreaActivity.class);
            MyApplication.userPhone = s1;
            MyApplication.userNickname = String.valueOf(i);
            intent1.putExtra("name", s);
            intent1.putExtra("code", String.valueOf(i));
            activity.startActivity(intent1);
        } else {
            MyApplication.userPhone = s1;
            // All other codes go to UpCityAddressActivity with the province name and code.
            Intent intent = new Intent();
            intent.setClass(activity.context, UpCityAddressActivity.class);
            intent.putExtra("name", s);
            intent.putExtra("code", s1);
            activity.startActivity(intent);
        }
    }
}
