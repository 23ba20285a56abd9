/*
 * Backs a list of résumé-browse records, each row showing a company name, a job count and a time.
 * The list is held directly, with null replaced by an empty list. refreshAdapter swaps the list
 * and tells the view to redraw. getView inflates or reuses a row, finds its three TextViews
 * through a fresh ResumeBrowseHolder and fills them from the record at that position.
 */
package com.syrarex.rcclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.model.ResumeBrowse;

import java.util.ArrayList;
import java.util.List;

public class ResumeBrowseAdapter extends BaseAdapter {
	public List<ResumeBrowse> mList;
	private Context context;
	
	private ResumeBrowseHolder resumeBrowseHolder;
	
	/**
	 * The caller's list is stored as is, so adapter and caller share it; mList never ends up null,
	 * which getCount relies on.
	 */
	public void setList(ArrayList<ResumeBrowse> list) {
    	if(list == null)
    		mList = new ArrayList<ResumeBrowse>();
    	else
    		mList = list;
    }
    
    /**
     * Use this rather than setList alone once rows are on screen, since only notifyDataSetChanged
     * makes the view query the rows again.
     */
    public void refreshAdapter(ArrayList<ResumeBrowse> list) {
    	setList(list);
    	notifyDataSetChanged();
    }
	public ResumeBrowseAdapter(Context context,ArrayList<ResumeBrowse> list){
		this.context = context;
		setList(list);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View layout = null; 
        if(convertView == null){ 
        	layout=((LayoutInflater) context.
        			getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
        			inflate(R.layout.resumebrowselist_item, null); 
            
        }else{ 
        	// The cast needs the root of resumebrowselist_item to be a LinearLayout, or it throws
        	// ClassCastException.
        	layout = (LinearLayout) convertView; 
        }
        resumeBrowseHolder = new ResumeBrowseHolder();
        if(resumeBrowseHolder != null){
        	resumeBrowseHolder.resumeBrowse_companyName = (TextView)layout.findViewById(R.id.resumebrowse_jobCompanyName);
        	resumeBrowseHolder.resumeBrowse_jobsNum = (TextView)layout.findViewById(R.id.resumebrowse_job_num);
        	resumeBrowseHolder.resumeBrowse_updateTime = (TextView)layout.findViewById(R.id.resumebrowse_updatetime);
        }
        resumeBrowseHolder.resumeBrowse_companyName.setText(mList.get(position).getCompanyName());
        // Renders as 共有N个职位, that is, N positions in total.
        resumeBrowseHolder.resumeBrowse_jobsNum.setText("共有"+mList.get(position).getJobNum()+"个职位");
        resumeBrowseHolder.resumeBrowse_updateTime.setText(mList.get(position).getTime());
        
        return layout;
	}

}
