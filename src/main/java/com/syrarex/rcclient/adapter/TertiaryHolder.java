/*
 * Binds one SeekOptionDetails to a row, putting its title into the title view and marking checked
 * items with the p31 drawable on the image view.
 */
package com.syrarex.rcclient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.model.SeekOptionDetails;

public class TertiaryHolder {

	private TextView title_name;
	private ImageView checkMark;

	public TertiaryHolder(View view) {

		this.title_name = (TextView) view.findViewById(R.id.item_title);
		this.checkMark = (ImageView) view.findViewById(R.id.item_img);
	}

	public void setContentView(Context context, SeekOptionDetails seekOptionDetails) {

		this.title_name.setText(seekOptionDetails.getTitle_name());
		if (seekOptionDetails.getIsChecked()) {

			this.checkMark.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.p31));
		} else {
			// Clearing the background for unchecked items keeps a recycled row from showing a mark
			// left by its earlier item.
			this.checkMark.setBackgroundDrawable(null);
		}
	}
	
	

}
