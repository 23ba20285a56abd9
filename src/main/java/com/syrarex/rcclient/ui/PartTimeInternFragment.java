/*
 * Shows a paged list of jobs and opens a job's details when a row is tapped. onCreateView builds
 * the list and its adapter, then initData starts a SeekJobAsyncTask with a fixed job-function
 * filter. Scrolling to the end calls onLoadMore, which stores the last loaded job id in the shared
 * searchCondition as the paging cursor and starts another task. Each task fetches in the
 * background through RcDataApi.searchJobList. Back on the main thread it parses the JSON, appends
 * the page to mList_seekResult and hands that list to the adapter.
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
import com.syrarex.rcclient.adapter.SeekResultAdapter;
import com.syrarex.rcclient.gui.XListView;
import com.syrarex.rcclient.model.SearchCondition;
import com.syrarex.rcclient.model.SeekResult;
import com.syrarex.rcclient.util.JsonParseUtil;
import com.syrarex.rcclient.webservice.RcDataApi;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class PartTimeInternFragment extends Fragment implements
		XListView.IXListViewListener,AdapterView.OnItemClickListener{
	
	private XListView xListView;
	
	/**
	 * Reused by every request, so the last id set by onLoadMore stays in it for later requests.
	 */
	private SearchCondition searchCondition=new SearchCondition();
	private ProgressDialog progressDialog;
	private SeekResultAdapter mSeekResultAdapter;
	/**
	 * Null until the first parse returns a list; the adapter is pointed at it after each load.
	 */
	private List<SeekResult> mList_seekResult;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view=inflater.inflate(R.layout.fragmen_parttimeintern, null);
		initView(view);
		initData();
		return view;
	}
	
	public void initView(View view){
		
		xListView=(XListView) view.findViewById(R.id.skj_listview);
		
		// On first creation the list is still null, so the view stays hidden until a load returns
		// a list.
		if (mList_seekResult==null || mList_seekResult.size()<=0) {
			xListView.setVisibility(View.GONE);
		}
		
		xListView.setPullRefreshEnable(false);//不允许下拉刷新
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
		
		// The adapter starts with the current, possibly null, reference; onPostExecute later swaps
		// in the new list through its mList field.
		mSeekResultAdapter=new SeekResultAdapter(getActivity(), mList_seekResult);
		xListView.setAdapter(mSeekResultAdapter);
		xListView.setOnItemClickListener(this);
		
	}
	
	public void initData(){
		
		searchCondition.setJobfunction("CB79667D-F7E2-4A2C-B4B4-4795D0A38266,39140C24-3303-4C66-B697-9DE575025A32");
		new SeekJobAsyncTask().execute(searchCondition);
		
	}

	@Override
	public void onRefresh() {
		
		
	}

	@Override
	public void onLoadMore() {
		// Without any rows there is no last id to page from, so nothing is requested.
		if (mList_seekResult!=null && !mList_seekResult.isEmpty()) {
			searchCondition.setLastid(mList_seekResult.get(mList_seekResult.size()-1).getJobId());
			new SeekJobAsyncTask().execute(searchCondition);
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mList_seekResult!=null) {
			Intent intent=new Intent();
			intent.putExtra("from", "seekresult");
			// Uses element position-1, so tapping position 1 opens the first loaded job.
			intent.putExtra("JobContent", mList_seekResult.get(position-1).getJobId());
			intent.putExtra("flag", String.valueOf(mList_seekResult.get(position-1).getJobType()));
			intent.setClass(getActivity(), SeekJobDetailsActivity.class);
			startActivity(intent);
		}
		
	}
	
	class SeekJobAsyncTask extends AsyncTask<SearchCondition, Void, String>{

		@Override
		protected String doInBackground(SearchCondition... params) {
			String result = null;
			
			try {
				// Exceptions from the call are swallowed and leave result null, which
				// onPostExecute treats as a failed search.
				result = RcDataApi.searchJobList(params[0],RcApplication.instance.getUserInfoId());
			} catch (IOException e) {
			} catch (XmlPullParserException e) {
			}
			return result;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown on the main thread before the background call starts; onPostExecute dismisses
			// it whatever the outcome.
			progressDialog = ProgressDialog.show(getActivity(), "",
					"数据加载中....");
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			if (result!=null) {
				try {
					// A load-more page is added after the rows already shown.
					List<SeekResult> page=JsonParseUtil.parseJobList(result);
					// On the first load mList_seekResult is null, so the parsed page becomes the
					// list as is.
					if (mList_seekResult!=null && page!=null) {
						page.addAll(0, mList_seekResult);
					}
					mList_seekResult=page;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// A failed call or parse leaves mList_seekResult as it was. The toast shows when the
			// call failed or no list has ever loaded.
			if (result==null || mList_seekResult==null) {
				Toast.makeText(getActivity(),"搜索职位失败", Toast.LENGTH_SHORT).show();
			}
			if (mList_seekResult!=null) {
				xListView.setVisibility(View.VISIBLE);
				// The adapter's list field is set directly before notifying, because the adapter
				// was built with an earlier reference.
				mSeekResultAdapter.mList=mList_seekResult;
				mSeekResultAdapter.notifyDataSetChanged();
				xListView.stopLoadMore();
			}
		}
	}
	
}
