/*
 * Turns the server's JSON text replies into the app's model objects, and also fetches images over
 * HTTP and reads streams into byte arrays. All methods are static and share no state, so they can
 * be called in any order. The parsers return null for empty input (the two Boolean ones return
 * false), then pick a path by the text's first character, "[" or "{", and copy named keys into
 * setters through org.json getters. Those getters throw JSONException on a missing key, and the
 * exception reaches the caller. List parsers build one model per array element, while
 * single-object parsers given an array overwrite one instance, so the last element's values
 * remain.
 */
package com.syrarex.rcclient.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.syrarex.rcclient.model.AuthRespones;
import com.syrarex.rcclient.model.Company;
import com.syrarex.rcclient.model.InterViewModel;
import com.syrarex.rcclient.model.JobContent;
import com.syrarex.rcclient.model.Job_info;
import com.syrarex.rcclient.model.Jobsintention;
import com.syrarex.rcclient.model.Notice;
import com.syrarex.rcclient.model.Registration;
import com.syrarex.rcclient.model.Resume;
import com.syrarex.rcclient.model.ResumeBrowse;
import com.syrarex.rcclient.model.SeekResult;
import com.syrarex.rcclient.model.UserInfo;
import com.syrarex.rcclient.model.VersionInfo;
import com.syrarex.rcclient.model.WorkExperience;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName:JsonParseUtil
 * @Description: Json解析工具类
 */
public class JsonParseUtil {
	/**
	 * 判断是否为空
	 * 
	 * @param val
	 */
	private static String null2(String val) {
		// TextUtils.isEmpty covers both null and "", so either gives "". The literal text "null",
		// which is what getString returns for a JSON null, also maps to "", so callers never see
		// that word as a value.
		if (TextUtils.isEmpty(val) || "null".equals(val)) {
			return "";
		} else {
			return val;
		}
	}

	/**
	 * json 解析 通知信息
	 * 
	 * @param jsonstr
	 * @return
	 * @throws JSONException
	 */
	public static Notice parseNoticeInfo(String jsonstr) throws JSONException {
		Notice notice = null;
		// Empty input and the exact literal "anyType{}" both return null before any Notice is
		// built. Input that starts with neither "[" nor "{" returns an empty Notice.
		if (TextUtils.isEmpty(jsonstr) || "anyType{}".equals(jsonstr)) {
			return notice;
		}
		notice = new Notice();
		// Every element writes into the same Notice. For [{id:1...},{id:2...}] the result holds
		// element 2's values, and "[]" gives a Notice with nothing set.
		if (jsonstr.startsWith("[")) {
			JSONArray jsonArray = new JSONArray(jsonstr);
			for (int ii = 0; ii < jsonArray.length(); ii++) {
				JSONObject jsonObj = jsonArray.getJSONObject(ii);
				// getString throws JSONException when "id", "Name" or "CompanyName" is absent. The
				// method does not catch it, so one missing key fails the whole call.
				notice.setId(jsonObj.getString("id").toString());
				notice.setJobName(jsonObj.getString("Name").toString());
				notice.setCompanyName(jsonObj.getString("CompanyName")
						.toString());
			}
		} else if (jsonstr.startsWith("{")) {
			JSONObject jsonObj = new JSONObject(jsonstr);
			notice.setId(jsonObj.getString("id").toString());
			notice.setJobName(jsonObj.getString("Name").toString());
			notice.setCompanyName(jsonObj.getString("CompanyName").toString());
		}
		return notice;
	}

	/**
	 * json 解析更新
	 * 
	 * @param jsonstr
	 * @return
	 * @throws JSONException
	 */
	public static VersionInfo parseVersionInfo(String jsonstr)
			throws JSONException {
		VersionInfo info = new VersionInfo();
		// The VersionInfo is created before the empty check and dropped here. Text that starts
		// with neither bracket therefore returns a blank VersionInfo, not null.
		if (TextUtils.isEmpty(jsonstr)) {
			info = null;
		} else if (jsonstr.startsWith("[")) {
			JSONArray jsonArray = new JSONArray(jsonstr);
			for (int ii = 0; ii < jsonArray.length(); ii++) {
				JSONObject jsonObj = jsonArray.getJSONObject(ii);
				// Each field goes through null2, so a JSON null in, say, "apkurl" is stored as ""
				// rather than as the text "null". The other parsers in this class skip that step.
				info.setResult(null2(jsonObj.getString("result").toString()));
				info.setIsforce(null2(jsonObj.getString("isforce").toString()));
				info.setApkurl(null2(jsonObj.getString("apkurl").toString()));
				info.setAppversion(null2(jsonObj.getString("appversion")
						.toString()));
			}
		} else if (jsonstr.startsWith("{")) {
			JSONObject jsonObj = new JSONObject(jsonstr);
			info.setResult(null2(jsonObj.getString("result").toString()));
			info.setIsforce(null2(jsonObj.getString("isforce").toString()));
			info.setApkurl(null2(jsonObj.getString("apkurl").toString()));
			info.setAppversion(null2(jsonObj.getString("appversion").toString()));
		}
		return info;
	}

