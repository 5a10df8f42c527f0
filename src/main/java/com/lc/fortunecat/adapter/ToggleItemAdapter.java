/*
 * Lists SelectableItem entries, each row showing a title and a mark visible only when the item is
 * selected. getItem and getItemAt return the item itself, and rows reuse the ToggleItemHolder
 * stored in the view's tag.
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
import com.lc.fortunecat.model.SelectableItem;

import java.util.List;

public final class ToggleItemAdapter extends BaseAdapter {
	private List items ;
	private Context context;
	
	public ToggleItemAdapter(Context context,List items){
		this.context = context;
		this.items = items;
	}
	
	/**
	 * Casts without checking; an element that is not a SelectableItem throws ClassCastException.
	 */
	public final SelectableItem getItemAt(int position) {
		return (SelectableItem) this.items.get(position);
	}
	
	@Override
	public final int getCount() {
		return this.items.size();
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
		SelectableItem item = (SelectableItem) items.get(position);  
		
		View view = convertView;
		
		ToggleItemHolder holder;
		
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.adapter_select_list, null);
			holder = new ToggleItemHolder(this,(byte)0);
			holder.titleView = (TextView) view.findViewById(R.id.adapter_select_list);
			holder.checkView = (ImageView) view.findViewById(R.id.adapter_select_list_image);
			view.setTag(holder);
		}else{
			holder = (ToggleItemHolder) view.getTag();
		}
		
		holder.titleView.setText(item.title);
		
		// Both branches are needed because a recycled row keeps the last state. INVISIBLE keeps
		// the mark's space, so titles stay aligned.
		if(item.selected){
			holder.checkView.setVisibility(View.VISIBLE);
		}else{
			holder.checkView.setVisibility(View.INVISIBLE);
		}
		
		return view;
	}
}
