/*
 * Robolectric tests of JsonParseUtil against the data service's reply shapes: a single object,
 * that object inside an array, the empty result anyType{}, an empty string, and a reply missing a
 * field. They fix what each parser returns in those cases: null, an object with empty or null
 * fields, an empty list, or a JSONException. The login test also round-trips UserInfo through
 * createJson and through RcApplication's saveUserInfo and getUserInfo. The last test checks how
 * XmlToArrays pairs name and id arrays of unequal length, and checks the function tree the
 * application builds at start.
 */
package com.syrarex.rcclient.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;
import com.syrarex.rcclient.model.AuthRespones;
import com.syrarex.rcclient.model.Job_info;
import com.syrarex.rcclient.model.Notice;
import com.syrarex.rcclient.model.Registration;
import com.syrarex.rcclient.model.Resume;
import com.syrarex.rcclient.model.SeekOption;
import com.syrarex.rcclient.model.SeekOptionDetails;
import com.syrarex.rcclient.model.UserInfo;
import com.syrarex.rcclient.model.VersionInfo;

/** JsonParseUtil on the data service's reply shapes, the stored login JSON, XmlToArrays' pairing. */
@RunWith(RobolectricTestRunner.class)
public class ParseRulesTest {

	/** The login reply as customerlogin sends it. */
	static final String LOGIN = "{\"id\":\"1001\",\"username\":\"13800000000\",\"nickname\":\"张三\",\"email\":\"a@b.cn\","
			+ "\"phonenum\":\"13800000000\",\"sex\":\"男\",\"birthday\":\"1995-1-1\",\"seniority\":\"1-3年\",\"school\":\"南京大学\","
			+ "\"educational\":\"本科\",\"picurl\":\"\",\"logtime\":\"2026-12-10 09:00\",\"logonedaynumber\":1,\"logallnumber\":11,"
			+ "\"interviewnumber\":1,\"collectionnumber\":2,\"applicationnumber\":3,\"noticenumber\":2,\"registrationstatus\":true,"
			+ "\"registrationdaynumber\":4,\"customerdayCredits\":5,\"creditsnumber\":105,\"picBaseCode\":\"\",\"shield\":\"1\","
			+ "\"haspersonnelresume\":\"1\",\"isOrder\":false,\"AdmissionYear\":\"2013\"}";

	@Test
	public void loginReplyObjectArrayRefusalAndStoredJson() throws Exception {
		UserInfo u = JsonParseUtil.parseLogin(LOGIN);
		assertEquals("1001", u.getId());
		assertEquals("张三", u.getNickname());
		assertEquals(3, u.getApplicationnumber());
		assertEquals(2, u.getCollectionnumber());
		assertEquals(105, u.getCreditsnumber());
		assertTrue(u.getRegistrationstatus());
		assertEquals("2013", u.getRuxue_year());
		// The same object wrapped in an array parses to the same user.
		assertEquals("1001", JsonParseUtil.parseLogin("[" + LOGIN + "]").getId());
		// A refused login ("0") or an empty result parses to a user without id, which callers reject.
		assertNull(JsonParseUtil.parseLogin("0").getId());
		assertNull(JsonParseUtil.parseLogin("anyType{}").getId());
		// An empty string gives no user at all, unlike 0 and anyType{}, which give one without an
		// id.
		assertNull(JsonParseUtil.parseLogin(""));
		try {
			// Numeric counters are required: dropping creditsnumber throws instead of defaulting
			// to 0.
			JsonParseUtil.parseLogin(LOGIN.replace("\"creditsnumber\":105,", ""));
			fail("a missing counter must fail the parse");
		} catch (JSONException expected) {
		}

		// createJson, as stored in prefs, reads back whole; unset strings come back empty.
		u.setEmail(null);
		// Read back through parseLogin, so createJson must write every field that the parser
		// requires, counters included.
		UserInfo back = JsonParseUtil.parseLogin(u.createJson());
		assertEquals("13800000000", back.getUsername());
		assertEquals("南京大学", back.getSchool());
		// The null email is written in a form that reads back as an empty string.
		assertEquals("", back.getEmail());
		assertEquals(4, back.getRegistrationdaynumber());
		assertEquals(1, back.getInterviewnumber());
		assertTrue(back.getRegistrationstatus());
		assertEquals("2013", back.getRuxue_year());

		// saveUserInfo(UserInfo) then a fresh read of the stored user.
		RcApplication app = (RcApplication) RuntimeEnvironment.getApplication();
		u.setPwd("123456");
		app.saveUserInfo(u);
		// Dropping the held user makes the values below come from the stored copy.
		app.setUserInfo(null);
		UserInfo stored = app.getUserInfo();
		assertEquals("1001", stored.getId());
		assertEquals("13800000000", stored.getUsername());
		assertEquals("张三", stored.getNickname());
		assertEquals(3, stored.getApplicationnumber());
		assertEquals(2, stored.getCollectionnumber());
		assertEquals(1, stored.getInterviewnumber());
		assertEquals(105, stored.getCreditsnumber());
		// The password is stored too and is read back with getUserPwd.
		assertEquals("123456", app.getUserPwd());
	}

