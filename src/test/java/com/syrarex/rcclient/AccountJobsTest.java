/*
 * Drives the account screens the way a user would, by tapping views by id or label and typing into
 * fields, against a local data service started before each test on the SOAP client's port. Each
 * test checks up to three sides: what the screen shows, what the service now holds (by logging in
 * through RcDataApi directly), and what the app saved in its preferences. Text codes are read back
 * from the service with lastCode, so a wrong code is made by appending a digit to the right one.
 * One test swaps the service for a fixed-reply HTTP server on the same port.
 */
package com.syrarex.rcclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static rchost.Phone.text;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;

import com.syrarex.rcclient.model.UserInfo;
import com.syrarex.rcclient.ui.LoginActivity;
import com.syrarex.rcclient.ui.LogoutUserActivity;
import com.syrarex.rcclient.ui.MainActivityNew;
import com.syrarex.rcclient.ui.SettingActivity;
import com.syrarex.rcclient.webservice.RcDataApi;
import com.syrarex.rcclient.webservice.SoapClientTest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.tempuri.DataService;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import rchost.Phone;

/** Account jobs through the app's screens against the data-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	private static final String PHONE = "13800000000";
	private DataService ds;
	/**
	 * Set only by the test that replaces the service; tearDown then stops this server instead of
	 * ds, which that test has already stopped.
	 */
	private HttpServer canned;
	/**
	 * Written by the test thread and read on the HTTP server's handler thread, hence volatile.
	 */
	private volatile String reply;

	@Before
	public void setUp() throws Exception {
		ds = DataService.start(SoapClientTest.port());
	}

	@After
	public void tearDown() {
		if (canned != null) {
			canned.stop(0);
		} else {
			ds.stop();
		}
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Steps form a small script: "wait" calls Phone.await with 10000, an entry starting with "="
	 * names a field and takes the next entry as the text to type into it, and anything else is
	 * tapped by id or label. For example "=login_pwd_et", "123456" and then the login label type
	 * the password and press the button. An "=" step must be followed by its value.
	 */
	private static void act(String... steps) {
		for (int i = 0; i < steps.length; i++) {
			if (steps[i].equals("wait")) {
				Phone.await(10000);
			} else if (steps[i].startsWith("=")) {
				// The ++i consumes the value, so the loop resumes at the step after it.
				Phone.type(steps[i].substring(1), steps[++i]);
			} else {
				Phone.tap(steps[i]);
			}
		}
	}

	/** Starts the app (user: the campus sign-on extra) and waits until its home has loaded. */
	private static void home(String[] user) {
		Phone.start(user);
		act("wait");
	}

	/** The user the service returns for a login, or null when it refuses it. */
	private static JSONObject serviceLogin(String name, String pwd) throws Exception {
		String response = RcDataApi.userLogin(name, pwd);
		// A failed call gives null and a refused login a reply that is not a JSON object, so
		// anything not opening with a brace counts as refused.
		return response != null && response.startsWith("{") ? new JSONObject(response) : null;
	}

	/** From the launcher's "not logged in" tile into the login form, then logs in. */
	private static void login(String name, String pwd) {
		home(null);
		act("unlogin_user", "=login_name_et", name, "=login_pwd_et", pwd, "登录");
	}

	private static SharedPreferences prefs() {
		// The app's preference file, opened in private mode; tests read the stored name and
		// password from it and write the sign-in flag.
		return RuntimeEnvironment.getApplication().getSharedPreferences("rcclient", 0);
	}

	@Test
	public void logInShowsTheHintOnAWrongPasswordAndOpensTheMenuScreenOnTheRightOne() {
		// A wrong password keeps the login screen and shows the error hint; the retry retypes only
		// the password, since the name is still in its field.
		login(PHONE, "000000");
		assertTrue(Phone.activity() instanceof LoginActivity);
		assertEquals("用户名或密码错误", text("login_error_hint"));
		act("=login_pwd_et", "123456", "登录");
		assertTrue(Phone.activity() instanceof MainActivityNew);
		assertEquals("张三", text("txt_nc"));
		assertEquals("TEL:" + PHONE, text("txt_user_phone"));
		// A successful login leaves the password stored in the preferences.
		assertEquals("123456", prefs().getString("userpwd", null));
	}

	@Test
	public void registerWithTextCodeFillsTheLoginFormAndTheAccountLogsIn() throws Exception {
		home(null);
		act("unlogin_user", "注册", "=register_num", "13900000001", "register_getCode");
		assertEquals("短信验证码获取成功", toast());
		// Appending a digit turns the real code into a wrong one; it must be rejected with a toast
		// before any agreement dialog opens, and no account may exist afterwards.
		act("=register_code", ds.lastCode("13900000001") + "9", "=register_yu_pwd", "newuser",
				"=register_pwd", "abcdef", "=register_affirmPwd", "abcdef", "注册");
		assertEquals("验证码输入错误，请重新输入", toast());
		assertFalse(Phone.screen().contains("dialog"));
		assertNull(serviceLogin("newuser", "abcdef"));
		act("=register_code", ds.lastCode("13900000001"), "注册");
		// The right code brings up the privacy agreement and then the service agreement, and each
		// must be accepted before registration finishes.
		assertEquals("用户隐私协议", text("dialog_agree_title"));
		act("dialog_agree");
		assertEquals("用户服务协议", text("dialog_agree_title"));
		act("dialog_agree");
		assertEquals("注册成功", toast());
		assertTrue(Phone.activity() instanceof LoginActivity);
		// After registering, the login form is prefilled with the new name and password, so
		// tapping the login button alone signs in.
		assertEquals("newuser", text("login_name_et"));
		assertEquals("abcdef", text("login_pwd_et"));
		act("登录");
		assertEquals("newuser", text("txt_nc"));
		assertEquals("TEL:13900000001", text("txt_user_phone"));
	}

	@Test
	public void resetForgottenPasswordThenTheNewOneLogsIn() throws Exception {
		home(null);
		act("unlogin_user", "忘记密码", "=findpsw_num", PHONE, "findpsw_getCode");
		// Both new-password fields get the same value before submitting.
		act("=findpsw_code", ds.lastCode(PHONE), "下一步", "=findpsw_newpsw", "654321", "=findpsw_username", "654321", "提交");
		assertEquals("密码修改成功", toast());
		assertTrue(Phone.activity() instanceof LoginActivity);
		act("=login_name_et", PHONE, "=login_pwd_et", "654321", "登录");
		assertTrue(Phone.activity() instanceof MainActivityNew);
		// The old password must now be refused by the service itself, not only by the app's form.
		assertNull(serviceLogin(PHONE, "123456"));
	}

	@Test
	public void changePasswordFromSettings() throws Exception {
		login(PHONE, "123456");
		// A wrong current password is rejected with a toast and the form stays open for the retry.
		act("ll_zhsz", "ll_setting_change_psw", "=findpsw_current_psw", "111111", "=findpsw_newpsw", "222222", "affirm");
		assertEquals("原密码输入错误，请重新输入！", toast());
		act("=findpsw_current_psw", "123456", "affirm");
		assertEquals("密码修改成功", toast());
		assertTrue(Phone.activity() instanceof SettingActivity);
		// The service swaps the passwords: the old one fails, the new one logs into the same
		// account id, and the stored preference follows.
		assertNull(serviceLogin(PHONE, "123456"));
		assertEquals("1001", serviceLogin(PHONE, "222222").getString("id"));
		assertEquals("222222", prefs().getString("userpwd", null));
	}

	@Test
	public void cancelAccountRemovesItAtTheService() throws Exception {
		login(PHONE, "123456");
		// Submitting before any code was requested is treated like a wrong code.
		act("ll_zhsz", "ll_setting_logout_user", "=logout_num", PHONE, "=logout_pwd", "123456", "=logout_affirmPwd", "123456", "注销账户");
		assertEquals("验证码输入错误，请重新输入", toast());
		act("logout_getCode");
		act("=logout_code", ds.lastCode(PHONE) + "9", "注销账户");
		assertEquals("验证码输入错误，请重新输入", toast());
		assertTrue(Phone.activity() instanceof LogoutUserActivity);
		assertEquals("1001", serviceLogin(PHONE, "123456").getString("id"));
		// A correct code with a password other than the account's makes the service call fail; the
		// app shows the server-failure toast and the account survives.
		act("=logout_code", ds.lastCode(PHONE), "=logout_pwd", "654321", "=logout_affirmPwd", "654321", "注销账户");
		assertEquals("服务器获取数据失败", toast());
		assertTrue(Phone.activity() instanceof LogoutUserActivity);
		assertEquals("1001", serviceLogin(PHONE, "123456").getString("id"));
		act("=logout_pwd", "123456", "=logout_affirmPwd", "123456", "注销账户");
		assertEquals("注销成功", toast());
		assertTrue(Phone.activity() instanceof LoginActivity);
		// Cancelling the account also signs the app out.
		assertNull(RcApplication.instance.getUserInfo());
		assertNull(serviceLogin(PHONE, "123456"));
	}

	@Test
	public void logOutFromTheSlidingMenuAndFromSettings() {
		// Signed on through the campus extra, so the menu already shows the account.
		home(new String[] { PHONE, "123456" });
		act("菜单");
		assertEquals("张三", text("main_login_account"));
		act("logout_layout", "wait");
		assertNull(RcApplication.instance.getUserInfo());
		assertEquals("未登录，点击登录", text("main_unlogintext"));
		// Logging out sets the stored password to an empty string instead of removing it, so the
		// default null is not returned.
		assertEquals("", prefs().getString("userpwd", null));
		// Logs in again from the menu's avatar, then leaves through the settings screen's log-out
		// button.
		act("userhead", "=login_name_et", PHONE, "=login_pwd_et", "123456", "登录", "ll_zhsz", "退出登录");
		assertTrue(Phone.activity() instanceof LoginActivity);
		assertNull(RcApplication.instance.getUserInfo());
		// This route empties the stored user name in the same way.
		assertEquals("", prefs().getString("username", null));
	}

	@Test
	public void campusSignOnLogsIn() {
		home(new String[] { PHONE, "123456" });
		assertEquals("1001", RcApplication.instance.getUserInfo().getId());
		assertEquals("100", text("credits"));
		act("菜单");
		assertEquals("张三", text("main_login_account"));
	}

	@Test
	public void storedCredentialsLogInAtStart() {
		home(null);
		// The credentials go straight into the preferences; commit writes them synchronously,
		// before onCreate runs again.
		prefs().edit().putString("username", PHONE).putString("userpwd", "123456").commit();
		// The app starts again, now with a stored name and password.
		RcApplication.instance.onCreate();
		// Lets the start-up login finish before the user is checked.
		Phone.settle();
		assertEquals("1001", RcApplication.instance.getUserInfo().getId());
		// A start with no extra must show the credits of the remembered account.
		home(null);
		assertEquals("100", text("credits"));
	}

	@Test
	public void dailySignInAddsCreditsOnceADay() throws Exception {
		home(new String[] { PHONE, "123456" });
		act("main_login_sigh");
		// One sign-in adds 5 credits, from 100 to 105, on the screen and at the service alike.
		assertEquals("105", text("credits"));
		assertEquals("1天", text("main_login_sighdays"));
		assertEquals(105, serviceLogin(PHONE, "123456").getInt("creditsnumber"));
		// Signing again the same day, as a second phone logged in before the first sign-in would.
		prefs().edit().putBoolean("userinforeg", false).commit();
		home(null);
		act("main_login_sigh");
		assertEquals("您已签到", toast());
		assertEquals(105, serviceLogin(PHONE, "123456").getInt("creditsnumber"));
	}

	@Test
	public void editProfileIsHeldByTheServiceAndAfterARestart() throws Exception {
		home(new String[] { PHONE, "123456" });
		act("account_settings");
		// The camera cancelled: no crop is asked of a missing or old picture.
		PrintStream out = System.out;
		ByteArrayOutputStream seen = new ByteArrayOutputStream();
		// Everything printed while the photo steps run is captured; autoflush keeps the captured
		// text current.
		System.setOut(new PrintStream(seen, true));
		try {
			act("account_userhead", "tvcamera");
		} finally {
			// Restored in finally, so a failing step does not leave System.out redirected for the
			// rest of the run.
			System.setOut(out);
		}
		// The camera was asked for and, with no picture coming back, no crop request followed; the
		// captured text serves as the failure message.
		assertTrue(seen.toString(), seen.toString().contains("IMAGE_CAPTURE"));
		assertFalse(seen.toString(), seen.toString().contains("CROP"));
		act("=account_name", "李四", "account_sex");
		Phone.row("option_listview", 1);
		act("account_birthday");
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(1996, 4, 20);
		// DatePickerDialog counts months from zero, so the month passed as 4 is saved as 5;
		// button1 is the dialog's positive button, then the profile is saved.
		act("button1", "account_saveimg");
		assertEquals("保存成功", toast());
		JSONObject user = serviceLogin(PHONE, "123456");
		assertEquals("李四", user.getString("nickname"));
		assertEquals("女", user.getString("sex"));
		assertEquals("1996-5-20", user.getString("birthday"));
		// With the app's user set to null, getUserInfo must still return the edited profile, so
		// the edit was also kept on the device.
		RcApplication.instance.setUserInfo(null);
		UserInfo stored = RcApplication.instance.getUserInfo();
		assertEquals("李四", stored.getNickname());
		assertEquals("女", stored.getSex());
		assertEquals("1996-5-20", stored.getBirthday());
	}

	@Test
	public void registrationTellsTheTextCodeRepliesApart() throws Exception {
		home(null);
		act("unlogin_user", "注册", "=register_num", "13900000001");
		// The service is stopped so the fixed-reply server can bind the very port the app calls.
		ds.stop();
		canned = HttpServer.create(new InetSocketAddress("127.0.0.1", SoapClientTest.port()), 0);
		canned.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				// Every request, whatever its operation, gets a SendCode response whose result
				// field is the current reply; errorMessage and code stay empty, so only result
				// differs between the cases.
				byte[] body = ("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><SendCodeResponse>"
						+ "<SendCodeResult>{\"result\":\"" + reply + "\",\"errorMessage\":\"\",\"code\":\"\"}</SendCodeResult>"
						+ "</SendCodeResponse></s:Body></s:Envelope>").getBytes("UTF-8");
				// The length is the count of UTF-8 bytes, not of characters.
				ex.sendResponseHeaders(200, body.length);
				ex.getResponseBody().write(body);
				ex.close();
			}
		});
		canned.start();
		// Each pair is a result code and the toast the app must show for it; the code is also the
		// assertion message, so a failure names its case.
		String[][] replies = { { "0", "发送短信失败" }, { "-1", "异常操作" }, { "2", "该用户已存在" },
				{ "3", "您已是翼求职会员，可直接登录，默认密码为手机号码后6位。" } };
		for (String[] r : replies) {
			reply = r[0];
			act("register_getCode");
			assertEquals(r[0], r[1], toast());
		}
	}

	@Test
	public void registrationFormMistakesAreToldAndNothingIsRegistered() throws Exception {
		home(null);
		// A phone number that is too short is refused before any code is sent.
		act("unlogin_user", "注册", "=register_num", "1390000", "register_getCode");
		assertEquals("手机号码不正确,请重新输入", toast());
		act("=register_num", "13900000001", "=register_yu_pwd", "newuser", "=register_pwd", "abcdef",
				"=register_affirmPwd", "abcdeg", "注册");
		// The code is checked first: with no code entered, the mismatched passwords are not
		// reported yet.
		assertEquals("验证码输入错误，请重新输入", toast());
		act("register_getCode");
		act("=register_code", ds.lastCode("13900000001"), "注册");
		assertEquals("两次密码不一致，请确认后再试", toast());
		// With the passwords matching, an empty user name is the next error; none of these
		// mistakes opens the agreement dialogs or creates an account.
		act("=register_affirmPwd", "abcdef", "=register_yu_pwd", "", "注册");
		assertEquals("请输入用户名", toast());
		assertFalse(Phone.screen().contains("dialog"));
		assertNull(serviceLogin("newuser", "abcdef"));
		ds.stop(); // a registration call that fails says so
		// Both agreements are accepted before the failing call is made, so the failure toast comes
		// after the dialogs.
		act("=register_yu_pwd", "newuser", "注册", "dialog_agree", "dialog_agree");
		assertEquals("注册失败,请稍后再试", toast());
	}
}
