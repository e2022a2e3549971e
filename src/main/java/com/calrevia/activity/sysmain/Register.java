/*
 * Registers an account. The button checks that the account and password are filled in and that the
 * password matches its confirmation; doRegister then posts the form on the shared thread pool. The
 * reply is parsed off the main thread into a message whose what is 1 on success and 0 otherwise,
 * and mHandler toasts the server's message. On success it returns the account and password to the
 * caller with result code 199 and closes.
 */
package com.calrevia.activity.sysmain;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calrevia.R;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.RootBaseFragmentActivity;
import com.calrevia.network.AsyncHttpPost;
import com.calrevia.network.BaseRequest;
import com.calrevia.network.DefaultThreadPool;
import com.calrevia.network.RequestResultCallback;
import com.calrevia.utils.MD5;
import com.calrevia.utils.RequestParameter;
import com.calrevia.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 注册：成功后把账号和密码带回登录页。
 */
public class Register extends RootBaseFragmentActivity implements View.OnClickListener {

	private EditText register_account;
	private EditText register_password;
	private EditText register_confirmPassword;
	private EditText register_username;
	private EditText register_email;
	private EditText register_phoneNum;
	private Button sysmain_registerBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sysmain_register);
		setHeaderName("注册", this);
		register_account = findViewById(R.id.register_account);
		register_password = findViewById(R.id.register_password);
		register_confirmPassword = findViewById(R.id.register_confirmPassword);
		register_username = findViewById(R.id.register_username);
		register_email = findViewById(R.id.register_email);
		register_phoneNum = findViewById(R.id.register_phoneNum);
		sysmain_registerBtn = findViewById(R.id.sysmain_registerBtn);
		sysmain_registerBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.global_backLinear:
			finish();
			break;
		case R.id.sysmain_registerBtn:
			String account = register_account.getText().toString();
			String password = register_password.getText().toString();
			// Only the account and password must be non-empty; name, email and phone may be blank.
			// The confirmation is compared afterwards, so an empty password never reaches that
			// check.
			if ("".equals(account) || "".equals(password)) {
				ToastUtil.showShortToast(this, "账号和密码不能为空");
			} else if (!password.equals(register_confirmPassword.getText().toString())) {
				ToastUtil.showShortToast(this, "两次输入的密码不一致");
			} else {
				doRegister(account, password);
			}
			break;
		}
	}

	private void doRegister(final String account, final String password) {
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("user.ACCOUNT", account));
		// The password is sent through MD5.Md5 rather than as typed, while the other fields are
		// sent as entered.
		parameters.add(new RequestParameter("user.PASSWORD", MD5.Md5(password)));
		parameters.add(new RequestParameter("user.USERNAME", register_username.getText().toString()));
		parameters.add(new RequestParameter("user.EMAIL", register_email.getText().toString()));
		parameters.add(new RequestParameter("user.PHONE_NUM", register_phoneNum.getText().toString()));
		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_Register, parameters,
				new RequestResultCallback() {
					@Override
					public void onSuccess(String response) {
						try {
							JSONObject o = new JSONObject(response);
							Message msg = new Message();
							// A reply without a success flag or a message throws and is only
							// printed, so no message is sent.
							msg.what = o.getBoolean("success") ? 1 : 0;
							msg.obj = o.getString("message");
							mHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(Exception e) {
						// A network failure is only printed, and no message reaches mHandler.
						e.printStackTrace();
					}
				});
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The server's message is shown for both outcomes, but only what 1 returns a result.
			ToastUtil.showShortToast(Register.this, msg.obj.toString());
			if (msg.what == 1) {
				Intent intent = new Intent();
				// The extras are read from the fields when the reply arrives, so the caller gets
				// the typed password, not the hashed one.
				intent.putExtra("username", register_account.getText().toString());
				intent.putExtra("password", register_password.getText().toString());
				setResult(199, intent);
				finish();
			}
		}
	};
}
