/*
 * Exercises the signed-in user's lists, resume screens, career articles and campus entries by
 * tapping through MainActivity and reading the text dump that Phone.screen gives once background
 * work has settled. As the assertions show, the dump lists each list view as "id: N rows" with
 * indexed rows, toasts as "toast:" lines, the top activity as "== Name" and an open dialog as "+
 * dialog". Changes are also checked at the service through RcDataApi. The last test drives
 * NetAsyncTask directly and records in got what reaches its listener.
 */
package com.syrarex.rcclient;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThat;
import static rchost.Phone.activity;
import static rchost.Phone.await;
import static rchost.Phone.back;
import static rchost.Phone.row;
import static rchost.Phone.screen;
import static rchost.Phone.settle;
import static rchost.Phone.start;
import static rchost.Phone.tap;
import static rchost.Phone.type;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.tempuri.DataService;

import com.google.gson.reflect.TypeToken;
import com.syrarex.rcclient.model.Company;
import com.syrarex.rcclient.model.ResumeBrowse;
import com.syrarex.rcclient.model.UserInfo;
import com.syrarex.rcclient.util.MyUtils;
import com.syrarex.rcclient.webservice.NetAsyncTask;
import com.syrarex.rcclient.webservice.RcDataApi;
import com.syrarex.rcclient.webservice.SoapClientTest;

