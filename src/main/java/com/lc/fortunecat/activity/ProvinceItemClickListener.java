/*
 * Handles a tap on a province row. It reads the row's title and code from provinceAdapter, marks
 * the matching entry in provinces as checked and redraws the list. For the six listed codes it
 * stores the choice in MyApplication's static fields and closes the picker. Every other code goes
 * on to CityAddressActivity.
 */
package com.lc.fortunecat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.model.CheckableItem;

final class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final ProvinceAddressActivity activity;

    ProvinceItemClickListener(ProvinceAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int listPosition, long l) {
        String name = activity.provinceAdapter.getItemAt(listPosition).title;
        String pCode = activity.provinceAdapter.getItemAt(listPosition).value;
        ((CheckableItem) activity.provinces.get(listPosition)).checked = true;
        activity.provinceAdapter.notifyDataSetChanged();
        // Regions without a city level are selected directly
        if ("110000".equals(pCode) || "120000".equals(pCode) || "310000".equals(pCode) || "500000".equals(pCode) || "810000".equals(pCode) || "820000".equals(pCode)) {
            MyApplication.selectedAddress = name;
            MyApplication.selectedRegionId = pCode;
            // For example, "310000" parses to 310000, plus 100 gives 310100, stored as "310100".
            // Parsing cannot fail here because pCode matched one of the numeric literals.
            String region_code = String.valueOf(Integer.parseInt(pCode) + 100);
            MyApplication.selectedRegionCode = region_code;
            // RegisterHandler clears this flag again after it copies selectedAddress into the
            // register form.
            MyApplication.returnToRegister = true;
            activity.finish();
            return;
        }
        // Provinces with a city level pass their name and code on as the "province" and "pcode"
        // extras.
        Intent intent2 = new Intent();
        intent2.setClass(activity.context, CityAddressActivity.class);
        intent2.putExtra("province", name);
        intent2.putExtra("pcode", pCode);
        activity.startActivity(intent2);
    }
}
