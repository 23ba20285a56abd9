/*
 * Menu fragment with four category rows, where a tap opens JobInfoListActivity for that category.
 * Each row passes a fixed type id under "infotypeid" and a display title under "infotypename" as
 * intent extras.
 */
package com.syrarex.rcclient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;

public class JobInfoFragment extends Fragment implements View.OnClickListener {
	private RelativeLayout jobInfo_recruit;
	private RelativeLayout jobInfo_topic;
	private RelativeLayout jobInfo_method;
	private RelativeLayout jobInfo_event;
	private TextView jobInfo_comment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_jobinfo, container,
				false);
		initView(rootView);
		return rootView;
	}

	private void initView(View root) {
		// initView expects the inflated fragment_jobinfo root, which holds all five views used
		// below.
		if (null != root) {
			jobInfo_method = (RelativeLayout) root
					.findViewById(R.id.jobinfo_method);
			jobInfo_topic = (RelativeLayout) root
					.findViewById(R.id.jobinfo_topic);
			jobInfo_recruit = (RelativeLayout) root
					.findViewById(R.id.jobinfo_recruit);
			jobInfo_event = (RelativeLayout) root
					.findViewById(R.id.jobinfo_event);
			jobInfo_comment = (TextView) root
					.findViewById(R.id.jobinfo_comment);
		}
		// The comment label uses the app-wide typeface held by RcApplication.
		jobInfo_comment.setTypeface(RcApplication.instance.getTypeface());
		jobInfo_method.setOnClickListener(this);
		jobInfo_topic.setOnClickListener(this);
		jobInfo_recruit.setOnClickListener(this);
		jobInfo_event.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the four rows register this listener, so every click matches one branch and the
		// intent always carries both extras.
		Intent intent = new Intent();
		if (v == jobInfo_method) {
			intent.putExtra("infotypeid", "3b2ce6f9-813b-42f2-9c5d-13701e77396e");
			intent.putExtra("infotypename", "求职攻略");
		} else if (v == jobInfo_topic) {
			intent.putExtra("infotypeid", "3b1f0e51-52ea-4c57-ac07-96fdf23bb0c7");
			intent.putExtra("infotypename", "职场资讯");
		} else if (v == jobInfo_recruit) {
			intent.putExtra("infotypeid", "B368B3F7-4571-42A1-95AC-1203B56E7F03");
			intent.putExtra("infotypename", "校园招聘");
		} else if (v == jobInfo_event) {
			intent.putExtra("infotypeid", "1F2E558D-0D67-471F-93B6-9CC1A85C042F");
			intent.putExtra("infotypename", "热点活动");
		}
		intent.setClass(getActivity(), JobInfoListActivity.class);
		startActivity(intent);
	}
}
