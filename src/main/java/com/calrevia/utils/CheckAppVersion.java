/*
 * Fetches the latest app version from the server and reports it to the caller's Handler.
 * getAppVersionInfo posts the OS name and MyApplication.profession_id, runs the request on
 * DefaultThreadPool and registers it in BaseRequest's list. The callback parses the JSON into an
 * AppVersionBean sent as what 88, or sends what 99 with the error message on failure.
 */
package com.calrevia.utils;

import android.os.Handler;
import android.os.Message;

import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.bean.AppVersionBean;
import com.calrevia.network.AsyncHttpPost;
import com.calrevia.network.BaseRequest;
import com.calrevia.network.DefaultThreadPool;
import com.calrevia.network.RequestResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 检查版本公共类
 * 
 */
public class CheckAppVersion {
	
	public static void getAppVersionInfo(final Handler mHandler){
		
		
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("App_os", "Android"));
		parameters.add(new RequestParameter("zy_id", MyApplication.profession_id));
		AsyncHttpPost httpget = new AsyncHttpPost(
				InterfaceUrl.URL_GetAppVersion, parameters,
				new RequestResultCallback() {
					@Override
					public void onSuccess(String response) {
						try {
							System.out.println(response);
							// A null or empty body sends no message, and a parse error or missing
							// key is only printed, so in these cases the Handler receives nothing.
							if(response!=null&&!"".equals(response)){
								JSONObject json = new JSONObject(response);
								AppVersionBean bean = new AppVersionBean();
								bean.setApp_version(json.getString("App_version"));
								// The server returns a relative path that is joined onto
								// ServletUrl, e.g. "a.apk" becomes ServletUrl + "a.apk".
								bean.setApp_url(ApplicationGlobal.ServletUrl +json.getString("App_url"));
								bean.setApp_des(json.getString("App_des"));
								bean.setIsforce(json.getString("isForce"));
								bean.setApp_date(json.getString("App_date"));
								
								Message msg = new Message();
								msg.what = 88;

								msg.obj = bean;
								// Sent from the callback's thread; mHandler delivers it on its own
								// looper.
								mHandler.sendMessage(msg);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(Exception e){
						Message msg = new Message();
						msg.what = 99;
						msg.obj = e.getMessage();
						mHandler.sendMessage(msg);
					}
				});
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
		
	}
	

}
