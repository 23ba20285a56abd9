/*
 * Shows campus recruitment posts from a list of Job_info as rows with a title, time, picture and
 * content. New rows are inflated from campus_list_item and get a CampusViewHoder as their tag.
 * Recycled rows fetch that holder back, so child views are looked up once per row view. Every row
 * then has all four fields rebound from the item at its position.
 */
package com.syrarex.rcclient.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.model.Job_info;
import com.syrarex.rcclient.util.ImageHelp;

import java.util.List;

public class CampusRecruitmentAdapter extends BaseAdapter {
	public Context context;
	public List<Job_info> mList;

	public CampusRecruitmentAdapter(Context context, List<Job_info> mList) {
		this.mList = mList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Expects a non-null list, since its size is read without a check.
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

		CampusViewHoder mCampusViewHoder;
		if (convertView == null) {
			mCampusViewHoder = new CampusViewHoder();

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.campus_list_item, null);
			mCampusViewHoder.mCampusTitle = (TextView) convertView
					.findViewById(R.id.campus_title);
			mCampusViewHoder.mCampusTime = (TextView) convertView
					.findViewById(R.id.campus_time);
			mCampusViewHoder.mCampusImg = (ImageView) convertView
					.findViewById(R.id.campus_img);
			mCampusViewHoder.mCampusContent = (TextView) convertView
					.findViewById(R.id.campus_content);
			convertView.setTag(mCampusViewHoder);
		} else {
			// Recycled rows carry the holder set when they were first inflated.
			mCampusViewHoder = (CampusViewHoder) convertView.getTag();
		}
		// Text fields are overwritten on each bind, so reused rows never show a previous item's
		// values.
		mCampusViewHoder.mCampusTitle.setText(mList.get(position).getName());
		mCampusViewHoder.mCampusTime.setText(mList.get(position).getAddtime());

		String uri = mList.get(position).getImgurl();
		// The campus drawable is set as the background on every bind, so it stays behind whatever
		// picture is loaded or cleared.
		mCampusViewHoder.mCampusImg.setBackgroundResource(R.drawable.campus);

		// Only a non-null URL is passed to ImageHelp. A null URL clears a recycled row's picture
		// and its pending load, leaving the default image.
		if (uri != null) {
			new ImageHelp().setBitmap(mCampusViewHoder.mCampusImg, uri);
		} else {
			mCampusViewHoder.mCampusImg.setImageDrawable(null);
			mCampusViewHoder.mCampusImg.setTag(null);
		}
		// FIT_XY stretches the picture to fill the view regardless of its aspect ratio.
		mCampusViewHoder.mCampusImg.setScaleType(ImageView.ScaleType.FIT_XY);
		Log.e("===123456", String.valueOf(mList.get(position).getImgurl()));
		mCampusViewHoder.mCampusContent.setText(mList.get(position)
				.getContent());
		return convertView;
	}

}
