/*
 * A started service that checks for a newer app version each time it receives a start command. The
 * check runs in a background task. Its JSON reply is parsed into a VersionInfo, and a result of
 * "1" opens an update dialog drawn as a system alert window, because the service has no activity
 * of its own. Pressing update passes the APK URL and the app's files directory to one of two
 * download tasks, chosen by the force flag, and then stops the service.
 */
package com.syrarex.rcclient.service;

import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.WindowManager;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.gui.RcAlertDialog;
import com.syrarex.rcclient.model.VersionInfo;
import com.syrarex.rcclient.util.AutoUpdateUtil;
import com.syrarex.rcclient.util.ForceUpdateAsync;
import com.syrarex.rcclient.util.JsonParseUtil;
import com.syrarex.rcclient.webservice.RcDataApi;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class UpdateService extends Service {
	private VersionInfo versionInfo;
	private RcAlertDialog dialog;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start launches a fresh check off the main thread. START_NOT_STICKY means the system
		// will not recreate the service if it is killed while the check is running.
		new CheckUpdate().execute();
		return START_NOT_STICKY;
	}

	class CheckUpdate extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String s = null;
			// If the network or XML parse fails, s stays null, which onPostExecute treats as an
			// empty reply.
			try {
				s = RcDataApi.checkUpdate(getApplicationContext());
			} catch (XmlPullParserException | IOException e) {
			}
			return s;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (!TextUtils.isEmpty(result)) {
					versionInfo = JsonParseUtil.parseVersionInfo(result);
					// Only the result "1" leads to the dialog. Any other result, or a null parse,
					// stops the service at once.
					if (versionInfo != null && "1".equals(versionInfo.getResult())) {
						createUpdateDialog(versionInfo);
					} else {
						stopSelf();
					}
				}
			} catch (JSONException e) {
			}
		}
	}

	public void createUpdateDialog(final VersionInfo info) {
		final String apkUrl = info.getApkurl();
		// The dialog is built only once per service instance. Later calls reset its title, buttons
		// and message on the same object.
		if (dialog == null) {
			dialog = new RcAlertDialog(this, R.style.dialog);
		}
		Resources res = getResources();
		dialog.setTitle(res.getString(R.string.dialog_version_title));
		dialog.setPositiveButton(res.getString(R.string.dialog_version_button_update), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				if (apkUrl != null) {
					// When isforce is "0", the download goes to ForceUpdateAsync, and otherwise to
					// AutoUpdateUtil. Both receive the URL first and the save directory second.
					if ("0".equals(info.getIsforce())) {
						dialogInterface.dismiss();
						String appSavePath = getApplicationContext().getFilesDir()
								.getAbsolutePath();
						ForceUpdateAsync mForceUpdateAsync = new ForceUpdateAsync(
								getApplicationContext());
						mForceUpdateAsync.execute(new String[] {
								apkUrl, appSavePath });
						stopSelf();
					} else {
						dialogInterface.dismiss();
						String appSavePath = getApplicationContext().getFilesDir()
								.getAbsolutePath();
						AutoUpdateUtil mAutoUpdateUtil = new AutoUpdateUtil(
								getApplicationContext());
						mAutoUpdateUtil.execute(new String[] { apkUrl,
								appSavePath });
						stopSelf();
					}
				}
			}
		});
		// When isforce is "0", the message includes the new app version and the dialog cannot be
		// dismissed with back. Otherwise it gets a cancel button registered with no listener.
		if ("0".equals(info.getIsforce())) {
			dialog.setMessage(res.getString(R.string.dialog_version_message_must) + info.getAppversion());
			dialog.setCancelable(false);
		} else {
			dialog.setMessage(res.getString(R.string.dialog_version_message));
			dialog.setNegativeButton(res.getString(R.string.dialog_version_button_cancel), null);
		}
		// The system-alert window type lets the dialog appear over other apps when it is shown
		// from a service context.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}
}
