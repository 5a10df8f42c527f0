/*
 * Shows question-and-answer rows built from AddressInfo entries: city follows a "Q:" prefix and
 * district is the answer. Only the first row shows the header block. The holder is kept in the
 * row's tag, so views are looked up only on inflation.
 */
package com.lc.fortunecat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.fortunecat.R;
import com.lc.fortunecat.model.AddressInfo;

import java.util.ArrayList;
import java.util.List;

public final class QuestionAdapter extends BaseAdapter{
	private Context context;
	private List items = new ArrayList();
	
	public QuestionAdapter(Context context,List items){
		this.items = items;
		this.context = context;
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
		QuestionHolder holder;
		
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.adapter_question, null);
			holder = new QuestionHolder(this,(byte)0);
			holder.headerView = (LinearLayout) view.findViewById(R.id.adapter_q_header);
			holder.questionView = (TextView) view.findViewById(R.id.adapter_question);
			holder.answerView = (TextView) view.findViewById(R.id.adapter_answer);
			view.setTag(holder);
		}else{
			holder = (QuestionHolder) view.getTag();
		}
		
		// Visibility is set both ways on every call, because a recycled view that was once row 0
		// would otherwise keep showing the header.
		if(position == 0){
			holder.headerView.setVisibility(View.VISIBLE);
		}else{
			holder.headerView.setVisibility(View.GONE);
		}
		// Example: a city of "X" shows "Q:X"; a null city shows "Q:null" through string
		// concatenation.
		holder.questionView.setText("Q:"+((AddressInfo)items.get(position)).city);
		holder.answerView.setText(((AddressInfo)items.get(position)).district);
		
		return view;
	}

}
