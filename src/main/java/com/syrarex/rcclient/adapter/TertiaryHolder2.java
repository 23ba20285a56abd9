package com.syrarex.rcclient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.model.SeekJobSecondData;

/**
 * Binds a SeekJobSecondData title and shows the p31 mark when the entry is checked.
 */
public class TertiaryHolder2 {

	private TextView title_name;
	private ImageView isChecked;

	public TertiaryHolder2(View view) {

		this.title_name = (TextView) view.findViewById(R.id.item_title);
		this.isChecked = (ImageView) view.findViewById(R.id.item_img);
	}

	public void setContentView(Context context, SeekJobSecondData seekOptionDetails) {

		this.title_name.setText(seekOptionDetails.getTitle());
		if (seekOptionDetails.getIsChecked()) {

			this.isChecked.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.p31));
		} else {
			// The mark is cleared explicitly because the view may be recycled from a checked row.
			this.isChecked.setBackgroundDrawable(null);
		}
	}
	
	

}
