/*
 * Hosts the self-test screens in R.id.content_frame, starting with ZTZC_List, and receives its
 * fragments' callbacks. The back key, the header back button and onExitFragment all go through
 * pop(). pop() either asks the current FragmentExitListener to show its dialog, when a fragment
 * has set isShowDialog, or pops the fragment stack. Fragments also use the activity to show or
 * dismiss the shared progress dialog and to start or stop a countdown in global_timer. The
 * listener is replaced on every fragment attach and on every setListener call, so the latest of
 * these decides whom pop() addresses.
 */
package com.calrevia.activity.ztzc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia._ui.TimerHelper;
import com.calrevia.activity._other.CustomListener4Fragment;
import com.calrevia.activity._other.FragmentExitListener;
import com.calrevia.activity._other.FragmentHelper;
import com.calrevia.base.RootBaseFragmentActivity;

public class ZTZC_Container extends RootBaseFragmentActivity implements View.OnClickListener,CustomListener4Fragment,FragmentExitListener {
	FragmentHelper fragmentHelper;
	private FragmentExitListener fragmentExitListener;
	private TextView global_timer;
	TimerHelper timerHelper;
	boolean isShowDialog = false;
	
	@Override
	public void onAttachFragment(Fragment fragment) {
		try {
			// Each attached fragment becomes the exit listener. A fragment that does not implement
			// FragmentExitListener fails the cast and is reported as a ClassCastException naming
			// it.
			this.fragmentExitListener = (FragmentExitListener) fragment;
		} catch (Exception e) {
			throw new ClassCastException(fragment.toString()
					+ "must implement fragmentExitListener");
		}
		super.onAttachFragment(fragment);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set first so that content_frame and global_timer exist when the list
		// fragment is placed and initUI looks up the timer.
		setContentView(R.layout.content_frame);
		setHeaderName("真题自测",this);
		fragmentHelper = new FragmentHelper(this);
		fragmentHelper.replace(R.id.content_frame, new ZTZC_List(fragmentHelper), getSupportFragmentManager());
		initUI();
	}
	
	private void initUI() {
		global_timer = findViewById(R.id.global_timer);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.global_backLinear:
			pop();
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through pop(); returning false leaves the event unconsumed for the framework.
		// Other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			pop();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * With isShowDialog set, a back request becomes the fragment's dialog request and nothing is
	 * popped; otherwise the top fragment is removed.
	 */
	private void pop() {
		if(isShowDialog) {
			fragmentExitListener.showDialog();
		} else {
			fragmentHelper.pop(getSupportFragmentManager());
		}
	}
	
	@Override
	public void onProcessDialogControl() {
		getProgressDialog().dismiss();
	}
	
	@Override
	public void showProcessDialog(String content) {
		// A null content shows the progress dialog with its default text.
		if(content == null) {
			getProgressDialog().showLoadDataProgress();
		} else {
			getProgressDialog().showLoadDataProgress(content);
		}
	}
	
	@Override
	public TimerHelper startTimer() {
		System.out.println("开始计时");
		global_timer.setVisibility(View.VISIBLE);
		// Each call builds a new TimerHelper on the same view and counts down from 120; only the
		// latest helper is kept for stopTimer.
		timerHelper = new TimerHelper(global_timer);
		timerHelper.timedown(120);
		return timerHelper;
	}
	
	@Override
	public void stopTimer() {
		System.out.println("停止计时");
		// Covers a stop request made before any timer was started.
		if(timerHelper != null) {
			timerHelper.stop();
		}
		
	}

	@Override
	public void onExitFragment() {
		pop();
	}

	@Override
	public void showDialog() { }
	
	@Override
	public void setShowDialog(boolean isShowDialog) {
		// Read by pop() on every back request.
		this.isShowDialog = isShowDialog;
		
	}

	@Override
	public void setListener(FragmentExitListener listener) {
		// Overrides the listener recorded in onAttachFragment.
		this.fragmentExitListener = listener;
	}
}
