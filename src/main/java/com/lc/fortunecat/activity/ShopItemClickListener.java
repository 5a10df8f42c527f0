package com.lc.fortunecat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lc.fortunecat.model.RewardRecord;

import java.util.List;

/**
 * One listener per shop tab. groupIndex picks the tab's list in pageLists, and the clicked
 * position picks the RewardRecord within it. ShopListCallback stores the item's "id" in that
 * record's count field, and it is sent to ConfirmInfoActivity as "exid".
 */
final class ShopItemClickListener implements AdapterView.OnItemClickListener {
    final ShopActivity activity;
    private final int groupIndex;

    ShopItemClickListener(ShopActivity activity, int groupIndex) {
        this.activity = activity;
        this.groupIndex = groupIndex;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int exchangeId = ((List<RewardRecord>) activity.pageLists.get(groupIndex)).get(position).count;
        Intent intent = new Intent(activity.context, ConfirmInfoActivity.class);
        intent.putExtra("exid", exchangeId);
        activity.startActivity(intent);
    }
}
