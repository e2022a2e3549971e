package com.calrevia.activity.mnks;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calrevia.R;
import com.calrevia.activity._other.FragmentExitListener;
import com.calrevia.activity._other.FragmentHelper;
import com.calrevia.base.RootBaseFragmentActivity;

/**
 * Activity hosting the mock-exam fragments in content_frame, starting with the exam menu.
 */
public class MNKS_Container extends RootBaseFragmentActivity implements
		View.OnClickListener {
	FragmentHelper fh;
	private FragmentExitListener fragmentExitListener;
	boolean isShowDialog = false;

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
			// Every fragment attached here must implement FragmentExitListener, or attaching it
			// throws a ClassCastException. Only the last attached fragment is kept.
			fragmentExitListener = (FragmentExitListener) fragment;
		} catch (Exception e) {
			throw new ClassCastException(fragment.toString()
					+ "must implement fragmentExitListener");
		}
		super.onAttachFragment(fragment);
	}

	private void initUI() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.global_backLinear:
			// The header back button pops the fragment back stack through FragmentHelper.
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
