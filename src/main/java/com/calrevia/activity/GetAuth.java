/*
 * Posts the profession id and user id to the auth endpoint and records in a static field whether
 * the reply says the user has data. The request runs on the shared thread pool and is also
 * registered in BaseRequest's list. authType changes only when a reply parses, so code that reads
 * it right after calling getAuth still sees the earlier value.
 */
package com.calrevia.activity;

import com.calrevia.base.InterfaceUrl;
import com.calrevia.network.AsyncHttpPost;
import com.calrevia.network.BaseRequest;
import com.calrevia.network.DefaultThreadPool;
import com.calrevia.network.RequestResultCallback;
import com.calrevia.utils.RequestParameter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetAuth { 
	
	/**
	 * Written only by the success callback below; it stays NO_LOGIN until a reply has been parsed.
	 */
	public static Auth authType = Auth.NO_LOGIN;
	public static void getAuth(String yhid,String professionID) {
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("zy_id", professionID));
		parameters.add(new RequestParameter("yh_id", yhid));
		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_GetAuth,parameters,new RequestResultCallback() {
					@Override
					public void onSuccess(String response) {
						try {
							// A null or empty reply leaves authType unchanged. A missing "isHave"
							// key throws, the catch below handles it, and authType is also left
							// unchanged.
							if (response == null || "".equals(response)) {
								return;
							}
							
							JSONObject jsonObj = new JSONObject(response);
							boolean isAuth = jsonObj.getBoolean("isHave");
							if(isAuth){
								authType = Auth.LOGIN_AUTH;
							}else{
								authType = Auth.LOGIN_NO_AUTH;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFail(Exception e) {
						e.printStackTrace();
					}
                });
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}
	
	public enum Auth{
		NO_LOGIN,//没有登录
		LOGIN_NO_AUTH,//已登录但没有资料
		LOGIN_AUTH//已登录而且有资料
	}
}