	/**
	 * json解析注册成功true or fale
	 * 
	 * @param jsonstr
	 * @return
	 */
	public static Boolean parseRegister(String jsonstr) {
		// Only the exact text "true" yields true. "false", "TRUE", " true", "1" and null all yield
		// false, so a failed request and a refusal look the same to the caller.
		return TextUtils.isEmpty(jsonstr) ? false
				: ("false".equals(jsonstr) ? false : ("true".equals(jsonstr) ? true
						: false));
	}

	/**
	 * json解析用户修改信息
	 * 
	 * @param jsonstr
	 * @return
	 */
	public static Boolean parseUserEdit(String jsonstr) {
		// Same rule as parseRegister: true only for the exact text "true", false for anything else
		// including null.
		return TextUtils.isEmpty(jsonstr) ? false
				: ("false".equals(jsonstr) ? false : ("true".equals(jsonstr) ? true
						: false));
	}

	/**
	 * json解析登录信息
	 * 
	 * @param jsonstr
	 * @return
	 * @throws JSONException
	 */
	public static UserInfo parseLogin(String jsonstr) throws JSONException {
		UserInfo userInfo = new UserInfo();
		// The model is built up front and nulled only for empty input, so text that starts with
		// neither "{" nor "[" returns a UserInfo with no fields set.
		if (TextUtils.isEmpty(jsonstr)) {
			userInfo = null;
		} else if (jsonstr.startsWith("{")) {
			JSONObject jsonObj = new JSONObject(jsonstr);
			userInfo.setId(jsonObj.getString("id").toString());
			userInfo.setUsername(jsonObj.getString("username").toString());
			userInfo.setNickname(jsonObj.getString("nickname").toString());
			userInfo.setEmail(jsonObj.getString("email").toString());
			userInfo.setPhonenum(jsonObj.getString("phonenum").toString());
			userInfo.setSex(jsonObj.getString("sex").toString());
			userInfo.setBirthday(jsonObj.getString("birthday").toString());
			userInfo.setSeniority(jsonObj.getString("seniority").toString());
			userInfo.setSchool(jsonObj.getString("school").toString());
			userInfo.setEducational(jsonObj.getString("educational").toString());
			userInfo.setPicurl(jsonObj.getString("picurl").toString());
			userInfo.setLogtime(jsonObj.getString("logtime").toString());
			// getInt also fails when the value can't be read as a number, and getBoolean below
			// fails when the value can't be read as a boolean. One bad counter aborts the whole
			// login parse with JSONException.
			userInfo.setLogonedaynumber(jsonObj.getInt("logonedaynumber"));
			userInfo.setLogallnumber(jsonObj.getInt("logallnumber"));
			userInfo.setInterviewnumber(jsonObj.getInt("interviewnumber"));
			userInfo.setCollectionnumber(jsonObj.getInt("collectionnumber"));
			userInfo.setApplicationnumber(jsonObj.getInt("applicationnumber"));
			userInfo.setNoticenumber(jsonObj.getInt("noticenumber"));
			userInfo.setRegistrationstatus(jsonObj.getBoolean("registrationstatus"));
			userInfo.setRegistrationdaynumber(jsonObj
					.getInt("registrationdaynumber"));
			userInfo.setCustomerdayCredits(jsonObj.getInt("customerdayCredits"));
			userInfo.setCreditsnumber(jsonObj.getInt("creditsnumber"));
			userInfo.setPicBaseCode(jsonObj.getString("picBaseCode").toString());
			userInfo.setShield(jsonObj.getString("shield"));
			userInfo.setHaspersonnelresume(jsonObj.getString("haspersonnelresume"));
			userInfo.setIsOrder(jsonObj.getBoolean("isOrder"));
			// The server key "AdmissionYear" feeds setRuxue_year. Keys and setter names don't
			// always match, so a renamed key has to be changed here and in the array branch below.
			userInfo.setRuxue_year(jsonObj.getString("AdmissionYear"));
		} else if (jsonstr.startsWith("[")) {
			// Array form: the same field list as the object branch, applied to each element in
			// turn onto one UserInfo, so the last element wins. Any change to the keys must be
			// made in both branches.
			JSONArray jsonArray = new JSONArray(jsonstr);
			for (int ii = 0; ii < jsonArray.length(); ii++) {
				JSONObject jsonObj = jsonArray.getJSONObject(ii);
				userInfo.setId(jsonObj.getString("id").toString());
				userInfo.setUsername(jsonObj.getString("username").toString());
				userInfo.setNickname(jsonObj.getString("nickname").toString());
				userInfo.setEmail(jsonObj.getString("email").toString());
				userInfo.setPhonenum(jsonObj.getString("phonenum").toString());
				userInfo.setSex(jsonObj.getString("sex").toString());
				userInfo.setBirthday(jsonObj.getString("birthday").toString());
				userInfo.setSeniority(jsonObj.getString("seniority").toString());
				userInfo.setSchool(jsonObj.getString("school").toString());
				userInfo.setEducational(jsonObj.getString("educational")
						.toString());
				userInfo.setPicurl(jsonObj.getString("picurl").toString());
				userInfo.setLogtime(jsonObj.getString("logtime").toString());
				userInfo.setLogonedaynumber(jsonObj.getInt("logonedaynumber"));
				userInfo.setLogallnumber(jsonObj.getInt("logallnumber"));
				userInfo.setInterviewnumber(jsonObj.getInt("interviewnumber"));
				userInfo.setCollectionnumber(jsonObj.getInt("collectionnumber"));
				userInfo.setApplicationnumber(jsonObj
						.getInt("applicationnumber"));
				userInfo.setNoticenumber(jsonObj.getInt("noticenumber"));
				userInfo.setRegistrationstatus(jsonObj
						.getBoolean("registrationstatus"));
				userInfo.setRegistrationdaynumber(jsonObj
						.getInt("registrationdaynumber"));
				userInfo.setCustomerdayCredits(jsonObj
						.getInt("customerdayCredits"));
				userInfo.setCreditsnumber(jsonObj.getInt("creditsnumber"));
				userInfo.setPicBaseCode(jsonObj.getString("picBaseCode")
						.toString());
				userInfo.setShield(jsonObj.getString("shield"));
				userInfo.setHaspersonnelresume(jsonObj.getString("haspersonnelresume"));
				userInfo.setIsOrder(jsonObj.getBoolean("isOrder"));
				userInfo.setRuxue_year(jsonObj.getString("AdmissionYear"));
			}
		}
		return userInfo;
	}

