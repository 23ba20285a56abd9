/*
 * onCreate posts poll, which runs at once and then posts itself again every INTERVAL, 60 000 ms.
 * Each run starts a NoticeTask: its background step fetches and parses one notice, and its
 * onPostExecute shows the notice if the id is new. shownIds and notifyId live only as long as the
 * service instance, so after a restart an earlier notice can be shown again.
 */
package com.syrarex.rcclient.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.model.Notice;
import com.syrarex.rcclient.ui.SeekJobDetailsActivity;
import com.syrarex.rcclient.util.JsonParseUtil;
import com.syrarex.rcclient.webservice.RcDataApi;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;

/**
 * 推送消息服务. RcApplication starts and stops it with the push setting. While it runs it asks
 * PushInformation every INTERVAL and shows each notice not shown before; a tap opens the job.
 */
public class NoticeService extends Service {

	private static final long INTERVAL = 60 * 1000;
	private static final String CHANNEL = "notice";

	/**
	 * Made while the service is constructed on the main thread, so poll runs there, as does
	 * onPostExecute, and shownIds needs no lock.
	 */
	private Handler handler = new Handler();
	private NoticeTask task;
	private Set<String> shownIds = new HashSet<String>();
	/**
	 * Incremented before each notice, so ids start at 1 and each PendingIntent gets its own
	 * request code. With a shared code, FLAG_UPDATE_CURRENT would rewrite the extras of earlier
	 * notices.
	 */
	private int notifyId = 0;

	private Runnable poll = new Runnable() {
		@Override
		public void run() {
			// A fresh task is made each time because an AsyncTask runs only once; the field keeps
			// the newest one so onDestroy can cancel it.
			task = new NoticeTask();
			task.execute();
			// Rescheduled right after the task starts, not after it ends, so the spacing stays 60
			// s however long a request takes.
			handler.postDelayed(this, INTERVAL);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler.post(poll);
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(poll);
		if (task != null) {
			// cancel(true) interrupts the fetch and keeps onPostExecute from running, so no notice
			// appears once the service is gone.
			task.cancel(true);
		}
		super.onDestroy();
	}

	private void showNotice(Notice notice) {
		Intent intent = new Intent(this, SeekJobDetailsActivity.class);
		intent.putExtra("from", SeekJobDetailsActivity.FLAG_FROM_SERVICE);
		intent.putExtra("JobContent", notice.getId());
		// A notice carries no job type; "1" is the plain job.
		intent.putExtra("flag", "1");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notifyId++;
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(this)
				.setSmallIcon(R.drawable.rc)
				.setContentTitle(notice.getJobName())
				.setContentText(notice.getCompanyName())
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(this, notifyId,
						intent, PendingIntent.FLAG_UPDATE_CURRENT));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL,
					"职位推送", NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId(CHANNEL);
		}
		nm.notify(notifyId, builder.build());
	}

	/**
	 * One poll. An empty reply or "anyType{}" parses to null, which means nothing new.
	 */
	class NoticeTask extends AsyncTask<Void, Void, Notice> {

		@Override
		protected Notice doInBackground(Void... params) {
			try {
				return JsonParseUtil.parseNoticeInfo(RcDataApi.getNotice());
			} catch (JSONException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Notice notice) {
			// add returns false for an id already in the set, so a poll that returns id "42" twice
			// shows it once.
			if (notice != null && notice.getId() != null
					&& shownIds.add(notice.getId())) {
				showNotice(notice);
			}
		}
	}
}
