/*
 * Binds an InterViewModel to a row showing the company name, the date and a selection checkbox,
 * and greys out entries already read.
 */
package com.syrarex.rcclient.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.model.InterViewModel;

public class InterViewHolder {
    private TextView updateTime;

    public TextView companyName;

    private CheckBox jobSelected;

    public InterViewHolder(View view, Boolean isEdited) {
        if (view != null) {
            jobSelected = (CheckBox) view.findViewById(R.id.jobSelected);
            companyName = (TextView) view.findViewById(R.id.companyName);
            updateTime = (TextView) view.findViewById(R.id.updatetime);

            // The checkbox is shown or hidden only here, so edit mode is fixed for the life of the
            // holder.
            if (isEdited)
                jobSelected.setVisibility(View.VISIBLE);
            else
                jobSelected.setVisibility(View.GONE);
        }
    }

    public void setContentView(InterViewModel interViewModel) {
        if (interViewModel != null) {
            companyName.setText(interViewModel.getCompanyName());
            updateTime.setText(interViewModel.getDate());

            // Only an empty read time counts as unread and stays black; any other value, including
            // null, turns the name grey (0xff999999).
            if ("".equals(interViewModel.getReadDateTime())){
                companyName.setTextColor(Color.BLACK);
            }else {
                companyName.setTextColor(0xff999999);
            }

            jobSelected.setChecked(interViewModel.getIsChecked());
        }
    }

}