	/**
	 * json解析签到
	 * 
	 * @param jsonstr
	 * @return
	 * @throws JSONException
	 */
	public static Registration parseRegistration(String jsonstr)
			throws JSONException {
		Registration mRegistration = null;
		if (TextUtils.isEmpty(jsonstr)) {
			mRegistration = null;
		} else {
			mRegistration = new Registration();
			// Only object text is read. Array text or any other prefix returns a Registration with
			// no flag or credits set, and this differs from empty input, which returns null.
			if (jsonstr.startsWith("{")) {
				JSONObject jsonObj = new JSONObject(jsonstr);
				mRegistration.setFlag(jsonObj.getString("flag").toString());
				mRegistration.setCredits(jsonObj.getInt("credits"));
			}
		}

		return mRegistration;
	}

	/**
	 * json解析搜索结果
	 * 
	 * @param jsonstr
	 * @return
	 * @throws JSONException
	 */
	public static List<SeekResult> parseJobList(String jsonstr)
			throws JSONException {
		List<SeekResult> mList = null;
		if (TextUtils.isEmpty(jsonstr)) {
			mList = null;
		} else {
			mList = new ArrayList<SeekResult>();
			// Only array text fills the list. "" gives null, "[]" gives an empty list, and "{...}"
			// also gives an empty list, so callers can tell no reply apart from no results.
			if (jsonstr.startsWith("[")) {
				JSONArray jsonArray = new JSONArray(jsonstr);
				for (int ii = 0; ii < jsonArray.length(); ii++) {
					SeekResult seekResult = new SeekResult();
					JSONObject jsonObj = jsonArray.getJSONObject(ii);
					seekResult
							.setCompanyName(jsonObj.getString("companyname"));
					seekResult.setJobId(jsonObj.getString("id"));
					seekResult.setJobName(jsonObj.getString("name"));
					seekResult.setJobType(jsonObj.getInt("jobtype"));
					seekResult.setUpdatedate(jsonObj.getString("updatedate"));
					// "allcount" is read from every element and stored on each SeekResult, not
					// once for the list.
					seekResult.setAllcount(jsonObj.getInt("allcount"));
					mList.add(seekResult);
				}
			}
		}

		return mList;
	}

