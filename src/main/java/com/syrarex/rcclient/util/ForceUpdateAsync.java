/*
 * Downloads an APK on a background thread into a fixed RcClient.apk file and forces the outcome
 * through a modal progress dialog the user cannot cancel. onPreExecute builds and shows a
 * horizontal dialog on top of other windows. doInBackground streams the body to disk and keeps it
 * only if it is non-empty and signed like the running app. onProgressUpdate moves the bar, and
 * onPostExecute dismisses the dialog and then either exits the process on failure or starts the
 * installer on success. The uri, fileSize and precent fields carry state between these callbacks.
 */
package com.syrarex.rcclient.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class ForceUpdateAsync extends AsyncTask<String, Integer, Integer> {

	public static final int STATE_FLAG_OK = 0x67;
	/**
	 * These hex literals are -2 and -3 as ints, so they cannot collide with a positive byte count.
	 */
	private static final int RESULT_FAILED = 0xfffffffe;
	private static final int RESULT_CANCEL = 0xfffffffd;
	private static final int NOTIFICATION_ID_LOADING = 0x0b;
	private static final int NOTIFICATION_ID_LOADED = 0x0c;
	private static final int NOTIFICATION_ID_ERROR = 0x0d;

	private Context context;
	private HttpURLConnection connection;

	private int fileSize;
	/**
	 * Starts as the download directory and becomes the full APK path; onPostExecute builds the
	 * install URI from it.
	 */
	private String uri;
	private int precent;
	private String beginTime;

	private boolean isCancel = false;
	/**
	 * Created in onPreExecute and reused by onProgressUpdate and onPostExecute, which all run on
	 * the UI thread.
	 */
	private ProgressDialog mProgressDialog;

	public ForceUpdateAsync(Context context) {
		this.context = context;
	}

	@Override
	protected Integer doInBackground(String... params) {
		int loadSize = 0x00;
		File file = null;
		// params[0] is the APK URL; params[1] is read only when external storage is not mounted.
		String loadUrl = params[0];
		try {
			URL url = new URL(loadUrl);
			connection = (HttpURLConnection) url.openConnection();
			// A connect or read stall over two seconds throws into the catch block and fails the
			// task.
			connection.setConnectTimeout(2 * 1000);
			connection.setReadTimeout(2 * 1000);
			fileSize = connection.getContentLength();
			// init file location
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				uri = Environment.getExternalStorageDirectory() + "/RcClient";
				file = new File(uri);
			} else {
				// no external storage: use the directory passed by the caller
				uri = params[0x01];
				file = new File(uri);
			}
			if (!file.exists()) {
				file.mkdirs();
			}
			uri += "/RcClient.apk";
			file = new File(uri);
			if (file.exists()) {
				file.delete();
			}
			InputStream inputStream = connection.getInputStream();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buf = new byte[1024];
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				int readNum;
				// Each chunk of up to 1024 bytes is written, added to loadSize and published, so
				// the bar tracks bytes on disk.
				while ((readNum = inputStream.read(buf)) != -1) {
					if (isCancel) {
						return RESULT_CANCEL;
					}
					fos.write(buf, 0x00, readNum);
					loadSize += readNum;
					publishProgress(loadSize);
				}
			}
			fos.close();
			// An empty download (nothing read, or a status other than 200) fails, and a non-empty
			// file must match this app's package name and signatures, or it is deleted and the
			// result becomes RESULT_FAILED.
			if (loadSize <= 0x00 || !hasSameSignature(file)) {
				loadSize = RESULT_FAILED;
				file.delete();
			}
		} catch (Exception e) {
			// Any exception fails the task and deletes the File last assigned, the partial APK
			// once its path is built.
			e.printStackTrace();
			loadSize = RESULT_FAILED;
			if (file != null) {
				file.delete();
			}
		}
		connection.disconnect();
		return loadSize;
	}

	/**
	 * False for an unparseable archive, missing signatures, another package name or a failed
	 * lookup of the installed app; true only when both signature arrays match entry by entry.
	 */
	private boolean hasSameSignature(File apk) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			return own.signatures != null
					&& Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Calendar mCalendar = Calendar.getInstance(Locale.CHINA);
		beginTime = mCalendar.get(Calendar.HOUR) + ":"
				+ mCalendar.get(Calendar.MINUTE);
		precent = 0x00;

		// 更新dialog
		mProgressDialog = new ProgressDialog(context);

		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// 设置dialog显示到屏幕最前方
		mProgressDialog.getWindow().setType(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		mProgressDialog.show();
		mProgressDialog.setMax(100);
		mProgressDialog.setProgress(precent);
		mProgressDialog.setTitle("正在更新中...");
		// Non-cancelable, so the back key cannot dismiss the dialog during the download.
		mProgressDialog.setCancelable(false);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// Example: 51200 of 204800 bytes gives 25. A -1 content length keeps this negative, so the
		// bar stays at 0. Long math, so files over 21 MB do not overflow.
		int cur = (int) (values[0x00] * 100L / fileSize);
		// The bar moves only on a rise of one whole percent or more, and it is set to the previous
		// value before precent is updated.
		if (cur - precent >= 0x01) {
			mProgressDialog.setProgress(precent);
			precent = cur;
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		switch (result) {
		case RESULT_CANCEL:
			mProgressDialog.dismiss();
			break;
		case RESULT_FAILED:
			// System.exit(0) ends the whole process right after the dialog closes, so the app does
			// not continue after a failed update.
			mProgressDialog.setTitle("下载失败");
			mProgressDialog.dismiss();
			System.exit(0);
			break;
		default:
			// On success the dialog closes and the system installer opens on the saved APK through
			// a file URI.
			mProgressDialog.setTitle("更新完成");
			mProgressDialog.dismiss();

			File apkFile = new File(uri);
			Intent installIntent = new Intent();
			installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			installIntent.setAction(Intent.ACTION_VIEW);
			installIntent.setDataAndType(Uri.fromFile(apkFile),
					"application/vnd.android.package-archive");
			context.startActivity(installIntent);

			break;
		}
	}
}
