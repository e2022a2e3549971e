/*
 * Hosts the chapter-practice screens in a single content frame. onCreate shows the chapter list
 * first, and later screens are pushed through the shared FragmentHelper. The hardware back key,
 * the header back button and onExitFragment all go through pop(). pop() either asks the current
 * fragment to show its exit dialog, when a fragment has called setShowDialog(true), or pops the
 * fragment stack.
 */
package com.calrevia.activity.zjlx;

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

/**
 * 章节练习：章节列表、练习、章节真题和看看笔记都在同一个框架里切换；返回键和标题栏的返回都走pop()，
 * 当前页面要求确认时先弹框，否则退回上一页。
 */
public class ZJLX_Container extends RootBaseFragmentActivity implements View.OnClickListener,CustomListener4Fragment,FragmentExitListener {

	/**
	 * Created in onCreate and passed to every child fragment, so they all push and pop on the same
	 * stack.
	 */
	FragmentHelper fragmentHelper;
	private FragmentExitListener fragmentExitListener;
	boolean isShowDialog = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);

		setHeaderName("章节练习", this);

		fragmentHelper = new FragmentHelper(this);
		// replace puts the chapter list in as the bottom screen of the frame.
		fragmentHelper.replace(R.id.content_frame, new ZJLX_List(fragmentHelper), getSupportFragmentManager());
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		try {
			// Holds the most recently attached fragment. Any attached fragment that does not
			// implement FragmentExitListener makes this throw ClassCastException.
			fragmentExitListener = (FragmentExitListener) fragment;
		} catch (Exception e) {
			throw new ClassCastException(fragment.toString() + "must implement fragmentExitListener");
		}
		super.onAttachFragment(fragment);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking the repeat count limits pop() to one call per press when the back key is held
		// down.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			pop();
		}
		return false;
	}

	private void pop() {
		if (isShowDialog) {	// 显示退出当前界面确认框
			fragmentExitListener.showDialog();
		} else {
			fragmentHelper.pop(getSupportFragmentManager());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.global_backLinear) {
			pop();
		}
	}

	@Override
	public void onProcessDialogControl() {
		this.getProgressDialog().dismiss();
	}

	/**
	 * When content is null the progress dialog shows its default loading text.
	 */
	@Override
	public void showProcessDialog(String content) {
		if (content == null) {
			this.getProgressDialog().showLoadDataProgress();
		} else {
			this.getProgressDialog().showLoadDataProgress(content);
		}
	}

	@Override
	public TimerHelper startTimer() {
		return null;
	}

	@Override
	public void stopTimer() {
	}

	@Override
	public void onExitFragment() {
		pop();
	}

	/**
	 * Lets the current fragment turn the exit dialog on or off for the next pop().
	 */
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
