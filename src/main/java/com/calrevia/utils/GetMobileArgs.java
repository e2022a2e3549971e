/*
 * Static helpers that read device, SIM and network details from Android system services and Build
 * fields and return them as strings. Each method stands alone; those that take a Context look up
 * the matching service on every call. Several give null or an empty string when a value is
 * unavailable, and getIMEI_MD5 hashes whatever string it is given into lowercase hex.
 */
package com.calrevia.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 获取手机各个相关参数
 */
public class GetMobileArgs {

	// 序列号
	public static String getSerialNumber() {
		// Reaches the SystemProperties class through reflection; on any failure the error is
		// printed and null is returned.
		String serial = null;
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			// get is static, so invoke ignores the receiver it is passed.
			serial = (String) get.invoke(c, "ro.serialno");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serial;
	}

	// mac地址
	public static String getMac(Context activity) {
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// This can be null; it is replaced with "0" so that callers still get a string.
		String macSerial = info.getMacAddress();
		if (macSerial == null)
			macSerial = "0";
		return macSerial;
	}

	// IMEI
	public static String getIMEI(Context activity) {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns whatever TelephonyManager reports, which can be null.
		return tm.getDeviceId();
	}

	// IMSI
	public static String getIMSI(Context activity) {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}

	// 手机型号
	public static String getModel() {
		return android.os.Build.MODEL;
	}

	// 电话号码
	public static String getTelNum(Context activity) {
		TelephonyManager phoneMgr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		return phoneMgr.getLine1Number();
	}

	public static String getSDcard() {
		return "";
	}

	// 手机类型
	public static String getMobileVersion() {
		// Returns the same value as getModel.
		return android.os.Build.MODEL;
	}

	// 系统版本号
	public static String getOSVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	// SDK版本号
	public static String getSDKVersion() {
		// VERSION.SDK is the API level as a string.
		return android.os.Build.VERSION.SDK;
	}

	// 可用内存
	public static String getAvailMemory(Context activity) {
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		// Fills mi in place; availMem is in bytes.
		am.getMemoryInfo(mi);
		// availMem为当前系统的可用内存
		return new StringBuilder().append(mi.availMem).toString();
	}

	// IMEI_MD5
	public static String getIMEI_MD5(String sSecret) {
		try {
			// Hashes the string's bytes in the default charset; a null sSecret throws
			// NullPointerException, which is not caught here.
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(sSecret.getBytes());
			StringBuffer buf = new StringBuffer();

			byte[] b = md5.digest();

			for (int offset = 0; offset < b.length; offset++) {
				// Bytes are signed, so 256 is added to negatives to bring them into 0-255, and
				// values below 16 get a leading "0". For example, -1 becomes 255 and then "ff",
				// and 10 becomes "0a".
				int i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			return buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Reached only when MD5 is unavailable.
		return "";
	}

	// 网络类型
	public static String getNTType(Context activity) {
		String type = "";
		try {
			ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// getActiveNetworkInfo returns null when there is no active network; the resulting
			// exception is caught and "" is returned.
			type = info.getTypeName(); // WIFI/MOBILE
		} catch (Exception e) {
			type = "";
		}
		return type;
	}

	public static String getMobileType(Context context) {
		String type = null;
		try {
			type = "";
			TelephonyManager iPhoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String iNumeric = iPhoneManager.getSimOperator(); // 返回移动国家代码和移动网络代码
			// An empty operator code leaves type as "". Four fixed codes map to short labels, two
			// of them to the same label, and any other code falls back to the operator name from
			// the SIM.
			if (iNumeric.length() > 0) {
				// 中国移动的IMSI是46000开头的，中国联通的是46001开头的。
				if (iNumeric.equals("46000") || iNumeric.equals("46002")) {
					type = "YD";
				} else if (iNumeric.equals("46001")) {
					type = "LT";
				} else if (iNumeric.equals("46003")) {
					type = "DX";
				} else {
					type = iPhoneManager.getSimOperatorName();
				}
			}

		} catch (Exception e) {
			type = "";
		}
		return type;
	}

	public static String getNetWorkType(Context context) {
		String type = null;
		try {
			type = "";
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Any network type without a case leaves type as "".
			int netType = tm.getNetworkType();
			switch (netType) {
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:// 未知
				type = "网络类型未知";
				break;

			case TelephonyManager.NETWORK_TYPE_GPRS:
				type = "GPRS";

				break;
			case TelephonyManager.NETWORK_TYPE_EDGE:

				type = "EDGE";

				break;
			case TelephonyManager.NETWORK_TYPE_UMTS:

				type = "UMTS";
				break;
			case TelephonyManager.NETWORK_TYPE_CDMA:
				type = "CDMA";

				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				type = "EVDO,revision 0.";

				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				type = "EVDO,revision A.";

				break;
			case TelephonyManager.NETWORK_TYPE_1xRTT:

				type = "1xRTT";
				break;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				type = "HSDPA";
				break;
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				type = "HSUPA";

				break;
			case TelephonyManager.NETWORK_TYPE_HSPA:
				type = "HSPA";
				break;

			}
		} catch (Exception e) {
			type = "";
		}
		return type;
	}
}
