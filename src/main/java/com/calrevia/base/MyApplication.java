/*
 * Initializes process-wide state at app start. It sets the debug flag from a string resource,
 * restores the saved profession id and name, and records the OS version. It then fires one
 * background request whose parsed result lands in the static sysmain_bkgl list and is announced by
 * a "main_bkgl" broadcast. The static fields are shared with activities, for example
 * RootBaseActivity reads isNeedCheckLogin and userInfo. On low memory or termination it shuts down
 * the thread pool and cancels every registered request.
 */
package com.calrevia.base;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.calrevia.R;
import com.calrevia.bean.AppVersionBean;
import com.calrevia.bean.UserBean;
import com.calrevia.bean.bkgl.BKGL_Bean;
import com.calrevia.network.AsyncHttpPost;
import com.calrevia.network.BaseRequest;
import com.calrevia.network.DefaultThreadPool;
import com.calrevia.network.RequestResultCallback;
import com.calrevia.utils.ApplicationGlobal;
import com.calrevia.utils.GetMobileArgs;
import com.calrevia.utils.RequestParameter;
import com.calrevia.utils.SharedPrenfenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;


public class MyApplication extends Application {


	public static List<BKGL_Bean> sysmain_bkgl;
	/**
	 * The "17" initializer is overwritten in onCreate by the saved value, which defaults to an
	 * empty string. getGonglue falls back to "17" only for the request, leaving the field empty.
	 */
	public static String profession_id = "17";
	public static String profession_name = "";
	public static UserBean userInfo = null;
	public static String shareYh_id = "";
	public static AppVersionBean appVersion = null;
	public static boolean isNeedCheckLogin = false;
	public static boolean isLogining = false;
	public static String OS_Version = "";
	SharedPrenfenceUtil sp;

	@Override
	public void onCreate() {
		super.onCreate();
		// A resource value of "0" turns debug on; any other value turns it off.
		if (getString(R.string.isDebug).equals("0")) {
			ApplicationGlobal.isDebug = true;
		} else {
			ApplicationGlobal.isDebug = false;
		}

		sp = new SharedPrenfenceUtil(this);

		profession_id = sp.getStringValue("profession_id", "");
		profession_name = sp.getStringValue("profession_name", "");
		OS_Version = GetMobileArgs.getOSVersion();
		getGonglue();
	}

	private void getGonglue() {
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		// Example: with nothing saved, profession_id is "" and the request is sent with zy_id=17.
		parameters.add(new RequestParameter("zy_id",
				profession_id.equals("") ? "17" : profession_id));

		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_getMainPostList,
				parameters, new RequestResultCallback() {

					@Override
					public void onSuccess(String results) {
						try {
							// The list is replaced before parsing, so readers can briefly see an
							// empty list. If any key is missing, the exception stops the loop, the
							// list keeps only the items parsed so far, and no broadcast is sent.
							sysmain_bkgl = new ArrayList<BKGL_Bean>();
							JSONObject json = new JSONObject(results);
							JSONArray array = json.getJSONArray("data");
							JSONObject obj;
							for (int i = 0; i < array.length(); i++) {
								obj = (JSONObject) array.get(i);
								BKGL_Bean object = new BKGL_Bean();
								object.setGL_ID(obj.getString("PS_id"));
								object.setGL_BT(obj.getString("PS_bt"));
								object.setGL_NR(obj.getString("PS_zw"));
								object.setGL_UPDATE_TIME(obj
										.getString("PS_createTime"));
								object.setGL_READ_COUNT(obj
										.getString("PS_revertCount"));
								object.setGL_AUTHOR(obj.getString("PS_author"));
								// An empty cover leaves GL_cover unset; a non-empty one becomes a
								// full URL by prefixing ApplicationGlobal.imgUrl.
								if (!obj.getString("PS_cover").equals("")) {
									object.setGL_cover(ApplicationGlobal.imgUrl
											+ obj.getString("PS_cover"));
								}
								sysmain_bkgl.add(object);
							}
							sendBroadcast(new Intent("main_bkgl"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(Exception err) {
					}
				});
		DefaultThreadPool.getInstance().execute(httpget);
		// Registering the request lets BaseRequest.cancelAllRequest in onLowMemory and onTerminate
		// cancel it.
		BaseRequest.getBaseRequests().add(httpget);
	}

	@Override
	public void onLowMemory() {
		DefaultThreadPool.shutdown();
		BaseRequest.cancelAllRequest();
		Log.i(MyApplication.class.getName(),
				"MyApplication  onError  onLowMemory");
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		DefaultThreadPool.shutdown();
		BaseRequest.cancelAllRequest();
		Log.i(MyApplication.class.getName(),
				"MyApplication  onError  onTerminate");
		super.onTerminate();
	}

}
