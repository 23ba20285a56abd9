/*
 * Shows the browse records of the current user's resume and opens a company's details when a row
 * is tapped. onCreate wires the pull-to-refresh list, then resumeBrowseList asks NetAsyncTask for
 * "personnelresumebrowseloglist" with the user id as "customerid"; the callback fills mList and
 * attaches one adapter over it. Tapping a row fetches that company through CompanyDetailsAsyscTask
 * and starts CompanyDetailActivity with the parsed Company.
 */
package com.syrarex.rcclient.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;
import com.syrarex.rcclient.adapter.ResumeBrowseAdapter;
import com.syrarex.rcclient.gui.XListView;
import com.syrarex.rcclient.model.Company;
import com.syrarex.rcclient.model.ResumeBrowse;
import com.syrarex.rcclient.util.JsonParseUtil;
import com.syrarex.rcclient.util.MyUtils;
import com.syrarex.rcclient.webservice.NetAsyncTask;
import com.syrarex.rcclient.webservice.RcDataApi;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 简历被浏览记录
 *
 */
public class ResumeBrowseListActivity extends BaseActivity implements XListView.IXListViewListener,AdapterView.OnItemClickListener{
	public XListView xListview;
	private ArrayList<ResumeBrowse> mList = new ArrayList<ResumeBrowse>();
	private ResumeBrowseAdapter mResumeBrowseAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resumebrowselist);
		this.init();
		this.initData();
		// onRefresh has an empty body, so the only load is the one initData starts.
		this.onRefresh();
	}
	
	//---标题后退
	public void actionButton_onClick(View v) {
		this.finish();
	}

	private void init() {
		xListview = (XListView) findViewById(R.id.resumeBrowse_listview);
		// Pull-down refresh is on and load-more off, so the list is a single page.
		xListview.setPullRefreshEnable(true);
		xListview.setPullLoadEnable(false);
		xListview.setXListViewListener(this);
		xListview.setOnItemClickListener(this);
	}

	private void initData() {
		resumeBrowseList();
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onItemClick(AdapterView<?> viewParent, View view, int position, long id) {
		// Position 0 is not a data row: position p maps to adapter item p-1, so position 1 opens
		// the first record, and positions past the list size are ignored.
		if(position>0 && position<mResumeBrowseAdapter.mList.size()+1){
			new CompanyDetailsAsyscTask().execute(this.mResumeBrowseAdapter.mList.get(position-1).getCompanyId());
		}
	}
	
	/**
	 * Fetches the log list through RcDataApi and parses it with JsonParseUtil; a null response
	 * does nothing and a JSONException is only printed.
	 */
	class ResumeBrowseListAsyncTask extends AsyncTask<String, Void, String>{
		@Override
		protected String doInBackground(String... params) {
			String response = null;
			try {
				response = RcDataApi.getResumBrowseLogList(params[0]);
			} catch (XmlPullParserException | IOException e) {
			}
			return response;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (result != null) {
					List<ResumeBrowse> mResumeBrowseList = JsonParseUtil.paresBrowseList(result);
					xListview.stopRefresh();
					if (mList != null && mList.size() > 0) {
						mResumeBrowseAdapter.mList = mResumeBrowseList;
					} else {
						RcApplication.instance.showToastShort("暂时还没人看过你的简历，加大申请量，赢得更多关注机会哦~");
					}
					mResumeBrowseAdapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Turns a company id into a Company; a null response or a JSONException opens nothing, and a
	 * null parse result shows a toast.
	 */
	class CompanyDetailsAsyscTask extends AsyncTask<String, Void, String> {
		private Company mCompany;

		@Override
		protected String doInBackground(String... params) {
			String response = null;
			try {
				response = RcDataApi.companyContent(params[0]);
			} catch (XmlPullParserException | IOException e) {
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					mCompany = JsonParseUtil.parseCompany(result);
					if (mCompany != null) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						// The Company travels inside a Bundle stored under
						// "companydetails_bundle", so the receiver reads the bundle first and then
						// the key "companydetails".
						bundle.putSerializable("companydetails", mCompany);
						intent.putExtra("companydetails_bundle", bundle);
						intent.setClass(ResumeBrowseListActivity.this, CompanyDetailActivity.class);
						startActivity(intent);
					} else {
						Toast.makeText(ResumeBrowseListActivity.this, "解析失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public void resumeBrowseList(){
		Class<ResumeBrowse> itemClass = ResumeBrowse.class;
		Type type = new TypeToken<List<ResumeBrowse>>(){}.getType();
		// One parameter, "customerid", set to the logged-in user's id from RcApplication.
		List<HashMap<String, String>> parameters = MyUtils.getNetListParameters(new String[]{ "customerid" }, new String[]{RcApplication.instance.getUserInfoId()});
		new NetAsyncTask(this, itemClass, type, new NetAsyncTask.AsyncThreadInter() {
			@Override
			public void onPreExecute() {
			}
			@SuppressWarnings("unchecked")
			@Override
			public void onExecuteOK(Object info) {
				List<ResumeBrowse> result_list = (List<ResumeBrowse>) info;
				// mList is cleared and refilled in place, and the adapter is created only once
				// over that same list, so later results update it without a new adapter.
				mList.clear();
				mList.addAll(result_list);
				if(mResumeBrowseAdapter == null){
					mResumeBrowseAdapter = new ResumeBrowseAdapter(getApplication(),mList);
				}
				xListview.setAdapter(mResumeBrowseAdapter);
				mResumeBrowseAdapter.refreshAdapter(mList);
			}
			@Override
			public void onExecuteFail(String error) {
			}
		}, parameters).execute(new String[]{"personnelresumebrowseloglist"});
	}
}
