/*
 * Robolectric tests that drive the client's job-finding screens through the rchost Phone helpers.
 * They run against a local DataService that is started on SoapClientTest's port before each test
 * and stopped after it. Each test starts the app, opens a menu tab, taps views by id or text and
 * checks the rows, texts and toasts that result. Several tests stop the service partway through to
 * check the failure path, and one restarts it. A few call RcDataApi or SoapClient directly to
 * check what the service recorded or what a search condition returns.
 */
package com.syrarex.rcclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static rchost.Phone.back;
import static rchost.Phone.row;
import static rchost.Phone.tap;
import static rchost.Phone.text;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.tempuri.DataService;

import com.syrarex.rcclient.model.SearchCondition;
import com.syrarex.rcclient.model.SeekResult;
import com.syrarex.rcclient.model.StudyCondition;
import com.syrarex.rcclient.model.UserInfo;
import com.syrarex.rcclient.ui.SeekJobDetailsActivity;
import com.syrarex.rcclient.util.JsonParseUtil;
import com.syrarex.rcclient.webservice.RcDataApi;
import com.syrarex.rcclient.webservice.SoapClient;
import com.syrarex.rcclient.webservice.SoapClientTest;

import rchost.Phone;

/** Finding jobs: home list, searches, pickers, lists, job and company details. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
	/**
	 * Sign-on pair passed to Phone.start and to the DisableUser call; the service-side checks
	 * query id 1001 after signing in with it.
	 */
	private static final String[] USER = { "13800000000", "123456" };
	/**
	 * Reassigned when a test restarts the service, so tearDown stops whichever instance is
	 * current.
	 */
	private DataService ds;

	/** The app on a phone located in Shanghai: rc.city is set as the app starts. */
	public static class InShanghai extends RcApplication {
		@Override
		public void onCreate() {
			// Set before super.onCreate so the value is already in place when the application's
			// own start-up code runs.
			System.setProperty("rc.city", "上海市");
			super.onCreate();
		}
	}

	@Before
	public void setUp() throws Exception {
		// Each test gets its own running service here; a test that stops it sees failure replies
		// until it starts a new one.
		ds = DataService.start(SoapClientTest.port());
	}

	@After
	public void tearDown() {
		ds.stop();
		// Cleared so the city set by InShanghai does not carry into later tests run in the same
		// JVM.
		System.clearProperty("rc.city");
	}

	private static String toast() {
		// ShadowToast keeps the last text until reset, so a check after a tap that shows no toast
		// would still see the older one.
		return ShadowToast.getTextOfLatestToast();
	}

	/** The job names of a list's rows (header and footer rows left out). */
	private static List<String> jobs(String list) {
		AdapterView<?> listView = (AdapterView<?>) Phone.find(list);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < listView.getCount(); i++) {
			// getItemAtPosition also answers for positions whose items are not SeekResult, such as
			// header or footer rows, and those are skipped.
			if (listView.getItemAtPosition(i) instanceof SeekResult) {
				names.add(((SeekResult) listView.getItemAtPosition(i)).getJobName());
			}
		}
		return names;
	}

	/** Scrolls a list to its end and taps its load-more row. */
	private static void loadMore(String list) {
		AdapterView<?> listView = (AdapterView<?>) Phone.find(list);
		// Selects the second-to-last position so the end of the list is brought into view before
		// it is scrolled.
		listView.setSelection(listView.getCount() - 2);
		Phone.idle();
		((AbsListView) listView).scrollListBy(listView.getHeight());
		// Scrolls one list height further and lets queued layout and scroll work run, so the list
		// sits at its bottom when the footer is tapped.
		Phone.idle();
		tap("查看更多");
	}

	/** Starts the app (user: the campus sign-on, or null), lets the home's city lookup end, opens a menu tab. */
	private static void open(String[] user, String tab) {
		Phone.start(user);
		Phone.await(10000);
		tap("菜单");
		tap(tab);
	}

	/** From the job-search tab: searches the keyword and opens the first result. */
	private static void openJob(String keyword) {
		Phone.type("seek_et", keyword);
		tap("seekjobs");
		// Position 1 is the first result, because position 0 of this list holds a header row.
		row("skj_listview", 1);
	}

	private static List<String> ids(String reply) throws Exception {
		List<String> ids = new ArrayList<String>();
		// Turns a raw searchJobList or studyJobList reply into job ids in reply order, so the
		// assertions check both which jobs match and their order.
		for (SeekResult r : JsonParseUtil.parseJobList(reply)) {
			ids.add(r.getJobId());
		}
		return ids;
	}

	/**
	 * Logged out, the home list follows the city that InShanghai sets rather than a signed-in
	 * user's settings.
	 */
	@Test
	@Config(application = InShanghai.class)
	public void loggedOutHomeListsTheLocatedCitysJobs() {
		Phone.start(null);
		assertEquals(Arrays.asList("医药代表", "质检实习生", "药剂师"), jobs("jobactive"));
		row("jobactive", 0);
		assertEquals("医药代表", text("jobs_seeked"));
		assertEquals("上海瑞和医药有限公司", text("companyName"));
		RcApplication.instance.requestLocation(); // a new fix asked for while the client runs
		// The city stays the located one after a new fix is requested.
		assertEquals("上海市", RcApplication.instance.mCity);
	}

	@Test
	public void keywordSearchCountsTheHitsAndLoadsTheNextPage() {
		open(null, "rb_seekjob");
		// Clicked directly, and the latest dialog is read at once as the search's progress dialog
		// while the search is still running.
		Phone.find("seekjobs").performClick(); // the user turns to the home tab while the search runs
		Dialog searching = ShadowDialog.getLatestDialog();
		Phone.activity().findViewById(R.id.rb_home).performClick();
		((FragmentActivity) Phone.activity()).getSupportFragmentManager().executePendingTransactions();
		// Once the pending fragment transactions have run and the home tab is showing, the
		// progress dialog must already be closed.
		assertFalse(searching.isShowing());
		Phone.await(10000);
		// After the pending search ends, the app is still on MainActivity, so a late reply does
		// not open the results screen.
		assertEquals("MainActivity", Phone.activity().getClass().getSimpleName());
		tap("菜单");
		tap("rb_seekjob");
		Phone.type("seek_et", "工程师");
		tap("seekjobs");
		// Two jobs match the keyword, and the header text reports that count.
		assertEquals("搜索结果,共2条数据", text("jobs_seeked"));
		assertEquals(Arrays.asList("Android开发工程师", "Java开发工程师"), jobs("skj_listview"));

		back();
		// Clearing the keyword makes the next search unfiltered, so it reports all 18 jobs.
		tap("seek_del");
		tap("seekjobs");
		assertEquals("搜索结果,共18条数据", text("jobs_seeked"));
		// The newest ten, full-time and intern jobs only.
		List<String> first = Arrays.asList("数据分析师", "新媒体运营实习生", "银行柜员", "医药代表", "Android开发工程师", "Java开发工程师");
		// The first page holds six rows even though 18 match.
		assertEquals(first, jobs("skj_listview"));
		loadMore("skj_listview");
		List<String> all = jobs("skj_listview");
		// Load-more appends: the first six rows stay in front and eight older jobs follow, 6 + 8 =
		// 14 of the 18.
		assertEquals(first, all.subList(0, 6));
		assertEquals(Arrays.asList("厨师", "客户经理", "质检实习生", "产品助理", "课程顾问", "软件测试实习生", "培训讲师", "药剂师"), all.subList(6, all.size()));
		ds.stop(); // a failed load-more says so and stops loading
		loadMore("skj_listview");
		assertEquals("搜索职位失败", toast());
		// The footer returns to its idle label, so it can be tapped again.
		assertEquals("查看更多", text("查看更多"));
	}

	@Test
	public void jobFunctionPickedOnTheThirdLevelNarrowsTheSearch() throws Exception {
		open(null, "rb_seekjob");
		ds.stop(); // with the service down the picker says so and closes
		tap("skj_work");
		assertEquals("服务器获取数据失败", toast());
		assertEquals("MainActivity", Phone.activity().getClass().getSimpleName());
		// The restarted service is kept in ds so tearDown stops this instance.
		ds = DataService.start(SoapClientTest.port());
		tap("skj_work");
		row("iphone_tree_view", 2); // IT/互联网 > 互联网产品
		// Phone.screen lists visible rows as [position] text, and the expanded branch shows its
		// leaf at position 1.
		assertTrue(Phone.screen().contains("[1] 产品助理"));
		// Tapping that leaf puts its name in the selected bar.
		row("iphone_tree_view", 1);
		assertEquals("产品助理", text("selected_text"));
		tap("affirm");
		// The first affirm returns to SiftJobsActivity with the pick kept, and the second confirms
		// it back to the search tab.
		assertEquals("SiftJobsActivity", Phone.activity().getClass().getSimpleName());
		assertEquals("产品助理", text("selected_text"));
		tap("affirm");
		assertEquals("已选择", text("item_hint_work"));
		tap("seekjobs");
		assertEquals(Arrays.asList("产品助理"), jobs("skj_listview"));
	}

	@Test
	public void industryAndCityPicksReachTheSearch() {
		open(null, "rb_seekjob");
		tap("skj_industry");
		row("iphone_tree_view", 5); // 教育/培训
		tap("affirm");
		tap("seekjobs");
		assertEquals(Arrays.asList("课程顾问", "培训讲师"), jobs("skj_listview"));
		back();

		tap("skj_industry"); // confirmed with nothing picked: no industry any more
		tap("affirm");
		assertEquals("", text("item_hint_industry"));
		tap("skj_city");
		row("listinfo", 3); // 上海市
		tap("affirm");
		assertEquals("已选择", text("item_hint_city"));
		tap("seekjobs");
		// The city pick alone gives the same three jobs as the logged-out home list in Shanghai.
		assertEquals(Arrays.asList("医药代表", "质检实习生", "药剂师"), jobs("skj_listview"));
	}

	@Test
	public void advancedSearchRowsFilterTheResults() {
		open(null, "rb_seekjob");
		tap("skj_adv");
		row("skj_listview", 2); // 期望地区
		row("listinfo", 2); // 南京市
		tap("affirm");
		row("skj_listview", 4); // 工作类型
		row("option_listview", 2); // 兼职
		row("skj_listview", 6); // 公司性质
		row("option_listview", 1); // 民营
		// The row now shows the option chosen for it after a separator.
		assertTrue(Phone.screen().contains("[6] 公司性质 | 民营"));
		tap("affirm");
		// Confirming runs the search at once; area, job type and company type together leave one
		// job.
		assertEquals("搜索结果,共1条数据", text("jobs_seeked"));
		assertEquals(Arrays.asList("餐厅服务员（兼职）"), jobs("skj_listview"));
	}

	@Test
	public void workStudyListShowsWorkStudyJobsWithTheirDates() {
		open(null, "rb_study");
		assertEquals(Arrays.asList("寒假收银员（勤工俭学）", "校园代理"), jobs("study_listview"));
		row("study_listview", 1);
		assertEquals("寒假收银员（勤工俭学）", text("jobs_seeked"));
		// The details screen shows the start date for a work-study job.
		assertEquals("2027-01-15", text("jobdetails_statrtime"));
		// A part-time job (flag 3) with dates shows its work time too.
		Phone.launch(new Intent(RuntimeEnvironment.getApplication(), SeekJobDetailsActivity.class).putExtra("JobContent", "J7")
				.putExtra("flag", "3"), -1);
		Phone.settle();
		assertTrue(Phone.screen().contains("工作时间"));
		back();
		// Two backs close both details screens and return to the work-study list.
		back();
		ds.stop();
		loadMore("study_listview"); // the service is down: the rows stay, the footer stops loading
		assertEquals(Arrays.asList("寒假收银员（勤工俭学）", "校园代理"), jobs("study_listview"));
		assertEquals("查看更多", text("查看更多"));
	}

	@Test
	public void partTimeListLoadsMoreAndOpensAJob() {
		open(null, "rb_parttime");
		List<String> jobs = Arrays.asList("新媒体运营实习生", "校园代理", "中学数学家教");
		assertEquals(jobs, jobs("skj_listview"));
		loadMore("skj_listview"); // nothing older: the rows stay
		assertEquals(jobs, jobs("skj_listview"));
		assertEquals("查看更多", text("查看更多"));
		AdapterView<?> listView = (AdapterView<?>) Phone.find("skj_listview"); // an intern's row reused for a part-time job
		// The view built for position 1 is passed as convertView for position 3, the way a
		// scrolling list recycles rows.
		View reused = listView.getAdapter().getView(3, listView.getAdapter().getView(1, null, listView), listView);
		// The jobtype badge background must be cleared for this row, not left over from the reused
		// row.
		assertNull(reused.findViewById(R.id.jobtype).getBackground());
		row("skj_listview", 3);
		assertEquals("中学数学家教", text("jobs_seeked"));
	}

	@Test
	public void jobDetailsApplyAndCollectOnceThenSayAlreadyDone() throws Exception {
		open(USER, "rb_seekjob");
		openJob("产品");
		assertEquals("产品助理", text("jobs_seeked"));
		assertFalse(Phone.screen().contains("工作时间")); // an intern job has no work-time row
		tap("apply");
		// Each action succeeds once; a repeat gets the already-done toast instead of a second
		// record.
		assertEquals("申请成功", toast());
		tap("apply");
		assertEquals("已经申请", toast());
		tap("enshrine");
		assertEquals("收藏成功", toast());
		tap("enshrine");
		assertEquals("已经收藏", toast());
		// The service holds J4 in both of user 1001's lists.
		assertTrue(RcDataApi.getApplyJobs("1001").contains("\"J4\""));
		assertTrue(RcDataApi.getEnshrineJobs("1001").contains("\"J4\""));

		back();
		back();
		tap("菜单");
		tap("rb_home");
		// Both home counters read 3, one more than the 2 that the last test sees after actions
		// that record nothing.
		assertEquals("3", text("apply_num"));
		assertEquals("3", text("enshrine_num"));
	}

	@Test
	public void companyDetailsAndItsJobsOpenFromAJob() {
		open(null, "rb_seekjob");
		openJob("产品");
		tap("companyName_layout");
		assertEquals("南京云帆软件科技有限公司", text("companydetails_companyName"));
		assertEquals("计算机软件", text("companydetails_industryname"));
		tap("companyJobs_layout");
		// The company's job list opens with the company name as its title.
		assertEquals("南京云帆软件科技有限公司", text("jobs_seeked"));
		assertEquals(Arrays.asList("数据分析师", "新媒体运营实习生", "Android开发工程师", "Java开发工程师", "产品助理", "软件测试实习生"),
				jobs("jobs_listview"));
		row("jobs_listview", 0);
		assertEquals("数据分析师", text("jobs_seeked"));
	}

	@Test
	@Config(application = InShanghai.class)
	public void workStudyListKeepsToTheLocatedCityAndLoadsMoreOnNothingQuietly() {
		Phone.start(null);
		tap("菜单");
		tap("rb_study");
		// In Shanghai the work-study list has no rows, so it does not fall back to another city.
		assertEquals(Arrays.asList(), jobs("study_listview"));
		loadMore("study_listview");
		// Load-more on the empty list only returns the footer to its label.
		assertEquals("查看更多", text("查看更多"));
	}

	/** Each SearchCondition field goes into searchvalue under the key the service filters by. */
	@Test
	public void searchConditionFieldsReachTheServiceUnderTheirKeys() throws Exception {
		// Each case holds a SearchCondition property, the value set, and the job ids expected in
		// reply order.
		String[][] cases = { { "jobname", "工程师", "J2 J1" }, { "companyname", "金陵银行", "J7 J5 J6" },
				{ "jobfunction", "0503", "J11 J12" }, { "industry", "06", "J8 J10 J9" }, { "area", "上海市", "J11 J13 J12" },
				{ "seniority", "4", "J15 J12" }, { "jobtype", "3", "J14 J8" }, { "salary", "1000以下", "J16 J7" },
				{ "companyproperty", "外资", "J11 J13 J12" }, { "academicdegree", "5", "J17 J12" },
				{ "companyscale", "20-49人", "J16 J14 J15" }, { "lastid", "J3", "J9 J12" } };
		for (String[] c : cases) {
			SearchCondition s = new SearchCondition();
			// The setter name is built from the key, for example jobname gives setJobname, so each
			// key must match a one-String setter.
			SearchCondition.class.getMethod("set" + Character.toUpperCase(c[0].charAt(0)) + c[0].substring(1), String.class)
					.invoke(s, c[1]);
			// The key is the assertion message, so a failure names its case.
			assertEquals(c[0], Arrays.asList(c[2].split(" ")), ids(RcDataApi.searchJobList(s, "")));
		}
		StudyCondition study = new StudyCondition();
		study.setArea("南京市");
		// StudyCondition goes through studyJobList with its own area filter.
		assertEquals(Arrays.asList("J16", "J7"), ids(RcDataApi.studyJobList(study, "")));
	}

	@Test
	public void applyAndCollectAskForALoginAndApplyingForAResume() throws Exception {
		open(null, "rb_seekjob");
		openJob("产品");
		tap("apply");
		assertEquals("您好，请先登录！", toast());
		// Reset so the second check sees a new toast rather than the first one again.
		ShadowToast.reset();
		tap("enshrine");
		assertEquals("您好，请先登录！", toast());

		UserInfo u = new UserInfo();
		u.setUsername("13900000000");
		u.setPwd("654321");
		// registerUser answers 1 for the new account.
		assertEquals("1", RcDataApi.registerUser(u));
		back();
		back();
		tap("菜单");
		tap("userhead");
		Phone.type("login_name_et", "13900000000");
		Phone.type("login_pwd_et", "654321");
		tap("登录");
		tap("txt_zwss");
		row("skj_listview", 1);
		tap("apply");
		assertEquals("抱歉您还没有简历,无法申请职位", toast());
		// The refused apply left nothing recorded for the new user, id 1002.
		assertEquals("[]", RcDataApi.getApplyJobs("1002"));
		tap("enshrine");
		assertEquals("收藏成功", toast());
		// A job handed over whole, without an id string: collecting goes for that job.
		Bundle job = new Bundle();
		// parseJobContent turns the service's job reply into the object placed in the Bundle.
		job.putSerializable("JobContent", JsonParseUtil.parseJobContent(RcDataApi.jobContent("J3", "1002")));
		Phone.launch(new Intent(RuntimeEnvironment.getApplication(), SeekJobDetailsActivity.class).putExtra("JobContent", job), -1);
		Phone.settle();
		tap("enshrine");
		assertEquals("收藏成功", toast());
	}

	@Test
	public void applyAndCollectShowFailureAndStaySilentForAnUnknownUser() throws Exception {
		Phone.start(USER);
		// A pushed job that is gone by the time its notice is tapped.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SeekJobDetailsActivity.class);
		// J99 is not served, so apply and collect get failure replies.
		Phone.launch(i.putExtra("from", "service").putExtra("JobContent", "J99").putExtra("flag", "1"), -1);
		Phone.settle();
		tap("apply");
		assertEquals("申请失败", toast());
		tap("enshrine");
		assertEquals("收藏失败", toast());

		// The account is cancelled elsewhere; the service answers -2.
		List<HashMap<String, Object>> params = new ArrayList<HashMap<String, Object>>();
		// One parameter map carrying the user name and password that DisableUser takes.
		params.add(new HashMap<String, Object>());
		params.get(0).put("username", USER[0]);
		params.get(0).put("pw", USER[1]);
		assertEquals("true", SoapClient.execute("DisableUser", params));
		Phone.launch(new Intent(i).putExtra("JobContent", "J4"), -1);
		Phone.settle();
		// With the account disabled the replies carry -2; no toast is shown and the stored
		// counters stay at 2.
		int toasts = ShadowToast.shownToastCount();
		tap("apply");
		tap("enshrine");
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertEquals(2, RcApplication.instance.getUserInfo().getApplicationnumber());
		assertEquals(2, RcApplication.instance.getUserInfo().getCollectionnumber());
	}
}
