/*
 * Builds list rows for CategoryItem objects. Each row shows the item's picture through the shared
 * image cache, its title, and a label chosen from its molds value. A recycled row's CategoryHolder
 * is read back from its tag, so child views are looked up only when a row is first inflated.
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
import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.model.CategoryItem;

import java.util.List;

public final class CategoryAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Every element must be a CategoryItem, or the cast in getView throws.
	 */
	private List items;
	
	public CategoryAdapter(Context context,List items){
		this.context = context;
		this.items = items;
	}
	
	@Override
	public final int getCount() {
		return this.items.size();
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
		CategoryItem item = (CategoryItem) items.get(position);  
		
		View view = convertView;
		CategoryHolder holder;
		
		if(view == null){
			// Inflated with a null parent, so root layout parameters from the XML are not applied.
			view = LayoutInflater.from(context).inflate(R.layout.adapter_category, null);
			holder = new CategoryHolder(this,(byte)0);
			holder.iconView = (ImageView) view.findViewById(R.id.adapter_category_image);
			holder.typeView = (TextView) view.findViewById(R.id.adapter_category_type);
			holder.titleView = (TextView) view.findViewById(R.id.adapter_category_title);
			view.setTag(holder);
		}else{
			holder = (CategoryHolder) view.getTag();
		}
		
		// The placeholder lives on the shared cache, so it is set again on every call before
		// display.
		MyApplication.imageCache.setPlaceholder(R.drawable.category_favor);
		MyApplication.imageCache.display(item.picUrl,holder.iconView);
		
		holder.titleView.setText(item.title);
		
         String type = item.molds;
		
         // Only "img", "list" and "soft" set a label. Any other value, null included, leaves
         // whatever text the recycled row already showed.
         if("img".equals(type)){
        	 holder.typeView.setText("分享");
         }else if("list".equals(type)){
        	 holder.typeView.setText("资讯");
         }else if("soft".equals(type)){
        	 holder.typeView.setText("软件");
         }
		return view;
	}
}
