/*
 * Hosts the result screen. It reads paper_id, examBean, topicCount and time from the launching
 * intent's extras and puts an MNKS_Result into content_frame through a FragmentHelper. The
 * fragment reuses that helper to push details pages, and both the back key and the header's back
 * button pop it.
 */
package com.calrevia.activity.mnks;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.calrevia.R;
import com.calrevia.activity._other.FragmentHelper;
import com.calrevia.activity.mnks.bean.MNKS_ExamBean;
import com.calrevia.base.RootBaseFragmentActivity;

public class MNKS_ResultContainer extends RootBaseFragmentActivity implements OnClickListener{
	FragmentHelper ctf;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);
		setHeaderName("您的成绩", this);
		Bundle bundle = getIntent().getExtras();
		ctf = new FragmentHelper(this);
		ctf.replace(R.id.content_frame, new MNKS_Result(bundle.getInt("paper_id"),ctf,(MNKS_ExamBean)bundle.getSerializable("examBean"),bundle.getInt("topicCount"),bundle.getInt("time")),getSupportFragmentManager());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			ctf.pop(getSupportFragmentManager());
		}
		// Returns false without calling super, so the key is reported as not consumed.
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.global_backLinear:
			ctf.pop(getSupportFragmentManager());
			break;
		}
	}

}
