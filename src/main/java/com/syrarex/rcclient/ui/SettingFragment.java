/*
 * Shows settings inside a fragment, with its views inflated from fragment_settings and filled from
 * the user and toggle flags on RcApplication.instance. One onClick routes every row tap. The login
 * row opens LoginActivity or AccountSettingActivity depending on whether user info exists. The
 * wake and push rows flip their checkboxes and write the new state back through setIsBright and
 * setPush. Cache clearing uses the same chain as the activity version: confirm dialog, then a
 * progress dialog stored in mDialog, then a ClearCache task, all built on the host activity from
 * getActivity.
 */
package com.syrarex.rcclient.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;
import com.syrarex.rcclient.gui.RcAlertDialog;

import java.io.File;

public class SettingFragment extends Fragment implements View.OnClickListener {

	private LinearLayout setting_login;
	private TextView setting_login_text;
	private LinearLayout setting_change_password;// 更改密码
	private LinearLayout setting_clear;// 清除缓存
	private LinearLayout setting_feedback;// 意见反馈
	private LinearLayout setting_about;// 关于
	private CheckBox setting_push_check;// 是否接受推送
	private RelativeLayout setting_push;
	private RelativeLayout setting_wake;
	private CheckBox setting_wake_checkbox;// 唤醒锁选择框

	/**
	 * These ids are only switch keys for createClearDialog.
	 */
	private static final int DIALOG_CLEAR_CACHE = 1002;
	private static final int DIALOG_CLEAR_CACHE_PROGRESS = 1003;
	/**
	 * Created the first time the confirmation is needed, then reused with its title, message and
	 * buttons set again on each call.
	 */
	private RcAlertDialog dialog;

	/**
	 * The progress dialog that ClearCache's onPostExecute dismisses; it is assigned before the
	 * task starts.
	 */
	private Dialog mDialog;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated with a null parent, so its root's layout_ attributes have no parent
		// to be resolved against.
		View settingsView = inflater.inflate(R.layout.fragment_settings, null);

		setting_login = (LinearLayout) settingsView.findViewById(R.id.setting_login);
		setting_login_text = (TextView) settingsView.findViewById(R.id.setting_login_text);

		setting_change_password = (LinearLayout) settingsView
				.findViewById(R.id.setting_changepassword);
		setting_clear = (LinearLayout) settingsView.findViewById(R.id.setting_clear);

		setting_wake_checkbox = (CheckBox) settingsView
				.findViewById(R.id.setting_wake_check);
		setting_wake = (RelativeLayout) settingsView
				.findViewById(R.id.setting_wake);
		setting_push = (RelativeLayout) settingsView
				.findViewById(R.id.setting_push);
		setting_push_check = (CheckBox) settingsView
				.findViewById(R.id.setting_push_check);

		setting_feedback = (LinearLayout) settingsView
				.findViewById(R.id.setting_feedback);
		setting_about = (LinearLayout) settingsView.findViewById(R.id.setting_about);
		// This version shows the username, while the activity version shows the nickname.
		if(RcApplication.instance.getUserInfo()==null){
			setting_login_text.setText("用户登陆");
		}else{
			setting_login_text.setText(RcApplication.instance.getUserInfo().getUsername());
		}

		// A checkbox is set only when its stored flag is true; a false flag leaves the layout
		// default.
		if (RcApplication.instance.isBright()) {
			setting_wake_checkbox.setChecked(RcApplication.instance.isBright());
		}

		if (RcApplication.instance.isPush()) {
			setting_push_check.setChecked(RcApplication.instance.isPush());
		}

		// Unlike the activity version, the login and wake rows also get this listener.
		setting_change_password.setOnClickListener(this);
		setting_login.setOnClickListener(this);
		setting_clear.setOnClickListener(this);
		setting_wake.setOnClickListener(this);
		setting_push.setOnClickListener(this);
		setting_feedback.setOnClickListener(this);
		setting_about.setOnClickListener(this);

		return settingsView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();

		if (v == setting_login) {
			// The branch is chosen by whether user info exists when the tap happens, not when the
			// view was built.
			if(RcApplication.instance.getUserInfo()==null){
				intent.setClass(getActivity(), LoginActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(getActivity(), AccountSettingActivity.class);
				startActivity(intent);
			}
			
		} else if (v == setting_clear) {
			createClearDialog(DIALOG_CLEAR_CACHE);
		} else if (v == setting_wake) {
			// Tapping the row flips the box, then the new state is saved with setIsBright; checked
			// always equals isChecked() afterward.
			setting_wake_checkbox.setChecked(!setting_wake_checkbox
					.isChecked());

			boolean checked = true;
			if (setting_wake_checkbox.isChecked()) {
				checked = true;

			} else {
				checked = false;
			}
			RcApplication.instance.setIsBright(checked);
		} else if (v == setting_push) {
			// The same flip-then-store pattern, saved through setPush.
			setting_push_check.setChecked(!setting_push_check.isChecked());
			boolean checked = true;
			if (setting_push_check.isChecked()) {
				checked = true;

			} else {
				checked = false;
			}
			RcApplication.instance.setPush(checked);
		} else if (v == setting_feedback) {
			// In the fragment, feedback opens FeedBackActivity instead of the hotline dialog.
			intent.setClass(getActivity(), FeedBackActivity.class);
			startActivity(intent);
		} else if (v == setting_about) {
			intent.setClass(getActivity(), AboutActivity.class);
			startActivity(intent);
		} else if (v == setting_change_password) {
			if (RcApplication.instance.getUserInfo() != null) {
				intent.setClass(getActivity(), SetChangePasswordActivity.class);
				startActivity(intent);
			} else {
				RcApplication.instance.showToastShort("您还未登录！");
			}
		}
	}

	/**
	 * Recursively deletes the tree, children before their parent directory, and deletes the
	 * directory passed in as well. It returns the total of file lengths read before each delete;
	 * for example, two files of 40 and 60 bytes give 100.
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
		Resources res = null;
		switch (id) {
		case DIALOG_CLEAR_CACHE:
			if (dialog == null)
				dialog = new RcAlertDialog(getActivity(), R.style.dialog);
			res = getResources();
			dialog.setTitle(res.getString(R.string.settings_cache));
			dialog.setPositiveButton("清除缓存",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The confirmation closes first; then mDialog is assigned; then the
							// task starts, so mDialog is set before onPostExecute.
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
			// A new progress dialog on each clear, replacing the earlier reference in mDialog.
			ProgressDialog progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(getResources().getString(
					R.string.clear_cache_dialog_message));
			mDialog = progressDialog;
			mDialog.show();
			break;
		// Any other id does nothing.
		default:
			break;
		}
	}

	/**
	 * An inner class that calls the fragment's clearCache. Its String params are unused and
	 * execute() is called with none.
	 */
	class ClearCache extends AsyncTask<String, Void, Long> {

		@Override
		protected Long doInBackground(String... params) {
			// The host activity's cache directory tree is deleted on the worker thread; the byte
			// count it returns is not used afterward.
			return clearCache(getActivity().getCacheDir());
		}

		@Override
		protected void onPostExecute(Long result) {
			super.onPostExecute(result);
			// Skips the dismiss and toast when the fragment has left its activity or it is finishing.
			if (getActivity() != null && !getActivity().isFinishing()) {
				mDialog.dismiss();
				Toast.makeText(getActivity(), "成功清除缓存", Toast.LENGTH_SHORT)
						.show();
			}

		}

	}
}
