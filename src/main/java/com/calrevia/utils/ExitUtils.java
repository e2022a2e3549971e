/*
 * Keeps the activities registered through addActivity in one process-wide list, so
 * finishAllActivity can finish them together and exit can also kill the process.
 */
package com.calrevia.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities so that they can all be finished at once.
 */
public class ExitUtils {

	private static ExitUtils instance;

	public List<Activity> activityList = new ArrayList<Activity>();

	public static synchronized ExitUtils getInstance() {
		if (instance == null) {
			instance = new ExitUtils();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void finishAllActivity() {
		// Loops over a copy so the list can change while activities finish, and then clears it.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			activity.finish();
		}
		activityList.clear();
	}

	public void exit() {
		finishAllActivity();
		// The process is killed only after every registered activity has had finish() called.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
