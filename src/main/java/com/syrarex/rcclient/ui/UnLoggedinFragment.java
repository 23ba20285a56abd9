/*
 * Home screen for a user who is not logged in. It lists jobs for the current city, and its user
 * area and three buttons each open the login screen. When no city is known yet, a progress dialog
 * is shown and a handler polls once a second; after the retries run out, it falls back to the city
 * saved in shared preferences. Once a city is set, the handler stores it, requests the job list in
 * the background and binds an adapter. The task then swaps the parsed list into that adapter.
 * Tapping a row opens the job details screen.
 */
package com.syrarex.rcclient.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;
import com.syrarex.rcclient.adapter.SeekResultAdapter;
import com.syrarex.rcclient.model.JobContent;
import com.syrarex.rcclient.model.SearchCondition;
import com.syrarex.rcclient.model.SeekResult;
import com.syrarex.rcclient.util.JsonParseUtil;
import com.syrarex.rcclient.webservice.RcDataApi;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/*
 * 未登陆用户界面Fragment
 */
public class UnLoggedinFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener {
	
	private LinearLayout unlogin_user;
	private ImageButton apply;
	private ImageButton enshrine;
	private ImageButton notification;
	private ListView jobactive;
	private List<SeekResult> seekResultList;
	private JobContent jobContent;
	private SearchCondition searchCondition = new SearchCondition();
	private SeekResultAdapter mSeekResultAdapter;
	private RcApplication rcApplication;
	private ProgressDialog progressDialog;
	/**
	 * Counts how many more one-second checks for a city are allowed before falling back to the
	 * saved location.
	 */
	private int  retriesLeft=4;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_unlogin, null);
		getActivity().getIntent().getIntExtra("RegisterActivity", -1);
		unlogin_user = (LinearLayout) view.findViewById(R.id.unlogin_user);
		apply = (ImageButton) view.findViewById(R.id.unlogin_apply);
		enshrine = (ImageButton) view.findViewById(R.id.unlogin_enshrine);
		notification = (ImageButton) view.findViewById(R.id.unlogin_notification);
		jobactive = (ListView) view.findViewById(R.id.jobactive);
		
		unlogin_user.setOnClickListener(this);
		apply.setOnClickListener(this);
		enshrine.setOnClickListener(this);
		notification.setOnClickListener(this);
		
		jobactive.setOnItemClickListener(this);
		if (TextUtils.isEmpty(RcApplication.instance.mCity)) {
			progressDialog = ProgressDialog.show(getActivity(), "", "数据加载中....");
			// Message 0 starts the polling loop handled below; with a known city, message 1 loads
			// at once with no dialog.
			mHanlder.sendEmptyMessageDelayed(0, 1000);
		} else {

			mHanlder.sendEmptyMessage(1);
		}
		return view;
	}
	// 0: waits up to a few seconds for the city to be located; 1: loads the job list for the city
	private Handler mHanlder=new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Trace from an empty city: the checks at 1, 2, 3 and 4 seconds take retriesLeft
				// from 4 to 0, so the fifth check, at about 5 seconds, uses the saved location.
				if (retriesLeft>0) {
					if (TextUtils.isEmpty(RcApplication.instance.mCity)) {
						retriesLeft--;
						mHanlder.sendEmptyMessageDelayed(0, 1000);
					}else {
						// Once the city appears, loading still waits one more second.
						mHanlder.sendEmptyMessageDelayed(1, 1000);
					}
				}else {
					// If nothing was saved, the city becomes the empty string; case 1 then skips
					// saving it but still requests jobs with an empty area.
					RcApplication.instance.mCity=RcApplication.instance.mShare.getString("location","");
					mHanlder.sendEmptyMessage(1);
				}
		
				
							
				break;
				
			case 1:
				if (!TextUtils.isEmpty(RcApplication.instance.mCity)) {
					// Saving the city here lets a later visit fall back to it when locating takes
					// too long.
					SharedPreferences.Editor edit = RcApplication.instance.mShare.edit();
					edit.putString("location", RcApplication.instance.mCity);
					edit.commit();
				}
				// A null list means nothing has loaded yet, so only then is a request made. If the
				// request fails, the list stays null; showing the home again makes a new request.
				if (seekResultList == null) {
					if (progressDialog!=null&&progressDialog.isShowing()) {
						progressDialog.dismiss();
						// retriesLeft is reset only when the dialog was shown and is dismissed here.
						retriesLeft=4;	
					}
					
					Log.e("UnLoggedinFragment", "城市："+RcApplication.instance.mCity);
					searchCondition.setArea(RcApplication.instance.mCity);
					new SeekJobAsyncTask().execute(searchCondition);
					
				}
				// The adapter is built on every pass, before the task's result arrives on the main
				// thread, so onPostExecute finds an adapter to update.
				initListView();
				break;

			default:
				break;
			}
		}
	};		
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The polling and its dialog end with the view that started them.
		mHanlder.removeCallbacksAndMessages(null);
		if (progressDialog!=null&&progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	private void initListView() {
		// Built with the list held at that moment, which is null before the first load finishes;
		// the task later points the adapter at the loaded list.
		this.mSeekResultAdapter=new SeekResultAdapter(getActivity(), seekResultList, true);
		jobactive.setAdapter(mSeekResultAdapter);
	}
	@Override
	public void onClick(View v) {
		// All four views start LoginActivity the same way.
		switch (v.getId()) {
		case R.id.unlogin_user:
			Intent intent = new Intent();
			intent.setClass(getActivity(), LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.unlogin_apply:
			Intent intentApply = new Intent();
			intentApply.setClass(getActivity(), LoginActivity.class);
			startActivity(intentApply);
			break;
		case R.id.unlogin_enshrine:
			Intent intentEnshrine = new Intent();
			intentEnshrine.setClass(getActivity(), LoginActivity.class);
			startActivity(intentEnshrine);
			break;
		case R.id.unlogin_notification:
			Intent intentNotification = new Intent();
			intentNotification.setClass(getActivity(), LoginActivity.class);
			startActivity(intentNotification);
			break;
			
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A row tap before any list has loaded is ignored.
		if (this.seekResultList!=null) {
			Intent intent = new Intent();
			intent.putExtra("from", "seekresult");
			// The position indexes the list directly, with no offset.
			intent.putExtra("JobContent", this.seekResultList.get(position).getJobId());
			// The job type is passed as a String under "flag".
			String mJobType = String.valueOf(this.seekResultList.get(position).getJobType());
			intent.putExtra("flag", mJobType);
			intent.setClass(getActivity(),SeekJobDetailsActivity.class);
			startActivity(intent);
		}
	}
	class SeekJobAsyncTask extends AsyncTask<SearchCondition, Void, String>{

		@Override
		protected String doInBackground(SearchCondition... params) {
			String responseString = null;
			try {
				responseString = RcDataApi.searchJobList(params[0], RcApplication.instance.getUserInfoId());
			} catch (IOException | XmlPullParserException e) {
			}
			return responseString;
		}
		protected void onPreExecute() {
			super.onPreExecute();
		};
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					// On a parse failure the field keeps its earlier value, which is null for a
					// first load.
					seekResultList = JsonParseUtil.parseJobList(result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// An empty result shows a toast, and so does a failed request. A failed parse leaves
			// the list unchanged and shows nothing.
			if (result == null) {
				RcApplication.instance.showToastShort("搜索职位失败");
			} else if (seekResultList!=null) {
				if (seekResultList.size()>0) {
					mSeekResultAdapter.mList=(seekResultList);
					mSeekResultAdapter.notifyDataSetChanged();
				}else {
					RcApplication.instance.showToastShort("搜索无结果");
				}
			} 
		}
	}
	/**
	 * Fetches one job's content with two string arguments and shows a progress dialog meanwhile.
	 * It then opens the details screen with the parsed content serialized into a bundle.
	 */
	class JobContentAsyscTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String responseString = null;
			try {

				responseString = RcDataApi.jobContent(params[0], params[1]);
			} catch (IOException | XmlPullParserException e) {
			}
			return responseString;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(getActivity(), "", "数据加载中....");
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Uses the shared dialog field, which onPreExecute set to this task's dialog.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result != null) {
				try {
					jobContent = JsonParseUtil.parseJobContent(result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("JobContent", jobContent);
				intent.putExtra("JobContent", bundle);
				intent.setClass(getActivity(), SeekJobDetailsActivity.class);
				startActivity(intent);
			}
		}
	}
}
