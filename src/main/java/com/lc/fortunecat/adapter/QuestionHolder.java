/*
 * Caches the header, question and answer views of one row, so a recycled row skips findViewById.
 */
package com.lc.fortunecat.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class QuestionHolder {
	final QuestionAdapter adapter;
	
	LinearLayout headerView;
	TextView questionView;
	TextView answerView;
	
	private QuestionHolder(QuestionAdapter adapter){
		this.adapter = adapter;
	}

	QuestionHolder(QuestionAdapter adapter, byte marker){
		this(adapter);
	}
}
