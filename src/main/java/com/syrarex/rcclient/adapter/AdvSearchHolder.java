/*
 * Binds one SeekOption to a row: the title always shows, and the hint line shows the chosen value
 * only while the option is checked.
 */
package com.syrarex.rcclient.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.model.SeekOption;

public class AdvSearchHolder {

    private TextView SlList_Title, SlList_hint;

    private ImageView SlList_img;

    public AdvSearchHolder(View view) {

        SlList_Title = (TextView) view.findViewById(R.id.item_title);
        SlList_hint = (TextView) view.findViewById(R.id.item_hint);
        SlList_img = (ImageView) view.findViewById(R.id.item_img);
    }

    public void setContentView(SeekOption seekOption) {

        SlList_Title.setText(seekOption.getTitle_name());

        if (seekOption.getIsChecked()) {

            SlList_hint.setText(seekOption.getCheckedContent());
        } else {

            // Clearing the hint matters for recycled rows, which would otherwise keep an earlier
            // option's value.
            SlList_hint.setText(null);
        }
    }
}
