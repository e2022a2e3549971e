/*
 * Hosts the review-note screen: it shows one content frame, puts the chapter list fragment into it
 * and sends both the hardware back key and the header back button down the same pop path. That
 * path either asks the current exit listener to show a confirmation dialog or pops the fragment
 * stack. Which one runs depends on a flag that fragments set through setShowDialog. Each fragment
 * that attaches becomes the exit listener, and setListener can replace it later.
 */
package com.calrevia.activity.fxbj;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.calrevia.R;
import com.calrevia._ui.TimerHelper;
import com.calrevia.activity._other.CustomListener4Fragment;
import com.calrevia.activity._other.FragmentExitListener;
import com.calrevia.activity._other.FragmentHelper;
import com.calrevia.base.RootBaseFragmentActivity;

public class FXBJ_Container extends RootBaseFragmentActivity implements View.OnClickListener,CustomListener4Fragment,FragmentExitListener {

	FragmentHelper fragmentHelper;
	private FragmentExitListener fragmentExitListener;
	/**
	 * Starts false, so back pops at once until a fragment calls setShowDialog(true).
	 */
	boolean isShowDialog = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);
		
		setHeaderName("复习笔记", this);
		
		fragmentHelper=new FragmentHelper(this);
		// The list gets this same FragmentHelper, so the list and this activity push and pop on
		// one helper.
		fragmentHelper.replace(R.id.content_frame, new FXBJ_List(fragmentHelper),   getSupportFragmentManager());
	}
	
	@Override
	public void onAttachFragment(Fragment fragment) {
		try {
			// The most recently attached fragment receives showDialog; a fragment that does not
			// implement FragmentExitListener makes the activity throw ClassCastException.
			fragmentExitListener = (FragmentExitListener) fragment;
		} catch (Exception e) {
			throw new ClassCastException(fragment.toString() + "must implement fragmentExitListener");
		}
		super.onAttachFragment(fragment);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key event counts, so holding back down pops once rather than once per
		// repeat.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			pop();
		}
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	private void pop(){
		if(isShowDialog) {	// 显示退出当前界面确认框			
			fragmentExitListener.showDialog();
		}else {		// 不显示退出当前界面确认框	
			fragmentHelper.pop(getSupportFragmentManager());
		}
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
	public void onProcessDialogControl() {
		this.getProgressDialog().dismiss();
	}

	@Override
	public void showProcessDialog(String content) {
		// A null content shows the default loading text.
		if(content==null){
			this.getProgressDialog().showLoadDataProgress();
		}else{
			this.getProgressDialog().showLoadDataProgress(content);
		}
	}

	@Override
	public TimerHelper startTimer() {
		return null;
	}

	@Override
	public void stopTimer() {
		System.out.println("停止计时");
	}

	@Override
	public void onExitFragment() {
		pop();
	}
	
	@Override
	public void setShowDialog(boolean isShowDialog) {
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
