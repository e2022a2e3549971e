package com.calrevia.activity.scj;

import android.os.Bundle;
import android.view.View;

import com.calrevia.R;
import com.calrevia.activity._other.FragmentHelper;
import com.calrevia.base.RootBaseFragmentActivity;

/**
 * Hosts SCJ_MyTopicList for the group chosen in SCJ_MyTopic (extras groupName, topicList, type);
 * the group name becomes the header. SCJ_ErrorTopicContainer hosts the error book's list the same way.
 */
public class SCJ_MyTopicContainer extends RootBaseFragmentActivity implements View.OnClickListener {
	FragmentHelper fh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);
		setHeaderName(getIntent().getStringExtra("groupName"), this);
		fh = new FragmentHelper(this);
		fh.replace(R.id.content_frame, list(), getSupportFragmentManager());
	}

	SCJ_MyTopicList list() {
		return new SCJ_MyTopicList(fh);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.global_backLinear:
			fh.pop(getSupportFragmentManager());
			break;
		}
	}
}
