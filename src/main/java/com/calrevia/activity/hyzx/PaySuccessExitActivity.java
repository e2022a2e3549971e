/*
 * Keeps one process-wide registry of payment screens, created lazily under a lock. Screens are
 * registered through addActivity. On success, finishAllActivity finishes every registered screen
 * in the order it was added, then empties the list for the next payment.
 */
package com.calrevia.activity.hyzx;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of one payment, closed together when the payment succeeds.
 */
public class PaySuccessExitActivity {

	private static PaySuccessExitActivity instance;
	private List<Activity> activityList = new ArrayList<Activity>();

	public static synchronized PaySuccessExitActivity getInstance() {
		if (instance == null) {
			instance = new PaySuccessExitActivity();
		}
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public synchronized void finishAllActivity() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
