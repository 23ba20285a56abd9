/*
 * Stand-in for the operations behind the app's WCF data service (IDataService): the 42 operations
 * the app calls, with the parameter names, reply shapes, JSON keys and codes the
 * app's parsers read (util/JsonParseUtil, the NetAsyncTask Gson targets, the screens' code
 * compares). The data comes from seed.json and lives as long as the process.
 */
package org.tempuri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads seed.json once into one in-memory JsonObject and answers each operation by name in call,
 * changing accounts, jobs, articles and feedback in place for the life of the object. call stores
 * the request's (name, value) pairs in a field that p and flat read, so one call must finish
 * before the next starts. The constructor indexes the job-function tree so a job search matches a
 * third-level function or its second-level parent. Replies are JSON text, short result codes such
 * as "0" or "true", or null for no result.
 */
class Ops {

	private static final int JOB_PAGE = 10, INFO_PAGE = 20, DAY_CREDITS = 5;
	private static final String[] USER_KEYS = { "id", "username", "nickname", "email", "phonenum", "sex", "birthday",
			"seniority", "school", "educational", "picurl" };
	private static final String[] RESUME_KEYS = { "personelID", "personelName", "RealName", "sex", "birthday",
			"Phonenum", "Account", "Email", "area", "Memo", "higheducation" };
	private static final String[] INTENTION_KEYS = { "Professional", "Post", "Workarea", "Industry", "Salary", "Status" };

	final Map<String, String> codes = new HashMap<String, String>();
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final SecureRandom random = new SecureRandom();
	private final JsonObject db;
	/** Job-function ids of the tree: third level to title, third level to its second level. */
	private final Map<String, String> fnTitle = new HashMap<String, String>(), fnParent = new HashMap<String, String>();
	private List<String[]> params;

