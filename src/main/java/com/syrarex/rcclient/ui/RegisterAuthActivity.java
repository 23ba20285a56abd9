/*
 * Registers a new account in two stages: an SMS code is requested for the phone number, then the
 * form is checked and the user must accept two agreement dialogs before the account is created.
 * Tapping the get-code view sends TIME_START to mHandler, which validates the number, starts a
 * 60-second countdown and runs RegisterAuthAsysnTask; on success that task stores the code and the
 * number it was sent to in authCode and authedPhoneNum. register_OnClick compares the fields
 * against those two values, then chains mDialogYS, mDialogXY and register, whose RegisterAsysnTask
 * posts the UserInfo and, on success, hands the username and password back to the caller as the
 * activity result.
 */
package com.syrarex.rcclient.ui;

import android.content.Context;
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
import com.syrarex.rcclient.model.UserInfo;
import com.syrarex.rcclient.util.JsonParseUtil;
import com.syrarex.rcclient.webservice.RcDataApi;
import com.syrarex.rcclient.widget.AgreeDialog;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 用户注册认证
 */
public class RegisterAuthActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener{
	private EditText mUserName,phonenum,mAuthCode,pwd,affirmPwd;
	private TextView mytext,affirm,register_getCode;
	
	/**
	 * Filled only by a successful code request; authedPhoneNum is the number the code was sent to,
	 * so editing the phone field afterwards makes validation fail.
	 */
	private String authCode,authedPhoneNum;
	private AuthRespones mAuthRespones;
	private LinearLayout titleRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_auth);
		initView();
	}

	private void initView() {
		mUserName = (EditText) findViewById(R.id.register_yu_pwd);
		phonenum = (EditText) findViewById(R.id.register_num);
		mAuthCode = (EditText) findViewById(R.id.register_code);
		pwd = (EditText) findViewById(R.id.register_pwd);
		affirmPwd = (EditText) findViewById(R.id.register_affirmPwd);
		mytext = (TextView) findViewById(R.id.mytext);
		affirm = (TextView) findViewById(R.id.affirm);
		register_getCode = (TextView) findViewById(R.id.register_getCode);
		titleRight = (LinearLayout) findViewById(R.id.title_right);
		titleRight.setVisibility(View.GONE);	// 右侧隐藏
		mytext.setText("用户注册");
		
		register_getCode.setOnClickListener(this);
		phonenum.addTextChangedListener(watcher);
		phonenum.setOnFocusChangeListener(this);
		mAuthCode.setOnFocusChangeListener(this);
		
		//---标题后退
		findViewById(R.id.title_layout).findViewById(R.id.ivback).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
		});
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only the phone field changes look here; the code field is also registered with this
		// listener but falls through untouched.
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

	// 注册账号按钮
	public void register_OnClick(View v) {
			// Phone number and SMS code are checked first; the name and password checks run only
			// if they pass.
			if (!this.onClick_affirm()) {
				return;
			}
			String name = mUserName.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(RegisterAuthActivity.this, "请输入用户名", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(this.pwd.getText().toString().trim()) && TextUtils.isEmpty(this.affirmPwd.getText().toString().trim())) {
				Toast.makeText(RegisterAuthActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
			} else if (!this.pwd.getText().toString().trim().equals(this.affirmPwd.getText().toString().trim())) {
				Toast.makeText(RegisterAuthActivity.this, "两次密码不一致，请确认后再试",
						Toast.LENGTH_SHORT).show();
			} else if (this.pwd.getText().toString().trim().length() <6) {
				Toast.makeText(RegisterAuthActivity.this, "密码不得低于6位", Toast.LENGTH_SHORT).show();
			} else {
				// Registration does not start here: the privacy dialog opens, and agreeing to it
				// opens the service dialog whose agreement calls register().
				this.mDialogYS();
			}
	}
	
	/**
	 * Sends authedPhoneNum rather than the phone field, which onClick_affirm has already required
	 * to match it; the password is taken as typed, without trimming.
	 */
	public void register () {
		UserInfo userInfo = new UserInfo();
		userInfo.setUsername(mUserName.getText().toString().trim());
		userInfo.setPhonenum(this.authedPhoneNum);
		userInfo.setPwd(this.pwd.getText().toString());
		new RegisterAsysnTask().execute(userInfo);
	}

	//---短信验证码验证
	public boolean onClick_affirm() {
		boolean ok = false;
		if (TextUtils.isEmpty(phonenum.getText().toString().trim())) {
			Toast.makeText(RegisterAuthActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
		} else if (phonenum.getText().toString().trim().length() < 11) {
			Toast.makeText(RegisterAuthActivity.this, "手机号码不正确,请重新输入",
					Toast.LENGTH_SHORT).show();
		} else {
			// With no code received yet, authedPhoneNum is empty and the phone check passes, but
			// checkAuthCode then fails because authCode is empty, so both failure paths show the
			// same wrong-code toast.
			if (checkPhoneNum(authedPhoneNum, phonenum.getEditableText().toString().trim())) {
				if (checkAuthCode(authCode, mAuthCode.getEditableText().toString().trim())) {
					ok = true;
				} else {
					Toast.makeText(this, "验证码输入错误，请重新输入", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "验证码输入错误，请重新输入", Toast.LENGTH_SHORT).show();
			}
			// Runs whenever the number passed the length checks, whatever the code comparison
			// returned.
			this.inputMethodHiden();
		}
		return ok;
	}
	
	/**
	 * 点击事件 隐藏键盘
	 */
	private void inputMethodHiden() {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (im.isActive()) {
			im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Returns true when no code has been received so the code check decides; otherwise the stored
	 * number must be 11 characters after trimming and equal the input exactly.
	 */
	private Boolean checkPhoneNum(String authedNumber, String inputNumber) {
		if (TextUtils.isEmpty(authedNumber)) {
			return true;
		}
		if (authedNumber.trim().length() != 11) {
			return false;
		}
		if (authedNumber.equals(inputNumber)) {
			return true;
		}
		return false;
	}
	
	/**
	 * 验证码
	 *
	 */
	private Boolean checkAuthCode(String authCode, String inputCode) {
		if (TextUtils.isEmpty(authCode)) {
			return false;
		}
		if (authCode.equals(inputCode)) {
			return true;
		}
		return false;
	}
	
	@Override
	public void onClick(View v) {
		// mTime equals 60 only while no countdown runs, so taps during the countdown are ignored.
		if (v == register_getCode && this.mTime == 60) {
			this.mHandler.sendEmptyMessage(TIME_START);
		}
	}
	
	/**
	 * Keeps userName and pwd from the UserInfo so onPostExecute can return them as the activity
	 * result.
	 */
	class RegisterAsysnTask extends AsyncTask<UserInfo, Void, String> {
		String userName,pwd;
		@Override
		protected String doInBackground(UserInfo... params) {
			String response = null;
			try {
				this.userName = params[0].getUsername();
				this.pwd = params[0].getPwd();
				response = RcDataApi.registerUser(params[0]);
			} catch (XmlPullParserException | IOException e) {
			}
			// A failed call (RcDataApi gives null, or it throws) counts as "0".
			return response == null ? "0" : response;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Codes: "-1" means the number is already registered, "1" success, "0" failure; any
			// other string shows nothing.
			if (result != null) {
				if ("-1".equals(result)) {
					Toast.makeText(RegisterAuthActivity.this, "该号码已注册", Toast.LENGTH_SHORT).show();
				} else if ("1".equals(result)) {
					Toast.makeText(RegisterAuthActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
					// The caller receives the registered name and password under "username" and
					// "userpwd".
					setResult(RESULT_OK, new Intent().putExtra("username", userName).putExtra("userpwd", pwd));
					RegisterAuthActivity.this.finish();
				} else if ("0".equals(result)) {
					Toast.makeText(RegisterAuthActivity.this, "注册失败,请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	/**
	 * Requests an SMS code for one number; a JSONException leaves the response null, so
	 * onPostExecute does nothing.
	 */
	class RegisterAuthAsysnTask extends AsyncTask<String, Void, String> {
		String sentPhoneNum;
		@Override
		protected String doInBackground(String... params) {
			// Remembered so the received code is bound to the number it was actually sent to.
			sentPhoneNum = params[0];
			String response = null;
			try {
				response = RcDataApi.userAuthPhonenum(params[0]);
			} catch (JSONException e) {
			}
			return response;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Toast.makeText(RegisterAuthActivity.this, "正在获取短信验证码,请稍后..", Toast.LENGTH_SHORT).show();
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
					// Only result "1" stores the code and number; "0", "-1", "2" and "3" show
					// their message and leave earlier values in place, and other results show
					// nothing.
					if ("1".equals(mAuthRespones.getResult())) {
						authCode = mAuthRespones.getCode();
						authedPhoneNum = sentPhoneNum;
						Toast.makeText(RegisterAuthActivity.this, "短信验证码获取成功", Toast.LENGTH_SHORT).show();
					} else if ("0".equals(mAuthRespones.getResult())) {
						RcApplication.instance.showToastShort("发送短信失败");
					} else if ("-1".equals(mAuthRespones.getResult())) {
						RcApplication.instance.showToastShort("异常操作");
					} else if ("2".equals(mAuthRespones.getResult())) {
						RcApplication.instance.showToastShort("该用户已存在");
					} else if ("3".equals(mAuthRespones.getResult())) {
						RcApplication.instance.showToastShort("您已是翼求职会员，可直接登录，默认密码为手机号码后6位。");
					}
				}
			}
		}
	}
	
	private TextWatcher watcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		public void afterTextChanged(Editable s) {
		}
	};
	/**
	 * TIME_START validates and starts a request, TIME_RUNNING is one countdown tick, TIME_STOP
	 * restores the button label.
	 */
	private static final int TIME_RUNNING = 0, TIME_STOP = 1, TIME_START = 2;
	/**
	 * Seconds left in the countdown; 60 means idle, which is what onClick tests before starting.
	 */
	private int mTime = 60;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TIME_RUNNING:
				// Example: the first tick shows "59秒"; the sixtieth shows "0秒"; the next tick
				// resets mTime to 60 and one second later TIME_STOP restores the label.
				if (mTime > 0) {
					mHandler.sendEmptyMessageDelayed(TIME_RUNNING, 1000);
					mTime--;
					register_getCode.setText(new StringBuilder(String.valueOf(mTime)).append("秒").toString());
				}else{
					mHandler.sendEmptyMessageDelayed(TIME_STOP, 1000);
					mTime = 60;
				}
				break;
			case TIME_STOP:
				register_getCode.setText("获取验证码");
				break;
			case TIME_START:
				getRegistCode();
				break;
			}
		};
	};
	/**
	 * 获取注册验证码
	 */
	private void getRegistCode() {
		inputMethodHiden();
		// Same number checks as onClick_affirm; if they fail, no countdown starts and mTime stays
		// 60, so the button can be tapped again at once.
		if (TextUtils.isEmpty(phonenum.getText().toString().trim())) {
			Toast.makeText(RegisterAuthActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
		} else if (phonenum.getText().toString().trim().length() < 11) {
			Toast.makeText(RegisterAuthActivity.this, "手机号码不正确,请重新输入",
					Toast.LENGTH_SHORT).show();
		} else {
			// The first tick is scheduled before the request starts, so the countdown runs
			// whatever the request returns.
			mHandler.sendEmptyMessageDelayed(TIME_RUNNING, 1000);
			new RegisterAuthAsysnTask().execute(phonenum.getText().toString().trim());
		}
	}
	
	// 显示协议
	public void mDialogXY (){
		final AgreeDialog agreeDialog = new AgreeDialog(this, "用户服务协议", "file:///android_asset/yhfwxy.html");
		agreeDialog.setOnClick(new AgreeDialog.onClickListener() {
			@Override
			public void onCancel() {
				agreeDialog.dismiss();
			}
			@Override
			public void onAgree() {
				agreeDialog.dismiss();
				register();
			}
		});
		agreeDialog.show();
	}
	
	/**
	 * First of the two agreement dialogs; cancelling either one dismisses it without registering.
	 */
	public void mDialogYS (){
		final AgreeDialog agreeDialog = new AgreeDialog(this, "用户隐私协议", "file:///android_asset/yhysxy.html");
		agreeDialog.setOnClick(new AgreeDialog.onClickListener() {
			@Override
			public void onCancel() {
				agreeDialog.dismiss();
			}
			@Override
			public void onAgree() {
				agreeDialog.dismiss();
				mDialogXY();
			}
		});
		agreeDialog.show();
	}
}
