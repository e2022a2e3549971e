/*
 * Shows the login screen, prefilled from stored preferences, and signs the user in either with
 * account and password or through QQ or Renren, whose progress arrives on loginHandler. Both
 * server logins build a parameter list and run an AsyncHttpPost on DefaultThreadPool. On success
 * they replace MyApplication.userInfo, set GetAuth.authType, broadcast "loginSuccess" and, when a
 * profession is chosen, request authorization. Their callbacks never touch views directly; they
 * post a Message to mHandler, where what 0 shows an error toast, 1 saves the login fields and
 * finishes with result 21, and 3 shows a free-trial dialog before finishing.
 */
package com.calrevia.activity.sysmain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevia.R;
import com.calrevia._ui.LoadingDialog;
import com.calrevia.activity.GetAuth;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseAlertDialog;
import com.calrevia.base.RootBaseFragmentActivity;
import com.calrevia.bean.UserBean;
import com.calrevia.network.AsyncHttpPost;
import com.calrevia.network.BaseRequest;
import com.calrevia.network.DefaultThreadPool;
import com.calrevia.network.RequestResultCallback;
import com.calrevia.platformlogin.PlatformConstants;
import com.calrevia.platformlogin.QQ;
import com.calrevia.platformlogin.Renren;
import com.calrevia.utils.ApplicationGlobal;
import com.calrevia.utils.GetMobileArgs;
import com.calrevia.utils.MD5;
import com.calrevia.utils.RequestParameter;
import com.calrevia.utils.SharedPrenfenceUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

	/**
	 * 登录
	 */
	public class Login extends RootBaseFragmentActivity implements View.OnClickListener{
		
		/**
		 * 用户名
		 */
		private EditText sysmain_login_account;
		
		/**
		 * 密码
		 */
		private EditText sysmain_login_password;
		
		/**
		 * 登陆按钮
		 */
		private Button sysmain_login_loginBtn;
		
		/**
		 * 注册
		 */
		private TextView sysmain_register;
		
		/**
		 * 记住密码
		 */
		private CheckBox sysmain_login_rememberPwd;
		
		/**
		 * 自动登录
		 */
		private CheckBox sysmain_login_autologin;
		
		private ImageView sysmain_login_qq,sysmain_login_renren;
		
		 private LoadingDialog  dialog;
		 
		 Context ctx;
		 
		 SharedPrenfenceUtil sp;
		 
		 /**
		  * dialog and sp are created before initUI because initUI reads sp and the handlers later
		  * use dialog. ctx is the context that mHandler's toasts use.
		  */
		 protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.sysmain_login);
			setHeaderName("登录", this);
			dialog = new LoadingDialog(this);
			ctx = this;
			sp = new SharedPrenfenceUtil(this);
			initUI();
			getData();
		}
		 
		 /**
		  * Empty stored values give empty fields. Both remember-password and auto-login default to
		  * "1", so both boxes start checked on first launch. The auto-login state is read from the
		  * key "0".
		  */
		 private void initUI(){
			 sysmain_register = findViewById(R.id.sysmain_register);
			 sysmain_register.setOnClickListener(this);
			 sysmain_login_account = findViewById(R.id.sysmain_login_account);
			 sysmain_login_account.setText(sp.getStringValue("exam_account", ""));
			 sysmain_login_password = findViewById(R.id.sysmain_login_password);
			 sysmain_login_password.setText(sp.getStringValue("exam_password", ""));
			 sysmain_login_loginBtn = findViewById(R.id.sysmain_login_loginBtn);
			 sysmain_login_loginBtn.setOnClickListener(this);
			 sysmain_login_rememberPwd = findViewById(R.id.sysmain_login_rememberPwd);
			 sysmain_login_rememberPwd.setChecked(sp.getStringValue("save_password", "1").equals("1"));
			 sysmain_login_autologin = findViewById(R.id.sysmain_login_autologin);
			 sysmain_login_autologin.setChecked(sp.getStringValue("0", "1").equals("1"));
			 sysmain_login_qq = findViewById(R.id.sysmain_login_qq);
			 sysmain_login_qq.setOnClickListener(this);
			 sysmain_login_renren = findViewById(R.id.sysmain_login_renren);
			 sysmain_login_renren.setOnClickListener(this);
		 }
		 
		 private void getData(){
			 if(ApplicationGlobal.isDebug){
				
			 }
		 }
		 
		 /**
		  * 保存登陆信息
		 */
		private void saveLogin(){
			sp.putStringValue("exam_account", sysmain_login_account.getText().toString());
			if(sysmain_login_rememberPwd.isChecked()){
				sp.putStringValue("exam_password", sysmain_login_password.getText().toString());
				sp.putStringValue("save_password", "1");
			}else{
				sp.putStringValue("exam_password", "");
				sp.putStringValue("save_password", "0");
			}
			if(sysmain_login_autologin.isChecked()){
				sp.putStringValue("0", "1");
			}else{
				sp.putStringValue("0", "0");
			}
			sp.commit();
		}
		
		 /**
		  * 登录
		 */
		 private void  doLogin(String account ,String password){
			 List<RequestParameter> parameters = new ArrayList<RequestParameter>();
				parameters.add(new RequestParameter("user.ACCOUNT", account));
				parameters.add(new RequestParameter("user.PASSWORD", MD5.Md5(password)));
				
				AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_Login, parameters, new RequestResultCallback() {
					@Override
					public void onSuccess(String response) {
						// A null or empty response is ignored and no message is posted.
						if(response != null && !"".equals(response)){
							try {
								// getString and getBoolean throw if a key is missing. The catch
								// below only prints the error, so the user then sees no toast.
								JSONObject o = new JSONObject(response);
								String message = o.getString("message");
								boolean success = o.getBoolean("success");
								if(success){
									// A fresh UserBean replaces the global user rather than
									// updating the old one, so no field from an earlier login
									// survives.
									MyApplication.userInfo=new UserBean();
									MyApplication.userInfo.setYh_id(o.getString("yh_id"));
									MyApplication.userInfo.setAccount(o.getString("account"));
									MyApplication.userInfo.setEmail(o.getString("email"));
									MyApplication.userInfo.setPhone_num(o.getString("phone_num"));
									MyApplication.userInfo.setSessionID(o.getString("login_id"));
									MyApplication.userInfo.setUsername(o.getString("username"));
									MyApplication.userInfo.setPlatform(o.getString("platform"));
									GetAuth.authType = GetAuth.Auth.LOGIN_NO_AUTH;
									Intent intent = new Intent("loginSuccess");
									sendBroadcast(intent);
									if(MyApplication.profession_id != null && !MyApplication.profession_id.equals("")){								
									GetAuth.getAuth(MyApplication.userInfo.getYh_id(), MyApplication.profession_id);
									}
									// Stores "0" here and "1" in doPlatformLogin, so later code
									// can tell a password login from a platform login.
									sp.putStringValue("is_platform_login", "0");//标记为非第三方平台登陆
									sp.commit();
									Message msg  =new Message();
									msg.what =1;
									msg.obj = message;
									mHandler.sendMessage(msg);
								}else{
									Message msg  =new Message();
									msg.what =0;
									msg.obj = message;
									mHandler.sendMessage(msg);
								}
							}catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					@Override
					public void onFail(Exception e) {
						Message msg  =new Message();
						msg.what =0;
						msg.obj = "登录失败，请重试";
						mHandler.sendMessage(msg);
						e.printStackTrace();
					}
				});
				// The request runs on the shared pool and is also recorded in BaseRequest's list.
				DefaultThreadPool.getInstance().execute(httpget);
				BaseRequest.getBaseRequests().add(httpget);
		 }
		 
		 /**
		  * Created in a field initializer, so it is bound to the looper of the thread constructing
		  * the activity. Views, toasts and finish() are therefore only touched from handleMessage,
		  * never from the request callbacks.
		  */
		 Handler mHandler = new Handler(){
			 public void handleMessage(Message msg) {
				 switch (msg.what) {
				 	case 0:
				 		if(dialog != null){
					 		dialog.dismiss();
					 	}
						Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
						break;
					case 1:
						saveLogin();
						if(dialog != null){
					 		dialog.dismiss();
					 	}
						Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
						// Result code 21 tells the starting activity that login succeeded.
						setResult(21, null);
						Login.this.finish();
						break;
					// msg.obj is the "amount" string from doPlatformLogin; for example, "7"
					// produces the message with 7 days. The activity finishes only when the user
					// taps the dialog button.
					case 3:
						saveLogin();
						if(dialog != null){
					 		dialog.dismiss();
					 	}
						alertDialog = new RootBaseAlertDialog(Login.this);
						alertDialog.setdd("友情提示", "恭喜您，您的设备为首次注册，系统赠送您"+msg.obj.toString()+"天的免费使用权限，敬请体验！", new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								alertDialog.dismiss();
								setResult(21, null);
								Login.this.finish();
							}
						}, null, null);
						alertDialog.showDialog();
						break;
				 }
			 }
		 };
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.global_backLinear:
					this.finish();
					break;
				case R.id.sysmain_login_loginBtn:
					String account = sysmain_login_account.getText().toString();
					String password = sysmain_login_password.getText().toString();
					// Both fields must be non-empty; otherwise no request is sent and nothing is
					// shown.
					if(account != null && !"".equals(account) && password != null && !"".equals(password)){
						doLogin(account, password);
					}
					break;
				case R.id.sysmain_register:
					// Register is started with request code 100, and onActivityResult reacts only
					// to its result code 199.
					Intent loginIntent = new Intent(this,Register.class);
		    		startActivityForResult(loginIntent, 100);
		    		break;
	    		case R.id.sysmain_login_qq:
	    			// QQ and Renren report to the same loginHandler and receive the activity only
	    			// through a WeakReference.
	    			QQ qq = new QQ(new WeakReference<>(this), loginHandler);
	    			qq.login();
	    			break;
	    		case R.id.sysmain_login_renren:
	    			Renren renren = new Renren(new WeakReference<>(this), loginHandler);
	    			renren.login();
	    			break;
	    		default:
					break;
			}
		}
		
		/**
		 * 登录回调
		 */
		Handler loginHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				// Only this step shows the dialog; the later progress cases just change its text.
				case PlatformConstants.QQ_LOGIN_ING:
					dialog.setText("正在登录QQ");
					dialog.show();
					System.out.println("正在登录QQ");
					break;
				case PlatformConstants.QQ_LOGIN_SUCCESS:
					dialog.setText("QQ登录成功");
					System.out.println("QQ登录成功");
					break;
				case PlatformConstants.QQ_GET_USERINFO:
					dialog.setText("正在获取个人信息");
					System.out.println("正在获取个人信息");
					break;
				case PlatformConstants.QQ_LOGIN_SUCCESS_FOR_LOGIN_YWBD:
					dialog.setText("正在登录本服务器");
					System.out.println("正在登录本服务器");
					if(!dialog.isShowing()){
			    		dialog.show();	
			    	}
					//请求登录本服务器
					System.out.println("登录信息---》"+msg.obj);
					// msg.obj must hold at least three comma-separated parts, or the indexing
					// throws ArrayIndexOutOfBoundsException. For example, "A1,Tom,QQ" calls
					// doPlatformLogin("A1", "Tom", "QQ").
					String[] info = msg.obj.toString().split(",");
					doPlatformLogin(info[0], info[1], info[2]);
					break;
				case PlatformConstants.QQ_LOGIN_FAULT:
					// Routed through mHandler's what 0 case, which dismisses the dialog and shows
					// the retry toast.
					Message Errormsg  =new Message();
					Errormsg.what =0;
					Errormsg.obj = "登录失败，请重试";
					mHandler.sendMessage(Errormsg);
					dialog.setText("QQ登录失败");
					System.out.println("QQ登录失败");
					break;
				case PlatformConstants.VALIDATIONSERVICE:
					dialog.setText("正在验证服务器登录信息");
					System.out.println("正在验证服务器登录信息");
					break;
				case PlatformConstants.VALIDATIONSERVICE_SUCCESS:
					dialog.setText("验证成功");
					System.out.println("验证成功");
					// This is the only progress case that closes the dialog.
					dialog.dismiss();
					break;
				}
			};
		};
		
		/**
		 * 第三方平台登陆
		 * @param platFormID 登陆id
		 * @param nickName 昵称
		 * @param platForm 所属平台
		 */
			private void doPlatformLogin(final String platFormID ,final String nickName,final String platForm){
				
				 List<RequestParameter> parameters = new ArrayList<RequestParameter>();
				 parameters.add(new RequestParameter("user.PLATFORM_ID", platFormID));
				 parameters.add(new RequestParameter("user.USERNAME", nickName));
				 parameters.add(new RequestParameter("user.PLATFORM", platForm));
				 parameters.add(new RequestParameter("user.IMEI", GetMobileArgs.getIMEI(this)));
				 parameters.add(new RequestParameter("user.IMEIMD5", GetMobileArgs.getIMEI_MD5(GetMobileArgs.getIMEI(this))));
				 parameters.add(new RequestParameter("user.MAC", GetMobileArgs.getMac(this)));
				 parameters.add(new RequestParameter("user.IMSI", GetMobileArgs.getIMSI(this)));
				 parameters.add(new RequestParameter("user.OSLX", "Android"));
				 parameters.add(new RequestParameter("user.OSBB", GetMobileArgs.getOSVersion()));

				 AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_PlatFormLogin, parameters, new RequestResultCallback() {

					 @Override
					 public void onSuccess(String response) {
						 if(response != null ){
							 try {
								 if("".equals(response)){
									 return;
								 }

								 JSONObject o = new JSONObject(response);
								 String message = o.getString("message");
								 boolean success = o.getBoolean("success");
								 // A rejected login posts what 0 and returns before
								 // MyApplication.userInfo or any preference is touched.
								 if(!success){
									 Message msg  =new Message();
									 msg.what =0;
									 msg.obj = message;
									 mHandler.sendMessage(msg);
									 return;
								 }

								 MyApplication.userInfo=new UserBean();
								 MyApplication.userInfo.setYh_id(o.getString("yh_id"));
								 MyApplication.userInfo.setSessionID(o.getString("login_id"));
								 MyApplication.userInfo.setUsername(o.getString("account"));
								 MyApplication.userInfo.setUsername(o.getString("username"));
								 MyApplication.userInfo.setPlatform(o.getString("platform"));
								 // The last of the three setUsername calls wins, so the username
								 // ends up as the nickname passed in, not the server's value.
								 MyApplication.userInfo.setUsername(nickName);

								 GetAuth.authType = GetAuth.Auth.LOGIN_NO_AUTH;
								 Intent intent = new Intent("loginSuccess");
								 sendBroadcast(intent);
								 if(MyApplication.profession_id != null && !MyApplication.profession_id.equals("")){ 
									 GetAuth.getAuth(MyApplication.userInfo.getYh_id(), MyApplication.profession_id);
								 }

								 // Stores the platform ID, nickname and platform under their own
								 // keys, together with the flag "1".
								 sp.putStringValue("is_platform_login", "1"); //保存当前是第三方平台的登录
								 sp.putStringValue("platform_id", platFormID);
								 sp.putStringValue("is_platform_username", nickName);
								 sp.putStringValue("platform", platForm);
								 sp.commit();
								 try {
									 // true sends what 3 with the "amount" days, and false sends
									 // what 1. If "giveright" is missing or not a boolean,
									 // getBoolean throws and the catch posts what 1, so the login
									 // still ends as a normal success.
									 boolean giveright = o.getBoolean("giveright");
									 if(giveright){
										 String days = o.getString("amount");
										 Message msg  =new Message();
										 msg.what =3;
										 msg.obj = days;
										 mHandler.sendMessage(msg);
									 }else{
										 Message msg  =new Message();
										 msg.what =1;
										 msg.obj = message;
										 mHandler.sendMessage(msg);	 
									 }
								 } catch (Exception e) {
									 try {
										 Message msg  =new Message();
										 msg.what =1;
										 msg.obj = message;
										 mHandler.sendMessage(msg);	
									 } catch (Exception e2) {
										 e2.printStackTrace();
									 }
								 }

							 }catch (Exception e) {
								 e.printStackTrace();
							 }
						 }
					 }

					 @Override
					 public void onFail(Exception e) {
						 Message msg  =new Message();
						 msg.what =0;
						 msg.obj = "登录失败，请重试";
						 mHandler.sendMessage(msg);
						 e.printStackTrace();
					 }
				 });
				 DefaultThreadPool.getInstance().execute(httpget);
				 BaseRequest.getBaseRequests().add(httpget);
		 }
			
			/**
			 * Kept as a field so that the click listener built in mHandler's case 3 can dismiss
			 * the same dialog.
			 */
			RootBaseAlertDialog alertDialog ;
			 /**
			  * Only result code 199 is handled, and requestCode is not checked. In that case data
			  * must carry extras with "username" and "password", which fill the two fields.
			  */
			 protected void onActivityResult(int requestCode, int resultCode, Intent data){
					super.onActivityResult(requestCode, resultCode, data);
					if(resultCode == 199){
						 sysmain_login_account.setText(data.getExtras().getString("username"));
						 sysmain_login_password.setText(data.getExtras().getString("password"));
					}
				}
	}
