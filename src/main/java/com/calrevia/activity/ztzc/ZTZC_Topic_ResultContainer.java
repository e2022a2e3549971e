/*
 * Hosts the result fragment: it reads the answered groups, total count, unit and elapsed seconds
 * from the launching Intent, then shows ZTZC_Topic_Result in content_frame. The back key and
 * header back button both pop the FragmentHelper stack, so an open details page is closed first.
 */
package com.calrevia.activity.ztzc;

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
 * 交卷结果页
 *
 */
public class ZTZC_Topic_ResultContainer extends RootBaseFragmentActivity
		implements View.OnClickListener {

	FragmentHelper ctf;
	List<TopicGroupBean> list;
	private int topicCount;
	private LNZT_units units;
	private int second;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);
		setHeaderName("您的成绩", this);
		Bundle bundle = getIntent().getExtras();
		// Extras must carry "topicList" (serializable List of TopicGroupBean), "topicCount",
		// "ztdy" (LNZT_units) and "time" in seconds.
		list = (List<TopicGroupBean>) bundle.getSerializable("topicList");
		topicCount = bundle.getInt("topicCount");
		units = (LNZT_units) bundle
				.get("ztdy");
		second = bundle.getInt("time");
		// The same helper is given to the fragment, so pages it pushes share this stack.
		ctf = new FragmentHelper(this);
		ctf.replace(R.id.content_frame,
				new ZTZC_Topic_Result(ctf, list, topicCount, units, second), getSupportFragmentManager());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeated key events from a held back key are ignored, so one press pops only one page.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ctf.pop(getSupportFragmentManager());
		}
		// Returns false for every key, including back.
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
