package com.syrarex.rcclient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.gui.stickylist.StickyListHeadersAdapter;
import com.syrarex.rcclient.util.PlaceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Cities of PlaceUtil.stringArr for StickyListHeadersListView. Each single-letter entry of that
 * array is not a row but the header of the cities after it; the header id is the letter's index
 * in the array. Rows and headers both use location_item, headers in white on
 * location_item_index_bg.
 */
public class LocationListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	private Context context;
	/** Index in PlaceUtil.stringArr of each row's city and of its section letter. */
	private List<Integer> cities = new ArrayList<Integer>();
	private List<Integer> sections = new ArrayList<Integer>();

	public LocationListAdapter(Context context) {
		this.context = context;
		int section = -1;
		for (int i = 0; i < PlaceUtil.stringArr.length; i++) {
			if (PlaceUtil.stringArr[i].length() == 1) {
				section = i;
			} else {
				cities.add(i);
				sections.add(section);
			}
		}
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return PlaceUtil.stringArr[cities.get(position)];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private View bind(View convertView, String text, boolean header) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.location_item, null);
		}
		TextView item = (TextView) convertView.findViewById(R.id.location_item_content);
		item.setText(text);
		item.setTextColor(header ? Color.WHITE : Color.BLACK);
		if (header) {
			convertView.setBackgroundResource(R.drawable.location_item_index_bg);
		} else {
			convertView.setBackgroundDrawable(null);
		}
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bind(convertView, PlaceUtil.stringArr[cities.get(position)], false);
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		int section = sections.get(position);
		return bind(convertView, section < 0 ? "" : PlaceUtil.stringArr[section], true);
	}

	@Override
	public long getHeaderId(int position) {
		return sections.get(position);
	}
}
