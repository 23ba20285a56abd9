/*
 * onCreate fills in the name and version at once, then starts one AboutAsyncTask. The fetch runs
 * off the main thread, and onPostExecute writes the reply into about_content on the main thread.
 */
package com.syrarex.rcclient.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.util.PhoneUtil;
import com.syrarex.rcclient.webservice.RcDataApi;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 关于页面: the app's name and version, and below them the text getaboutinformation returns.
 */
public class AboutActivity extends BaseActivity {

	private TextView content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		((TextView) findViewById(R.id.about_name)).setText(R.string.app_name);
		((TextView) findViewById(R.id.about_version)).setText("版本 "
				+ PhoneUtil.getVersionName(this));
		content = (TextView) findViewById(R.id.about_content);
		new AboutAsyncTask().execute();
	}

	public void actionButton_onClick(View view) {
		finish();
	}

	/**
	 * A failed call, an empty reply or "anyType{}" leaves the text empty.
	 */
	class AboutAsyncTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			try {
				return RcDataApi.getAboutInfo();
			} catch (XmlPullParserException e) {
			} catch (IOException e) {
			}
			// Either exception ends here, so onPostExecute gets null rather than an error.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Only the exact text "anyType{}" is filtered out; an empty string passes and just
			// sets empty text.
			if (result != null && !"anyType{}".equals(result)) {
				content.setText(result);
			}
		}
	}
}
