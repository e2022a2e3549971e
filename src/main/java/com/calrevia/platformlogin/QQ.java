/*
 * Runs QQ login through the Tencent SDK and reports each stage to the caller's Handler as a
 * PlatformConstants code. login() posts QQ_LOGIN_ING and starts the logins; BaseUiListener stores
 * the openid in loginInfo and posts success or fault. Once the QQAuth session is valid,
 * updateUserInfo fetches the profile and posts loginInfo with the nickname added. login casts the
 * held context to Activity, so it needs one.
 */
package com.calrevia.platformlogin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * qq登录接口类
 *
 */
public class QQ {
	private String mAppid="YOUR_QQ_APP_ID";// 申请的应用的ID
	public Tencent mTencent;
	/**
	 * Static, so all QQ instances share it, and each constructor call replaces it.
	 */
	public static QQAuth mQQAuth;
	private UserInfo mInfo;
	private Handler mHandler;
	private WeakReference<Context> ctx;
	/**
	 * Built up across callbacks: first the openid, then ",nickname,QQ" appended, e.g.
	 * "123,Tom,QQ".
	 */
	private String loginInfo = "";
	public QQ(WeakReference<Context> ctx,Handler handler){
		this.mHandler = handler;
		this.ctx = ctx;
		// qq授权并登录
		mQQAuth = QQAuth.createInstance(mAppid, ctx.get());
		mTencent = Tencent.createInstance(mAppid,  ctx.get());
	}
	/**
	 * 执行qq登录，获取登录信息后，放入消息队列发回Handler
	 */
	public void login(){
		// Both the Tencent and QQAuth logins are started, so listeners may fire more than once;
		// each sets loginInfo to the openid.
		mTencent.login((Activity) ctx.get(), "all", new BaseUiListener());
		mHandler.sendEmptyMessage(PlatformConstants.QQ_LOGIN_ING);
	    // With no valid session, user info waits until the QQAuth login completes; otherwise it is
	    // fetched at once.
	    if (!mQQAuth.isSessionValid()) {
	        IUiListener listener = new BaseUiListener() {
	            @Override
	            protected void doComplete(JSONObject values) {
	                updateUserInfo();
	            };
	        };
	        mQQAuth.login((Activity) ctx.get(), "all",
	                listener);
	    } else {
	        updateUserInfo();
	    }
	}
	/**
	 * 获取用户信息
	 */
	private void updateUserInfo() {
		if (mQQAuth != null && mQQAuth.isSessionValid()) {
			IUiListener listener = new IUiListener() {

				@Override
				public void onError(UiError e) {
				}

				@Override
				public void onComplete(final Object response) {
					System.out.println("用户信息："+response);
					JSONObject json = (JSONObject) response;
					if (json.has("nickname")) {
						try {
							System.out.println("昵称--》"+(json.getString("nickname")));
							// Appended rather than assigned, so it depends on BaseUiListener
							// having set the openid first; with no nickname, loginInfo stays the
							// bare openid.
							loginInfo+=","+json.getString("nickname")+",QQ";
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					Message msg  = new Message();
					msg.what = PlatformConstants.QQ_LOGIN_SUCCESS_FOR_LOGIN_YWBD;
					msg.obj = loginInfo;
					mHandler.sendMessage(msg);
				}

				@Override
				public void onCancel() {

				}
			};
			mInfo = new UserInfo(ctx.get(), mQQAuth.getQQToken());
			mInfo.getUserInfo(listener);
			mHandler.sendEmptyMessage(PlatformConstants.QQ_GET_USERINFO);
		} else {
			System.out.println("获取用户信息失败");
		}
	}

	private class BaseUiListener implements IUiListener {

		@Override
		public void onCancel() {
			System.out.println("登录取消");
			mHandler.sendEmptyMessage(PlatformConstants.QQ_LOGIN_FAULT);
		}

		@Override
		public void onComplete(Object response) {
			System.out.println("返回结果："+response);
			mHandler.sendEmptyMessage(PlatformConstants.QQ_LOGIN_SUCCESS);
			try {
				// Parses response.toString(); a missing openid throws JSONException, which is
				// printed and leaves loginInfo unchanged.
				String openid= new JSONObject(response.toString()).getString("openid");
				loginInfo = openid;
				System.out.println("openid" + openid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			doComplete((JSONObject) response);
		}

		/**
		 * Hook for subclasses; the anonymous listener in login overrides it to fetch user info.
		 */
		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onError(UiError e) {
			System.out.println("登录出错");

			mHandler.sendEmptyMessage(PlatformConstants.QQ_LOGIN_FAULT);
		}
	}
	/**
	 * 验证服务
	 */
	private void validationServiceInfo(String openid){
		mHandler.sendEmptyMessage(PlatformConstants.VALIDATIONSERVICE);
		
		
		mHandler.sendEmptyMessage(PlatformConstants.VALIDATIONSERVICE_SUCCESS);//验证成功
	}

}