	/**
	 * json解析职位内容信息
	 * 
	 * @param jsonstr
	 * @return
	 * @throws JSONException
	 */
	public static JobContent parseJobContent(String jsonstr)
			throws JSONException {
		JobContent jobcontent = null;
		if (TextUtils.isEmpty(jsonstr)) {
			jobcontent = null;
		} else {
			jobcontent = new JobContent();
			// Only array text is parsed. Object text returns a blank JobContent. With several
			// elements the last one's values are kept.
			if (jsonstr.startsWith("[")) {
				JSONArray array = new JSONArray(jsonstr);
				for (int ii = 0; ii < array.length(); ii++) {
					JSONObject jsonObj = array.getJSONObject(ii);
					jobcontent.setId(jsonObj.getString("id"));
					jobcontent.setCompanyname(jsonObj.getString("companyname"));
					jobcontent.setCompanyid(jsonObj.getString("companyid"));
					jobcontent.setUpdatetime(jsonObj.getString("updatetime"));
					jobcontent.setName(jsonObj.getString("name"));
					jobcontent.setStrfunction(jsonObj.getString("strfunction"));
					jobcontent.setPeoples(jsonObj.getString("peoples"));
					jobcontent.setAreaname(jsonObj.getString("areaname"));
					jobcontent.setSeniority(jsonObj.getString("seniority"));
					jobcontent.setAcademicdegreename(jsonObj
							.getString("academicdegreename"));
					jobcontent.setBeginTime(jsonObj.getString("beginTime"));
					
					Log.e("123jsonObject.getString", jsonObj.getString("beginTime"));
					jobcontent.setEndTime(jsonObj.getString("endTime"));
					jobcontent.setSalary(jsonObj.getString("salary"));
					jobcontent.setMemo(jsonObj.getString("memo"));
					// The key "address" fills setCompanyAddress, and "jobsource" fills
					// setJobSource. The model names differ from the server keys.
					jobcontent.setCompanyAddress(jsonObj.getString("address"));
					jobcontent.setJobSource(jsonObj.getString("jobsource"));
					jobcontent.setCompanyPhone(jsonObj.getString("companyPhone"));
					jobcontent.setIndustry(jsonObj.getString("industry"));
				}
			}
		}
		return jobcontent;
	}

	/**
	 * 获取图片logo
	 * 
	 * @param imgurl
	 * @param context
	 * @return
	 */
	public static Bitmap getImgByUrl(String imgurl, Context context) {
		Bitmap bitmap = null;
		InputStream inputStream;

		// Empty URL returns null with no request made. For any other value the HttpGet below is
		// built outside the try, so an exception from a malformed URL reaches the caller instead
		// of producing null.
		if (TextUtils.isEmpty(imgurl)) {
			bitmap = null;
		} else {
			// 取得绑定链接对象
			HttpGet request = new HttpGet(imgurl);

			// 取得HTTP客户端
			HttpClient httpclient = new DefaultHttpClient();

			HttpResponse response;

			// execute blocks until the server answers, so this method does network I/O on the
			// calling thread. Only status 200 is decoded, and decodeStream itself returns null
			// when the bytes are not an image, so a 200 can still give null.
			try {
				// 取得HTTP请求
				response = httpclient.execute(request);

				// 请求成功
				if (response.getStatusLine().getStatusCode() == 200) {
					// 取得响应对象
					HttpEntity httpEntity = response.getEntity();

					// 获取数据流
					inputStream = httpEntity.getContent();

					// 将返回的数据流转换成图像
					bitmap = BitmapFactory.decodeStream(inputStream);

					// 关闭输入流
					inputStream.close();

				} else {
					bitmap = null;
				}
			} catch (ClientProtocolException e) {
				bitmap = null;
			} catch (IOException e) {
				bitmap = null;
			} catch (Exception e) {
				// Unlike the two protocol and I/O cases above, any other exception also prints a
				// stack trace before falling back to null.
				e.printStackTrace();
				bitmap = null;
			}
			// Closes the connection and its stream on every path.
			httpclient.getConnectionManager().shutdown();
		}
		return bitmap;
	}

