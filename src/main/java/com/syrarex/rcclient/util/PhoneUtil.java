/*
 * Static helpers that read app version, display metrics, telephony, build and network details from
 * system services and Build, plus one that starts a phone call. The methods hold no state and do
 * not call each other; each Context-taking method looks up its system service on every call.
 */
package com.syrarex.rcclient.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class PhoneUtil {
    /**
     * Fills a new DisplayMetrics from the default display of the window service for the given
     * context.
     */
    public static DisplayMetrics getMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static void call(Context context, String phone) {
        // Does nothing if either argument is null. ACTION_CALL dials at once and needs the
        // CALL_PHONE permission, or startActivity throws a SecurityException.
        if (context != null && phone != null) {
            Uri uri = Uri.parse("tel:" + phone);
            Intent intent = new Intent(Intent.ACTION_CALL, uri);
            context.startActivity(intent);
        }
    }

    public static int getVersionCode(Context context) {
        // Stays -1 when the package lookup throws NameNotFoundException, so callers can tell a
        // failed lookup from a real version code.
        int versionCode = -0x01;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0x00).versionCode;
        } catch (PackageManager.NameNotFoundException e) {}
        return versionCode;
    }

    public static String getVersionName(Context context) {
        // Stays null when the package lookup fails.
        String name = null;
        try {
            name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0x00).versionName;
        } catch (PackageManager.NameNotFoundException e) {}
        return name;
    }
	/* 获取SIM卡的IMSI */
	public static String getImsi(Context context){
		// TelephonyManager getters like this one need phone-state permission and may return null,
		// for example when no SIM is present.
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getSubscriberId();
	}

	/* 获取本机号码 */
	public static String getMdn(Context context){
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getLine1Number();
	}

    public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Same permission rule as the other telephony getters; the result may be null on devices
        // without telephony.
        return tm.getDeviceId();
    }

    /**
     * 获取手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取ROM版本
     */
    public static String getRom() {
        return Build.DISPLAY;
    }

    /**
     * 获取系统版本
     */
    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isNetworkOK(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Returns false when there is no active network; otherwise it returns the network's
        // availability flag.
        return network == null ? false : network.isAvailable();
    }

    public static String getNetworkType(Context context) {
        String type = null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Returns null with no active network; otherwise the type name, with any extra info added
        // after a dash, so type MOBILE with extra info internet gives MOBILE-internet.
        if (info != null) {
            type = info.getTypeName();
            if (info.getExtraInfo() != null) {
                type += "-" + info.getExtraInfo();
            }
        }
        return type;
    }

    public static String getNetworkOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimOperatorName();
    }
}
