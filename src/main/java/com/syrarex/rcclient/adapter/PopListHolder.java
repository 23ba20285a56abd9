/*
 * Holds the option-name TextView of a pop-up list row and fills it with a SeekOption's title; a
 * null option leaves the previous text in place.
 */
package com.syrarex.rcclient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.model.SeekOption;

public class PopListHolder {
	
	private TextView mTextView;
	
	public PopListHolder(View view){mTextView = (TextView)view.findViewById(R.id.option_name);}
	
	public void setContentView(Context context,SeekOption seekOption){
		if(seekOption == null) return;
		mTextView.setText(seekOption.getTitle_name());
	}
	
}
