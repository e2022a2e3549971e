/*
 * Loads the server's help page, InterfaceUrl.URL_Help, into a WebView; the activity is the
 * header's click listener and closes on any click it receives.
 */
package com.calrevia.activity.hyzx;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.calrevia.R;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.RootBaseFragmentActivity;

/**
 * 使用帮助：服务器上的帮助页面
 */
public class HYZX_Help extends RootBaseFragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		setHeaderName("使用帮助", this);
		((WebView) findViewById(R.id.about_webview)).loadUrl(InterfaceUrl.URL_Help);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
