/*
 * Adapts SeekOptionDetails for a ListView. A TertiaryHolder is created with each inflated
 * rmlist_item row and found again through the view's tag when the row is recycled, and it binds
 * the entry at every call.
 */
package com.syrarex.rcclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.model.SeekOptionDetails;

import java.util.List;

/**
 * Single-choice list of SeekOptionDetails in rmlist_item rows; the checked entry shows the p31
 * mark.
 */
public class TertiaryAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, so changes show only after notifyDataSetChanged.
	 */
	private List<SeekOptionDetails> list;

	public TertiaryAdapter(Context context, List<SeekOptionDetails> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows rather than a crash.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TertiaryHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.rmlist_item, null);
			holder = new TertiaryHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (TertiaryHolder) convertView.getTag();
		}
		// Binding runs for recycled rows too, so a reused row shows the entry at this position,
		// not the one it showed before.
		holder.setContentView(context, list.get(position));
		return convertView;
	}

}
