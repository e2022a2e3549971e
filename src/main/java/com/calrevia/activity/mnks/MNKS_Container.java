/*
 * Hosts the mock-exam screens in content_frame under a "模拟考试" header and starts with MNKS_ExamMenu
 * through FragmentHelper. The footer tabs swap the root fragment between the exam menu and the
 * exam history. The history tab first asks for login when MyApplication.userInfo is null. The
 * header back control pops fragments through the same helper.
 */
package com.calrevia.activity.mnks;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.calrevia.R;
import com.calrevia.activity._other.FragmentExitListener;
import com.calrevia.activity._other.FragmentHelper;
import com.calrevia.activity.sysmain.Login;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseDialog;
import com.calrevia.base.RootBaseFragmentActivity;

public class MNKS_Container extends RootBaseFragmentActivity implements
		View.OnClickListener {
	FragmentHelper fh;
	private FragmentExitListener fragmentExitListener;
	boolean isShowDialog = false;
	RootBaseDialog rootBaseDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mnks_frame);
		setHeaderName("模拟考试", this);

		initUI();

		fh = new FragmentHelper(this);
		fh.replace(R.id.content_frame, new MNKS_ExamMenu(fh),
				getSupportFragmentManager());
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		try {
			// Every attached fragment must implement FragmentExitListener, or a ClassCastException
			// is thrown; the field keeps only the most recently attached one.
			fragmentExitListener = (FragmentExitListener) fragment;
		} catch (Exception e) {
			throw new ClassCastException(fragment.toString()
					+ "must implement fragmentExitListener");
		}
		super.onAttachFragment(fragment);
	}

	private void initUI() {
	}

	/**
	 * 底部的考试/考试记录标签（mnks_footer中的android:onClick），考试记录需先登录
	 */
	public void footerClick(View v) {
		// Only the history tab is gated; while the login prompt is shown, the tab icons and the
		// content are left unchanged.
		if ("examHistory".equals(v.getTag()) && MyApplication.userInfo == null) {
			rootBaseDialog = new RootBaseDialog("友情提示", "登录后才可以查看考试记录，是否现在登录？", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					rootBaseDialog.dismiss();
					startActivity(new Intent(MNKS_Container.this, Login.class));
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					rootBaseDialog.dismiss();
				}
			});
			rootBaseDialog.setStyle(R.style.customDialog, R.style.customDialog);
			rootBaseDialog.show(getSupportFragmentManager(), "login");
			return;
		}
		// The tabs are siblings of the clicked view; the clicked tab's first child gets its _h
		// icon and the others get the plain one, e.g. tag "examHistory" selects
		// mnks_examhistory_h.
		ViewGroup footer = (ViewGroup) v.getParent();
		for (int i = 0; i < footer.getChildCount(); i++) {
			View tab = footer.getChildAt(i);
			// 图标为 mnks_<tag小写>，选中时为 mnks_<tag小写>_h
			((ViewGroup) tab).getChildAt(0).setBackgroundResource(getResources().getIdentifier(
					"mnks_" + tab.getTag().toString().toLowerCase() + (tab == v ? "_h" : ""), "drawable", getPackageName()));
		}
		// Clearing the whole back stack makes the new fragment the only entry, so back presses do
		// not return to screens opened under the other tab.
		getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		fh.replace(R.id.content_frame, "examHistory".equals(v.getTag()) ? new MNKS_ExamHistory() : new MNKS_ExamMenu(fh),
				getSupportFragmentManager());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.global_backLinear:
			fh.pop(getSupportFragmentManager());
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
