/*
 * Login screen that sends the account name and password with LoginAsysnTask. A reply that parses
 * to a user with an id is saved through RcApplication together with the password, becomes the
 * current user, and opens MainActivityNew while this screen closes. Clearing the account field
 * also clears the password. Registration is started for a result and fills both fields from its
 * reply extras.
 */
package com.syrarex.rcclient.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;
import com.syrarex.rcclient.gui.RcAlertDialog;
import com.syrarex.rcclient.model.Resume;
import com.syrarex.rcclient.model.UserInfo;
import com.syrarex.rcclient.util.JsonParseUtil;
import com.syrarex.rcclient.webservice.RcDataApi;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class LoginActivity extends Activity implements View.OnClickListener {

	private EditText login_name;
	private EditText login_pwd;
	private TextView login_error_hint;
	private TextView login_comment;
	/**
	 * Shown in onPreExecute and dismissed in onPostExecute.
	 */
	private ProgressDialog progressDialog;

	private RcAlertDialog dialog;

	private Resume resume;

	// 账号清空时，清空密码
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only an empty account field clears the password; other edits keep it.
			if (s.length() == 0) {
				login_pwd.setText("");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);

		initView();

	}

	private void initView() {

		resume = new Resume();

		this.login_name = ((EditText) findViewById(R.id.login_name_et));
		this.login_pwd = ((EditText) findViewById(R.id.login_pwd_et));
		this.login_error_hint = ((TextView) findViewById(R.id.login_error_hint));
		this.login_comment = ((TextView) findViewById(R.id.login_comment));
		this.login_comment.setTypeface(RcApplication.instance.getTypeface());
		// If the field already holds text, the cursor is placed at its end.
		if (this.login_name.getText().toString().length() > 0) {
			this.login_name.setSelection(this.login_name.getText().toString()
					.length());
		}
		this.login_name.addTextChangedListener(this.watcher);
		
	}

	public void actionButton_onClick(View view) {
		finish();
	}

	/**
	 * 找回密码
	 * 
	 * @param view
	 */
	public void findback_onClick(View view) {
		Intent intent = new Intent(this, FindPasswordFirstActivity.class);
		startActivity(intent);
	}

	private void inputMethodHiden() {
		InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Hides the keyboard using the window token of the currently focused view.
		if (im.isActive()) {
			im.hideSoftInputFromWindow(
					getCurrentFocus().getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 登陆
	 * 
	 * @param view
	 */
	public void login_onClick(View view) {
		// The request is skipped only when both fields are empty, so one filled field is enough to
		// send it. The error hint is hidden in both branches.
		if (TextUtils.isEmpty(login_name.getEditableText())
				&& TextUtils.isEmpty(login_pwd.getEditableText())) {
			login_error_hint.setVisibility(View.GONE);
		} else {
			login_error_hint.setVisibility(View.GONE);
			// 隐藏输入键盘
			inputMethodHiden();

			new LoginAsysnTask()
					.execute(login_name.getEditableText().toString(),
							login_pwd.getEditableText().toString());
		}
	}

	/**
	 * 注册
	 * 
	 * @param view
	 */
	public void register_onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(LoginActivity.this, RegisterAuthActivity.class);
		// Request code 1003 is matched in onActivityResult.
		startActivityForResult(intent, 1003);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result with an intent fills the fields, from its "username" and "userpwd"
		// extras.
		if (requestCode == 1003
				&& resultCode == RESULT_OK) {
			if (null != data) {
				login_name.setText(data.getStringExtra("username"));
				login_pwd.setText(data.getStringExtra("userpwd"));
			}
		}
	}

	/**
	 * 用户登录/获取用户信息AysnTask
	 */
	class LoginAsysnTask extends AsyncTask<String, Void, String> {

		/**
		 * Password kept from the parameters so that onPostExecute can store it with the user info.
		 */
		String pwd;
		@Override
		protected String doInBackground(String... params) {
			String result = null;
			pwd = params[1];
			try {
				// A network or parse exception leaves result null, and onPostExecute then shows
				// the error hint.
				result = RcDataApi.userLogin(params[0], params[1]);
			} catch (XmlPullParserException e) {
			} catch (IOException e) {
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(LoginActivity.this, "",
					"登录中,请稍候...");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result != null) {
				try {
					UserInfo uInfo = JsonParseUtil.parseLogin(result);
					// A reply without a user id counts as a failed login and shows the error hint.
					if (uInfo != null && uInfo.getId() != null) {
						uInfo.setPwd(pwd);
						// The raw reply and password are saved before the in-memory user is set
						// and the main screen starts.
						RcApplication.instance.saveUserInfo(result,pwd);

						RcApplication.instance.setUserInfo(uInfo);
						
						Intent intent = new Intent(LoginActivity.this,
								MainActivityNew.class);
						startActivity(intent);
						finish();
					} else {
						login_error_hint.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					// An unparsable reply shows a toast and leaves the error hint hidden.
					Toast.makeText(LoginActivity.this, "数据解析错误",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				login_error_hint.setVisibility(View.VISIBLE);
			}
		}

	}
}
