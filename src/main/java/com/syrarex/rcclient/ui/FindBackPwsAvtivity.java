/*
 * Asks the server to send a forgotten password for an 11-character phone number, then locks the
 * button for a countdown. A Timer thread posts the remaining seconds to mHandler once per second.
 * mHandler shows the number on the button and disables it; when zero arrives it restores the label
 * and colour and cancels the timer. The request runs in GetPassWord: only a "true" answer shows
 * the sent toast, and anything else makes the hidden error text visible.
 */
package com.syrarex.rcclient.ui;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.webservice.RcDataApi;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 找回密码页面
 * 
 */
public class FindBackPwsAvtivity extends BaseActivity implements
		OnClickListener {
	private TextView findpwd;
	private TextView findpwd_msg;
	private Timer timer;
	private EditText register_num;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpwd);
		initView();
	}

	private void initView() {
		findpwd = (TextView) findViewById(R.id.findpwd);
		findpwd_msg = (TextView) findViewById(R.id.findpwd_msg);
		register_num = (EditText) findViewById(R.id.register_num);
		findpwd.setOnClickListener(this);
		findViewById(R.id.title_layout).findViewById(R.id.ivback)
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					};
				});
	}

	/**
	 * The result stays null when the call throws, so network or parse errors fall into the error
	 * branch of onPostExecute.
	 */
	class GetPassWord extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String isSuccess = null;
			try {
				isSuccess = RcDataApi.getPassWord(params[0]);
			} catch (IOException | XmlPullParserException e) {
			}
			return isSuccess;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null && "true".equals(result)) {
				Toast.makeText(FindBackPwsAvtivity.this, "密码已经下发至您的手机，请注意查看", Toast.LENGTH_SHORT).show();
			} else {
				findpwd_msg.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.findpwd:
			inputMethodHiden();
			// Only the length is checked. The countdown starts before the request is sent, so the
			// button locks even if the request later fails.
			if (register_num.getText().length() == 11) {
				locked();
				new GetPassWord().execute(register_num.getEditableText().toString());
			} else {
				Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
			}

			break;
		}

	}

	private void locked() {
		final int time = 60;
		timer = new Timer();
		timer.schedule(new TimerTask() {
			// Delivered values run 60, 59, ..., 0, and the first arrives at once because the
			// initial delay is 0. The value 0 arrives after about 60 seconds and ends the
			// countdown.
			int secondsLeft = time;

			@Override
			public void run() {
				Message msg = new Message();
				msg.what = secondsLeft--;
				mHandler.sendMessage(msg);
			}

		}, 0, 1000);

	}

	/**
	 * Created as a field while the activity is built, so messages sent from the Timer thread are
	 * handled on the thread that owns the views, where the button can be changed.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what > 0) {
				findpwd.setText("" + msg.what);
				findpwd.setTextColor(getResources().getColor(R.color.brg_red));
				findpwd.setClickable(false);
			} else {
				findpwd.setClickable(true);
				findpwd.setText(R.string.findback_pwd);
				findpwd.setTextColor(Color.WHITE);
				timer.cancel();
			}
		}
	};

	private void inputMethodHiden() {
		InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (im.isActive()) {
			im.hideSoftInputFromWindow(getCurrentFocus()
					.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
