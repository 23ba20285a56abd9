/*
 * Holds a user's profile as text fields, counters, two flags and a password, and createJson turns
 * all of it except the password into JSON. Unlike the other models here, text fields start as null
 * and numbers at 0, so an unset text field reads differently in two places: the getter gives null
 * while createJson writes "". The 27 keys written match the field names, except AdmissionYear,
 * which carries ruxue_year.
 */
package com.syrarex.rcclient.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Text fields start as null, so RcDataApi leaves unset ones out of the JSON it sends.
 */
public class UserInfo {
	/**
	 * Each text field is null until set; createJson covers this with nn, but the getters do not.
	 */
	private String id;
	private String username;
	private String nickname;
	private String email;
	private String phonenum;
	private String sex;
	private String birthday;
	private String seniority;
	private String school;
	private String educational;
	private String picurl;
	private String logtime;
	/**
	 * The counters are plain ints with no range checks; a negative value set here goes into the
	 * JSON as it is.
	 */
	private int logonedaynumber;
	private int logallnumber;
	private int interviewnumber;
	private int collectionnumber;
	private int applicationnumber;
	private int noticenumber;
	/**
	 * A plain boolean, unlike haspersonnelresume, which is text; createJson writes it as JSON true
	 * or false.
	 */
	private boolean registrationstatus;
	private int registrationdaynumber;
	private int customerdayCredits;
	private int creditsnumber;
	private String picBaseCode;
	private String shield;
	private String haspersonnelresume;
	private boolean isOrder;
	private String ruxue_year;
	private String pwd;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getSeniority() {
		return seniority;
	}

	public void setSeniority(String seniority) {
		this.seniority = seniority;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getEducational() {
		return educational;
	}

	public void setEducational(String educational) {
		this.educational = educational;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getLogtime() {
		return logtime;
	}

	public void setLogtime(String logtime) {
		this.logtime = logtime;
	}

	public int getLogonedaynumber() {
		return logonedaynumber;
	}

	public void setLogonedaynumber(int logonedaynumber) {
		this.logonedaynumber = logonedaynumber;
	}

	public int getLogallnumber() {
		return logallnumber;
	}

	public void setLogallnumber(int logallnumber) {
		this.logallnumber = logallnumber;
	}

	public int getInterviewnumber() {
		return interviewnumber;
	}

	public void setInterviewnumber(int interviewnumber) {
		this.interviewnumber = interviewnumber;
	}

	public int getCollectionnumber() {
		return collectionnumber;
	}

	public void setCollectionnumber(int collectionnumber) {
		this.collectionnumber = collectionnumber;
	}

	public int getApplicationnumber() {
		return applicationnumber;
	}

	public void setApplicationnumber(int applicationnumber) {
		this.applicationnumber = applicationnumber;
	}

	public int getNoticenumber() {
		return noticenumber;
	}

	public void setNoticenumber(int noticenumber) {
		this.noticenumber = noticenumber;
	}

	public boolean getRegistrationstatus() {
		return registrationstatus;
	}

	public void setRegistrationstatus(boolean registrationstatus) {
		this.registrationstatus = registrationstatus;
	}

	public int getRegistrationdaynumber() {
		return registrationdaynumber;
	}

	public void setRegistrationdaynumber(int registrationdaynumber) {
		this.registrationdaynumber = registrationdaynumber;
	}

	public int getCustomerdayCredits() {
		return customerdayCredits;
	}

	public void setCustomerdayCredits(int customerdayCredits) {
		this.customerdayCredits = customerdayCredits;
	}

	public int getCreditsnumber() {
		return creditsnumber;
	}

	public void setCreditsnumber(int creditsnumber) {
		this.creditsnumber = creditsnumber;
	}

	public String getPicBaseCode() {
		return picBaseCode;
	}

	public void setPicBaseCode(String picBaseCode) {
		this.picBaseCode = picBaseCode;
	}

	public String getShield() {
		return shield;
	}

	public void setShield(String shield) {
		this.shield = shield;
	}

	public String getHaspersonnelresume() {
		return haspersonnelresume;
	}

	public void setHaspersonnelresume(String haspersonnelresume) {
		this.haspersonnelresume = haspersonnelresume;
	}

	public boolean getIsOrder() {
		return isOrder;
	}

	public void setIsOrder(boolean isOrder) {
		this.isOrder = isOrder;
	}

	public String getRuxue_year() {
		return ruxue_year;
	}

	public void setRuxue_year(String ruxue_year) {
		this.ruxue_year = ruxue_year;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	/**
	 * The JSON that JsonParseUtil.parseLogin reads back: every key it requires, with the same types.
	 * Null text is written as "", because JSONObject.put drops a null value and parseLogin would then
	 * fail. pwd is left out; RcApplication keeps it in its own preference.
	 */
	public String createJson() {
		// A new object is built on each call, so the string reflects the fields at that moment,
		// and later setter calls do not change a string already returned.
		JSONObject json = new JSONObject();
		// JSONObject.put throws only for a null key or a non-finite number, and these literal keys
		// with String, int or boolean values give neither.
		try {
			// nn turns a null field into "", so the key is still present; a fresh UserInfo gives
			// "id":"" rather than leaving id out.
			json.put("id", nn(id));
			json.put("username", nn(username));
			json.put("nickname", nn(nickname));
			json.put("email", nn(email));
			json.put("phonenum", nn(phonenum));
			json.put("sex", nn(sex));
			json.put("birthday", nn(birthday));
			json.put("seniority", nn(seniority));
			json.put("school", nn(school));
			json.put("educational", nn(educational));
			json.put("picurl", nn(picurl));
			json.put("logtime", nn(logtime));
			// Int fields go in as JSON numbers; an unset one is written as 0, not left out.
			json.put("logonedaynumber", logonedaynumber);
			json.put("logallnumber", logallnumber);
			json.put("interviewnumber", interviewnumber);
			json.put("collectionnumber", collectionnumber);
			json.put("applicationnumber", applicationnumber);
			json.put("noticenumber", noticenumber);
			// Booleans go in as JSON true or false, with false for an unset one.
			json.put("registrationstatus", registrationstatus);
			json.put("registrationdaynumber", registrationdaynumber);
			json.put("customerdayCredits", customerdayCredits);
			json.put("creditsnumber", creditsnumber);
			json.put("picBaseCode", nn(picBaseCode));
			json.put("shield", nn(shield));
			json.put("haspersonnelresume", nn(haspersonnelresume));
			json.put("isOrder", isOrder);
			// ruxue_year goes out under the key AdmissionYear, so anything reading this JSON must
			// use that key.
			json.put("AdmissionYear", nn(ruxue_year));
		} catch (JSONException e) {
			// Only prints the trace; the method still returns whatever keys were put before the
			// failure.
			e.printStackTrace();
		}
		// Example: with only username set, the text holds all 27 keys: username with its value,
		// the other fifteen text keys as "", the nine counts as 0 and both flags as false.
		return json.toString();
	}

	/**
	 * Maps null to "" and returns any other string, empty or not, unchanged.
	 */
	private static String nn(String s) {
		return s == null ? "" : s;
	}

}