	Ops() {
		db = JsonParser.parseReader(new InputStreamReader(Ops.class.getResourceAsStream("seed.json"),
				java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement g : db.getAsJsonArray("tree")) {
			for (JsonElement second : g.getAsJsonObject().getAsJsonArray("sonColumns")) {
				for (Map.Entry<String, JsonElement> third : second.getAsJsonObject().getAsJsonObject("items").entrySet()) {
					fnTitle.put(third.getKey(), third.getValue().getAsString());
					fnParent.put(third.getKey(), s(second, "id"));
				}
			}
		}
	}

	/** Runs op with its parameters (name, value) in wire order; null means "no result". */
	String call(String op, List<String[]> params) {
		this.params = params;
		String cid = p("customerid");
		JsonObject a = account("id", cid);
		switch (op) {
		case "customerlogin": {
			JsonObject u = login(p("username"));
			return u != null && s(u, "pwd").equals(p("pd")) ? signIn(u) : "0";
		}
		case "PocketUniversityUserLogin": {
			String name = p("userjson");
			JsonObject j = parse(name);
			JsonObject u = login(j.size() > 0 ? (j.has("username") ? s(j, "username") : s(j, "phonenum")) : name);
			return u != null ? signIn(u) : "0";
		}
		case "customeruseradd":
			return register(parse(p("usercustomer")));
		case "customeruseredit": {
			if (a == null) return "false";
			JsonObject j = parse(p("usercustomer"));
			String[][] map = { { "userpic", "picBaseCode" }, { "birthday", "birthday" }, { "username", "nickname" },
					{ "email", "email" }, { "phonenum", "phonenum" }, { "sex", "sex" } };
			for (String[] m : map) {
				if (j.has(m[0])) a.addProperty(m[1], s(j, m[0]));
			}
			return "true";
		}
		case "updatecustomerpd":
			if (a == null || !s(a, "pwd").equals(p("oldpd")) || empty(p("newpd"))) return "false";
			a.addProperty("pwd", p("newpd"));
			return "true";
		case "restartcustomerpd": {
			JsonObject u = account("phonenum", p("phonenum"));
			if (u == null || empty(p("newpd"))) return "false";
			u.addProperty("pwd", p("newpd"));
			return "true";
		}
		case "Getpassword": {
			JsonObject u = login(p("username"));
			if (u == null) return "false";
			sms(s(u, "phonenum"), "您的密码是" + s(u, "pwd"));
			return "true";
		}
		case "DisableUser": {
			JsonObject u = login(p("username"));
			if (u == null || !s(u, "pwd").equals(p("pw"))) return "false";
			db.getAsJsonArray("accounts").remove(u);
			return "true";
		}
		case "SendCode":
			return code(p("Phonenum"), account("phonenum", p("Phonenum")) == null ? null : "2");
		case "SendCodeForFind":
			return code(p("Phonenum"), account("phonenum", p("Phonenum")) != null ? null : "-1");
		case "sendDisableCode":
			return code(p("username"), account("phonenum", p("username")) != null ? null : "-1");
		case "customerRegistration":
			return signDay(a);
		case "searchjoblist":
			return searchJobs(parse(p("searchvalue")), a);
		case "jobcontent": {
			JsonObject j = find("jobs", p("jobid"));
			return j == null ? null : "[" + gson.toJson(jobContent(j)) + "]";
		}
		case "companycontent": {
			JsonObject c = find("companies", p("companyid"));
			if (c == null) return null;
			JsonObject o = new JsonObject();
			for (String k : new String[] { "id", "name", "property", "scale", "abbreviation", "address", "memo" }) {
				o.addProperty(k, s(c, k));
			}
			o.addProperty("industryname", lookup("industries", s(c, "industry")));
			o.addProperty("jobnumber", String.valueOf(companyJobs(s(c, "id"), "").size()));
			return gson.toJson(o);
		}
		case "companyjoblist":
			return gson.toJson(companyJobs(p("companyid"), p("jobid")));
		case "insertcustomerapplication":
		case "insertcustomercollection": {
			JsonObject j = find("jobs", p("jobid"));
			boolean apply = op.equals("insertcustomerapplication");
			if (a == null) return "-2";
			if (j == null || apply && !a.has("resume")) return "0";
			JsonArray list = arr(a, apply ? "applications" : "collections");
			if (withJob(list, p("jobid")) != null) return "-1";
			JsonObject row = new JsonObject();
			row.addProperty("jobid", p("jobid"));
			row.addProperty("date", now());
			list.add(row);
			return "1";
		}
		case "customerapplication":
			return userJobs(a, "applications", "postdate");
		case "customercollection":
			return userJobs(a, "collections", "date");
		case "customerinterview": {
			JsonArray out = new JsonArray();
			for (JsonElement e : newest(a, "interviews")) {
				JsonObject interview = e.getAsJsonObject(), r = jobRow(s(interview, "jobid"), "jobid", "lobname");
				JsonObject c = find("companies", s(r, "companyid"));
				r.remove("companyid");
				r.remove("jobtype");
				r.addProperty("id", s(interview, "id"));
				r.addProperty("date", s(interview, "date"));
				r.addProperty("address", interview.has("address") ? s(interview, "address") : s(c, "address"));
				r.addProperty("readdatetime", s(interview, "readdatetime"));
				r.addProperty("companyPhone", s(c, "phone"));
				out.add(r);
			}
			return gson.toJson(out);
		}
		case "setRead": {
			boolean found = false;
			for (JsonElement e : newest(a, "interviews")) {
				if (s(e, "jobid").equals(p("jobid"))) {
					found = true;
					if (empty(s(e, "readdatetime"))) e.getAsJsonObject().addProperty("readdatetime", now());
				}
			}
			return String.valueOf(found);
		}
		case "deletecustomerapplication":
			return delete(a, "applications");
		case "deletecustomercollection":
			return delete(a, "collections");
		case "deletecustomerinterview":
			return delete(a, "interviews");
		case "personnelresumebrowseloglist": {
			JsonArray out = new JsonArray();
			for (JsonElement e : newest(a, "browse")) {
				JsonObject c = find("companies", s(e, "companyid")), r = new JsonObject();
				r.addProperty("companyname", s(c, "name"));
				r.addProperty("companyid", s(e, "companyid"));
				r.addProperty("addtime", s(e, "addtime"));
				r.addProperty("jobnumber", companyJobs(s(e, "companyid"), "").size());
				out.add(r);
			}
			return gson.toJson(out);
		}
		case "getpersonnelresume":
			return a == null ? null : gson.toJson(resume(a));
		case "updatepersonnelresume": {
			JsonObject r = parse(p("personnelresume"));
			if (a == null || r.size() == 0) return "false";
			if (empty(s(r, "personelID"))) r.addProperty("personelID", "R" + s(a, "id"));
			if (empty(s(r, "personelName"))) r.addProperty("personelName", s(r, "RealName") + "的简历");
			r.addProperty("refreshtime", now());
			a.add("resume", r);
			return "true";
		}
		case "refreshpersonnelresume":
			if (a == null || !a.has("resume")) return "false";
			a.getAsJsonObject("resume").addProperty("refreshtime", now());
			return "true";
		case "returnshield":
			if (a == null || empty(p("value"))) return "false";
			a.addProperty("shield", p("value"));
			return "true";
		case "showFirstColumn": {
			JsonArray out = new JsonArray();
			for (JsonElement g : db.getAsJsonArray("tree")) {
				JsonObject o = new JsonObject();
				JsonArray sons = new JsonArray();
				o.addProperty("faColumns", s(g, "faColumns"));
				for (JsonElement son : g.getAsJsonObject().getAsJsonArray("sonColumns")) {
					sons.add(idTitle(s(son, "id"), s(son, "title")));
				}
				o.add("sonColumns", sons);
				out.add(o);
			}
			return gson.toJson(out);
		}
		case "showSecondColumn": {
			JsonArray out = new JsonArray();
			for (JsonElement g : db.getAsJsonArray("tree")) {
				for (JsonElement son : g.getAsJsonObject().getAsJsonArray("sonColumns")) {
					if (s(son, "id").equals(p("typeid"))) {
						for (Map.Entry<String, JsonElement> item : son.getAsJsonObject().getAsJsonObject("items").entrySet()) {
							out.add(idTitle(item.getKey(), item.getValue().getAsString()));
						}
					}
				}
			}
			return gson.toJson(out);
		}
		case "informationlists":
			return infoList(p("searchvalue") != null ? parse(p("searchvalue")) : flat());
		case "informationcontent": {
			JsonObject n = find("articles", p("informationid"));
			if (n == null) return null;
			JsonObject o = infoRow(n);
			o.remove("addtime");
			o.remove("imgurl");
			o.addProperty("content", s(n, "content"));
			o.addProperty("controlType", s(obj(n, "votes"), cid));
			return "[" + gson.toJson(o) + "]";
		}
		case "OperatingInformation": {
			String info = p("informationid"), who = cid;
			JsonObject n = find("articles", info);
			String type = p("ControlType");
			if (n == null || !"up".equals(type) && !"down".equals(type)) return "false";
			JsonObject votes = obj(n, "votes");
			if (!empty(who) && votes.has(who)) return "false";
			if (!empty(who)) votes.addProperty(who, type);
			n.addProperty(type, num(n, type) + 1);
			return "true";
		}
		case "checkupdate": {
			JsonObject v = db.getAsJsonObject("version"), o = new JsonObject();
			int have;
			try {
				have = Integer.parseInt(p("version").trim());
			} catch (RuntimeException e) {
				have = -1;
			}
			boolean newer = have >= 0 && v.get("code").getAsInt() > have;
			o.addProperty("result", newer ? "1" : "0");
			o.addProperty("isforce", s(v, "isforce"));
			o.addProperty("apkurl", newer ? s(v, "apkurl") : "");
			o.addProperty("appversion", s(v, "name"));
			return gson.toJson(o);
		}
		case "PushInformation":
			// One notice per call, the newest job not yet pushed; an empty result when none is left.
			for (JsonObject j : sorted(db.getAsJsonArray("jobs"), "date")) {
				if (!j.has("pushed")) {
					JsonObject o = new JsonObject();
					o.addProperty("id", s(j, "id"));
					o.addProperty("Name", s(j, "name"));
					o.addProperty("CompanyName", s(find("companies", s(j, "company")), "name"));
					j.addProperty("pushed", now());
					return gson.toJson(o);
				}
			}
			return "";
		case "writeuserfeedback": {
			if (empty(p("contact")) || empty(p("content"))) return "false";
			JsonObject f = flat();
			f.addProperty("time", now());
			arr(db, "feedback").add(f);
			return "true";
		}
		case "getaboutinformation":
			return s(db, "about");
		case "searchjobloglist": {
			JsonArray out = new JsonArray();
			for (JsonElement e : newest(a, "searches")) {
				out.add(e);
			}
			return gson.toJson(out);
		}
		case "clientlogin":
		case "clientexit": {
			JsonObject f = flat();
			f.addProperty("op", op);
			f.addProperty("time", now());
			arr(db, "clients").add(f);
			return "true";
		}
		default:
			throw new IllegalArgumentException("unknown operation " + op);
		}
	}

	// ---- accounts

	private JsonObject login(String name) {
		JsonObject u = account("username", name);
		return u != null ? u : account("phonenum", name);
	}

	/** Counts a sign-in and returns the login JSON; logtime is the previous sign-in's time. */
	private String signIn(JsonObject a) {
		String last = empty(s(a, "logtime")) ? now() : s(a, "logtime");
		a.addProperty("logtoday", today().equals(s(a, "logday")) ? num(a, "logtoday") + 1 : 1);
		a.addProperty("logday", today());
		a.addProperty("logall", num(a, "logall") + 1);
		a.addProperty("logtime", now());
		JsonObject u = new JsonObject();
		for (String k : USER_KEYS) {
			u.addProperty(k, s(a, k));
		}
		u.addProperty("logtime", last);
		u.addProperty("logonedaynumber", num(a, "logtoday"));
		u.addProperty("logallnumber", num(a, "logall"));
		int unread = 0;
		for (JsonElement e : arr(a, "interviews")) {
			if (empty(s(e, "readdatetime"))) unread++;
		}
		boolean signed = today().equals(s(a, "signday"));
		u.addProperty("interviewnumber", unread);
		u.addProperty("collectionnumber", arr(a, "collections").size());
		u.addProperty("applicationnumber", arr(a, "applications").size());
		u.addProperty("noticenumber", arr(a, "interviews").size());
		u.addProperty("registrationstatus", signed);
		u.addProperty("registrationdaynumber", signed || yesterday().equals(s(a, "signday")) ? num(a, "signdays") : 0);
		u.addProperty("customerdayCredits", signed ? DAY_CREDITS : 0);
		u.addProperty("creditsnumber", num(a, "credits"));
		u.addProperty("picBaseCode", s(a, "picBaseCode"));
		u.addProperty("shield", empty(s(a, "shield")) ? "1" : s(a, "shield"));
		u.addProperty("haspersonnelresume", a.has("resume") ? "1" : "0");
		u.addProperty("isOrder", a.has("isOrder") && a.get("isOrder").getAsBoolean());
		u.addProperty("AdmissionYear", s(a, "AdmissionYear"));
		return gson.toJson(u);
	}

	private String register(JsonObject j) {
		String name = s(j, "username"), phone = s(j, "phonenum");
		if (empty(name) || empty(s(j, "pwd"))) return "0";
		if (login(name) != null || !empty(phone) && login(phone) != null) return "-1";
		int id = 1000;
		for (JsonElement e : db.getAsJsonArray("accounts")) {
			id = Math.max(id, Integer.parseInt(s(e, "id")));
		}
		JsonObject a = new JsonObject();
		a.addProperty("id", String.valueOf(id + 1));
		a.addProperty("nickname", name);
		String[][] map = { { "username", "username" }, { "pwd", "pwd" }, { "email", "email" }, { "phonenum", "phonenum" },
				{ "sex", "sex" }, { "schoolname", "school" }, { "admissionyear", "AdmissionYear" } };
		for (String[] m : map) {
			a.addProperty(m[1], s(j, m[0]));
		}
		a.addProperty("shield", "1");
		db.getAsJsonArray("accounts").add(a);
		return "1";
	}

	/** Texts a fresh code to phone unless refusal (a result code) is given. */
	private String code(String phone, String refusal) {
		JsonObject o = new JsonObject();
		String code = "";
		if (phone == null || !phone.trim().matches("1\\d{10}")) {
			refusal = "-1";
		}
		if (refusal == null) {
			code = String.format("%06d", random.nextInt(1000000));
			codes.put(phone.trim(), code);
			sms(phone.trim(), code);
		}
		o.addProperty("result", refusal == null ? "1" : refusal);
		o.addProperty("errorMessage", refusal == null ? "" : "2".equals(refusal) ? "该用户已存在" : "异常操作");
		o.addProperty("code", code);
		return gson.toJson(o);
	}

	private void sms(String phone, String text) {
		System.out.println("SMS to " + phone + ": " + text);
	}

	private String signDay(JsonObject a) {
		JsonObject o = new JsonObject();
		String flag = "2";
		if (a != null && today().equals(s(a, "signday"))) {
			flag = "-1";
		} else if (a != null) {
			a.addProperty("signdays", yesterday().equals(s(a, "signday")) ? num(a, "signdays") + 1 : 1);
			a.addProperty("signday", today());
			a.addProperty("credits", num(a, "credits") + DAY_CREDITS);
			flag = "1";
		}
		o.addProperty("flag", flag);
		o.addProperty("credits", a == null ? 0 : num(a, "credits"));
		return gson.toJson(o);
	}

	// ---- jobs

	private String searchJobs(JsonObject q, JsonObject a) {
		List<JsonObject> hits = new ArrayList<JsonObject>();
		List<String> fns = empty(s(q, "jobfunction")) ? null : new ArrayList<String>();
		for (String f : fns == null ? new String[0] : s(q, "jobfunction").split(",")) {
			fns.add(lookup("aliases", f.trim()));
		}
		for (JsonObject j : sorted(db.getAsJsonArray("jobs"), "date")) {
			JsonObject c = find("companies", s(j, "company"));
			if (has(s(j, "name"), s(q, "jobname"))
					&& (has(s(c, "name"), s(q, "companyname")) || has(s(c, "abbreviation"), s(q, "companyname")))
					&& (fns == null || fns.contains(s(j, "function")) || fns.contains(fnParent.get(s(j, "function"))))
					&& is(industry(j), s(q, "industry")) && is(city(s(j, "area")), city(s(q, "area")))
					&& is(s(j, "type"), s(q, "jobtype")) && is(s(j, "seniority"), s(q, "seniority"))
					&& is(s(j, "salary"), s(q, "salary")) && is(s(j, "degree"), s(q, "academicdegree"))
					&& is(s(c, "property"), s(q, "companyproperty")) && is(s(c, "scale"), s(q, "companyscale"))) {
				hits.add(j);
			}
		}
		int from = 0;
		if (!empty(s(q, "lastid"))) {
			from = hits.size();
			for (int i = 0; i < hits.size(); i++) {
				if (s(hits.get(i), "id").equals(s(q, "lastid"))) from = i + 1;
			}
		}
		JsonArray out = new JsonArray();
		for (int i = from; i < hits.size() && i < from + JOB_PAGE; i++) {
			JsonObject r = jobRow(s(hits.get(i), "id"), "id", "name");
			r.remove("companyid");
			r.addProperty("updatedate", s(hits.get(i), "date"));
			r.addProperty("allcount", hits.size());
			out.add(r);
		}
		String word = empty(s(q, "jobname")) ? s(q, "companyname") : s(q, "jobname");
		if (a != null && empty(s(q, "lastid")) && !empty(word)) {
			JsonArray log = arr(a, "searches");
			for (int i = log.size() - 1; i >= 0; i--) {
				if (s(log.get(i), "name").equals(word)) log.remove(i);
			}
			JsonObject e = new JsonObject();
			e.addProperty("name", word);
			e.addProperty("date", now());
			log.add(e);
		}
		return gson.toJson(out);
	}

	private JsonObject jobContent(JsonObject j) {
		JsonObject c = find("companies", s(j, "company")), o = new JsonObject();
		o.addProperty("id", s(j, "id"));
		o.addProperty("companyname", s(c, "name"));
		o.addProperty("companyid", s(c, "id"));
		o.addProperty("updatetime", s(j, "date"));
		o.addProperty("name", s(j, "name"));
		o.addProperty("strfunction", s(fnTitle.get(s(j, "function")), ""));
		o.addProperty("peoples", s(j, "peoples"));
		o.addProperty("areaname", s(j, "area"));
		o.addProperty("seniority", lookup("seniority", s(j, "seniority")));
		o.addProperty("academicdegreename", lookup("education", s(j, "degree")));
		o.addProperty("beginTime", s(j, "begin"));
		o.addProperty("endTime", s(j, "end"));
		o.addProperty("salary", s(j, "salary"));
		o.addProperty("memo", s(j, "memo"));
		o.addProperty("address", s(c, "address"));
		o.addProperty("jobsource", s(j, "source"));
		o.addProperty("companyPhone", s(c, "phone"));
		o.addProperty("industry", lookup("industries", industry(j)));
		return o;
	}

	private JsonArray companyJobs(String companyId, String except) {
		JsonArray out = new JsonArray();
		for (JsonObject j : sorted(db.getAsJsonArray("jobs"), "date")) {
			if (s(j, "company").equals(companyId) && !s(j, "id").equals(except)) {
				JsonObject r = jobRow(s(j, "id"), "id", "name");
				r.remove("companyid");
				r.remove("companyname");
				r.addProperty("updatedate", s(j, "date"));
				out.add(r);
			}
		}
		return out;
	}

	/** The id under idKey, the title under nameKey, companyname, companyid and jobtype of one job. */
	private JsonObject jobRow(String jobId, String idKey, String nameKey) {
		JsonObject j = find("jobs", jobId), r = new JsonObject();
		JsonObject c = find("companies", s(j, "company"));
		r.addProperty(idKey, jobId);
		r.addProperty(nameKey, s(j, "name"));
		r.addProperty("companyname", s(c, "name"));
		r.addProperty("companyid", s(c, "id"));
		r.addProperty("jobtype", j == null ? 1 : j.get("type").getAsInt());
		return r;
	}

	private String userJobs(JsonObject a, String list, String dateKey) {
		JsonArray out = new JsonArray();
		for (JsonElement e : newest(a, list)) {
			JsonObject r = jobRow(s(e, "jobid"), "jobid", "lobname");
			r.remove("companyid");
			r.addProperty(dateKey, s(e, "date"));
			out.add(r);
		}
		return gson.toJson(out);
	}

	private String delete(JsonObject a, String list) {
		JsonObject j = parse(p("jsonJob"));
		if (a == null || !j.has("type")) return "false";
		JsonArray rows = arr(a, list);
		List<String> ids = new ArrayList<String>();
		for (JsonElement e : j.has("arr") ? j.getAsJsonArray("arr") : new JsonArray()) {
			ids.add(e.getAsString());
		}
		for (int i = rows.size() - 1; i >= 0; i--) {
			if ("1".equals(s(j, "type")) || ids.contains(s(rows.get(i), "jobid"))) rows.remove(i);
		}
		return "true";
	}

	private String industry(JsonObject j) {
		return j.has("industry") ? s(j, "industry") : s(find("companies", s(j, "company")), "industry");
	}

	// ---- resume

	/** The stored resume, or an empty one, always with WorkExperience and jobsintention. */
	private JsonObject resume(JsonObject a) {
		JsonObject r = a.has("resume") ? a.getAsJsonObject("resume") : new JsonObject();
		JsonObject o = new JsonObject();
		for (String k : RESUME_KEYS) {
			o.addProperty(k, s(r, k));
		}
		if (!a.has("resume")) {
			o.addProperty("personelID", "R" + s(a, "id"));
			o.addProperty("Phonenum", s(a, "phonenum"));
			o.addProperty("Email", s(a, "email"));
		}
		JsonElement work = r.get("WorkExperience");
		if (work != null && work.isJsonPrimitive()) work = JsonParser.parseString(work.getAsString());
		o.add("WorkExperience", work != null && work.isJsonArray() ? work : new JsonArray());
		JsonElement storedIntention = r.get("jobsintention");
		if (storedIntention != null && storedIntention.isJsonPrimitive()) storedIntention = JsonParser.parseString(storedIntention.getAsString());
		JsonObject intention = new JsonObject();
		for (String k : INTENTION_KEYS) {
			intention.addProperty(k, storedIntention != null && storedIntention.isJsonObject() ? s(storedIntention, k) : "");
		}
		o.add("jobsintention", intention);
		return o;
	}

	// ---- information

	private String infoList(JsonObject q) {
		String type = s(q, "typeid"), word = s(q, "keyword"), last = q.has("lasteid") ? s(q, "lasteid") : s(q, "lastid");
		List<JsonObject> hits = new ArrayList<JsonObject>();
		for (JsonObject n : sorted(db.getAsJsonArray("articles"), "addtime")) {
			String typeName = lookup("infotypes", s(n, "type"));
			if ((empty(type) || type.equalsIgnoreCase(s(n, "type"))) && (has(s(n, "name"), word)
					|| has(s(n, "summary"), word) || has(s(n, "content"), word) || has(typeName, word))) {
				hits.add(n);
			}
		}
		int from = 0;
		for (int i = 0; !empty(last) && i < hits.size(); i++) {
			if (s(hits.get(i), "id").equals(last)) from = i + 1;
		}
		JsonArray out = new JsonArray();
		for (int i = from; i < hits.size() && i < from + INFO_PAGE; i++) {
			out.add(infoRow(hits.get(i)));
		}
		return gson.toJson(out);
	}

	private JsonObject infoRow(JsonObject n) {
		JsonObject o = new JsonObject();
		o.addProperty("id", s(n, "id"));
		o.addProperty("name", s(n, "name"));
		o.addProperty("addtime", s(n, "addtime"));
		o.addProperty("imgurl", s(n, "imgurl"));
		o.addProperty("content", s(n, "summary"));
		o.addProperty("upCount", num(n, "up"));
		o.addProperty("downCount", num(n, "down"));
		return o;
	}

	// ---- helpers

	/** The first value of the named parameter, or null. */
	private String p(String name) {
		for (String[] kv : params) {
			if (kv[0].equals(name)) return kv[1];
		}
		return null;
	}

	/** The parameters as one JSON object (first value of each name). */
	private JsonObject flat() {
		JsonObject o = new JsonObject();
		for (String[] kv : params) {
			if (!o.has(kv[0])) o.addProperty(kv[0], kv[1]);
		}
		return o;
	}

	/** A JSON object from text; an empty object for anything else. */
	private static JsonObject parse(String text) {
		try {
			JsonElement e = JsonParser.parseString(text);
			return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
		} catch (RuntimeException e) {
			return new JsonObject();
		}
	}

	private JsonObject account(String key, String value) {
		for (JsonElement e : db.getAsJsonArray("accounts")) {
			if (!empty(value) && value.equals(s(e, key))) return e.getAsJsonObject();
		}
		return null;
	}

	private JsonObject find(String list, String id) {
		for (JsonElement e : db.getAsJsonArray(list)) {
			if (!empty(id) && id.equals(s(e, "id"))) return e.getAsJsonObject();
		}
		return null;
	}

	private static JsonObject withJob(JsonArray rows, String jobId) {
		for (JsonElement e : rows) {
			if (s(e, "jobid").equals(jobId)) return e.getAsJsonObject();
		}
		return null;
	}

	/** The display name of an id in one of the seed's id-to-name tables. */
	private String lookup(String table, String id) {
		JsonObject t = db.getAsJsonObject(table);
		return t.has(id) ? s(t, id) : id;
	}

	/** True if no filter value is given, it means "any", or it equals the value. */
	private boolean is(String value, String filter) {
		return empty(filter) || filter.equals(value) || db.getAsJsonArray("any").contains(new JsonPrimitive(filter));
	}

	private static boolean has(String text, String word) {
		return empty(word) || text.toLowerCase().contains(word.trim().toLowerCase());
	}

	private static String city(String area) {
		return area == null ? "" : area.trim().replaceAll("市$", "");
	}

	private static JsonObject idTitle(String id, String title) {
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		o.addProperty("title", title);
		return o;
	}

	private static List<JsonObject> sorted(JsonArray rows, final String dateKey) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : rows) {
			out.add(e.getAsJsonObject());
		}
		Collections.sort(out, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject x, JsonObject y) {
				return s(y, dateKey).compareTo(s(x, dateKey));
			}
		});
		return out;
	}

	/** The rows of one of a user's lists, newest first; none for no user. */
	private static List<JsonElement> newest(JsonObject a, String key) {
		List<JsonElement> out = new ArrayList<JsonElement>();
		for (JsonElement e : a == null ? new JsonArray() : arr(a, key)) {
			out.add(0, e);
		}
		return out;
	}

	private static JsonArray arr(JsonObject o, String key) {
		if (!o.has(key)) o.add(key, new JsonArray());
		return o.getAsJsonArray(key);
	}

	private static JsonObject obj(JsonObject o, String key) {
		if (!o.has(key)) o.add(key, new JsonObject());
		return o.getAsJsonObject(key);
	}

	private static String s(JsonElement o, String key) {
		JsonElement e = o != null && key != null && o.isJsonObject() ? o.getAsJsonObject().get(key) : null;
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static String s(String value, String dflt) {
		return value == null ? dflt : value;
	}

	private static int num(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsInt() : 0;
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private static String yesterday() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
	}
}
