/*
 * Shows the settings screen, filled from the user and the toggle flags held on
 * RcApplication.instance, and routes every row tap through one onClick. Clearing the cache runs as
 * a chain: a confirm dialog, then a progress dialog stored in mDialog, then a ClearCache task that
 * deletes the cache directory tree on a worker thread and dismisses mDialog when it is done.
 * onStart sends the user to LoginActivity and closes this screen whenever no user info is present.
 * Logging out clears the user the same way and then makes the same redirect.
 */
package com.syrarex.rcclient.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;
import com.syrarex.rcclient.gui.RcAlertDialog;

import java.io.File;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout setting_login;// 用户登陆
	private TextView setting_login_text;// 用户名
	private Button but_exit_login;
	private LinearLayout setting_change_psw;// 更改密码
	private LinearLayout setting_clear;// 清除缓存
	private LinearLayout setting_feedback;// 意见反馈
	private LinearLayout setting_about;// 关于
	private LinearLayout setting_logout_user;
	private CheckBox setting_push_check;// 是否接受推送
	private RelativeLayout setting_push;
	private CheckBox setting_wake_checkbox;// 唤醒锁选择框

	/**
	 * These ids are only switch keys for createClearDialog; they select which dialog it builds.
	 */
	private static final int DIALOG_CLEAR_CACHE = 1002;
	private static final int DIALOG_CLEAR_CACHE_PROGRESS = 1003;
	private static final int DIALOG_HOTLINE = 1004;
	/**
	 * One RcAlertDialog is shared by the cache and hotline cases. It is created the first time
	 * either case needs it, then retitled and given new buttons on each call, so the most recent
	 * case's title, message and listeners are the ones shown.
	 */
	private RcAlertDialog dialog;

	/**
	 * Holds the progress dialog shown while ClearCache runs. onPostExecute dismisses it, so it
	 * must be assigned before the task is executed.
	 */
	private Dialog mDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settings);

		setting_login = (RelativeLayout) findViewById(R.id.ll_setting_login);
		setting_login_text = (TextView) findViewById(R.id.setting_login_txt);
		but_exit_login = (Button) findViewById(R.id.but_exit_login);

		setting_change_psw = (LinearLayout) findViewById(R.id.ll_setting_change_psw);
		setting_clear = (LinearLayout) findViewById(R.id.ll_setting_clear);

		setting_wake_checkbox = (CheckBox) findViewById(R.id.setting_wake_check);
		setting_push = (RelativeLayout) findViewById(R.id.rl_setting_push);
		setting_push_check = (CheckBox) findViewById(R.id.setting_push_check);

		setting_feedback = (LinearLayout) findViewById(R.id.ll_setting_feedback);
		setting_about = (LinearLayout) findViewById(R.id.ll_setting_about);
		setting_logout_user = (LinearLayout) findViewById(R.id.ll_setting_logout_user);
		// With no user the row shows a login prompt; otherwise it shows the nickname.
		if (RcApplication.instance.getUserInfo() == null) {
			setting_login_text.setText("用户登陆");
		} else {
			setting_login_text.setText("用戶："
					+ RcApplication.instance.getUserInfo().getNickname());
		}

		// The checkbox is set only when the stored flag is true; when the flag is false the box
		// keeps whatever state the layout gives it.
		if (RcApplication.instance.isBright()) {
			setting_wake_checkbox.setChecked(RcApplication.instance.isBright());
		}

		// Same pattern as the wake flag: a false flag leaves the layout's default state.
		if (RcApplication.instance.isPush()) {
			setting_push_check.setChecked(RcApplication.instance.isPush());
		}

		// setting_login and the wake checkbox get no listener here, so tapping them does nothing
		// on this screen.
		but_exit_login.setOnClickListener(this);
		setting_change_psw.setOnClickListener(this);
		setting_clear.setOnClickListener(this);
		setting_push.setOnClickListener(this);
		setting_feedback.setOnClickListener(this);
		setting_about.setOnClickListener(this);
		setting_logout_user.setOnClickListener(this);

		// 返回按钮
		findViewById(R.id.title_layout).findViewById(R.id.ivback)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

	}

	@Override
	protected void onStart() {
		super.onStart();
		// This runs every time the activity becomes visible, not only after onCreate, so onCreate
		// can already have shown the login prompt text before this redirect finishes the screen.
		if (RcApplication.instance.getUserInfo() == null) {
			startActivity(new Intent(SettingActivity.this, LoginActivity.class));
			finish();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {

		// One Intent is shared by the branches that only need setClass; the logout branch builds
		// its own.
		Intent intent = new Intent();

		if (v == but_exit_login) {
			// 退出登陆
			RcApplication.instance.saveUserInfo(null, null);
			RcApplication.instance.setUserInfo(null);
			startActivity(new Intent(SettingActivity.this, LoginActivity.class));
			finish();

		} else if (v == setting_change_psw) {
			if (RcApplication.instance.getUserInfo() != null) {
				intent.setClass(this, SetChangePasswordActivity.class);
				startActivity(intent);
			} else {
				RcApplication.instance.showToastShort("您还未登录！");
			}

		} else if (v == setting_clear) {
			createClearDialog(DIALOG_CLEAR_CACHE);
		} else if (v == setting_push) {
			// Tapping the row flips the checkbox, because the box itself has no listener. The
			// branch then stores the new state, so checked always ends equal to isChecked().
			setting_push_check.setChecked(!setting_push_check.isChecked());
			boolean checked = true;
			if (setting_push_check.isChecked()) {
				checked = true;

			} else {
				checked = false;
			}
			RcApplication.instance.setPush(checked);
		} else if (v == setting_feedback) {
			// 意见反馈入口拨打客服热线
			createClearDialog(DIALOG_HOTLINE);
		} else if (v == setting_about) {
			intent.setClass(SettingActivity.this, AboutActivity.class);
			startActivity(intent);
		} else if (v == setting_logout_user) {
			intent.setClass(SettingActivity.this, LogoutUserActivity.class);
			startActivity(intent);
			// This screen closes once LogoutUserActivity starts.
			finish();
	
		}
	}

	/**
	 * Deletes the tree depth first: children go before their directory, because a directory must
	 * be empty before delete can remove it. The directory passed in is deleted too. Only file
	 * lengths are counted, each read before its file is deleted. For example, a directory holding
	 * files of 100 and 250 bytes and an empty subfolder returns 350.
	 */
	private long clearCache(File dir) {
		long size = 0;
		if (dir.isFile()) {
			size = dir.length();
			dir.delete();
		} else {
			File[] files = dir.listFiles();
			for (File file : files) {
				size += clearCache(file);
			}
			dir.delete();
		}
		return size;
	}

	/**
	 * Dialog
	 **/
	public void createClearDialog(int id) {
		// res is used only by the two alert cases.
		Resources res = null;
		switch (id) {
		case DIALOG_CLEAR_CACHE:
			if (dialog == null)
				dialog = new RcAlertDialog(this, R.style.dialog);
			res = getResources();
			dialog.setTitle(res.getString(R.string.settings_cache));
			dialog.setPositiveButton("清除缓存",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The order matters. The confirm dialog closes first, then the
							// progress case assigns mDialog, and only then does the task start, so
							// onPostExecute finds mDialog set.
							dialog.dismiss();
							createClearDialog(DIALOG_CLEAR_CACHE_PROGRESS);
							new ClearCache().execute();
						}
					});
			dialog.setMessage("亲爱的用户，您是否确定要清除缓存？");
			dialog.setNegativeButton("不清除", null);
			dialog.show();
			break;
		case DIALOG_CLEAR_CACHE_PROGRESS:
			// A new ProgressDialog is built on each clear and replaces the earlier reference in
			// mDialog.
			ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getResources().getString(
					R.string.clear_cache_dialog_message));
			mDialog = progressDialog;
			mDialog.show();
			break;
		case DIALOG_HOTLINE:
			if (dialog == null)
				dialog = new RcAlertDialog(this, R.style.dialog);
			res = getResources();
			dialog.setTitle(res.getString(R.string.settings_hotline));
			dialog.setPositiveButton("确认",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// ACTION_CALL starts the call straight away instead of opening the
							// dialer. It dials the number shown in the dialog message.
							Intent phoneIntent = new Intent(
									Intent.ACTION_CALL, Uri.parse("tel:010-55501234"));
							startActivity(phoneIntent);
						}
					});
			dialog.setMessage("客服热线：010-55501234" );
			dialog.setNegativeButton("取消", null);
			dialog.show();
			break;
		// Any other id does nothing.
		default:
			break;
		}
	}

	/**
	 * An inner class, so it can call the activity's clearCache and getCacheDir. Its String params
	 * are not read; execute() is called with none.
	 */
	class ClearCache extends AsyncTask<String, Void, Long> {

		@Override
		protected Long doInBackground(String... params) {
			// Runs off the UI thread. The returned byte count reaches onPostExecute but is not
			// shown.
			return clearCache(getCacheDir());
		}

		@Override
		protected void onPostExecute(Long result) {
			super.onPostExecute(result);
			// When the activity is finishing, the dialog dismiss and the toast are skipped.
			if (!isFinishing()) {
				mDialog.dismiss();
				Toast.makeText(SettingActivity.this, "成功清除缓存",
						Toast.LENGTH_SHORT).show();
			}

		}

	}
}
