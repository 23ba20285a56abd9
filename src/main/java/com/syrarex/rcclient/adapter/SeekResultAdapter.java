/*
 * Adapts a list of SeekResult items to xlist_item rows, binding each through a new
 * SeekResultHolder that also receives the current edit flag, which shows or hides the row's
 * selection checkbox.
 */
package com.syrarex.rcclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.model.SeekResult;

import java.util.List;

public class SeekResultAdapter extends BaseAdapter {

	private Context context;
	public List<SeekResult> mList;
	private SeekResultHolder mHolder;
	/**
	 * When true, getCount caps the rows at four: ten results show four rows, and two results show
	 * two.
	 */
	private Boolean isLimit = false;
	private Boolean isEdited = false;
	
	public SeekResultAdapter(Context context, List<SeekResult> _seekResultList){
		this.context = context;
		this.mList = _seekResultList;
	}
	
	public SeekResultAdapter(Context context, List<SeekResult> _seekResultList,Boolean limit){
		this.context = context;
		this.mList = _seekResultList;
		this.isLimit = limit;
	}
	
	/**
	 * Read on each getView, so the change appears on rows bound after this call.
	 */
	public void setIsEdited(Boolean _isEdited){
		this.isEdited = _isEdited;
	}
	
	@Override
	public int getCount() {
		if(mList == null){
			return 0;
		}
		if(isLimit){
			return Math.min(4, mList.size());
		}else{
			return mList.size();
		}
	}

	@Override
	public SeekResult getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			LayoutInflater lyIn = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = lyIn.inflate(R.layout.xlist_item, null);
		} else {
			// A recycled view is cast to LinearLayout, so any view passed back here must be one.
			view = (LinearLayout) convertView;
		}
		mHolder = new SeekResultHolder(view, this.isEdited);
		if(mList.size() > 0){
			mHolder.setContentView(context, mList.get(position));
		}
		view.setTag(mHolder);
		return view;
	}
	
	

}
