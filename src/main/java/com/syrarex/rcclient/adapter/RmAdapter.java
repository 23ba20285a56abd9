/*
 * Supplies rows for a list of SeekOption items, inflating rmlist_item and styling each row by its
 * place in the list and by a string flag read from the application's user info. getView looks up
 * the row's child views, picks a background with rounded top, rounded bottom or square corners,
 * and sets the icon, the button and the title color. It then fills the title and hint from the
 * item. When the flag is "0", the first row shows a button whose click calls back into the owning
 * ResumeManagerFragment.
 */
package com.syrarex.rcclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;
import com.syrarex.rcclient.model.SeekOption;
import com.syrarex.rcclient.ui.ResumeManagerFragment;

import java.util.List;

public class RmAdapter extends BaseAdapter {

	private Context context;
	private List<SeekOption> rm_list;
	private RmHolder rmHolder;
	private ResumeManagerFragment fragment;

	/**
	 * The list is held as given, so later changes the caller makes to it show up in later getCount
	 * and getView calls.
	 */
	public RmAdapter(ResumeManagerFragment fragment, Context context, List<SeekOption> rm_list) {
		this.context = context;
		this.rm_list = rm_list;
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return rm_list == null ? 0 : rm_list.size();
	}

	@Override
	public Object getItem(int position) {
		return rm_list.get(position);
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
			view = (RelativeLayout) convertView;
		}
		rmHolder = new RmHolder();
		if (rmHolder != null) {
			rmHolder.rmList_Title = (TextView) view.findViewById(R.id.item_title);
			rmHolder.rmList_hint = (TextView) view.findViewById(R.id.item_hint);
			rmHolder.rmList_img = (ImageView) view.findViewById(R.id.item_img);
			rmHolder.rmList_newresume = (TextView) view.findViewById(R.id.item_newresume);
		}
		if (rm_list != null && rm_list.size() > 0) {

			// Only the values "0" and "1" pick a branch; with any other value this block sets
			// nothing, and only the hint and title below are written.
			if ("0".equals(RcApplication.instance.getUserInfo().getHaspersonnelresume())) {
				// Row 0 gets the rounded-top background, the last row (position 4 of 5) gets the
				// rounded-bottom one, and every row between gets square corners; a one-item list
				// matches only the first case.
				if (position == 0) {
					view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner_no_bottom_line));
					rmHolder.rmList_img.setVisibility(View.INVISIBLE);
					rmHolder.rmList_newresume.setVisibility(View.VISIBLE);
					rmHolder.rmList_newresume.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							fragment.createPersonalResmue();
						}
					});
					rmHolder.rmList_Title.setTextColor(context.getResources().getColor(R.color.black));
				} else if (position == rm_list.size() - 1) {
					view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner_no_top_line));
					rmHolder.rmList_Title.setTextColor(context.getResources().getColor(R.color.textcolor_gray));
					rmHolder.rmList_img.setVisibility(View.VISIBLE);
					rmHolder.rmList_newresume.setVisibility(View.INVISIBLE);
						
				} else {
					view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_no_corner_line));
					rmHolder.rmList_Title.setTextColor(context.getResources().getColor(R.color.textcolor_gray));
					rmHolder.rmList_img.setVisibility(View.VISIBLE);
					rmHolder.rmList_newresume.setVisibility(View.INVISIBLE);
				}	
				
			}else if ("1".equals(RcApplication.instance.getUserInfo().getHaspersonnelresume())) {
				// Here row 0 shows the icon and hides the button.
				if (position == 0) {
					view.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.shape_corner_no_bottom_line));
					rmHolder.rmList_img.setVisibility(View.VISIBLE);
					rmHolder.rmList_newresume.setVisibility(View.INVISIBLE);
					rmHolder.rmList_Title.setTextColor(context.getResources().getColor(R.color.black));
				} else if (position == rm_list.size() - 1) {
					view.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.shape_corner_no_top_line));
					rmHolder.rmList_Title.setTextColor(context.getResources().getColor(R.color.black));
					
				} else {
					// With five items, position 4 is the last row and takes the black branch
					// above, so only position 3 turns grey; both greyed rows need six or more
					// items.
					view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_no_corner_line));
					// rows 3 and 4 are shown greyed out
					if(position == 3 || position == 4){
						rmHolder.rmList_Title.setTextColor(context.getResources().getColor(R.color.textcolor_gray));
					}else{
						rmHolder.rmList_Title.setTextColor(context.getResources().getColor(R.color.black));
					}
					
				}	
			}

			// The hint is cleared for unchecked items so that a recycled row does not keep text
			// from another item.
			if (rm_list.get(position).getIsChecked()) {
				rmHolder.rmList_hint.setText(rm_list.get(position).getCheckedContent());
			} else {
				rmHolder.rmList_hint.setText("");
			}
			rmHolder.rmList_Title.setText(rm_list.get(position).getTitle_name());
		}
		return view;
	}

}