	@Test
	public void singleObjectReplies() throws Exception {
		Notice a = JsonParseUtil.parseNoticeInfo("{\"id\":\"J17\",\"Name\":\"数据分析师\",\"CompanyName\":\"云帆\"}");
		Notice b = JsonParseUtil.parseNoticeInfo("{\"id\":\"J18\",\"Name\":\"新媒体运营实习生\",\"CompanyName\":\"云帆\"}");
		// Two parses give two distinct objects, so the second call does not overwrite the first
		// one's result.
		assertNotSame(a, b);
		assertEquals("J17", a.getId());
		assertEquals("数据分析师", a.getJobName());
		assertEquals("J18", b.getId());
		assertEquals("新媒体运营实习生", b.getJobName());
		// Several notices in one array: each element is read in turn, so one whole notice comes back.
		Notice last = JsonParseUtil.parseNoticeInfo("[{\"id\":\"J1\",\"Name\":\"a\",\"CompanyName\":\"A\"},"
				+ "{\"id\":\"J2\",\"Name\":\"b\",\"CompanyName\":\"B\"}]");
		// All three fields come from the last element.
		assertEquals("J2 b B", last.getId() + " " + last.getJobName() + " " + last.getCompanyName());
		// Nothing to push.
		assertNull(JsonParseUtil.parseNoticeInfo(""));
		assertNull(JsonParseUtil.parseNoticeInfo("anyType{}"));

		VersionInfo v = JsonParseUtil.parseVersionInfo("{\"result\":\"1\",\"isforce\":\"0\",\"apkurl\":\"http://x/a.apk\",\"appversion\":\"2.0\"}");
		assertEquals("1", v.getResult());
		assertEquals("0", v.getIsforce());
		assertEquals("http://x/a.apk", v.getApkurl());
		assertEquals("2.0", v.getAppversion());
		// The array form is accepted, and a null apkurl reads as an empty string.
		assertEquals("", JsonParseUtil.parseVersionInfo("[{\"result\":\"0\",\"isforce\":\"1\",\"apkurl\":null,\"appversion\":\"1.0\"}]").getApkurl());
		assertNull(JsonParseUtil.parseVersionInfo(""));
		// anyType{} gives a VersionInfo whose result is null, while parseRegistration gives an
		// empty flag for the same input.
		assertNull(JsonParseUtil.parseVersionInfo("anyType{}").getResult());

		Registration r = JsonParseUtil.parseRegistration("{\"flag\":\"1\",\"credits\":105}");
		assertEquals("1", r.getFlag());
		assertEquals(105, r.getCredits());
		assertNull(JsonParseUtil.parseRegistration(""));
		assertEquals("", JsonParseUtil.parseRegistration("anyType{}").getFlag());

		// An article's content: none in an empty array or an empty result.
		assertNull(JsonParseUtil.paresInfoContent("[]"));
		assertNull(JsonParseUtil.paresInfoContent("anyType{}"));

		AuthRespones auth = JsonParseUtil.parseAuthRespones("{\"result\":\"2\",\"errorMessage\":\"该用户已存在\",\"code\":\"\"}");
		assertEquals("2", auth.getResult());
		assertEquals("该用户已存在", auth.getErrMsg());
		assertNull(JsonParseUtil.parseAuthRespones(""));
		try {
			// Unlike the single-object parsers above, parseAuthRespones throws on anyType{}.
			JsonParseUtil.parseAuthRespones("anyType{}");
			fail("an empty result is no code reply");
		} catch (JSONException expected) {
		}
	}

	@Test
	public void resumeReplyWithAndWithoutItsParts() throws Exception {
		// Left without its closing brace, so each case appends its own parts and closes the
		// object.
		String person = "{\"personelID\":\"R1001\",\"personelName\":\"张三的简历\",\"RealName\":\"张三\",\"sex\":\"男\","
				+ "\"birthday\":\"1995-1-1\",\"Phonenum\":\"13800000000\",\"Account\":\"江苏南京\",\"Email\":\"a@b.cn\","
				+ "\"area\":\"南京市\",\"Memo\":\"认真\",\"higheducation\":\"本科\"";
		String work = "[{\"BeginTime\":\"2017-7-1\",\"EndTime\":\"至今\",\"CompanyName\":\"某公司\",\"JobMemo\":\"开发\"}]";
		String intention = "{\"Professional\":\"计算机\",\"Post\":\"Java开发工程师\",\"Workarea\":\"南京市\","
				+ "\"Industry\":\"计算机软件\",\"Salary\":\"5000-8000\",\"Status\":\"在职\"}";
		Resume r = JsonParseUtil.parsePersonalResume(person + ",\"WorkExperience\":" + work + ",\"jobsintention\":" + intention + "}");
		assertEquals("R1001", r.getPersonelId());
		assertEquals("江苏南京", r.getRegister());
		assertEquals("某公司", r.getList_workexperience().get(0).getCompanyName());
		assertEquals("Java开发工程师", r.getM_jobsintention().getPost());
		assertEquals("计算机", r.getM_jobsintention().getProfessional());
		// Work experience sent as a string holding the array reads the same.
		r = JsonParseUtil.parsePersonalResume(person + ",\"WorkExperience\":" + org.json.JSONObject.quote(work) + "}");
		assertEquals("开发", r.getList_workexperience().get(0).getJobMemo());
		// No intention: the rest stays, the intention is left empty.
		assertEquals("", r.getM_jobsintention().getPost());
		assertEquals("张三", r.getRealName());
		// No work experience: parsing stops there, keeping the personal fields.
		r = JsonParseUtil.parsePersonalResume(person + ",\"jobsintention\":" + intention + "}");
		// The personal fields before the missing part are kept.
		assertEquals("南京市", r.getArea());
		assertTrue(r.getList_workexperience().isEmpty());
		// anyType{} gives a resume with an empty id; an empty string gives null.
		assertEquals("", JsonParseUtil.parsePersonalResume("anyType{}").getPersonelId());
		assertNull(JsonParseUtil.parsePersonalResume(""));
	}

