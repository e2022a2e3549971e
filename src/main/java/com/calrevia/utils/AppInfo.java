/*
 * Returns this app's version name from the package manager, or "" when the lookup throws.
 */
package com.calrevia.utils;

import android.content.Context;

public class AppInfo {

	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
