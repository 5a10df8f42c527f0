/*
 * Lists CheckableItem options, each row showing a title and a check mark that is visible only when
 * the item is checked. getItem and getItemAt return the item itself, and rows reuse the
 * OptionHolder kept in the view's tag.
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
import com.lc.fortunecat.model.CheckableItem;

import java.util.List;

public final class OptionAdapter extends BaseAdapter {
	private Context context;
	private List items;
	
	public OptionAdapter(Context context,List items){
		this.context = context;
		this.items = items;
	}
	
	/**
	 * Casts without checking; an element that is not a CheckableItem throws ClassCastException.
	 */
	public final CheckableItem getItemAt(int position) {
		return (CheckableItem) this.items.get(position);
	}
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CheckableItem item = (CheckableItem) items.get(position);
		View view = convertView;
		OptionHolder holder;
		
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.adapter_option, null);
			
			holder = new OptionHolder(this,(byte)0);
			holder.titleView = (TextView) view.findViewById(R.id.adapter_option_title);
			holder.checkView = (ImageView) view.findViewById(R.id.adapter_option_check);
			view.setTag(holder);
		}else{
			holder = (OptionHolder) view.getTag();
		}
		
		holder.titleView.setText(item.title);
		
		// Both branches are needed because a recycled row keeps the previous row's state.
		// INVISIBLE keeps the mark's space, so titles stay aligned.
		if(item.checked){
			holder.checkView.setVisibility(View.VISIBLE);
		}else{
			holder.checkView.setVisibility(View.INVISIBLE);
		}
		
		return view;
	}
}
