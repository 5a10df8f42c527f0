/*
 * Shows one grid cell per image URL string. When a cell is inflated, its image is sized from the
 * screen width; on every call the picture is loaded through the shared cache with ic_default as
 * placeholder. The holder is kept in the cell's tag, so sizing runs only once per inflated cell.
 */
package com.lc.fortunecat.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lc.fortunecat.R;
import com.lc.fortunecat.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

public final class ImageGridAdapter extends BaseAdapter {
	private Context context;
	private List imageUrls = new ArrayList();
	
	/**
	 * The context must be an Activity, because getView casts it to read the display size.
	 */
	public ImageGridAdapter(Context context,List imageUrls){
		this.context = context;
		this.imageUrls = imageUrls;
	}
	
	@Override
	public final int getCount() {
		return imageUrls.size();
	}

	@Override
	public final Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		
		ImageGridHolder holder;
		
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.adapter_image_grid, null);
			holder = new ImageGridHolder(this,(byte)0);
			holder.imageView = (ImageView) view.findViewById(R.id.adapter_image_grid_image);
			
			//获取屏幕尺寸
			DisplayMetrics dm = new DisplayMetrics(); 
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);        
			int width = dm.widthPixels;         // 屏幕宽度
			
			//动态调整图片尺寸
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
			// The image's parent in adapter_image_grid must be a LinearLayout for this cast.
			// Example: a 1080-pixel-wide screen gives 540 wide and 1080 * 4 / 5 = 864 tall;
			// multiplying before dividing keeps integer precision.
			params.width = width / 2; 
			params.height = width * 4 / 5;
			holder.imageView.setLayoutParams(params);
			
			view.setTag(holder);
		}else{
			holder = (ImageGridHolder) view.getTag();
		}
		
		MyApplication.imageCache.setPlaceholder(R.drawable.ic_default);
		// Every element must be a String URL.
		MyApplication.imageCache.display((String)imageUrls.get(position), holder.imageView);
		
		
		return view;
	}
}
