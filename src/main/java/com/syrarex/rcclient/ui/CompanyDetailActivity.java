/*
 * Shows one company's details and can fetch that company's job list to open it in
 * CompanyJobsListActivity. initData fills the text views from a Company passed in the launching
 * intent's bundle. Tapping companyJobs_layout starts CompanyJobListAsyscTask with the company id.
 * That task downloads the list, stamps each entry with the company name and forwards it as a
 * serializable extra. CompanyDetailsAsyscTask loads a company by id instead and refills the views.
 * mCompany is shared by these paths, and the job-list request depends on it being set first.
 */
package com.syrarex.rcclient.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.model.Company;
import com.syrarex.rcclient.model.SeekResult;
import com.syrarex.rcclient.util.JsonParseUtil;
import com.syrarex.rcclient.webservice.RcDataApi;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class CompanyDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView companyName, property, scale, industryname, abbreviation,address;
	private ProgressDialog progressDialog;
	private RelativeLayout companyJobs_layout;
	private Company mCompany;
	private List<SeekResult> seekResult_list;
	private String companyId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_companydetails);
		initView();
		initData();
	}

	private void initView() {
		companyJobs_layout = (RelativeLayout) findViewById(R.id.companyJobs_layout);
		companyName = (TextView) findViewById(R.id.companydetails_companyName);
		property = (TextView) findViewById(R.id.companydetails_property);
		scale = (TextView) findViewById(R.id.companydetails_scale);
		industryname = (TextView) findViewById(R.id.companydetails_industryname);
		abbreviation = (TextView) findViewById(R.id.companydetails_abbreviation);
		address = (TextView) findViewById(R.id.companyAddress);

		companyJobs_layout.setOnClickListener(this);
	}

	private void initData() {
		if (getIntent() != null) {
			// Both keys must match what the launching screen puts. Without the bundle, nothing is
			// shown and mCompany stays null, which also makes the jobs row do nothing in onClick.
			Bundle bundle = getIntent().getBundleExtra("companydetails_bundle");
			if (bundle != null) {
				mCompany = (Company) bundle.getSerializable("companydetails");
				property.setText(mCompany.getProperty());
				scale.setText(mCompany.getScale());
				industryname.setText(mCompany.getIndustryname());
				address.setText(mCompany.getAddress());
				companyName.setText(mCompany.getName());
				// Here the abbreviation view shows the memo text. CompanyDetailsAsyscTask fills
				// the same view from getAbbreviation instead.
				abbreviation.setText(mCompany.getMemo());
			}
		}
	}

	public void actionButton_onClick(View view) {
		CompanyDetailActivity.this.finish();
	}

	@Override
	public void onClick(View view) {
		// The null check stops a tap from starting a request when no company arrived in the
		// intent.
		if (view == companyJobs_layout && mCompany != null) {
			new CompanyJobListAsyscTask()
					.execute(mCompany.getId(), "");
		}
	}

	class CompanyDetailsAsyscTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				// An XmlPullParserException or IOException leaves result null, and onPostExecute
				// then does nothing.
				result = RcDataApi.companyContent(params[0]);
			} catch (XmlPullParserException e) {
			} catch (IOException e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					// A null Company shows a toast. A JSONException is only logged, so mCompany
					// keeps its earlier value and the views stay as they were.
					mCompany = JsonParseUtil.parseCompany(result);
					if (mCompany != null) {
						property.setText(mCompany.getProperty());
						scale.setText(mCompany.getScale());
						industryname.setText(mCompany.getIndustryname());
						abbreviation.setText(mCompany.getAbbreviation());
						address.setText(mCompany.getAddress());

					} else {
						Toast.makeText(CompanyDetailActivity.this, "解析失败",
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	}

	class CompanyJobListAsyscTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				result = RcDataApi
						.companyJobList(params[0], params[1]);
			} catch (IOException e) {
			} catch (XmlPullParserException e) {
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(CompanyDetailActivity.this,
					null, "数据加载中...");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result != null) {
				try {
					// If parsing throws, seekResult_list keeps whatever an earlier tap stored. On
					// the first tap it is still null and no screen opens.
					seekResult_list = JsonParseUtil
							.parseCompanyJobList(result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (seekResult_list != null) {
					for (SeekResult seekResult : seekResult_list) {
						// Every entry gets the current company's name. CompanyJobsListActivity
						// shows the first entry's name as its heading.
						seekResult.setCompanyName(mCompany.getName());
					}
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// The cast needs the parser's list to be a Serializable List implementation
					// such as ArrayList, or it throws ClassCastException.
					bundle.putSerializable("companyjoblists",
							(Serializable) seekResult_list);
					intent.putExtra("companyjoblists_bundle", bundle);
					intent.setClass(CompanyDetailActivity.this,
							CompanyJobsListActivity.class);
					startActivity(intent);
				}
			} else {
				// Reached when the request threw or returned null.
				Toast.makeText(CompanyDetailActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
			}
		}

	}
}
