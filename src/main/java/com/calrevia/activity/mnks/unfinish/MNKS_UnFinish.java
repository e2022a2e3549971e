/*
 * Hosts the in-progress mock-exam screen. onCreate loads the content_frame layout, titles the
 * header, and puts an MNKS_UnFinishTopic fragment, built with the shared FragmentHelper and the
 * examID intent extra, into the frame. The header back control pops the helper's stack, and the
 * fragment starts and stops the global_timer countdown through startTimer and stopTimer.
 */
package com.calrevia.activity.mnks.unfinish;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia._ui.TimerHelper;
import com.calrevia.activity._other.CustomListener4Fragment;
import com.calrevia.activity._other.FragmentHelper;
import com.calrevia.base.RootBaseFragmentActivity;

public class MNKS_UnFinish extends RootBaseFragmentActivity implements View.OnClickListener, CustomListener4Fragment {

	private TextView global_timer;
	TimerHelper th;
	FragmentHelper fh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);
		setHeaderName("正在模拟考试", this);

		fh = new FragmentHelper(this);
		// getExtras() must be non-null here, so this activity has to be started with an examID
		// extra.
		fh.replace(R.id.content_frame, new MNKS_UnFinishTopic(fh, getIntent().getExtras().getString("examID")),
				getSupportFragmentManager());
		initUI();
	}

	private void initUI() {
		global_timer = findViewById(R.id.global_timer);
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
	public void onProcessDialogControl() {
	}

	@Override
	public void showProcessDialog(String msg) {
	}

	@Override
	public TimerHelper startTimer() {
		System.out.println("开始计时");
		// Each call shows the timer view and creates a new TimerHelper on it that counts down from
		// 120. The helper is returned so the caller can keep it.
		global_timer.setVisibility(View.VISIBLE);
		th = new TimerHelper(global_timer);
		th.timedown(120);
		return th;
	}

	@Override
	public void stopTimer() {
		System.out.println("停止计时");
		// th stays null until startTimer runs, so stopping before any start does nothing.
		if (th != null)
			th.stop();
	}
}
