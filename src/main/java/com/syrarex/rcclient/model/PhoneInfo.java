/*
 * Gathers device details once, in the constructor, through PhoneUtil: IMSI, IMEI, model, OS
 * release, network operator, screen resolution and app version name. The class exposes only
 * getters, so the values stay fixed after construction, and each one is whatever PhoneUtil returns
 * for the given Context.
 */
package com.syrarex.rcclient.model;

import android.content.Context;
import android.util.DisplayMetrics;

import com.syrarex.rcclient.util.PhoneUtil;

/**
 * 手机基本信息
 */
public class PhoneInfo{

	/**
	 * app 版本号
	 */
	private String versionName;
	public String getVersion() {
		return versionName;
	}

	/**
	 * imsi号码
	 */
	private String imsi;
	public String getImsi(){
		return imsi;
	}

	/**
	 * imei号码
	 */
	private String imei;
	public String getImei(){
		return imei;
	}

	/**
	 * 手机型号
	 */
	private String mPhoneModel;
	public String getmPhoneModel() {
		return mPhoneModel;
	}

	/**
	 * 系统版本号码
	 */
	private String mSystemVersionNumber;
	public String getmSystemVersionNumber() {
		return mSystemVersionNumber;
	}

	/**
	 * 运营商
	 */
	private String mCarrierName;
	public String getmCarrierName() {
		return mCarrierName;
	}

	/**
	 * 省份标识
	 */
	private String mProvincesLogo;
	public String getmProvincesLogo() {
		return mProvincesLogo;
	}

	/**
	 * 分辨率
	 */
	private String mResolution;
	public String getmResolution() {
		return mResolution;
	}

	/**
	 * The province field is not read from the device; it is always set to the fixed text 全国.
	 */
	public PhoneInfo(Context context) {
		//imsi
		this.imsi = PhoneUtil.getImsi(context);
		//imei
		this.imei = PhoneUtil.getImei(context);
		//mPhoneModel
		this.mPhoneModel = PhoneUtil.getModel();
		//mSystemVersionNumber
		this.mSystemVersionNumber = PhoneUtil.getOsRelease();
		//mCarrierName
		this.mCarrierName = PhoneUtil.getNetworkOperator(context);
		//mProvincesLogo
		this.mProvincesLogo = "全国";
		//mResolution
		DisplayMetrics dm = PhoneUtil.getMetrics(context);
		// Resolution is the width, then the height, in pixels, joined by an asterisk, so a 1080 by
		// 1920 screen gives 1080*1920.
		this.mResolution = dm.widthPixels + "*" + dm.heightPixels;
		//versionName
		this.versionName = PhoneUtil.getVersionName(context);
	}
}
