/*
 * Hosts the exam sprint fragments in one content frame, starting with the list fragment on a
 * shared FragmentHelper. Back presses and the header back button both go through pop(). When a
 * fragment has set isShowDialog, pop() asks the current FragmentExitListener to show its dialog
 * instead of popping the stack. The activity also gives fragments a progress dialog and a
 * countdown timer drawn in the header's timer view.
 */
package com.calrevia.activity.kqcc;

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

public class KQCC_Container extends RootBaseFragmentActivity implements
		View.OnClickListener, CustomListener4Fragment,
		FragmentExitListener {
	private TextView global_timer;
	boolean isShowDialog = false;
	private FragmentExitListener fragmentExitListener;
	/**
	 * Shared with every fragment so that they push onto and pop from the same stack.
	 */
	FragmentHelper ctf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);
		setHeaderName("考前冲刺", this);
		ctf = new FragmentHelper(this);
		ctf.replace(R.id.content_frame, new KQCC_List(ctf),
				getSupportFragmentManager());
		initUI();
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		try {
			// Each attached fragment replaces the listener, so the most recently attached one
			// receives showDialog. A fragment that does not implement the interface fails here
			// with ClassCastException.
			fragmentExitListener = (FragmentExitListener) fragment;
		} catch (Exception e) {
			throw new ClassCastException(fragment.toString()
					+ "must implement fragmentExitListener");
		}
		super.onAttachFragment(fragment);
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
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			pop();
			// super is not called for back, so the activity's default back handling never runs
			// from here; pop() decides what happens.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void pop() {
		if (isShowDialog == true) {
			fragmentExitListener.showDialog();
		} else {
			ctf.pop(getSupportFragmentManager());
		}
	}

	@Override
	public void onProcessDialogControl() {
		getProgressDialog().dismiss();
	}

	@Override
	public void showProcessDialog(String content) {
		// Null shows the dialog's default loading text.
		if (content == null) {
			getProgressDialog().showLoadDataProgress();
		} else {
			getProgressDialog().showLoadDataProgress(content);
		}
	}

	TimerHelper th;

	@Override
	public TimerHelper startTimer() {
		System.out.println("开始计时");
		global_timer.setVisibility(View.VISIBLE);
		// The helper is kept in th so stopTimer can reach it; 120 is passed unchanged to timedown.
		th = new TimerHelper(global_timer);
		th.timedown(120);
		return th;
	}

	@Override
	public void stopTimer() {
		System.out.println("停止计时");
		if (th != null) {
			th.stop();
		}
	}

	@Override
	public void onExitFragment() {
		pop();
	}

	@Override
	public void setShowDialog(boolean isShowDialog) {
		// Switches pop() between delegating to the listener's dialog and popping a fragment.
		this.isShowDialog = isShowDialog;
	}

	@Override
	public void showDialog() {

	}

	@Override
	public void setListener(FragmentExitListener listener) {
		this.fragmentExitListener = listener;
	}

}
