/*
 * Lets the signed-in user disable their account after confirming the phone number by SMS. Tapping
 * the get-code button posts TIME_START to a Handler, which validates the phone number, starts a
 * one-second countdown and runs an AsyncTask that requests the code; on a "1" result the task
 * stores the expected code and the number it was sent to. The logout handler checks phone and code
 * against those stored values, then username and passwords, before sending a DisableUser request.
 * The shared counter mTime drives the button label and blocks new requests while a countdown runs.
 */
package com.syrarex.rcclient.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;
import com.syrarex.rcclient.model.AuthRespones;
import com.syrarex.rcclient.util.JsonParseUtil;
import com.syrarex.rcclient.util.MyUtils;
import com.syrarex.rcclient.webservice.NetAsyncTask;
import com.syrarex.rcclient.webservice.RcDataApi;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class LogoutUserActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener {


	private TextView affirm;
	private TextView mytext;
	private TextView logout_getCode;
	private TextView logout_yh_title;
	private EditText phonenum;
	private EditText mAuthCode;
	private EditText mUserName;
	private EditText pwd;
	private EditText affirmPwd;
	private LinearLayout titleRight;

	/**
	 * authCode and authedPhoneNum are set together, only when a response reports "1"; until then
	 * both are null, so checkAuthCode rejects every input.
	 */
	private AuthRespones mAuthRespones;
	private String authedPhoneNum, authCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logout_user);
		initView();
	}

	private void initView() {
		mUserName = (EditText) findViewById(R.id.logout_yu_pwd);
		// The username field is prefilled with the nickname, but logout_OnClick only checks that
		// it is not blank; the request sends getUsername instead.
		mUserName.setText(RcApplication.instance.getUserInfo().getNickname());
		phonenum = (EditText) findViewById(R.id.logout_num);
		mAuthCode = (EditText) findViewById(R.id.logout_code);
		pwd = (EditText) findViewById(R.id.logout_pwd);
		affirmPwd = (EditText) findViewById(R.id.logout_affirmPwd);
		View viewgroup = findViewById(R.id.title_layout);
		mytext = (TextView) viewgroup.findViewById(R.id.mytext);
		affirm = (TextView) viewgroup.findViewById(R.id.affirm);
		logout_getCode = (TextView) findViewById(R.id.logout_getCode);
		titleRight = (LinearLayout) viewgroup.findViewById(R.id.title_right);
		titleRight.setVisibility(View.GONE);
		mytext.setText("用户注销");
		logout_getCode.setOnClickListener(this);
		phonenum.addTextChangedListener(watcher);
		phonenum.setOnFocusChangeListener(this);
		mAuthCode.setOnFocusChangeListener(this);
		viewgroup.findViewById(R.id.ivback).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LogoutUserActivity.this.finish();
			}

		});
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only phonenum reacts. mAuthCode is registered too, but no branch handles it, so its
		// focus changes have no effect.
		if (v == phonenum) {
			if (hasFocus) {
				phonenum.setCursorVisible(true);
				phonenum.setBackgroundColor(getResources().getColor(R.color.textcolor_gray));
			} else {
				phonenum.setCursorVisible(false);
				phonenum.setBackgroundColor(Color.WHITE);
			}
		}
	}

	public void logout_OnClick(View view) {
		if (!onClick_affirm()) {
			return;
		}

		// The password-empty toast needs both fields blank; with pwd "abc" and affirmPwd "", the
		// inequality branch shows the mismatch toast instead.
		if (TextUtils.isEmpty(mUserName.getText().toString().trim())) {
			Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(pwd.getText().toString().trim())
				&& TextUtils.isEmpty(affirmPwd.getText().toString().trim())) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!pwd.getText().toString().trim().equals(affirmPwd.getText().toString().trim())) {
			Toast.makeText(this, "两次密码不一致，请确认后再试", Toast.LENGTH_SHORT).show();
		} else {
			LogoutUser();
		}

	}

	/**
	 * Returns true only when the trimmed phone has at least 11 characters, passes checkPhoneNum
	 * against the number the code was sent to, and the typed code equals authCode. The keyboard is
	 * hidden only on the code-failure paths.
	 */
	public boolean onClick_affirm() {
		// 1.验证手机号码
		if (TextUtils.isEmpty(phonenum.getText().toString().trim())) {
			Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
		} else if (phonenum.getText().toString().trim().length() < 11) {
			Toast.makeText(this, "手机号码不正确,请重新输入", Toast.LENGTH_SHORT).show();
		} else {
			// 2.验证验证码
			if (this.checkPhoneNum(authedPhoneNum, phonenum.getEditableText().toString().trim())) {
				if (checkAuthCode(authCode, mAuthCode.getEditableText().toString().trim())) {
					return true;
				} else {
					Toast.makeText(this, "验证码输入错误，请重新输入", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "验证码输入错误，请重新输入", Toast.LENGTH_SHORT).show();
			}
			inputMethodHiden();

		}
		return false;
	}

	private void inputMethodHiden() {
		InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (im.isActive()) {
			// Hides the keyboard using the window token of the view that currently has focus.
			im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 *
	 * @param expectedPhoneNum
	 *            返回的期望正确的phonenum
	 * @param inputPhoneNum
	 *            控件输入的phonenum
	 */
	private Boolean checkPhoneNum(String expectedPhoneNum, String inputPhoneNum) {
		// With no code obtained yet, this passes, and the null authCode then fails checkAuthCode
		// instead.
		if (TextUtils.isEmpty(expectedPhoneNum)) {
			return true;
		}
		// The stored number must be exactly 11 characters and equal the trimmed input: sent
		// "13800000000", typed "13800000000" gives true.
		if (expectedPhoneNum.trim().length() == 11) {
			if (expectedPhoneNum.equals(inputPhoneNum)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 *
	 * @param expectedCode
	 *            返回的期望正确的验证码
	 * @param inputCode
	 *            控件输入的验证码
	 */
	private Boolean checkAuthCode(String expectedCode, String inputCode) {
		if (TextUtils.isEmpty(expectedCode)) {
			return false;
		} else {
			if (expectedCode.equals(inputCode)) {
				return true;
			} else {
				return false;
			}
		}
	}

	// 获取验证码
	@Override
	public void onClick(View v) {
		if (v == logout_getCode) {
			// mTime is 60 only when no countdown is running, so taps during a countdown are
			// ignored. If validation fails in getRegistCode, mTime stays 60 and another tap is
			// allowed.
			if (mTime == 60) {
				mHandler.sendEmptyMessage(TIME_START);
			}
		}
	};

	private void getRegistCode() {
		// 1.获取手机验证码
		inputMethodHiden();// 隐藏键盘
		if (TextUtils.isEmpty(phonenum.getText().toString().trim())) {
			Toast.makeText(LogoutUserActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
		} else if (phonenum.getText().toString().trim().length() < 11) {
			Toast.makeText(LogoutUserActivity.this, "手机号码不正确,请重新输入", Toast.LENGTH_SHORT).show();
		} else {
			// 发送验证码
			mHandler.sendEmptyMessageDelayed(TIME_RUNNING, 1000);// 开始定时
			// The countdown is scheduled before the request starts, so the label counts down
			// whatever the SMS result is.
			new LogoutUserAsysnTask().execute(phonenum.getText().toString().trim());
		}
	}

	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	};

	private void LogoutUser() {
		// The password is sent untrimmed, while validation compared trimmed values, so "abc " is
		// sent with its trailing space.
		List<HashMap<String, String>> parameters = MyUtils.getNetListParameters(new String[] { "username", "pw" },
				new String[] { RcApplication.instance.getUserInfo().getUsername(),
						pwd.getText().toString() });
		new NetAsyncTask(this, "true", new NetAsyncTask.AsyncThreadInter() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onExecuteOK(Object Result) {
				RcApplication.instance.showToastShort("注销成功");
				// Saved and in-memory user info are cleared before LoginActivity starts; this
				// activity is not finished here.
				RcApplication.instance.saveUserInfo(null, null);
				RcApplication.instance.setUserInfo(null);
				startActivity(new Intent(LogoutUserActivity.this, LoginActivity.class));
			}

			@Override
			public void onExecuteFail(String Result) {
				RcApplication.instance.showToastShort("注销失败");
			}
		}, parameters).execute(new String[] { "DisableUser" });
	}

	// 通过短信发送验证码异步进程！
	class LogoutUserAsysnTask extends AsyncTask<String, Void, String> {
		String sentPhoneNum;

		@Override
		protected String doInBackground(String... params) {
			// Keeping the number the request used means authedPhoneNum matches what was sent, not
			// whatever is typed later.
			sentPhoneNum = params[0];
			String result = null;
			try {
				// A JSONException leaves result null, and onPostExecute then does nothing.
				result = RcDataApi.userLogoutPhonenum(params[0]);
			} catch (JSONException e) {
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Toast.makeText(LogoutUserActivity.this, "正在获取短信验证码,请稍后..", Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					mAuthRespones = JsonParseUtil.parseAuthRespones(result);
				} catch (JSONException e) {
				}
				if (mAuthRespones != null) {
					// Only "1" stores the code and phone number. "0", "-1" and "2" show a toast
					// each, and any other value is ignored silently.
					if ("1".equals(mAuthRespones.getResult())) {
						authCode = mAuthRespones.getCode();
						authedPhoneNum = sentPhoneNum;
						Toast.makeText(LogoutUserActivity.this, "短信验证码获取成功", Toast.LENGTH_SHORT).show();
					} else if ("0".equals(mAuthRespones.getResult())) {
						RcApplication.instance.showToastShort("发送短信失败");
					} else if ("-1".equals(mAuthRespones.getResult())) {
						RcApplication.instance.showToastShort("异常操作");
					} else if ("2".equals(mAuthRespones.getResult())) {
						RcApplication.instance.showToastShort("该用户已存在");
					}
				}
			}
		}
	};

	private static final int TIME_RUNNING = 0;// 计时器运行

	private static final int TIME_STOP = 1;// 计时器停止

	private static final int TIME_START = 2;

	/**
	 * 60 means idle; any other value means a countdown is in progress.
	 */
	private int mTime = 60;

	/**
	 * Created during field initialisation on the main thread, so messages run there and can touch
	 * the views.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TIME_RUNNING:

				// Trace: the first tick, one second after the request, sets mTime to 59, and each
				// later tick lowers it until 0. The next tick resets it to 60 and posts TIME_STOP
				// a second later to restore the label, so a tap in that gap can already start a
				// new cycle.
				if (mTime > 0) {
					mHandler.sendEmptyMessageDelayed(TIME_RUNNING, 1000);
					mTime--;
					logout_getCode.setText(mTime + "秒");
				} else {
					mHandler.sendEmptyMessageDelayed(TIME_STOP, 1000);
					mTime = 60;
				}

				break;

			case TIME_STOP:
				logout_getCode.setText("获取验证码");
				break;
			// Running getRegistCode through the Handler keeps validation and the request on the
			// same queue as the countdown ticks.
			case TIME_START:
				getRegistCode();
				break;
			default:
				break;
			}
		};
	};

}
