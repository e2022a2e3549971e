/*
 * Hosts the result screen. It reads the topic groups, the topic count, the unit and the elapsed
 * time from the launching Intent's extras, then places a KQCC_Topic_Result into content_frame
 * through one FragmentHelper. That helper is shared with the result fragment, so detail fragments
 * it adds are popped by both the back key and the header back button.
 */
package com.calrevia.activity.kqcc;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.calrevia.R;
import com.calrevia.activity._other.FragmentHelper;
import com.calrevia.base.RootBaseFragmentActivity;
import com.calrevia.bean.zjlx.TopicGroupBean;
import com.calrevia.bean.ztzc.LNZT_units;

import java.util.List;

/**
 * 阶段测试结果Container
 * 
 */
public class KQCC_Topic_ResultContainer extends RootBaseFragmentActivity implements View.OnClickListener {
	FragmentHelper ctf;
	private LNZT_units units;
	private int second;
	List<TopicGroupBean> list;
	private int topicCount;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);
		setHeaderName("您的成绩", this);

		// The extras must carry "topicList", "topicCount", "ztdy" and "time"; if a key is missing,
		// the count and the time read as 0 and the objects read as null.
		Bundle bundle = getIntent().getExtras();
		list = (List<TopicGroupBean>) bundle
				.getSerializable("topicList");
		topicCount = bundle.getInt("topicCount");
		units = (LNZT_units) bundle.get("ztdy");
		second = bundle.getInt("time");
		ctf = new FragmentHelper(this);
		ctf.replace(R.id.content_frame, new KQCC_Topic_Result(ctf, list, topicCount, units, second), getSupportFragmentManager());
	}

	@Override
	public boolean onKeyDown(int key, KeyEvent event) {
		// Checking the repeat count of zero means a held back key pops only once.
		if ((key == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			ctf.pop(getSupportFragmentManager());
		}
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

		default:
			break;
		}
	}

}
