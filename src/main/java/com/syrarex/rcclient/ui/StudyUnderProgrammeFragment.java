/*
 * Shows a paged list of study-programme jobs for the application's current city, in a list that
 * loads more rows when the user pulls up at its end. The first page is requested while the view is
 * built. Each load-more request sends the job id of the last row held as a paging cursor. The
 * background task appends the parsed page to the shared result list and refreshes the adapter.
 * Tapping a row opens the job details screen with that job's id and the condition's job type.
 */
package com.syrarex.rcclient.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;
import com.syrarex.rcclient.adapter.SeekResultAdapter;
import com.syrarex.rcclient.gui.XListView;
import com.syrarex.rcclient.model.SeekResult;
import com.syrarex.rcclient.model.StudyCondition;
import com.syrarex.rcclient.util.JsonParseUtil;
import com.syrarex.rcclient.webservice.RcDataApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class StudyUnderProgrammeFragment extends Fragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private RcApplication rcApplication;
	private XListView xListView;
	private SeekResultAdapter mSeekResultAdapter;
	/**
	 * Backing list shared by the adapter and the paging logic; it only grows, because pages are
	 * appended and never cleared.
	 */
	private List<SeekResult> seekResultList = new ArrayList<SeekResult>();
	/**
	 * One condition object is reused for every request, so the last id set by onLoadMore stays in
	 * it for later requests.
	 */
	private StudyCondition studyCondition = new StudyCondition();

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_study_programme, container, false);
		
		initView(view);
		initRcApplication();
		
		
		return view;
	}

	private void initView(View view) {
		xListView = (XListView) view.findViewById(R.id.study_listview);
		// Pull-to-refresh is off, which matches the empty onRefresh; only load-more fetches data.
		xListView.setPullRefreshEnable(false);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(this);
		
		studyCondition.setArea(RcApplication.instance.mCity);
		
		// The task starts before the adapter exists. This works because its result is handled on
		// the main thread only after onCreateView has returned and initListView has run.
		new SeekJobAsyncTask().execute(studyCondition);
		initListView();
	}
	private void initListView() {
		this.mSeekResultAdapter = new SeekResultAdapter(getActivity(), seekResultList);
		xListView.setAdapter(this.mSeekResultAdapter);
		
	}
	private void initRcApplication() {
		rcApplication = (RcApplication) getActivity().getApplication();
	}
	
	@Override
	public void onRefresh() {
		
	} 
	
	@Override
	public void onLoadMore() {
		if (seekResultList.isEmpty()) {
			xListView.stopLoadMore();
			return;
		}
		(this.studyCondition).setLastid(seekResultList.get(seekResultList.size() - 1).getJobId());
		new SeekJobAsyncTask().execute(studyCondition);
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.putExtra("from", "seekresult");
		// The tapped position is reduced by one before indexing, so position 1 maps to the first
		// result.
		intent.putExtra("JobContent", this.seekResultList.get(position - 1)
				.getJobId());
		intent.putExtra("flag", this.studyCondition.getJobtype());
		intent.setClass(getActivity(), SeekJobDetailsActivity.class);
		startActivity(intent);
	}
	
	public void actionButton_onClick(View view) {
		getActivity().finish();
	}

	
	/**
	 * Fetches one page off the main thread. On an IO or XML failure it returns null, so nothing is
	 * appended; stopLoadMore is called either way.
	 */
	class SeekJobAsyncTask extends AsyncTask<StudyCondition, Void, String> {
		
		/**
		 * Each task instance is new, so this starts null and stays null when parsing throws.
		 */
		private List<SeekResult> resultList;

		@Override
		protected String doInBackground(StudyCondition... params) {
			String responseString = null;
			try {
				responseString = RcDataApi.studyJobList(params[0], RcApplication.instance.getUserInfoId());
			} catch (IOException | XmlPullParserException e) {
			}
			return responseString;
		}
		
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					resultList = JsonParseUtil.parseJobList(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Results are appended, not replaced, so each page extends the rows already shown.
				// A reply that does not parse appends nothing.
				if (resultList != null) {
					seekResultList.addAll(resultList);
				}
				mSeekResultAdapter.mList=seekResultList;
				mSeekResultAdapter.notifyDataSetChanged();
			}
			xListView.stopLoadMore();
		}
	}
}
