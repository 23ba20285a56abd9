/*
 * Adapts a list of Seeklt items to rmlist_item rows, showing each item's name as the row title
 * through a SeekLatelyHolder that getView builds on every bind and stores as the row's tag.
 */
package com.syrarex.rcclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.model.Seeklt;

import java.util.List;

public class SeekLateLyAdapter extends BaseAdapter {

	private Context context;
	private List<Seeklt> list_seeklt;
	private SeekLatelyHolder sLHolder;

	public SeekLateLyAdapter(Context context, List<Seeklt> list_seeklt) {
		this.context = context;
		this.list_seeklt = list_seeklt;
	}

	@Override
	public int getCount() {
		return list_seeklt == null ? 0 : list_seeklt.size();
	}

	@Override
	public Object getItem(int position) {
		return list_seeklt.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			LayoutInflater lyIn = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = lyIn.inflate(R.layout.rmlist_item, null);
		} else {
			// A recycled view is cast to RelativeLayout, so any view passed back here must be one.
			view = (RelativeLayout) convertView;
		}
		sLHolder = new SeekLatelyHolder(view);
		// Assumes a non-null list; getCount reports zero for null, so no position is bound then.
		sLHolder.setContentView(list_seeklt.get(position));
		view.setTag(sLHolder);
		return view;
	}

}