	/**
	 * 读取输入流为字节数组
	 * 
	 * @param inStream
	 * @return
	 * @throws Exception
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		// Drains the whole stream into memory with no size limit, so a large stream can use a
		// large amount of memory.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		// read returns -1 at end of stream, and only len bytes are copied each pass. For 2500
		// bytes the loop copies 1024, 1024, then 452.
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		// Closing a ByteArrayOutputStream keeps its data, so toByteArray still works after this.
		// The caller's stream is closed too, so the caller must not read from it afterwards. An
		// empty stream gives a zero-length array.
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}

	/**
	 * json 解析 公司简介
	 * 
	 * @param jsonstr
	 * @return
	 * @throws JSONException
	 */
	public static Company parseCompany(String jsonstr) throws JSONException {
		Company company = null;
		if (TextUtils.isEmpty(jsonstr)) {
			company = null;
		} else {
			company = new Company();
			// Unlike parseJobContent, both object and array text are accepted. Other prefixes
			// return a blank Company.
			if (jsonstr.startsWith("{")) {
				JSONObject jsonObj = new JSONObject(jsonstr);
				company.setId(jsonObj.getString("id"));
				company.setName(jsonObj.getString("name"));
				company.setProperty(jsonObj.getString("property"));
				company.setScale(jsonObj.getString("scale"));
				company.setIndustryname(jsonObj.getString("industryname"));
				company.setAbbreviation(jsonObj.getString("abbreviation"));
				company.setAddress(jsonObj.getString("address"));
				company.setJobnumber(jsonObj.getString("jobnumber"));
				company.setMemo(jsonObj.getString("memo"));

			} else if (jsonstr.startsWith("[")) {
				JSONArray array = new JSONArray(jsonstr);
				// Each array element overwrites the same Company, so only the last element's
				// values survive.
				for (int ii = 0; ii < array.length(); ii++) {
					JSONObject jsonObj = array.getJSONObject(ii);
					company.setId(jsonObj.getString("id"));
					company.setName(jsonObj.getString("name"));
					company.setProperty(jsonObj.getString("property"));
					company.setScale(jsonObj.getString("scale"));
					company.setIndustryname(jsonObj.getString("industryname"));
					company.setAbbreviation(jsonObj.getString("abbreviation"));
					company.setAddress(jsonObj.getString("address"));
					company.setJobnumber(jsonObj.getString("jobnumber"));
					company.setMemo(jsonObj.getString("memo"));

				}
			}

		}

		return company;
	}

	/**
	 * json 解析 更多职位
	 * 
	 * @param jsonstr
	 * @return
	 * @throws JSONException
	 */
	public static List<SeekResult> parseCompanyJobList(String jsonstr)
			throws JSONException {
		List<SeekResult> mList = null;
		if (TextUtils.isEmpty(jsonstr)) {
			mList = null;
		} else {
			mList = new ArrayList<SeekResult>();
			// Reads a subset of parseJobList's keys: no "companyname" and no "allcount". Those
			// SeekResult fields keep whatever default the model gives them.
			if (jsonstr.startsWith("[")) {
				JSONArray jsonArray = new JSONArray(jsonstr);
				for (int ii = 0; ii < jsonArray.length(); ii++) {
					SeekResult seekResult = new SeekResult();
					JSONObject jsonObj = jsonArray.getJSONObject(ii);
					seekResult.setJobId(jsonObj.getString("id"));
					seekResult.setJobName(jsonObj.getString("name"));
					seekResult.setJobType(jsonObj.getInt("jobtype"));
					seekResult.setUpdatedate(jsonObj.getString("updatedate"));
					mList.add(seekResult);
				}
			}
		}

		return mList;
	}

	/**
	 * json 解析 个人简历
	 * 
	 * @param jsonstr
	 * @return
	 * @throws JSONException
	 */
	public static Resume parsePersonalResume(String jsonstr)
			throws JSONException {
		Resume personalResume = null;
		if (TextUtils.isEmpty(jsonstr)) {
			personalResume = null;
		} else {
			// Any exception below, including object text that is really an array, is swallowed.
			// The caller gets this Resume with whatever setters ran before the failure.
			personalResume = new Resume();
			try {
				JSONObject jsonResume = new JSONObject(jsonstr);
				personalResume.setPersonelId(jsonResume
						.getString("personelID"));
				personalResume.setPersonelName(jsonResume
						.getString("personelName"));
				personalResume.setRealName(jsonResume.getString("RealName"));
				personalResume.setSex(jsonResume.getString("sex"));
				personalResume.setBirthday(jsonResume.getString("birthday"));
				personalResume.setPhonenum(jsonResume.getString("Phonenum"));
				personalResume.setRegister(jsonResume.getString("Account"));
				personalResume.setEmail(jsonResume.getString("Email"));
				personalResume.setArea(jsonResume.getString("area"));
				personalResume.setMemo(jsonResume.getString("Memo"));
				personalResume.setHigheducation(jsonResume
						.getString("higheducation"));

				// "WorkExperience" is read with getString, which returns the nested array's JSON
				// text, and that text is parsed again as a JSONArray. One WorkExperience is built
				// per element.
				List<WorkExperience> list_workExperience = new ArrayList<WorkExperience>();
				JSONArray array = new JSONArray(
						jsonResume.getString("WorkExperience"));
				for (int ii = 0; ii < array.length(); ii++) {
					JSONObject workObject = array.getJSONObject(ii);
					WorkExperience workExperience = new WorkExperience();
					workExperience.setBeginTime(workObject
							.getString("BeginTime"));
					workExperience.setEndTime(workObject.getString("EndTime"));
					workExperience.setCompanyName(workObject
							.getString("CompanyName"));
					workExperience.setJobMemo(workObject.getString("JobMemo"));
					list_workExperience.add(workExperience);
				}
				// The work list is attached before the intention block runs, so a failure while
				// reading the intention still leaves the work history on the returned Resume.
				personalResume.setList_workexperience(list_workExperience);
				// optString gives "" when "jobsintention" is absent. new JSONObject("") then
				// throws, the catch ends parsing, and the Resume has no intention set.
				JSONObject jobsintention = new JSONObject(
						jsonResume.optString("jobsintention"));
				Jobsintention jobsintentionModel = new Jobsintention();
				jobsintentionModel.setProfessional(jobsintention
						.getString("Professional"));
				jobsintentionModel.setPost(jobsintention.getString("Post"));
				jobsintentionModel
						.setWorkarea(jobsintention.getString("Workarea"));
				jobsintentionModel
						.setIndustry(jobsintention.getString("Industry"));
				jobsintentionModel
						.setSalary(jobsintention.getString("Salary"));
				jobsintentionModel.setStatus(jobsintention.getString("Status"));
				personalResume.setM_jobsintention(jobsintentionModel);

			} catch (Exception e) {
				// 解析失败时返回已解析的部分
			}
		}

		return personalResume;
	}

