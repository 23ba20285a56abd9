/*
 * Downloads an APK over HTTP on a background thread into a fixed RcClient.apk file, shows progress
 * in an ongoing status-bar notification, and then launches the package installer. onPreExecute
 * records the start time and posts the 0% notification. doInBackground streams the body to disk,
 * publishing the running byte count, and keeps the file only if it is non-empty and signed like
 * the running app. onProgressUpdate turns byte counts into percentages, and onPostExecute replaces
 * the progress notification with an error or a finished one. The uri, fileSize and precent fields
 * carry state between these callbacks, and an AsyncTask instance runs only once.
 */
package com.syrarex.rcclient.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.RemoteViews;

import com.syrarex.rcclient.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class AutoUpdateUtil extends AsyncTask<String, Integer, Integer> {

	public static final int STATE_FLAG_OK = 0x67;
	/**
	 * These hex literals are -2 and -3 as ints, so they can never be mistaken for a successful
	 * byte count.
	 */
	private static final int RESULT_FAILED = 0xfffffffe;
	private static final int RESULT_CANCEL = 0xfffffffd;
	/**
	 * Distinct IDs let the progress notification be cancelled and replaced without touching the
	 * result notifications.
	 */
	private static final int NOTIFICATION_ID_LOADING = 0x0b;
	private static final int NOTIFICATION_ID_LOADED = 0x0c;
	private static final int NOTIFICATION_ID_ERROR = 0x0d;

	private Context context;
	private HttpURLConnection connection;

	/**
	 * Taken from the Content-Length header; getContentLength returns -1 when the header is absent.
	 * onProgressUpdate divides by this value.
	 */
	private int fileSize;
	/**
	 * Holds the download directory at first, then the full APK path once doInBackground appends
	 * the file name; onPostExecute and downloadedNotification read it after the download ends.
	 */
	private String uri;
	/**
	 * The last whole percentage, from 0 to 100, that onProgressUpdate compares each new value
	 * against.
	 */
	private int precent;
	private String beginTime;

	/**
	 * Checked before each buffer is written; when true, the copy loop stops and the task returns
	 * RESULT_CANCEL.
	 */
	private boolean isCancel = false;
	/**
	 * Created lazily by updateNotification, which onPreExecute always calls, so the result
	 * notifications find it already set.
	 */
	private NotificationManager mNotificationManager;

	public AutoUpdateUtil(Context context) {
		this.context = context;
	}

	@Override
	protected Integer doInBackground(String... params) {
		// Running total of bytes written; it becomes the task result unless it is overwritten with
		// RESULT_FAILED.
		int loadSize = 0x00;
		File file = null;
		// params[0] is the APK URL; params[1] is read only when external storage is not mounted.
		String loadUrl = params[0];
		try {
			URL url = new URL(loadUrl);
			connection = (HttpURLConnection) url.openConnection();
			// A connect or read stall longer than two seconds throws and lands in the catch block,
			// which fails the download.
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
			// A leftover APK from an earlier run is removed so the new download starts from an
			// empty file.
			if (file.exists()) {
				file.delete();
			}
			InputStream inputStream = connection.getInputStream();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buf = new byte[1024];
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				int readNum;
				// read returns up to 1024 bytes per call and -1 at end of stream, so a 300000-byte
				// body produces at least 293 publishProgress calls, each delivered to
				// onProgressUpdate on the UI thread.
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
			// An empty download (nothing read, or a status other than 200) fails. A non-empty one
			// must carry this app's package name and signatures, or it is deleted.
			if (loadSize <= 0x00 || !hasSameSignature(file)) {
				loadSize = RESULT_FAILED;
				file.delete();
			}
		} catch (Exception e) {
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
	 * Returns false when the archive cannot be parsed, has no signatures, has a different package
	 * name, or the installed package cannot be found. Otherwise it returns true only when both
	 * signature arrays hold equal entries in the same order.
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

	/**
	 * Posts a fresh notification under NOTIFICATION_ID_LOADING on every call, so repeated calls
	 * replace one entry instead of stacking. The ongoing and no-clear flags keep users from
	 * swiping it away, and a tap sends the custom broadcast action.
	 */
	private void updateNotification(int precent) {
		if (mNotificationManager == null) {
			mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.rc)
				.setTicker("版本更新").setWhen(System.currentTimeMillis()).build();
		notification.flags = Notification.FLAG_ONGOING_EVENT
				| Notification.FLAG_NO_CLEAR;
		Intent intent = new Intent("com.syrarex.rcclient.notification.click");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0x00,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = pendingIntent;
		RemoteViews rv = new RemoteViews(context.getPackageName(),
				R.layout.down_notification);
		rv.setTextViewText(R.id.down_notification_time, beginTime);
		// The bar's maximum is 100, so precent serves directly as its position and as the text
		// beside it.
		rv.setProgressBar(R.id.down_notification_progress, 100, precent, false);
		rv.setTextViewText(R.id.down_notification_precent, precent + "%");
		notification.contentView = rv;
		mNotificationManager.notify(NOTIFICATION_ID_LOADING, notification);
	}

	/**
	 * Tapping this auto-cancelling notification fires a PendingIntent wrapping an empty Intent;
	 * mNotificationManager is already set by the earlier progress notification.
	 */
	private void errorNotification() {
		Intent intent = new Intent();
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0x00,
				intent, 0x00);
		Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.rc)
				.setTicker("版本更新").setContentTitle("版本更新").setContentText("下载失败")
				.setContentIntent(pendingIntent).setAutoCancel(true).build();
		mNotificationManager.notify(NOTIFICATION_ID_ERROR, notification);
	}

	private void downloadedNotification() {
		Intent viewIntent = new Intent(Intent.ACTION_VIEW);
		viewIntent.addCategory(Intent.CATEGORY_DEFAULT);
		viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// uri is a plain file path with no scheme, parsed as-is into the tap target.
		Uri apkUri = Uri.parse(uri);
		viewIntent.setDataAndType(apkUri, "application/apk");
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0x00,
				viewIntent, 0x00);
		Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.rc)
				.setTicker("版本更新").setContentTitle("版本更新").setContentText("下载完成")
				.setContentIntent(pendingIntent).setAutoCancel(true).build();
		mNotificationManager.notify(NOTIFICATION_ID_LOADED, notification);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// HOUR is the 12-hour field and neither part is zero-padded, so 3:05 in the afternoon is
		// stored as 3:5.
		Calendar mCalendar = Calendar.getInstance(Locale.CHINA);
		beginTime = mCalendar.get(Calendar.HOUR) + ":"
				+ mCalendar.get(Calendar.MINUTE);
		precent = 0x00;
		updateNotification(precent);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// Example: 51200 of 204800 bytes gives 25. values[0] * 100 is long math, so it does not
		// overflow beyond 21474836 bytes.
		int cur = (int) (values[0x00] * 100L / fileSize);
		// Only a rise of at least one whole percent reposts the notification, which caps notify
		// calls near 100 however many chunks arrive. The notification is posted with the previous
		// value before precent takes the new one.
		if (cur - precent >= 0x01) {
			updateNotification(precent);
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
		// A cancelled download leaves the progress notification as it is.
		case RESULT_CANCEL:
			break;
		case RESULT_FAILED:
			mNotificationManager.cancel(NOTIFICATION_ID_LOADING);
			errorNotification();
			break;
		// Any positive count takes this branch; an empty download is RESULT_FAILED.
		default:
			// On success the progress notification is removed, the finished one is posted, and the
			// installer opens at once on a file URI with the package-archive MIME type.
			mNotificationManager.cancel(NOTIFICATION_ID_LOADING);
			downloadedNotification();
			File apkFile = new File(uri);
			Intent installIntent = new Intent();
			// NEW_TASK allows startActivity when the stored context is not an Activity.
			installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			installIntent.setAction(Intent.ACTION_VIEW);
			installIntent.setDataAndType(Uri.fromFile(apkFile),
					"application/vnd.android.package-archive");
			context.startActivity(installIntent);
			break;
		}
	}
}
