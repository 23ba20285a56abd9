/*
 * Groups the three TextViews of one résumé-browse row, filled in ResumeBrowseAdapter.getView.
 */
package com.syrarex.rcclient.adapter;

import android.widget.TextView;

class ResumeBrowseHolder {
	
	TextView resumeBrowse_companyName;
	
	TextView resumeBrowse_jobsNum;
	
	TextView resumeBrowse_updateTime;
	
	
}
