/*
 * Binds one SeekResult to a job row: job name, company, update date, a job-type icon and a
 * selection checkbox. The two-argument constructor also finds the checkbox and shows it only in
 * edit mode, and setContentView then fills the texts, the icon and the checked state.
 */
package com.syrarex.rcclient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.model.SeekResult;

public class SeekResultHolder {

	private TextView jobName;
	private TextView companyName;
	private TextView updatatime;
	private ImageView jobType;
	private CheckBox jobSelected;
	
	/**
	 * Leaves the checkbox field unset, while setContentView writes to it, so rows bound through
	 * setContentView need the two-argument constructor.
	 */
	public SeekResultHolder(View view){
		if(view != null){
			jobName = (TextView) view.findViewById(R.id.jobName);
			companyName = (TextView) view.findViewById(R.id.companyName);
			updatatime = (TextView) view.findViewById(R.id.updatetime);
			jobType = (ImageView) view.findViewById(R.id.jobtype);
		}
	}
	
	public SeekResultHolder(View view,Boolean isEdited){
		if(view != null){
			jobName = (TextView) view.findViewById(R.id.jobName);
			companyName = (TextView) view.findViewById(R.id.companyName);
			updatatime = (TextView) view.findViewById(R.id.updatetime);
			jobType = (ImageView) view.findViewById(R.id.jobtype);
			jobSelected = (CheckBox) view.findViewById(R.id.jobSelected);
			// GONE rather than INVISIBLE, so outside edit mode the checkbox takes no room in the
			// row.
			if(isEdited){
				jobSelected.setVisibility(View.VISIBLE);
			}else{
				jobSelected.setVisibility(View.GONE);
			}
		}
	}
	
	public void setContentView(Context context,SeekResult seekResult){
		// A null result leaves every view as it was, which on a recycled row means the previous
		// item's content.
		if(seekResult != null){
			jobName.setText(seekResult.getJobName()); 
			companyName.setText(seekResult.getCompanyName());
			updatatime.setText(seekResult.getUpdatedate());
			// Types 1, 2 and 4 set an icon and type 3 clears it. Other values keep the previous
			// background, which may come from a recycled row.
			if(seekResult.getJobType() == 1){
				jobType.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.p7));
			}else if(seekResult.getJobType() == 2){
				jobType.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.p9));
			}else if(seekResult.getJobType() == 3){
				jobType.setBackgroundDrawable(null);
			}else if(seekResult.getJobType() == 4){
				jobType.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.p8));
			}
			if(seekResult.getIsChecked()){
				jobSelected.setChecked(true);
			}else{
				jobSelected.setChecked(false);
			}
		}
	}
}
