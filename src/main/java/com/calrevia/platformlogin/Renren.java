/*
 * Sets up a Renren SDK client and runs its login, then fetches the logged-in user's profile and
 * posts the result to the caller's Handler. The constructor configures the client with keys, scope
 * and token type. login() registers a listener before starting the login, because the success
 * callback is what issues the user request. On success the Handler receives
 * QQ_LOGIN_SUCCESS_FOR_LOGIN_YWBD with "id,name,Renren", the same code the QQ class uses.
 */
package com.calrevia.platformlogin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renn.rennsdk.RennClient;
import com.renn.rennsdk.RennExecutor;
import com.renn.rennsdk.RennResponse;
import com.renn.rennsdk.exception.RennException;
import com.renn.rennsdk.param.GetUserParam;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public class Renren {
	private RennClient rennClient;//人人登录实例
	// App ID/API Key
	private static final String APP_ID = "YOUR_RENREN_APP_ID";
	private static final String API_KEY = "YOUR_RENREN_API_KEY";
	// App Secret
	private static final String SECRET_KEY = "YOUR_RENREN_SECRET_KEY";
	private Handler mHandler;
	private WeakReference<Context> ctx;//传入登录调用Activity的context
	public Renren(WeakReference<Context> ctx,Handler handler){
		this.mHandler = handler;
		this.ctx = ctx;
		rennClient = RennClient.getInstance(ctx.get());
		rennClient.init(APP_ID, API_KEY, SECRET_KEY);
		//设置授权范围。
		rennClient.setScope("read_user_blog read_user_photo read_user_status "
			+"read_user_album read_user_comment read_user_share publish_blog publish_share "
			+"send_notification photo_upload status_update create_album publish_comment publish_feed");
		rennClient.setTokenType("bearer");//固定参数
	}
	/**
	 * 执行人人登录
	 */
	public void login(){
		rennClient.setLoginListener(new RennClient.LoginListener() {

			@Override
			public void onLoginSuccess() {
				Toast.makeText(ctx.get(), "登录成功", Toast.LENGTH_SHORT).show();
				//获取用户信息
				GetUserParam param = new GetUserParam();
				param.setUserId(rennClient.getUid());

				try {
					// A RennException here is printed and no Handler message is posted; onFailed
					// below also posts none and only shows a toast.
					rennClient.getRennService().sendAsynRequest(param, new RennExecutor.CallBack() {
				        @Override
				        public void onSuccess(RennResponse response) {
					        // 返回数据在response中。
				            System.out.println(response.toString());
				        	try {
							System.out.println(response.getResponseObject().get("name").toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
				        	String loginInfo = "";
				        	try {
						// Built in one expression, so a missing id or name leaves loginInfo empty
						// rather than half-filled; the message is still sent with the empty
						// string.
						loginInfo = response.getResponseObject().get("id").toString()+","+response.getResponseObject().get("name").toString()+",Renren";
					} catch (JSONException e) {
						e.printStackTrace();
					}
				        	Message msg = new Message();
				        	msg.what=PlatformConstants.QQ_LOGIN_SUCCESS_FOR_LOGIN_YWBD;
				        	msg.obj=loginInfo;
				        	mHandler.sendMessage(msg);
					    	Toast.makeText(ctx.get(), "获取成功", Toast.LENGTH_SHORT).show();
				        }
				        
				        @Override
				        public void onFailed(String errorCode, String errorMessage) {
				          System.out.println(errorCode+":"+errorMessage);
				        Toast.makeText(ctx.get(), "获取失败", Toast.LENGTH_SHORT).show();
				        }
				    });
				} catch (RennException e) {
					e.printStackTrace();
				}
			}
			
			// Cancelling posts nothing, so the Handler gets no message for it.
			@Override
			public void onLoginCanceled() {
				
			}
		});
		rennClient.login((Activity) ctx.get());
	}
}
