package com.calrevia.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;

public class DeviceUtil {

	/**
	 * Returns true when any running service has a class name equal to the given fully qualified
	 * name. Integer.MAX_VALUE asks for all running services.
	 */
	public static boolean checkServiceIsAlive(Context context, String serviceClassName) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (info.service.getClassName().equals(serviceClassName)) {
				return true;
			}
		}
		return false;
	}
}