	/**
	 * 解析工作经历
	 * 
	 * @param jsonstr
	 * @return
	 * @throws JSONException
	 */
	private static WorkExperience getWorkExperience(String jsonstr)
			throws JSONException {
		// Builds a single WorkExperience, not a list. Each array element overwrites it, so the
		// last element's dates, company and memo are kept.
		WorkExperience workExperience = null;
		if (TextUtils.isEmpty(jsonstr)) {
			workExperience = null;
		} else {
			workExperience = new WorkExperience();
			// Requires array text. Object text makes the JSONArray constructor throw JSONException
			// to the caller.
			JSONArray array = new JSONArray(jsonstr);
			for (int ii = 0; ii < array.length(); ii++) {
				JSONObject workObject = array.getJSONObject(ii);
				workExperience.setBeginTime(workObject.getString("BeginTime"));
				workExperience.setEndTime(workObject.getString("EndTime"));
				workExperience.setCompanyName(workObject
						.getString("CompanyName"));
				workExperience.setJobMemo(workObject.getString("JobMemo"));
			}

		}

		return workExperience;
	}

	/**
	 * 解析求职意向
	 * 
	 * @param jsonstr
	 * @return
	 * @throws JSONException
	 */
	private static Jobsintention getjobsintentionModel(String jsonstr)
			throws JSONException {
		Jobsintention jobsintentionModel = null;
		if (TextUtils.isEmpty(jsonstr)) {
			jobsintentionModel = null;
		} else {
			jobsintentionModel = new Jobsintention();
			// Only object text is read, and any other prefix returns null. Unlike the intention
			// block in parsePersonalResume, "Professional" is not read here.
			if (jsonstr.startsWith("{")) {
				JSONObject jobsintention = new JSONObject(jsonstr);
				jobsintentionModel.setPost(jobsintention.getString("Post"));
				jobsintentionModel.setWorkarea(jobsintention
						.getString("Workarea"));
				jobsintentionModel.setIndustry(jobsintention
						.getString("Industry"));
				jobsintentionModel
						.setSalary(jobsintention.getString("Salary"));
				jobsintentionModel.setStatus(jobsintention.getString("Status"));

			} else {
				jobsintentionModel = null;
			}

		}

		return jobsintentionModel;
	}

	/**
	 * json 解析 已申请职位
	 * 
	 * @param jsonstr
	 * @return
	 * @throws JSONException
	 */
	public static List<SeekResult> parseApplyJobList(String jsonstr)
			throws JSONException {
		// There is no prefix check. Text that is not a JSON array makes the JSONArray constructor
		// throw JSONException, unlike parseJobList, which returns an empty list.
		List<SeekResult> mList = null;
		if (TextUtils.isEmpty(jsonstr)) {
			mList = null;
		} else {
			mList = new ArrayList<SeekResult>();
			JSONArray jsonArray = new JSONArray(jsonstr);
			for (int ii = 0; ii < jsonArray.length(); ii++) {
				SeekResult seekResult = new SeekResult();
				JSONObject jsonObj = jsonArray.getJSONObject(ii);
				seekResult.setCompanyName(jsonObj.getString("companyname"));
				seekResult.setJobId(jsonObj.getString("jobid"));
				// The job name comes from the key "lobname", and "postdate" is stored through
				// setUpdatedate, so this list shares SeekResult's fields with search results.
				seekResult.setJobName(jsonObj.getString("lobname"));
				seekResult.setJobType(jsonObj.getInt("jobtype"));
				Log.e("jobtype:", "" + jsonObj.getInt("jobtype"));
				seekResult.setUpdatedate(jsonObj.getString("postdate"));
				mList.add(seekResult);
			}
		}

		return mList;
	}

