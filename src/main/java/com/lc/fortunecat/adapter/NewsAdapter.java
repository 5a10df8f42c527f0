/*
 * Builds one row per RewardRecord in the list it was given. It inflates adapter_news only when no
 * recycled row is offered; otherwise it reuses the NewsHolder stored in that row's tag.
 */
package com.lc.fortunecat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.fortunecat.R;
import com.lc.fortunecat.app.AppHelper;
import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.model.RewardRecord;

import java.util.List;

/**
 * Rows come from RewardRecord: note is used as the image URL, type as the title, and amount goes
 * to formatMoney.
 */
public final class NewsAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Every element must be a RewardRecord.
	 */
	private List items;
	
	public NewsAdapter(Context context,List items){
		this.context = context;
		this.items = items;
	}
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RewardRecord reward = (RewardRecord) items.get(position);
		
		View view = convertView;
		
		NewsHolder holder;
		
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.adapter_news, null);
			holder = new NewsHolder(this,(byte)0);
			holder.titleView = (TextView) view.findViewById(R.id.adapter_news_title);
			holder.timeView = (TextView) view.findViewById(R.id.adapter_news_time);
			holder.imageView = (ImageView) view.findViewById(R.id.adapter_news_icon);
			view.setTag(holder);
		}else{
			holder = (NewsHolder) view.getTag();
		}
		
		
		// Unlike the category and grid adapters, this one sets no placeholder before display.
		MyApplication.imageCache.display(reward.note, holder.imageView);
		holder.titleView.setText(reward.type);
		// The formatted amount goes into the view held as timeView.
		holder.timeView.setText(AppHelper.formatMoney(reward.amount));
		
		return view;
	}
}
