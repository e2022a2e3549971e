/*
 * Hosts a mock exam in progress: it places MNKS_NewExamTopic into content_frame and lets fragments
 * start and stop the on-screen timer through CustomListener4Fragment. The header back button pops
 * the fragment stack.
 */
package com.calrevia.activity.mnks;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia._ui.TimerHelper;
import com.calrevia.activity._other.CustomListener4Fragment;
import com.calrevia.activity._other.FragmentHelper;
import com.calrevia.base.RootBaseFragmentActivity;

public class MNKS_NewExam extends RootBaseFragmentActivity implements View.OnClickListener, CustomListener4Fragment {
	FragmentHelper fh;
	private TextView global_timer;
	TimerHelper th;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);

		setHeaderName("正在模拟考试", this);
		fh = new FragmentHelper(this);
		fh.replace(R.id.content_frame, new MNKS_NewExamTopic(fh), getSupportFragmentManager());
		
		initUI();
	}

	private void initUI() {
		// Looked up after setContentView, since the timer view belongs to the inflated layout.
		global_timer=findViewById(R.id.global_timer);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.global_backLinear:
			fh.pop(getSupportFragmentManager());
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void showProcessDialog(String message) {

	}

	@Override
	public void onProcessDialogControl() {

	}

	@Override
	public TimerHelper startTimer() {
		System.out.println("开始计时");
		global_timer.setVisibility(View.VISIBLE);
		// Each call makes a new TimerHelper and replaces th, so stopTimer only stops the most
		// recent one.
		th = new TimerHelper(global_timer);
		th.timedown(120);
		return th;
	}

	@Override
	public void stopTimer() {
		System.out.println("停止计时");
		// The check lets stopTimer be called before any timer has started.
		if (th!=null) {
			th.stop();
		}
	}

}