	/**
	 * json 解析 已收藏职位
	 * 
	 * @param jsonstr
	 * @return
	 * @throws JSONException
	 */
	public static List<SeekResult> parseEnshrineJobList(String jsonstr)
			throws JSONException {
		// Same shape as parseApplyJobList: no prefix check, so non-array text throws. Here the
		// "date" key is stored through setUpdatedate.
		List<SeekResult> mList = null;
		if (TextUtils.isEmpty(jsonstr)) {
			mList = null;
		} else {
			mList = new ArrayList<SeekResult>();
			JSONArray jsonArray = new JSONArray(jsonstr);
			for (int ii = 0; ii < jsonArray.length(); ii++) {
				SeekResult seekResult = new SeekResult();
				JSONObject jsonObj = jsonArray.getJSONObject(ii);
				seekResult.setCompanyName(jsonObj.getString("companyname"));
				seekResult.setJobId(jsonObj.getString("jobid"));
				seekResult.setJobName(jsonObj.getString("lobname"));
				seekResult.setJobType(jsonObj.getInt("jobtype"));
				seekResult.setUpdatedate(jsonObj.getString("date"));
				seekResult.setUpdatedate(jsonObj.getString("date"));
				mList.add(seekResult);
			}
		}

		return mList;
	}

	/**
	 * json 面试通知列表
	 * 
	 * @param jsonstr
	 * @return
	 * @throws JSONException
	 */
	public static List<InterViewModel> parseInterViewList(String jsonstr)
			throws JSONException {
		// No prefix check, so non-array text throws JSONException. Each element needs every key
		// read below, including "readdatetime" and "companyPhone", or the whole call fails.
		List<InterViewModel> mList = null;
		if (TextUtils.isEmpty(jsonstr)) {
			mList = null;
		} else {
			mList = new ArrayList<InterViewModel>();
			JSONArray jsonArray = new JSONArray(jsonstr);
			for (int ii = 0; ii < jsonArray.length(); ii++) {
				InterViewModel interViewModel = new InterViewModel();
				JSONObject jsonObj = jsonArray.getJSONObject(ii);
				interViewModel.setId(jsonObj.getString("id"));
				interViewModel.setJobName(jsonObj.getString("lobname"));
				interViewModel.setJobId(jsonObj.getString("jobid"));
				interViewModel.setCompanyName(jsonObj.getString("companyname"));
				interViewModel.setDate(jsonObj.getString("date"));
				interViewModel.setAddress(jsonObj.getString("address"));
				System.out.println("地址:" + jsonObj.getString("readdatetime"));
				interViewModel.setReadDateTime(jsonObj.getString("readdatetime"));
				System.out.println("读取时间:" + jsonObj.getString("readdatetime"));
				interViewModel.setCompanyPhone(jsonObj.getString("companyPhone"));
				mList.add(interViewModel);
				Log.e("", "" + mList);
			}
		}

		return mList;
	}

	/**
	 * json 解析 修改密码校验返回 验证码
	 * 
	 * @param jsonstr
	 * @return
	 * @throws JSONException
	 */
	public static AuthRespones parseAuthRespones(String jsonstr)
			throws JSONException {
		// Expects object text. Array text, or a missing "result", "errorMessage" or "code", throws
		// JSONException to the caller.
		AuthRespones mAuthRespones = null;
		if (TextUtils.isEmpty(jsonstr)) {
			mAuthRespones = null;
		} else {
			mAuthRespones = new AuthRespones();
			JSONObject jsonObj = new JSONObject(jsonstr);
			mAuthRespones.setResult(jsonObj.getString("result"));
			mAuthRespones.setErrMsg(jsonObj.getString("errorMessage"));
			mAuthRespones.setCode(jsonObj.getString("code"));
		}

		return mAuthRespones;
	}

	/**
	 * json 解析 找回密码校验返回 密码
	 * 
	 * @param jsonstr
	 * @return
	 * @throws JSONException
	 */
	public static AuthRespones parseFindPsw(String jsonstr) throws JSONException {
		// Reads the same three keys as parseAuthRespones into the same model. Failure cases are
		// the same: object text is required and every key must be present.
		AuthRespones mAuthRespones = null;
		if (TextUtils.isEmpty(jsonstr)) {
			mAuthRespones = null;
		} else {
			mAuthRespones = new AuthRespones();
			JSONObject jsonObj = new JSONObject(jsonstr);
			mAuthRespones.setResult(jsonObj.getString("result"));
			mAuthRespones.setErrMsg(jsonObj.getString("errorMessage"));
			mAuthRespones.setCode(jsonObj.getString("code"));

		}

		return mAuthRespones;
	}

