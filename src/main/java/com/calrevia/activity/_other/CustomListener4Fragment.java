/*
 * Lets a fragment start or stop a TimerHelper timer and show or control a progress dialog.
 */
package com.calrevia.activity._other;

import com.calrevia._ui.TimerHelper;

public interface CustomListener4Fragment {

	public void stopTimer ();
	public TimerHelper startTimer ();

	public void showProcessDialog (String msg);
	public void onProcessDialogControl ();
}
