/*
 * Opens a detail screen for a tapped favorite, choosing the target activity from the item's molds
 * value.
 */
package com.lc.fortunecat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** 点击收藏项目实现网页加载的监听器 */
class CollectItemClickListener implements AdapterView.OnItemClickListener {
    final MycollectActivity activity;

    CollectItemClickListener(MycollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
        // position indexes activity.favorites directly, so the list must be the one backing the
        // adapter and must not have shrunk since it was displayed.
        String molds = activity.favorites.get(position).molds;// 模块名字
        String linkurl = activity.favorites.get(position).linkUrl;
        int aid = activity.favorites.get(position).aid;
        // Each branch passes aid under a key equal to the molds value, plus flag=true; only the
        // list case also passes linkurl. Any other molds value, including an empty string, opens
        // nothing.
        if ("list".equals(molds)) {
            Intent intent = new Intent(activity.context, ZiXunDanYeActivity.class);
            intent.putExtra("list", aid);
            intent.putExtra("flag", true);
            intent.putExtra("linkurl", linkurl);
            activity.startActivity(intent);
        } else if ("img".equals(molds)) {
            Intent intent = new Intent(activity.context, FenXiangActivity.class);
            intent.putExtra("img", aid);
            intent.putExtra("flag", true);
            activity.startActivity(intent);
        } else if ("soft".equals(molds)) {
            Intent intent = new Intent(activity.context, AppDetailsActivity.class);
            intent.putExtra("soft", aid);
            intent.putExtra("flag", true);
            activity.startActivity(intent);
        }
    }
}