	/**
	 * 数据解析信息列表
	 * 
	 * @param jsonstr
	 * @return
	 * @throws JSONException
	 */
	public static List<Job_info> parseInfoList(String jsonstr)
			throws JSONException {
		// Only array text fills the list, and other non-empty text gives an empty list. Each
		// element becomes its own Job_info, including "addtime" and "imgurl".
		List<Job_info> mList = null;
		if (TextUtils.isEmpty(jsonstr)) {
			mList = null;
		} else {
			mList = new ArrayList<Job_info>();
			if (jsonstr.startsWith("[")) {
				JSONArray jsonArray = new JSONArray(jsonstr);
				for (int ii = 0; ii < jsonArray.length(); ii++) {
					JSONObject jsonObj = jsonArray.getJSONObject(ii);
					Job_info mJob_info = new Job_info();
					mJob_info.setId(jsonObj.getString("id"));
					mJob_info.setName(jsonObj.getString("name"));
					mJob_info.setAddtime(jsonObj.getString("addtime"));
					mJob_info.setImgurl(jsonObj.getString("imgurl"));
					mJob_info.setContent(jsonObj.getString("content"));
					// "upCount" and "downCount" are stored as strings, so any number formatting
					// comes from the server text unchanged.
					mJob_info.setUpcount(jsonObj.getString("upCount"));
					mJob_info.setDowncount(jsonObj.getString("downCount"));
					mList.add(mJob_info);
				}
			}
		}
		return mList;
	}

	/**
	 * json 解析 最近浏览公司
	 * 
	 * @param jsonstr
	 * @return
	 * @throws JSONException
	 */
	public static List<ResumeBrowse> paresBrowseList(String jsonstr)
			throws JSONException {
		List<ResumeBrowse> mList = null;
		if (TextUtils.isEmpty(jsonstr)) {
			mList = null;
		} else {
			mList = new ArrayList<ResumeBrowse>();
			if (jsonstr.startsWith("[")) {
				JSONArray jsonArray = new JSONArray(jsonstr);
				for (int ii = 0; ii < jsonArray.length(); ii++) {
					JSONObject jsonObj = jsonArray.getJSONObject(ii);
					ResumeBrowse mResumeBrowse = new ResumeBrowse();
					mResumeBrowse.setCompanyName(jsonObj
							.getString("companyname"));
					mResumeBrowse.setCompanyId(jsonObj.getString("companyid"));
					mResumeBrowse.setTime(jsonObj.getString("addtime"));
					// "jobnumber" is read as an int here, while parseCompany stores the same key
					// as a string. A non-numeric value throws JSONException only on this path.
					mResumeBrowse.setJobNum(jsonObj.getInt("jobnumber"));
					mList.add(mResumeBrowse);
				}
			}
		}

		return mList;
	}

	/**
	 * 数据解析信息内容
	 * 
	 * @param jsonstr
	 * @return
	 * @throws JSONException
	 */
	public static Job_info paresInfoContent(String jsonstr) throws JSONException {
		Job_info job_info = null;
		if (TextUtils.isEmpty(jsonstr)) {
			job_info = null;
		} else {
			// Parses every element into a temporary list and then keeps one. Every element must
			// still carry all keys, or the call throws before the choice is made.
			List<Job_info> mList = new ArrayList<Job_info>();
			if (jsonstr.startsWith("[")) {
				JSONArray jsonArray = new JSONArray(jsonstr);
				for (int ii = 0; ii < jsonArray.length(); ii++) {
					JSONObject jsonObj = jsonArray.getJSONObject(ii);
					Job_info mJob_info = new Job_info();
					mJob_info.setId(jsonObj.getString("id"));
					mJob_info.setName(jsonObj.getString("name"));
					mJob_info.setContent(jsonObj.getString("content"));
					mJob_info.setUpcount(jsonObj.getString("upCount"));
					mJob_info.setDowncount(jsonObj.getString("downCount"));
					// "controlType" is read only by this parser. "addtime" and "imgurl" are not
					// read here, unlike parseInfoList.
					mJob_info.setControlType(jsonObj.getString("controlType"));
					mList.add(mJob_info);
				}
			}
			// An empty array, or input not starting with "[", leaves the list empty and gives null,
			// as empty input does. With several elements only the first is returned.
			job_info = mList.isEmpty() ? null : mList.get(0);
		}

		return job_info;
	}

}
