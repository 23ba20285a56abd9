/*
 * Holds a version-check reply as four strings: result, app version, the force-update flag and the
 * APK download address. All four stay null until set, and isforce is kept as text, not as a
 * boolean.
 */
package com.syrarex.rcclient.model;

//检查版本更新信息的类
public class VersionInfo{
	private String result;//返回结果
	private String appversion;
	private String isforce; //是否强制更新
	private String apkurl; //下载地址
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getAppversion() {
		return appversion;
	}

	public void setAppversion(String appversion) {
		this.appversion = appversion;
	}

	public String getIsforce() {
		return isforce;
	}

	public void setIsforce(String isforce) {
		this.isforce = isforce;
	}

	public String getApkurl() {
		return apkurl;
	}

	public void setApkurl(String apkurl) {
		this.apkurl = apkurl;
	}

}
