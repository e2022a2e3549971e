/*
 * Shows the about page with the installed version name read through AppInfo; the activity is the
 * header's click listener, and any click it receives closes the screen.
 */
package com.calrevia.activity.hyzx;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.base.RootBaseFragmentActivity;
import com.calrevia.utils.AppInfo;

/**
 * 关于我们：应用的版本和介绍
 */
public class HYZX_About extends RootBaseFragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		setHeaderName("关于我们", this);
		((TextView) findViewById(R.id.upgrade_version)).setText(AppInfo.getAppVersionName(this));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
