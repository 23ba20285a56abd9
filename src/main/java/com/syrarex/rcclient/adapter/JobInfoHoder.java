/*
 * Caches one job row's title and up/down count views and fills them from a Job_info; a null item
 * leaves the row's current text unchanged.
 */
package com.syrarex.rcclient.adapter;

import android.view.View;
import android.widget.TextView;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.model.Job_info;

public class JobInfoHoder {
	private TextView jobinfo_title;
	private TextView up, down;
	
	public JobInfoHoder(View view){
		
		jobinfo_title = (TextView)view.findViewById(R.id.jobinfo_title);
    	
    	up=(TextView)view.findViewById(R.id.jobinfo_good);
    	down=(TextView)view.findViewById(R.id.jobinfo_bad); 
	}
	public void setContentView(Job_info mJobInfo){
		
		if(mJobInfo != null){
			jobinfo_title.setText(mJobInfo.getName());
			up.setText(mJobInfo.getUpcount());
			down.setText(mJobInfo.getDowncount());
		}
	}
}
