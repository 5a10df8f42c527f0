/*
 * Shows AreaInfo entries with region name, code and level in three text views. A recycled row's
 * SimpleTextHolder is taken from its tag, so views are looked up only on inflation. Every element
 * must be an AreaInfo.
 */
package com.lc.fortunecat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.fortunecat.R;
import com.lc.fortunecat.model.AreaInfo;

import java.util.List;

public final class SimpleTextAdapter extends BaseAdapter{
	private Context context;
	private List items;
	
	public SimpleTextAdapter(Context context,List items){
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
		View view = convertView;
		SimpleTextHolder holder;
		if(view  == null){
			view = LayoutInflater.from(context).inflate(R.layout.adapter_simple_text, null);
			
			holder =new SimpleTextHolder(this,(byte)0);
			
			holder.contentView = (TextView) view.findViewById(R.id.adapter_simple_text);
			holder.detailView = (TextView) view.findViewById(R.id.adapter_simple_text_detail);
			holder.titleView = (TextView) view.findViewById(R.id.adapter_simple_text_title);
			view.setTag(holder);
		}else{
			// convertView is the same object as view here, so reading the tag from either gives
			// the same holder.
			holder = (SimpleTextHolder) convertView.getTag();
		}
		
		holder.titleView.setText(((AreaInfo)items.get(position)).regionName);
		holder.contentView.setText(((AreaInfo)items.get(position)).regionCode);
		holder.detailView.setText(((AreaInfo)items.get(position)).regionLevel);
		return view;
	}
}
