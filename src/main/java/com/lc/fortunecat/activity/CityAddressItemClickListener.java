/*
 * Runs when a city row is tapped. It marks that row selected and writes the combined province-city
 * label and both region codes into MyApplication's static fields. It then opens the registration
 * screen and closes both the province screen and this city screen.
 */
package com.lc.fortunecat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.model.SelectableItem;

/**
 * Handles city selection - stores address in MyApplication and navigates back to registration.
 */
final class CityAddressItemClickListener implements AdapterView.OnItemClickListener {
    final CityAddressActivity activity;

    CityAddressItemClickListener(CityAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Title and value come from the adapter at the tapped position, while the selected flag is
        // set on the cities list, so both must keep the same order.
        final String cityName = activity.cityAdapter.getItemAt(position).title;
        final String cityCode = activity.cityAdapter.getItemAt(position).value;

        ((SelectableItem) activity.cities.get(position)).selected = true;
        activity.cityAdapter.notifyDataSetChanged();

        // For province "A" and city "B" the stored label is "A-B".
        MyApplication.selectedAddress = activity.province + "-" + cityName;
        MyApplication.selectedRegionId = activity.provinceCode;
        MyApplication.selectedRegionCode = cityCode;
        MyApplication.returnToRegister = true;

        activity.startActivity(new Intent(activity.context, RegisterActivity.class));
        MyApplication.finishActivity(ProvinceAddressActivity.class);
        activity.finish();
    }
}
