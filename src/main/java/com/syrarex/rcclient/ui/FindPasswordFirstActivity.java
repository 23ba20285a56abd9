/*
 * First step of password recovery: requests an SMS code for a phone number, runs a 60-second
 * resend countdown, and opens FindPasswordSecondActivity only when the entered number and code
 * match what the server returned. Clicking the code button posts TIME_START to mHandler, which
 * checks the number, starts the TIME_RUNNING loop and launches RegisterAuthAsysnTask. The task's
 * onPostExecute stores the returned code and the number it was sent for in authCode and
 * authedPhoneNum, and onClick_Pass compares the inputs against them. mTime is shared by the click
 * handler and the countdown, and a value of 60 means no countdown is running.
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
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;
import com.syrarex.rcclient.model.AuthRespones;
import com.syrarex.rcclient.util.JsonParseUtil;
import com.syrarex.rcclient.webservice.RcDataApi;

import org.json.JSONException;

/*
 * 企业用户点击忘记密码第一个页面
 */
public class FindPasswordFirstActivity extends BaseActivity implements
		OnClickListener, OnFocusChangeListener {
	private EditText phonenum;
	private EditText mAuthCode;
	private TextView affirm, register_getCode;
	private TextView title;
	/**
	 * Null until a request succeeds with result "1"; until then checkAuthCode rejects every input.
	 */
	private String authCode;
	/**
	 * The number the current code was sent to; this, not the field text, is passed to the next
	 * screen.
	 */
	private String authedPhoneNum;
	private AuthRespones mAuthRespones;
	private static final int TIME_RUNNING = 0;
	private static final int TIME_STOP = 1;
	private static final int TIME_START = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpassword_first);
		initView();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		phonenum = (EditText) findViewById(R.id.findpsw_num);
		mAuthCode = (EditText) findViewById(R.id.findpsw_code);
		affirm = (TextView) findViewById(R.id.affirm);
		affirm.setVisibility(View.GONE);
		register_getCode = (TextView) findViewById(R.id.findpsw_getCode);
		register_getCode.setOnClickListener(this);
		phonenum.addTextChangedListener(watcher);
		phonenum.setOnFocusChangeListener(this);
		mAuthCode.setOnFocusChangeListener(this);
		title = (TextView) findViewById(R.id.mytext);
		title.setText("忘记密码");
		findViewById(R.id.title_layout).findViewById(R.id.ivback)
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					};
				});

	}

	/**
	 * All three callbacks are empty, so this listener does not change input handling.
	 */
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == phonenum) {
			if (hasFocus) {
				phonenum.setCursorVisible(true);
				phonenum.setBackgroundColor(getResources().getColor(
						R.color.textcolor_gray));
			} else {
				phonenum.setCursorVisible(false);
				phonenum.setBackgroundColor(Color.WHITE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.findpsw_getCode:
			// mTime equals 60 only when no countdown is running, so taps during a countdown are
			// ignored.
			if (mTime == 60) {
				mHandler.sendEmptyMessage(TIME_START);
			}
			break;
		}
	}

	public void onClick_Pass(View view) {
		if (TextUtils.isEmpty(phonenum.getText().toString().trim())) {
			Toast.makeText(FindPasswordFirstActivity.this, "手机号码不能为空",
					Toast.LENGTH_SHORT).show();
		} else if (phonenum.getText().toString().trim().length() < 11) {
			Toast.makeText(FindPasswordFirstActivity.this, "手机号码不正确,请重新输入",
					Toast.LENGTH_SHORT).show();
		} else {
			// Both failure branches show the same code-error message, so a changed phone number is
			// reported as a wrong code.
			if (checkPhoneNum(authedPhoneNum,
					phonenum.getEditableText().toString().trim())) {
				if (checkAuthCode(authCode, mAuthCode.getEditableText()
						.toString().trim())) {
					Intent intent = new Intent();
					intent.putExtra("phoneNum", authedPhoneNum);
					intent.setClass(FindPasswordFirstActivity.this,
							FindPasswordSecondActivity.class);
					startActivity(intent);
				} else {
					Toast.makeText(FindPasswordFirstActivity.this, "验证码输入错误，请重新输入",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(FindPasswordFirstActivity.this, "验证码输入错误，请重新输入",
						Toast.LENGTH_SHORT).show();
			}
			inputMethodHiden();
		}

	}

	private void inputMethodHiden() {
		InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (im.isActive()) {
			im.hideSoftInputFromWindow(getCurrentFocus()
					.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Returns true when no code has been requested yet. Otherwise the stored number must be 11
	 * characters after trimming and equal the input exactly; for example, a stored 11-digit number
	 * against a different input gives false.
	 */
	private Boolean checkPhoneNum(String authedNum, String inputNum) {
		if (TextUtils.isEmpty(authedNum)) {
			// 尚未获取验证码时不校验号码
		} else {
			if (authedNum.trim().length() != 11) {
				return false;
			}
			if (!authedNum.equals(inputNum)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * An empty or null stored code fails every input, so the user must request a code before
	 * continuing.
	 */
	private Boolean checkAuthCode(String authCode, String inputCode) {
		if (TextUtils.isEmpty(authCode)) {
			return false;
		} else {
			if (!authCode.equals(inputCode)) {
				return false;
			}
		}
		return true;

	}

	/** 剩余秒数 */
	private int mTime = 60;

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TIME_RUNNING:
				// Each tick schedules the next one and then decrements: the first tick, one second
				// after the start, shows 59. After 60 ticks mTime is 0, and the next tick takes
				// the else branch, schedules TIME_STOP and resets the counter.
				if (mTime > 0) {
					mHandler.sendEmptyMessageDelayed(TIME_RUNNING, 1000);// 继续发送
					--mTime;
					register_getCode.setText(mTime + "秒");

				} else // 计时完毕
				{
					mHandler.sendEmptyMessageDelayed(TIME_STOP, 1000);
					// The reset happens a second before the label changes back, so a new request
					// can start as soon as this branch has run.
					mTime = 60;
				}
				break;

			case TIME_STOP:// 停止计时
				register_getCode.setText("获取验证码");
				break;

			case TIME_START:
				getRegistCode();
				break;
			}
		}
	};

	private void getRegistCode() {
		inputMethodHiden();
		if (TextUtils.isEmpty(phonenum.getText().toString().trim())) {
			Toast.makeText(FindPasswordFirstActivity.this, "手机号码不能为空",
					Toast.LENGTH_SHORT).show();
		} else if (phonenum.getText().toString().trim().length() < 11) {
			Toast.makeText(FindPasswordFirstActivity.this, "手机号码不正确,请重新输入",
					Toast.LENGTH_SHORT).show();
		} else {
			// The countdown starts together with the request and runs whatever the outcome. An
			// invalid number never reaches here, so mTime stays 60 and the button stays usable.
			mHandler.sendEmptyMessageDelayed(TIME_RUNNING, 1000);
			new RegisterAuthAsysnTask().execute(phonenum.getText().toString()
					.trim());
		}
	}

	class RegisterAuthAsysnTask extends AsyncTask<String, Void, String> {
		/**
		 * Set on the background thread and read in onPostExecute, so the stored number is the one
		 * actually sent even if the field changed in the meantime.
		 */
		String phonenum;

		@Override
		protected String doInBackground(String... param) {
			phonenum = param[0];
			String result = null;
			try {
				result = RcDataApi.userFindPsw(param[0]);
			} catch (JSONException e) {
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Toast.makeText(FindPasswordFirstActivity.this, "正在获取短信验证码,请稍后..",
					Toast.LENGTH_SHORT).show();
		};

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					mAuthRespones = JsonParseUtil.parseFindPsw(result);
				} catch (JSONException e) {

				}
				if (mAuthRespones != null) {
					// "1" stores the code and the number, "0" and "-1" show their own messages,
					// and any other value shows nothing.
					if ("1".equals(mAuthRespones.getResult())) {
						authCode = mAuthRespones.getCode();
						authedPhoneNum = phonenum;
						Toast.makeText(FindPasswordFirstActivity.this,
								"短信验证码获取成功", Toast.LENGTH_SHORT).show();
					} else if ("0".equals(mAuthRespones.getResult())) {
						RcApplication.instance.showToastShort("发送短信失败");
					} else if ("-1".equals(mAuthRespones.getResult())) {
						RcApplication.instance.showToastShort("异常操作");
					}
				}
			}
		}

	}
}