	@Test
	public void listReplies() throws Exception {
		List<Job_info> infos = JsonParseUtil.parseInfoList("[{\"id\":\"N1\",\"name\":\"a\",\"addtime\":\"2026-12-08\",\"imgurl\":\"\","
				+ "\"content\":\"s\",\"upCount\":12,\"downCount\":1},{\"id\":\"N2\",\"name\":\"b\",\"addtime\":\"2026-11-30\","
				+ "\"imgurl\":\"\",\"content\":\"t\",\"upCount\":8,\"downCount\":0}]");
		assertEquals(2, infos.size());
		assertEquals("N2", infos.get(1).getId());
		// Numeric upCount and downCount come back as strings.
		assertEquals("12", infos.get(0).getUpcount());
		assertEquals("0", infos.get(1).getDowncount());
		// For both list parsers, anyType{} gives an empty list and an empty string gives null.
		assertTrue(JsonParseUtil.parseInfoList("anyType{}").isEmpty());
		assertTrue(JsonParseUtil.parseJobList("anyType{}").isEmpty());
		assertNull(JsonParseUtil.parseInfoList(""));
		assertNull(JsonParseUtil.parseJobList(""));
		assertEquals("J5", JsonParseUtil.parseJobList("[{\"id\":\"J5\",\"name\":\"银行柜员\",\"companyname\":\"金陵银行\","
				+ "\"jobtype\":1,\"updatedate\":\"2026-12-05\",\"allcount\":3}]").get(0).getJobId());
		// The user's lists read jobid and lobname; they have no prefix check.
		assertEquals("Java开发工程师", JsonParseUtil.parseApplyJobList("[{\"jobid\":\"J1\",\"lobname\":\"Java开发工程师\","
				+ "\"companyname\":\"云帆\",\"jobtype\":1,\"postdate\":\"2026-12-02 10:15\"}]").get(0).getJobName());
		// parseInterViewList throws on anyType{} instead of returning an empty list.
		try {
			JsonParseUtil.parseInterViewList("anyType{}");
			fail();
		} catch (JSONException expected) {
		}
	}

	@Test
	public void arraysPairNamesWithIdsUpToTheShorter() {
		RcApplication app = (RcApplication) RuntimeEnvironment.getApplication();
		// Education titles are paired with sex_Id ids, and the list stops after 2 entries.
		List<SeekOption> options = XmlToArrays.getInstance().getOptionList(app, R.array.Education, R.array.sex_Id);
		assertEquals(2, options.size());
		assertEquals("中专 0", options.get(1).getTitle_name() + " " + options.get(1).getOptionID());
		// Options start unchecked.
		assertFalse(options.get(1).getIsChecked());
		List<SeekOptionDetails> details = XmlToArrays.getInstance().getOptionDetailsTertiaryList(app, R.array.sex, R.array.work_typeId_three_0_1);
		// Two names paired with ids from work_typeId_three_0_1 give 2 details.
		assertEquals(2, details.size());
		assertEquals("女 000102", details.get(1).getTitle_name() + " " + details.get(1).getOptionId());
		// The opposite pairing also stops at 2 rows.
		assertEquals(2, XmlToArrays.getInstance().getOptionDetailsTertiaryList(app, R.array.work_type_three_0_1, R.array.sex_Id).size());
		// The function tree built at start: 11 branches, each leaf a name with its own id.
		List<List<SeekOptionDetails>> tree = app.getChildren();
		assertEquals(11, tree.size());
		// Branch 0, its first group, and that group's first child.
		SeekOptionDetails java = tree.get(0).get(0).getList_child().get(0);
		assertEquals("Java开发工程师 000101", java.getTitle_name() + " " + java.getOptionId());
		// A leaf is flagged as having a parent.
		assertEquals(Boolean.TRUE, java.getIsHasParent());
	}
}
