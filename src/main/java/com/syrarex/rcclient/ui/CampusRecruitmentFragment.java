/*
 * Loads job information records for one fixed type id and shows them in an XListView, opening
 * JobInfoDetailsActivity when a row is tapped. onCreateView binds an adapter to the shared mList,
 * then initData starts InfoListAsyncTask. That task fetches the data off the UI thread through
 * RcDataApi, parses it with JsonParseUtil and gives the new list to the adapter. A null response
 * or a null parse result closes the host activity. Pull-to-refresh and load-more are switched off,
 * and their callbacks are empty.
 */
package com.syrarex.rcclient.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;
import com.syrarex.rcclient.adapter.CampusRecruitmentAdapter;
import com.syrarex.rcclient.gui.XListView;
import com.syrarex.rcclient.model.Job_Info_Request;
import com.syrarex.rcclient.model.Job_info;
import com.syrarex.rcclient.util.JsonParseUtil;
import com.syrarex.rcclient.util.MyUtils;
import com.syrarex.rcclient.webservice.NetAsyncTask;
import com.syrarex.rcclient.webservice.RcDataApi;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class CampusRecruitmentFragment extends Fragment implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private XListView mListView;
	/**
	 * Starts as an empty list so the adapter has something to bind before the request returns.
	 * InfoListAsyncTask replaces this object, while CampusJobList appends to it.
	 */
	private List<Job_info> mList = new ArrayList<Job_info>();
	private CampusRecruitmentAdapter mAdapter;
	private ProgressDialog progressDialog;
	private Job_Info_Request mJob_info_request;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_campusrecruitment,
				container, false);
		initView(view);
		initData();
		return view;
	}

	private void initView(View view) {
		mListView = (XListView) view.findViewById(R.id.jobinfo_method_listview);
		// On first creation mList is still empty, so the list stays hidden until onPostExecute
		// makes it visible.
		if(mList==null || mList.size()<=0){
			mListView.setVisibility(View.GONE);
		}
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		// The adapter gets the same list object as mList, so reassigning mList later also needs
		// the adapter's own field updated.
		mAdapter = new CampusRecruitmentAdapter(getActivity(), mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	private void initData() {
		mJob_info_request = new Job_Info_Request();
		
		mJob_info_request.setTypeId("B368B3F7-4571-42A1-95AC-1203B56E7F03");
		
		new InfoListAsyncTask().execute(mJob_info_request);
	}

	public void actionButton_onClick(View view) {
		getActivity().finish();
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	/*
	 * 子条目点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Positions are offset by one and position 0 is not a data row. With 3 items, only
		// positions 1 to 3 pass, and they map to indexes 0 to 2.
		if (position > 0 && position < (mAdapter.mList.size() + 1)) {

			Intent intent = new Intent();

			intent.putExtra("infoid", mAdapter.mList.get(position - 1).getId());

			intent.setClass(getActivity(), JobInfoDetailsActivity.class);

			startActivity(intent);
		}

	}

	/**
	 * keys[i] names the value values[i], so both arrays must keep the same length and order. Results are
	 * appended to mList, so every call adds another batch.
	 */
	public void CampusJobList() {
		String[] keys = { "lastid", "typeid", "keyword", "customerid" };
		String[] values = { "", "B368B3F7-4571-42A1-95AC-1203B56E7F03", "校园招聘",
				RcApplication.instance.getUserInfoId() };
		List<HashMap<String, String>> parameters = MyUtils.getNetListParameters(
				keys, values);
		// The TypeToken gives the element type List<Job_info>, which onExecuteOK casts its data
		// back to. The request goes to the informationlists method.
		new NetAsyncTask(getActivity(), Job_info.class,
				new TypeToken<List<Job_info>>() {
				}.getType(), new NetAsyncTask.AsyncThreadInter() {

					@Override
					public void onPreExecute() {
					}

					@Override
					public void onExecuteOK(Object data) {
						List<Job_info> list = (List<Job_info>) data;

						mList.addAll(list);
						// Builds the adapter only if initView has not already done so. setAdapter
						// is called again so the list redraws with the appended rows.
						if (mAdapter == null) {
							mAdapter = new CampusRecruitmentAdapter(
									getActivity(), mList);
						}
						mListView.setAdapter(mAdapter);
					}

					@Override
					public void onExecuteFail(String error) {
					}
				}, parameters).execute("informationlists");
	}

	class InfoListAsyncTask extends AsyncTask<Job_Info_Request, Void, String> {

		@Override
		protected String doInBackground(Job_Info_Request... params) {
			String xml = null;
			try {

				xml = RcDataApi.getInfomationList(params[0],
						RcApplication.instance.getUserInfoId());
			} catch (IOException e) {
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return xml;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(getActivity(), "",
					"数据加载中，请稍候...");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result != null) {
				try {
					// On JSONException mList keeps its previous value (the empty initial list on a
					// first load), so the branch below still shows the list after the toast.
					mList = JsonParseUtil.parseInfoList(result);
				} catch (JSONException e) {
					Toast.makeText(getActivity(), "获取数据失败",
							Toast.LENGTH_SHORT).show();
				}
				if (mList != null) {
					mListView.setVisibility(View.VISIBLE);
					// mList was reassigned rather than changed in place, so the adapter must be
					// pointed at the new object before notifying.
					mAdapter.mList = mList;
					mAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(getActivity(), "获取数据失败",
							Toast.LENGTH_SHORT).show();
					getActivity().finish();
				}
			} else {
				Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT)
						.show();
				getActivity().finish();
			}
		}

	}
}
