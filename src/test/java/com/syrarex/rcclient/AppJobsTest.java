/*
 * Runs the app's settings, document, update-check, pushed-notice and exit jobs end to end on
 * Robolectric with native graphics, against a local data service started before each test. Results
 * are read through Robolectric shadows (toasts, notifications, wake locks, the WebView's loaded
 * URL, package info) and, for what the service stored, from its JSON store reached by reflection.
 * restart builds a fresh RcApplication on the same base context, showing which settings and checks
 * carry over into a new process start.
 */
package com.syrarex.rcclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rchost.Phone.tap;
import static rchost.Phone.text;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Checkable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.tempuri.DataService;

import com.sun.net.httpserver.HttpServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrarex.rcclient.ui.AboutActivity;
import com.syrarex.rcclient.ui.MainActivity;
import com.syrarex.rcclient.ui.MainActivityNew;
import com.syrarex.rcclient.ui.SeekJobDetailsActivity;
import com.syrarex.rcclient.ui.UserPrivacyActivity;
import com.syrarex.rcclient.webservice.SoapClientTest;

import rchost.Phone;

/** The settings jobs, the documents, the update check and pushed notices at start, and exit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppJobsTest {
	private DataService ds;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		ds = DataService.start(SoapClientTest.port());
	}

	@After
	public void tearDown() {
		ds.stop();
	}

	/** Starts the app and opens 设置 from the sliding menu. */
	private void openSettings() {
		Phone.start(null);
		Phone.await(10000);
		tap("菜单");
		tap("rb_setting");
	}

	private static boolean dialogShown() {
		// Phone.window() is compared with the activity's decor view; any other top window counts
		// as a dialog being shown.
		return Phone.window() != Phone.activity().getWindow().getDecorView();
	}

	private List<Notification> notifications() {
		// Every notification the shadowed manager holds, including the notice pushed at start.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** A new RcApplication on the same storage, as after the process restarts. */
	private static RcApplication restart() {
		RcApplication application = new RcApplication();
		// Application.attach is hidden, so it is called reflectively to give the new instance the
		// running app's base context, and with it the same files and preferences; onCreate then
		// runs the start-up work.
		ReflectionHelpers.callInstanceMethod(Application.class, application, "attach",
				ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
		application.onCreate();
		return application;
	}

	@Test
	public void feedbackIsStoredAtTheService() {
		openSettings();
		tap("setting_feedback");
		// Submitting with empty fields is refused with the contact-required toast.
		tap("提交");
		assertEquals("联系方式不能为空", ShadowToast.getTextOfLatestToast());
		Phone.type("feedback_contact", "13900000000");
		Phone.type("feedback_content", "希望增加夜间模式");
		tap("提交");
		assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
		// The service's store is read through its private ops and db fields; the feedback array
		// must hold exactly this one entry, tagged with the app's version name.
		JsonObject db = ReflectionHelpers.getField(ReflectionHelpers.getField(ds, "ops"), "db");
		JsonArray stored = db.getAsJsonArray("feedback");
		assertEquals(1, stored.size());
		JsonObject feedback = stored.get(0).getAsJsonObject();
		assertEquals("13900000000", feedback.get("contact").getAsString());
		assertEquals("希望增加夜间模式", feedback.get("content").getAsString());
		assertEquals("1.0", feedback.get("version").getAsString());
	}

	@Test
	public void aboutShowsTheServiceTextAndTheAppVersion() {
		openSettings();
		tap("setting_about");
		assertTrue(Phone.activity() instanceof AboutActivity);
		assertEquals("人才网", text("about_name"));
		assertEquals("版本 1.0", text("about_version"));
		assertEquals("人才网是面向求职者的手机求职客户端，提供职位搜索、简历管理、面试通知和职场资讯。\n客服热线：400-000-0000",
				text("about_content"));
	}

	@Test
	public void privacyPolicyAndServiceAgreementOpenTheirDocuments() throws Exception {
		Phone.start(null);
		Phone.await(10000);
		tap("unlogin_user");
		Phone.type("login_name_et", "13800000000");
		Phone.type("login_pwd_et", "123456");
		tap("登录");
		assertTrue(Phone.activity() instanceof MainActivityNew);
		// Each row holds the tile to tap, the asset the WebView must load, and a title tag that
		// asset must contain.
		String[][] docs = { { "ll_yhyszc", "yhysxy.html", "<title>隐私政策</title>" },
				{ "ll_yhfwxy", "yhfwxy.html", "<title>服务协议</title>" } };
		for (String[] doc : docs) {
			tap(doc[0]);
			assertTrue(Phone.activity() instanceof UserPrivacyActivity);
			assertEquals("file:///android_asset/" + doc[1], shadowOf((WebView) Phone.find("user_web")).getLastLoadedUrl());
			InputStream in = app.getAssets().open(doc[1]);
			// Only the start of the asset is read, enough to hold its title; read may return fewer
			// than 400 bytes, so the string is built from the count it returns.
			byte[] b = new byte[400];
			String head = new String(b, 0, in.read(b), "UTF-8");
			in.close();
			assertTrue(head, head.contains(doc[2]));
			// Back must return to the home screen before the next tile is tried.
			Phone.back();
			assertTrue(Phone.activity() instanceof MainActivityNew);
		}
	}

	@Test
	public void keepScreenOnHoldsTheWakeLockAtOnceAndBothSettingsSurviveARestart() {
		openSettings();
		// One notification is already there, the notice pushed at start; the same count is checked
		// again later.
		assertEquals(1, notifications().size());
		tap("setting_wake");
		// Turning keep-screen-on on takes the wake lock at once, not at the next start, and
		// turning it off releases it.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		tap("setting_wake");
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		// Left on, so the restart below can show the choice was stored.
		tap("setting_wake");
		assertTrue(restart().isBright());
		tap("setting_push");
		RcApplication restarted = restart();
		// Push off is stored while bright stays on, so the two settings are kept apart.
		assertFalse(restarted.isPush());
		assertTrue(restarted.isBright());
		// Push off stopped NoticeService and the new start runs none: no notice in a poll's time.
		Phone.await(61000);
		// Still only the notice from the first start.
		assertEquals(1, notifications().size());
		openSettings();
		// A fresh start's settings screen shows both stored choices on its checkboxes.
		assertTrue(((Checkable) Phone.find("setting_wake_check")).isChecked());
		assertFalse(((Checkable) Phone.find("setting_push_check")).isChecked());
	}

	@Test
	public void clearCacheEmptiesTheCacheDir() throws Exception {
		openSettings();
		// A file in the cache's img folder gives the clearing something to remove.
		File dir = new File(Phone.activity().getCacheDir(), "img");
		dir.mkdirs();
		new FileOutputStream(new File(dir, "a.jpg")).close();
		tap("setting_clear");
		assertEquals("亲爱的用户，您是否确定要清除缓存？", text("alert_dialog_content"));
		tap("alert_dialog_confrim");
		assertEquals("成功清除缓存", ShadowToast.getTextOfLatestToast());
		assertFalse(dir.exists());
		assertFalse(dialogShown());
		// Back on the progress and on to the job search while the cache is cleared: the task ends after the screen.
		dir.mkdirs();
		tap("setting_clear");
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long done = pool.getCompletedTaskCount();
		// The confirm button is clicked directly, and the loop waits until the pool has finished
		// one more task than before, so the folder is gone before the screen changes.
		Phone.find("alert_dialog_confrim").performClick();
		while (pool.getCompletedTaskCount() == done) {
			Thread.sleep(5);
		}
		// The progress dialog is cancelled and the menu switches to the job search, all before
		// settle runs the pending work.
		ShadowDialog.getLatestDialog().cancel();
		Phone.find("菜单").performClick();
		Phone.find("rb_seekjob").performClick();
		((FragmentActivity) Phone.activity()).getSupportFragmentManager().executePendingTransactions();
		Phone.settle();
		// The late result must neither bring the folder back nor take the app off MainActivity.
		assertFalse(dir.exists());
		assertTrue(Phone.activity() instanceof MainActivity);
	}

	@Test
	public void updateDialogOnlyWhenTheServiceHasANewerVersion() throws Exception {
		// The stand-in's latest version code is 1, the app's own.
		Phone.start(null);
		Phone.await(10000);
		assertFalse(dialogShown());
		// An older install asks at its next start.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		restart();
		Phone.settle();
		assertTrue(dialogShown());
		assertEquals("版本更新", text("alert_dialog_title"));
		assertEquals("发现新版本，是否立即更新？", text("alert_dialog_content"));
		tap("alert_dialog_cancel");
		assertFalse(dialogShown());
		// Updating from an address that answers 204 No Content installs nothing and says so.
		HttpServer apk = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		apk.createContext("/", ex -> {
			ex.sendResponseHeaders(204, -1);
			ex.close();
		});
		apk.start();
		JsonObject db = ReflectionHelpers.getField(ReflectionHelpers.getField(ds, "ops"), "db");
		// Points the service's download address at this local server.
		db.getAsJsonObject("version").addProperty("apkurl", "http://127.0.0.1:" + apk.getAddress().getPort() + "/rc.apk");
		// The version code is still 0, so this start asks again and confirming starts the
		// download.
		restart();
		Phone.settle();
		tap("alert_dialog_confrim");
		apk.stop(0);
		List<String> texts = new ArrayList<String>();
		for (Notification n : notifications()) {
			// Collects each notification's main text; the download must end with the failed notice
			// and not with the completed one.
			texts.add(n.extras.getString(Notification.EXTRA_TEXT));
		}
		assertTrue(texts.toString(), texts.contains("下载失败"));
		assertFalse(texts.toString(), texts.contains("下载完成"));
	}

	@Test
	public void pushedNoticeOpensItsJob() throws Exception {
		Phone.start(null);
		Phone.await(10000);
		List<Notification> shown = notifications();
		assertEquals(1, shown.size());
		assertEquals("数据分析师", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
		assertEquals("南京云帆软件科技有限公司", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
		// Fires the notice's tap intent as the system would; settle lets the job page load.
		shown.get(0).contentIntent.send();
		Phone.settle();
		assertTrue(Phone.activity() instanceof SeekJobDetailsActivity);
		assertEquals("数据分析师", text("jobs_seeked"));
		assertEquals("南京云帆软件科技有限公司", text("companyName"));
		assertEquals("负责业务数据的统计分析和报表开发，熟悉SQL和Python。", text("jobdetails_memo"));
	}

	@Test
	public void backOnHomeAsksBeforeExit() {
		Phone.start(null);
		Phone.await(10000);
		Phone.back();
		assertEquals("您确定要退出吗？", text("alert_dialog_content"));
		tap("alert_dialog_cancel");
		// Cancelling keeps the app on its home screen and closes the dialog.
		assertTrue(Phone.activity() instanceof MainActivity);
		assertFalse(dialogShown());
		Phone.back();
		tap("alert_dialog_confrim");
		// Confirming finishes the home screen, leaving no activity.
		assertNull(Phone.activity());
	}
}
