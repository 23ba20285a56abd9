/*
 * Host driver: stands in for a phone's screen and fingers. It runs the app under Robolectric and
 * does the phone's part that Robolectric only records: started activities are built and resumed,
 * results of startActivityForResult go back when one finishes, finish/back returns to the one
 * below; started services get onCreate + onStartCommand, stopped ones onDestroy. Requests handed
 * to other apps are cancelled, or answered with a picked picture (pick); it has a storage card.
 * Each action (tap, type, row, back, notice) waits for the work it set off, as settle() does.
 * main() starts the data-service stand-in, points rc.endpoint at it and reads one user action a
 * line from standard input (see README). Tests may reuse the public static methods.
 */
package rchost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.DatePicker;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.tempuri.DataService;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {

	/** An activity on the back stack, with the results and new intents it has yet to receive. */
	static class Screen {
		ActivityController<?> controller;
		Activity activity;
		Screen caller;
		int req = -1;
		boolean resumed;
		List<Object[]> results = new ArrayList<Object[]>();
		List<Intent> intents = new ArrayList<Intent>();
	}

	static final List<Screen> stack = new ArrayList<Screen>();
	static final Map<String, ServiceController<?>> services = new HashMap<String, ServiceController<?>>();
	static final List<Notification> notices = new ArrayList<Notification>();
	static int startId, toasts;
	static File picked;

	/** Arguments: [--user ACCOUNT PASSWORD] (the campus sign-on); -Drc.port: the stand-in's port. */
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		if (args.length == 3 && args[0].equals("--user")) {
			System.setProperty("rchost.user", args[1] + "\n" + args[2]);
		}
		DataService ds = null;
		if (System.getProperty("rc.endpoint") == null) {
			ds = DataService.start(Integer.parseInt(System.getProperty("rc.port", "8009")));
			System.setProperty("rc.endpoint", ds.endpoint());
			System.out.println("data service at " + ds.endpoint());
		}
		Result result = new JUnitCore().run(Phone.class);
		if (!result.wasSuccessful()) {
			System.err.println(result.getFailures().get(0).getTrace());
		}
		if (ds != null) {
			ds.stop();
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** The command loop, until quit, end of input or no activity left. */
	@Test
	public void run() throws Exception {
		String user = System.getProperty("rchost.user");
		start(user == null ? null : user.split("\n", 2));
		toasts = 0; // a toast the application showed as it was created is new too
		System.out.print(screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; activity() != null && (line = in.readLine()) != null && !line.trim().equals("quit");) {
			String[] words = line.trim().split("\\s+", 3);
			if (words[0].isEmpty() || words[0].startsWith("#")) {
				continue;
			}
			System.out.println("> " + line.trim());
			try {
				if (words[0].equals("tap") && words.length > 1) {
					tap(line.trim().substring(4).trim());
				} else if (words[0].equals("type") && words.length > 1) {
					type(words[1], words.length > 2 ? words[2] : "");
				} else if (words[0].equals("row") && words.length > 2) {
					row(words[1], Integer.parseInt(words[2]));
				} else if (words[0].equals("back")) {
					back();
				} else if (words[0].equals("wait")) {
					await(10000);
				} else if (words[0].equals("shot") && words.length > 1) {
					shot(words[1]);
				} else if (words[0].equals("notice") && words.length > 1) {
					notice(Integer.parseInt(words[1]));
				} else if (words[0].equals("restart")) {
					restart();
				} else if (words[0].equals("pick")) {
					pick(words.length > 1 ? line.trim().substring(4).trim() : null);
				} else {
					throw new IllegalArgumentException("tap <id or text> | type <id> <text> | row <list id> <n> | back | wait | shot <file.png> | notice <n> | restart | pick [file.png] | quit");
				}
			} catch (IllegalArgumentException e) {
				System.out.println("? " + e.getMessage());
			} catch (Throwable e) {
				System.out.println("error: " + e);
				e.printStackTrace();
			}
			System.out.print(screen());
		}
	}

	/** Starts the launcher activity; user, if not null, goes along as the extra userString. */
	public static Activity start(String[] user) {
		// AsyncTask.execute as before, but counted: the pool alone cannot show a task handed to a
		// waiting thread, so idle() also waits until every counted task has ended.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(final Runnable r) {
				submitted.incrementAndGet();
				AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
					public void run() {
						try {
							r.run();
						} finally {
							finished.incrementAndGet();
						}
					}
				});
			}
		});
		stack.clear();
		services.clear();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone has a storage card
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		toasts = ShadowToast.shownToastCount();
		Application app = RuntimeEnvironment.getApplication();
		Intent i = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		if (user != null) {
			i.putExtra("userString", user);
		}
		launch(i, -1);
		settle();
		return activity();
	}

	/**
	 * As the phone restarting the app: ends the activities and services held, runs the application's
	 * onCreate again with what the app has stored and starts the launcher.
	 */
	public static Activity restart() {
		for (Screen s : stack) {
			s.activity.finish();
		}
		activities();
		for (String name : new ArrayList<String>(services.keySet())) {
			stopService(name);
		}
		int shown = ShadowToast.shownToastCount();
		RuntimeEnvironment.getApplication().onCreate();
		start(null);
		toasts = shown;
		return activity();
	}

	static Screen top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1);
	}

	/** The activity in front, or null when none is left. */
	public static Activity activity() {
		return stack.isEmpty() ? null : top().activity;
	}

	/** Idles the main looper and AsyncTask's pool until quiet, then runs what they started; repeats. */
	public static void settle() {
		do {
			idle();
		} while (services() | activities());
	}

	private static final AtomicInteger submitted = new AtomicInteger(), finished = new AtomicInteger();

	/** Idles the main looper while AsyncTask's pool has work, until both stay quiet (at most 60 s). */
	public static void idle() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 60000;
		for (int calm = 0; calm < 3 && System.currentTimeMillis() < end;) {
			looper.idle();
			boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || submitted.get() != finished.get();
			calm = busy ? 0 : calm + 1;
			try {
				Thread.sleep(busy ? 20 : 5);
			} catch (InterruptedException e) {
				return;
			}
		}
		looper.idle();
	}

	/** Lets ms of phone time pass: timers due in it fire, background work is waited for. */
	public static void await(long ms) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		settle();
		long end = SystemClock.uptimeMillis() + ms;
		for (long next; (next = looper.getNextScheduledTaskTime().toMillis()) > 0 && next <= end;) {
			looper.idleFor(Math.max(0, next - SystemClock.uptimeMillis()), TimeUnit.MILLISECONDS);
			settle();
		}
		looper.idleFor(Math.max(0, end - SystemClock.uptimeMillis()), TimeUnit.MILLISECONDS);
		settle();
	}

	/** Runs the services the app started (onCreate once, onStartCommand each time), destroys stopped ones. */
	public static boolean services() {
		ShadowApplication sa = shadowOf(RuntimeEnvironment.getApplication());
		boolean changed = false;
		for (Intent i; (i = sa.getNextStartedService()) != null; changed = true) {
			String name = serviceName(i);
			try {
				if (!services.containsKey(name)) {
					services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), i).create());
				}
				services.get(name).withIntent(i).startCommand(0, ++startId);
			} catch (ClassNotFoundException e) {
				System.out.println("(no service for " + i + ")");
			}
		}
		for (Intent i; (i = sa.getNextStoppedService()) != null;) {
			changed |= stopService(serviceName(i));
		}
		for (String name : new ArrayList<String>(services.keySet())) {
			if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
				changed |= stopService(name);
			}
		}
		return changed;
	}

	static String serviceName(Intent i) {
		ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().resolveService(i, 0);
		return i.getComponent() != null ? i.getComponent().getClassName() : r == null ? "" : r.serviceInfo.name;
	}

	static boolean stopService(String name) {
		ServiceController<?> s = services.remove(name);
		if (s != null) {
			s.destroy();
		}
		return s != null;
	}

	/** Launches the activities the app started and takes finished ones off the stack. */
	public static boolean activities() {
		ShadowApplication sa = shadowOf(RuntimeEnvironment.getApplication());
		List<IntentForResult> started = new ArrayList<IntentForResult>();
		for (IntentForResult r; (r = sa.getNextStartedActivityForResult()) != null;) {
			started.add(0, r);
		}
		sa.clearNextStartedActivities();
		for (IntentForResult r : started) {
			launch(r.intent, r.requestCode);
		}
		List<Screen> done = new ArrayList<Screen>();
		for (int k = stack.size() - 1; k >= 0; k--) {
			Screen s = stack.get(k);
			if (s.activity.isFinishing()) {
				done.add(stack.remove(k));
				pause(s);
				if (s.caller != null) {
					s.caller.results.add(new Object[] { s.req, shadowOf(s.activity).getResultCode(), shadowOf(s.activity).getResultIntent() });
				}
			}
		}
		if (top() != null && !top().resumed) {
			resume(top());
		}
		for (Screen s : done) {
			s.controller.stop().destroy();
		}
		return !started.isEmpty() || !done.isEmpty();
	}

	/** Starts the activity for i as Android would (singleTop, CLEAR_TOP); req < 0: no result wanted. */
	public static void launch(Intent i, int req) {
		Application app = RuntimeEnvironment.getApplication();
		Screen from = top();
		ResolveInfo r = app.getPackageManager().resolveActivity(i, 0);
		if (r == null || !app.getPackageName().equals(r.activityInfo.packageName)) {
			System.out.println("(handed to another app: " + i + ")");
			if (req >= 0 && from != null) {
				from.results.add(answer(i, req));
				pause(from);
				resume(from);
			}
			return;
		}
		ActivityInfo info = r.activityInfo;
		boolean single = info.launchMode != ActivityInfo.LAUNCH_MULTIPLE || (i.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
		boolean clear = (i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || info.launchMode >= ActivityInfo.LAUNCH_SINGLE_TASK;
		int at = -1;
		for (int k = stack.size() - 1; k >= 0 && at < 0; k--) {
			if (stack.get(k).activity.getClass().getName().equals(info.name) && (clear || single && k == stack.size() - 1)) {
				at = k;
			}
		}
		if (at >= 0) {
			for (int k = stack.size() - 1; k > at; k--) {
				stack.get(k).activity.finish();
			}
			Screen s = stack.get(at);
			if (single) {
				s.intents.add(i);
				if (s.resumed) {
					pause(s);
					resume(s);
				}
				return;
			}
			s.activity.finish();
		}
		pause(from);
		Screen s = new Screen();
		try {
			s.controller = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), i).setup();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
		s.activity = s.controller.get();
		s.resumed = true;
		if (req >= 0) {
			s.caller = from;
			s.req = req;
		}
		stack.add(s);
		if (from != null) {
			from.controller.stop();
		}
	}

	/**
	 * The result another app gives request i: with a picked picture, the gallery returns its Uri, the
	 * camera writes it to EXTRA_OUTPUT and the crop returns it (from the request's data) scaled to
	 * outputX x outputY as the extra data; any other request, or none picked, is cancelled.
	 */
	static Object[] answer(Intent i, int req) {
		Intent data = new Intent();
		String action = picked == null ? null : i.getAction();
		try {
			if (Intent.ACTION_GET_CONTENT.equals(action)) {
				data.setData(Uri.fromFile(picked));
			} else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
				File f = new File(((Uri) i.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
				f.getParentFile().mkdirs();
				Files.copy(picked.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
			} else if ("com.android.camera.action.CROP".equals(action) && i.getBooleanExtra("return-data", false)) {
				InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(i.getData());
				Bitmap b = BitmapFactory.decodeStream(in);
				in.close();
				data.putExtra("data", Bitmap.createScaledBitmap(b, i.getIntExtra("outputX", b.getWidth()), i.getIntExtra("outputY", b.getHeight()), true));
			} else {
				return new Object[] { req, Activity.RESULT_CANCELED, null };
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		System.out.println("(answered with " + picked + ")");
		return new Object[] { req, Activity.RESULT_OK, data };
	}

	/** The phone's media store: scanning a file (arg) gives its file Uri, so a file Uri handed on stays one. */
	public static class Media extends ContentProvider {
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return b;
		}

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	/** From now on hand-offs are answered with the picture in file; null: they are cancelled. */
	public static void pick(String file) {
		if (file != null && !new File(file).isFile()) {
			throw new IllegalArgumentException("no file " + file);
		}
		picked = file == null ? null : new File(file).getAbsoluteFile();
	}

	static void pause(Screen s) {
		if (s != null && s.resumed) {
			s.controller.pause();
			s.resumed = false;
		}
	}

	/** Brings s back to the front: onRestart/onStart, results, new intents, onResume. */
	static void resume(Screen s) {
		s.controller.restart();
		for (Object[] r : s.results) {
			shadowOf(s.activity).callOnActivityResult((Integer) r[0], (Integer) r[1], (Intent) r[2]);
		}
		for (Intent i : s.intents) {
			s.controller.newIntent(i);
		}
		s.results.clear();
		s.intents.clear();
		s.controller.resume().topActivityResumed(true);
		s.resumed = true;
	}

	/** Shown dialogs and popups over the activity in front, and system windows, oldest first. */
	static List<View> overlays() {
		Activity a = activity();
		List<View> shown = new ArrayList<View>();
		for (View w : WindowManagerGlobal.getInstance().getWindowViews()) {
			WindowManager.LayoutParams p = (WindowManager.LayoutParams) w.getLayoutParams();
			if (w.getVisibility() == View.VISIBLE && p.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION
					&& (p.token == a.getActivityToken() || p.token == a.getWindow().getDecorView().getWindowToken()
					|| p.type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW)) {
				shown.add(w);
			}
		}
		return shown;
	}

	/** The window in front: the newest shown dialog or popup, else the activity's. */
	public static View window() {
		List<View> shown = overlays();
		return shown.isEmpty() ? activity().getWindow().getDecorView() : shown.get(shown.size() - 1);
	}

	/**
	 * The shown view in the window in front whose id name (the app's, else android's) or text is id;
	 * id#k: the k-th of those shown (1 = first).
	 */
	public static View find(String id) {
		Application app = RuntimeEnvironment.getApplication();
		String[] parts = id.split("#(?=\\d+$)");
		int k = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
		int resId = app.getResources().getIdentifier(parts[0], "id", app.getPackageName());
		resId = resId != 0 ? resId : app.getResources().getIdentifier(parts[0], "id", "android");
		List<View> found = new ArrayList<View>();
		if (resId != 0) {
			find(window(), resId, null, found);
		}
		if (found.isEmpty()) {
			find(window(), 0, parts[0], found);
		}
		if (k < 1 || k > found.size()) {
			throw new IllegalArgumentException("no shown view " + id);
		}
		return found.get(k - 1);
	}

	static void find(View v, int id, String text, List<View> found) {
		if (!v.isShown()) {
			return;
		}
		if (text == null ? v.getId() == id : v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			found.add(v);
		}
		for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
			find(((ViewGroup) v).getChildAt(k), id, text, found);
		}
	}

	/** Taps the view, or the clickable view or list row it lies in; a disabled one ignores it. */
	public static void tap(String id) {
		View v = find(id);
		while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		if (!v.isEnabled()) {
			System.out.println("(" + id + " is disabled)");
		} else if (v.getParent() instanceof AdapterView && !v.isClickable()) {
			AdapterView<?> list = (AdapterView<?>) v.getParent();
			int position = list.getPositionForView(v);
			list.performItemClick(v, position, list.getItemIdAtPosition(position));
		} else {
			v.performClick();
		}
		settle();
	}

	/** Sets the text of an input field, or the date (yyyy-mm-dd) of a date picker. */
	public static void type(String id, String text) {
		View v = find(id);
		if (v instanceof DatePicker) {
			LocalDate d = LocalDate.parse(text);
			((DatePicker) v).updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
		} else {
			((TextView) v).setText(text);
		}
		settle();
	}

	/** The text of the shown TextView id. */
	public static String text(String id) {
		return ((TextView) find(id)).getText().toString();
	}

	/** Taps row n (adapter position, headers included) of list id, scrolling to it first. */
	public static void row(String id, int n) {
		AdapterView<?> list = (AdapterView<?>) find(id);
		if (n < list.getFirstVisiblePosition() || n > list.getLastVisiblePosition() || !(list instanceof AbsListView)) {
			list.setSelection(n);
			idle();
		}
		list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n, list.getItemIdAtPosition(n));
		settle();
	}

	/** Presses the back key on the window in front. */
	public static void back() {
		View w = window();
		w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// When the press opened another window, the phone cancels the release for the old one.
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		w.dispatchKeyEvent(window() == w ? up : KeyEvent.changeFlags(up, KeyEvent.FLAG_CANCELED));
		settle();
	}

	/** Taps the n-th newest notification still shown (1 = newest): sends its content intent. */
	public static void notice(int n) throws Exception {
		if (n < 1 || n > notices.size()) {
			throw new IllegalArgumentException("no notification " + n);
		}
		notices.get(n - 1).contentIntent.send();
		settle();
	}

	/**
	 * Draws the activity and the windows over it (centred, dimmed behind dialogs) into a PNG, as shown
	 * once animations have ended.
	 */
	public static void shot(String file) throws Exception {
		View d = activity().getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(Math.max(1, d.getWidth()), Math.max(1, d.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		ended(d);
		d.draw(c);
		for (View w : overlays()) {
			WindowManager.LayoutParams p = (WindowManager.LayoutParams) w.getLayoutParams();
			if ((p.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
				c.drawARGB((int) (p.dimAmount * 255), 0, 0, 0);
			}
			c.save();
			c.translate((b.getWidth() - w.getWidth()) / 2, (b.getHeight() - w.getHeight()) / 2);
			ended(w);
			w.draw(c);
			c.restore();
		}
		FileOutputStream out = new FileOutputStream(file);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("(saved " + file + ")");
	}

	/**
	 * Lets go of the removed views that v's groups still draw for an exit animation (a removed
	 * fragment's): only a drawn frame ends one, and nothing draws between actions.
	 */
	static void ended(View v) {
		if (v instanceof ViewGroup) {
			((ViewGroup) v).clearDisappearingChildren();
			for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
				ended(((ViewGroup) v).getChildAt(k));
			}
		}
	}

	/** What the phone shows: the activity, the front window's texts by id name, list rows, a new toast, new notifications. */
	public static String screen() {
		if (activity() == null) {
			return "(no activity left: the app is closed)\n";
		}
		StringBuilder b = new StringBuilder("== ").append(activity().getClass().getSimpleName());
		View w = window();
		if (w != activity().getWindow().getDecorView()) {
			b.append(w.getClass().getSimpleName().equals("DecorView") ? " + dialog" : " + popup");
		}
		walk(w, b.append(" ==\n"), false);
		if (ShadowToast.shownToastCount() != toasts) {
			toasts = ShadowToast.shownToastCount();
			b.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		List<Notification> shown = shadowOf((NotificationManager) activity().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		notices.retainAll(shown);
		for (Notification n : shown) {
			if (!notices.contains(n)) {
				notices.add(0, n);
				b.append("notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE, n.tickerText)).append(" | ")
						.append(n.extras.getCharSequence(Notification.EXTRA_TEXT, "")).append('\n');
			}
		}
		return b.toString();
	}

	/** Appends "id: text" lines (clickable views without text by class), or with row a list row's texts. */
	static void walk(View v, StringBuilder b, boolean row) {
		String t = text(v);
		if (!v.isShown()) {
			return;
		} else if (row && t != null) {
			b.append(" | ").append(t);
		} else if (v instanceof AdapterView && !row) {
			AdapterView<?> list = (AdapterView<?>) v;
			b.append(name(v)).append(": ").append(list.getCount()).append(" rows\n");
			for (int k = 0; k < list.getChildCount(); k++) {
				StringBuilder r = new StringBuilder();
				walk(list.getChildAt(k), r, true);
				b.append("  [").append(list.getFirstVisiblePosition() + k).append("]").append(r.toString().replaceFirst("^ \\|", "")).append('\n');
			}
			return;
		} else if (t != null) {
			b.append(name(v)).append(": ").append(t).append('\n');
		} else if (v.isClickable() && v.getId() != View.NO_ID && !row) {
			b.append(name(v)).append(": <").append(v.getClass().getSimpleName()).append(">\n");
		}
		for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
			walk(((ViewGroup) v).getChildAt(k), b, row);
		}
	}

	/** A TextView's text as shown (hint in brackets when empty, dots for a password, a check box), or null. */
	static String text(View v) {
		if (!(v instanceof TextView)) {
			return null;
		}
		TextView t = (TextView) v;
		String s = t.getText().toString();
		if (t.getTransformationMethod() instanceof PasswordTransformationMethod) {
			s = s.replaceAll(".", "•");
		}
		if (s.isEmpty() && t.getHint() != null && t.getHint().length() > 0) {
			s = "[" + t.getHint() + "]";
		}
		if (v instanceof Checkable) {
			s = (((Checkable) v).isChecked() ? "(x) " : "( ) ") + s;
		}
		return s.isEmpty() ? null : s.replace('\n', ' ');
	}

	static String name(View v) {
		try {
			return v.getId() == View.NO_ID ? "-" : v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			return "-";
		}
	}
}
