/*
 * Shows the logged-in user's account, nickname, phone number and e-mail from
 * MyApplication.userInfo. It reads that object directly, so the screen must only be opened while a
 * user is logged in; any click passed to the header closes it.
 */
package com.calrevia.activity.hyzx;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseFragmentActivity;

/**
 * 我的账户：登录用户的账号、昵称、手机号和邮箱
 */
public class HYZX_Account extends RootBaseFragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account);
		setHeaderName("我的账户", this);
		((TextView) findViewById(R.id.account_account)).setText(MyApplication.userInfo.getAccount());
		((TextView) findViewById(R.id.account_userName)).setText(MyApplication.userInfo.getUsername());
		((TextView) findViewById(R.id.account_phoneNum)).setText(MyApplication.userInfo.getPhone_num());
		((TextView) findViewById(R.id.account_email)).setText(MyApplication.userInfo.getEmail());
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