/** Through the sliding-menu home (MainActivity): the user's lists, resume hub, career info and campus list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyListsTest {
	private DataService ds;

	@Before
	public void setUp() throws Exception {
		ds = DataService.start(SoapClientTest.port());
	}

	@After
	public void tearDown() {
		ds.stop();
	}

	/** Starts the app signed on as account (the campus extra) and lets the start-up work finish. */
	private static void signOn(String account, String pwd) {
		// A null account starts the app signed out; otherwise the name and password go in as the
		// campus extra.
		start(account == null ? null : new String[] { account, pwd });
		await(10000);
	}

	/** Opens the sliding menu and picks an entry. */
	private static void menu(String id) {
		tap("菜单");
		tap(id);
	}

	/** What the phone shows once the background work is done. */
	private static String see() {
		// Settles first, so rows loaded by background tasks are on screen before the dump.
		settle();
		return screen();
	}

	@Test
	public void appliedJobDeletedInEditModeIsGoneAtTheService() {
		signOn("13800000000", "123456");
		tap("apply");
		assertThat(see(), containsString("apply_listview: 2 rows\n  [0] Android开发工程师"));
		// affirm switches the list into edit mode, where tapping a row marks it and apply_del
		// deletes the marked rows.
		tap("affirm");
		row("apply_listview", 0);
		tap("apply_del");
		// The remaining row still carries an empty mark, so the list stays in edit mode after
		// deleting.
		assertThat(see(), containsString("apply_listview: 1 rows\n  [0] ( )  | Java开发工程师"));
		back();
		// The home screen's applied count follows the deletion, and reopening the list reloads the
		// single row.
		assertThat(see(), containsString("apply_num: 1\n"));
		tap("apply");
		assertThat(see(), containsString("apply_listview: 1 rows\n  [0] Java开发工程师"));
	}

	@Test
	public void collectedJobsAllDeletedLeaveNothingToOpen() throws Exception {
		signOn("13800000000", "123456");
		tap("enshrine");
		assertThat(see(), containsString("enshrine_listview: 2 rows\n  [0] 医药代表"));
		tap("affirm");
		row("enshrine_listview", 0);
		row("enshrine_listview", 1);
		tap("apply_del");
		assertThat(see(), containsString("enshrine_listview: 0 rows"));
		back();
		// With nothing collected the count is not shown at all, opening the list only toasts that
		// it is empty, and the service returns an empty JSON array.
		assertThat(see(), not(containsString("enshrine_num")));
		tap("enshrine");
		assertThat(see(), containsString("toast: 暂无内容"));
		assertEquals("[]", RcDataApi.getEnshrineJobs("1001"));
	}

	@Test
	public void interviewNoticeDeletedThenUnreadOneReadClearsTheCount() throws Exception {
		signOn("13800000000", "123456");
		// One interview notice is unread at start.
		assertThat(see(), containsString("notification_num: 1\n"));
		tap("notification");
		tap("affirm");
		row("enshrine_listview", 1);
		tap("apply_del");
		assertThat(see(), containsString("enshrine_listview: 1 rows\n  [0] ( )  | 南京云帆软件科技有限公司 | 2026-12-18 14:00"));
		// A second affirm leaves edit mode, so the next row tap opens the notice in a dialog
		// instead of marking it.
		tap("affirm");
		row("enshrine_listview", 0);
		String s = see();
		assertThat(s, containsString("InterviewMsgActivity + dialog"));
		assertThat(s, containsString("alert_dialog_address: 南京市鼓楼区中山北路100号 云帆大厦12楼"));
		tap("alert_dialog_confrim");
		// Confirming the dialog keeps the notice; opening it only marks it read.
		assertThat(see(), containsString("enshrine_listview: 1 rows"));
		back();
		// With no unread notice left the count disappears; at the service I1 is gone and I2 has a
		// read time.
		assertThat(see(), not(containsString("notification_num")));
		String left = RcDataApi.getInterViewList("1001");
		assertThat(left, containsString("\"id\":\"I2\""));
		assertThat(left, not(containsString("\"id\":\"I1\"")));
		assertThat(left, not(containsString("\"readdatetime\":\"\"")));
	}

	@Test
	public void listsEmptiedOrNotLoadedLeaveNothingToTapOrDelete() throws Exception {
		signOn("13800000000", "123456");
		tap("notification");
		row("enshrine_listview", 1);
		// Deletes at the service while the notice dialog is open, so the reload after confirming
		// finds no rows.
		RcDataApi.deleteInterView("1", new String[0], "1001");
		tap("alert_dialog_confrim");
		assertThat(see(), containsString("enshrine_listview: 0 rows"));
		back();
		// With the service down, no list loads; entering edit mode and deleting on each list must
		// still leave the delete button in place.
		ds.stop();
		for (String list : new String[] { "apply", "enshrine", "notification" }) {
			tap(list);
			tap("affirm");
			tap("apply_del");
			assertThat(see(), containsString("apply_del: <ImageView>"));
			back();
		}
	}

	@Test
	public void whoViewedMyResumeListsCompaniesAndOpensOne() {
		signOn("13800000000", "123456");
		tap("whocare");
		String s = see();
		assertThat(s, containsString("[1] 南京云帆软件科技有限公司 | 共有6个职位 | 2026-12-06 15:02"));
		assertThat(s, containsString("[2] 金陵银行股份有限公司 | 共有3个职位 | 2026-12-04 11:20"));
		// Row 2 is the second company in the dump; opening it shows that company's details.
		row("resumeBrowse_listview", 2);
		s = see();
		assertThat(s, containsString("== CompanyDetailActivity"));
		assertThat(s, containsString("companydetails_companyName: 金陵银行股份有限公司"));
		assertThat(s, containsString("companydetails_property: 国企"));
	}

	@Test
	public void newAccountCreatesAResumeThenPreviewsIt() throws Exception {
		UserInfo u = new UserInfo();
		u.setUsername("13900000000");
		u.setPwd("654321");
		u.setPhonenum("13900000000");
		// registerUser returns "1" for a created account, which then has no resume yet.
		assertEquals("1", RcDataApi.registerUser(u));
		signOn("13900000000", "654321");
		menu("rb_resume");
		assertThat(see(), containsString("[0] 您还没有简历 | 新建简历"));
		row("rm_listview", 0);
		// The new resume form starts with the account's phone number.
		assertThat(see(), containsString("resume_userPhonenum: 13900000000"));
		type("resume_userName", "李四");
		tap("resume_userSex");
		row("option_listview", 1);
		tap("resume_brithday");
		// Accepts the date the picker preselects, which the preview later shows.
		tap("button1");
		tap("resume_education");
		row("option_listview", 3);
		type("resume_userArea", "南京市");
		type("resume_registerAddress", "江苏扬州");
		type("resume_email", "lisi@example.com");
		type("resume_profession", "会计");
		tap("affirm");
		String s = see();
		assertThat(s, containsString("toast: 创建简历成功"));
		// Once the resume exists, row 0 turns from the create entry into the preview entry.
		assertThat(s, containsString("[0] 预览简历"));
		row("rm_listview", 0);
		s = see();
		assertThat(s, containsString("resume_userName: 李四\n"));
		assertThat(s, containsString("resume_userSex: 女\n"));
		assertThat(s, containsString("resume_brithday: 2014-11-10\n"));
		assertThat(s, containsString("resume_education: 本科\n"));
		assertThat(s, containsString("resume_registerAddress: 江苏扬州\n"));
	}

	@Test
	public void resumePreviewRefreshHideAndEdit() throws Exception {
		signOn("13800000000", "123456");
		menu("rb_resume");
		row("rm_listview", 0);
		String s = see();
		assertThat(s, containsString("resume_userName: 张三\n"));
		assertThat(s, containsString("resume_station: Java开发工程师\n"));
		back();
		row("rm_listview", 1);
		assertThat(see(), containsString("toast: 简历刷新成功"));
		// Row 5 sets whether the resume is public; option 1 hides it, and the service's user
		// record then has shield 0.
		row("rm_listview", 5);
		row("option_listview", 1);
		s = see();
		assertThat(s, containsString("[5] 简历是否公开 | 不公开"));
		assertThat(s, containsString("toast: 设置成功"));
		assertThat(RcDataApi.userLogin("13800000000", "123456"), containsString("\"shield\":\"0\""));
		row("rm_listview", 2);
		type("resume_memo", "熟悉Android开发。");
		tap("affirm");
		assertThat(see(), containsString("toast: 修改简历成功"));
		row("rm_listview", 0);
		s = see();
		assertThat(s, containsString("resume_memo: 熟悉Android开发。\n"));
		// Editing only the memo keeps the other saved fields, such as the company.
		assertThat(s, containsString("resume_company: 南京某网络公司\n"));
		back();
		row("rm_listview", 2);
		// Leaves the editor by its back arrow, signs out from the settings and backs out; the app
		// must come to rest on MainActivity.
		tap("ivback");
		tap("ll_zhsz");
		tap("but_exit_login");
		back();
		back();
		back();
		assertThat(see(), containsString("== MainActivity =="));
	}

	@Test
	public void careerArticleTakesOneVoteUp() {
		signOn("13800000000", "123456");
		menu("rb_jobinfo");
		tap("jobinfo_topic");
		String s = see();
		assertThat(s, containsString("mytext: 职场资讯"));
		// The article shows a vote count of 12 before voting.
		assertThat(s, containsString("[1] 年底跳槽季，这些行业最缺人 | 有用  | 12"));
		assertThat(s, containsString("[2] 应届生第一份工作怎么选"));
		row("jobinfo_method_listview", 1);
		assertThat(see(), containsString("infodetails_name: 年底跳槽季，这些行业最缺人"));
		tap("infodetails_up");
		s = see();
		assertThat(s, containsString("infodetails_up: 13\n"));
		assertThat(s, containsString("toast: 操作成功"));
		back();
		row("jobinfo_method_listview", 1);
		// Reopening still shows 13, so the vote was kept by the service, and a second vote is
		// refused without changing it.
		assertThat(see(), containsString("infodetails_up: 13\n"));
		tap("infodetails_up");
		s = see();
		assertThat(s, containsString("toast: 请勿重复操作！"));
		assertThat(s, containsString("infodetails_up: 13\n"));
	}

	@Test
	public void campusRecruitmentFromMenuAndFromTile() {
		// Signed out: the campus entries need no account.
		signOn(null, null);
		menu("rb_campus");
		String s = see();
		assertThat(s, containsString("mytext: 活动"));
		assertThat(s, containsString("[1] 金陵银行2027届校园招聘启动 | 2026-12-06"));
		row("jobinfo_method_listview", 2);
		assertThat(see(), containsString("infodetails_name: 云帆软件校园招聘宣讲会"));
		back();
		menu("rb_jobinfo");
		// The career-info screen's recruitment tile shows the same campus articles under its own
		// title.
		tap("jobinfo_recruit");
		s = see();
		assertThat(s, containsString("mytext: 校园招聘"));
		assertThat(s, containsString("[1] 金陵银行2027届校园招聘启动"));
		assertThat(s, containsString("[2] 云帆软件校园招聘宣讲会"));
	}

	/**
	 * Set by the listener and reset by net before each call.
	 */
	private Object got;

	/** Runs op through task and returns what reached its listener: the data ("ok" for none), "fail", or null. */
	private Object net(NetAsyncTask task, String op) {
		got = null;
		// Runs op through the task and lets settle deliver its result; a call that reaches neither
		// listener method leaves got null.
		task.execute(op);
		settle();
		return got;
	}

	private NetAsyncTask.AsyncThreadInter listener = new NetAsyncTask.AsyncThreadInter() {
		public void onExecuteOK(Object data) {
			// Success without data is stored as "ok", so it can be told apart from no callback at
			// all.
			got = data == null ? "ok" : data;
		}

		public void onExecuteFail(String info) {
			got = "fail";
		}

		public void onPreExecute() {
		}
	};

	@Test
	@SuppressWarnings("unchecked")
	public void netTaskResultModesAndFailureToast() {
		signOn("13800000000", "123456");
		String[] read = { "customerid", "jobid" };
		// With Company.class the reply arrives as one Company object.
		Company c = (Company) net(new NetAsyncTask(activity(), Company.class, listener,
				MyUtils.getNetListParameters(new String[] { "companyid" }, new String[] { "C2" })), "companycontent");
		assertEquals("金陵银行股份有限公司", c.getName());
		int toasts = ShadowToast.shownToastCount();
		// An unknown company id reaches neither callback, shows no toast and leaves no dialog
		// open.
		assertNull(net(new NetAsyncTask(activity(), Company.class, listener,
				MyUtils.getNetListParameters(new String[] { "companyid" }, new String[] { "C9" })), "companycontent"));
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertThat(see(), not(containsString("+ dialog")));
		// A Type argument turns the reply into a list; this one has two rows, C1 first.
		List<ResumeBrowse> seen = (List<ResumeBrowse>) net(new NetAsyncTask(activity(), ResumeBrowse.class,
				new TypeToken<List<ResumeBrowse>>() {
				}.getType(), listener, MyUtils.getNetListParameters(new String[] { "customerid" }, new String[] { "1001" })),
				"personnelresumebrowseloglist");
		assertEquals("C1", seen.get(0).getCompanyId());
		assertEquals(2, seen.size());
		// With the string "true" the task reports only success or failure: marking a known job
		// read gives onExecuteOK with null data, while the unknown job J9 gives onExecuteFail and
		// the server-failure toast.
		assertEquals("ok", net(new NetAsyncTask(activity(), "true", listener,
				MyUtils.getNetListParameters(read, new String[] { "1001", "J2" })), "setRead"));
		assertEquals("fail", net(new NetAsyncTask(activity(), "true", listener,
				MyUtils.getNetListParameters(read, new String[] { "1001", "J9" })), "setRead"));
		assertThat(see(), containsString("toast: 服务器获取数据失败"));
		// With the service stopped, an activity's own load shows the same failure toast.
		ds.stop();
		tap("whocare");
		String s = see();
		assertThat(s, containsString("== ResumeBrowseListActivity"));
		assertThat(s, containsString("toast: 服务器获取数据失败"));
	}
}
