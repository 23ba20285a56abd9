/*
 * Collects a contact and a feedback text, checks that neither is empty, and sends both with the
 * app's version name to the server on a background task. The task shows a progress dialog while it
 * runs. It reports success only when the server's answer is exactly "true"; an exception or any
 * other answer gives the failure toast.
 */
package com.syrarex.rcclient.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.util.PhoneUtil;
import com.syrarex.rcclient.webservice.RcDataApi;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 反馈页面
 * 
 */
public class FeedBackActivity extends BaseActivity {
	private EditText contact, content;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		init();
	}

	private void init() {
		contact = (EditText) findViewById(R.id.feedback_contact);
		content = (EditText) findViewById(R.id.feedback_content);
	}

	public void actionButton_onClick(View v) {
		finish();
	}

	/**
	 * 反馈提交按钮
	 * 
	 * @param v
	 */
	public void onClick_submit(View v) {
		// Contact is checked before content, so with both fields empty only the contact message
		// appears; a null field or editable skips its check instead of blocking the send.
		if (contact != null && contact.getEditableText() != null && TextUtils.isEmpty(contact.getEditableText().toString())) {
			Toast.makeText(this, "联系方式不能为空", Toast.LENGTH_SHORT).show();
		} else if (content != null && content.getEditableText() != null && TextUtils.isEmpty(content.getEditableText().toString())) {
			Toast.makeText(this, "请填写反馈内容，谢谢", Toast.LENGTH_SHORT).show();
		} else {
			// Argument order matters: doInBackground reads params[0] as the version name,
			// params[1] as the contact and params[2] as the content.
			new PersonalResmueRefreshAsyncTask().execute(PhoneUtil.getVersionName(this), contact.getEditableText().toString(), content.getEditableText().toString());
		}
	}

	class PersonalResmueRefreshAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Stays null when the call throws, and onPostExecute treats null as failure.
			String isSuccess = null;
			try {
				isSuccess = RcDataApi.feedback(params[0], params[1], params[2]);
			} catch (XmlPullParserException e) {
				// 失败提示在 onPostExecute 中显示
			} catch (IOException e) {
				// 失败提示在 onPostExecute 中显示
			}
			return isSuccess;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Stored in the activity field so that onPostExecute can dismiss it after the request
			// ends.
			progressDialog = ProgressDialog.show(FeedBackActivity.this, "", "正在刷新，请稍后....");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result != null && "true".equals(result)) {
				Toast.makeText(FeedBackActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(FeedBackActivity.this, "反馈失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
