/*
 * Serves as the base for the app's activities. onCreate registers each instance with ExitUtils,
 * which onDestroy removes again. It also drops the window title, prints the login state when
 * MyApplication.isNeedCheckLogin is set, and picks a day or night theme from the "exam_mobile"
 * preferences. Subclasses get lazily built progress-dialog and preference helpers, header and
 * footer wiring, and a shared options-menu handler. A role-switch login posts to "ILogin" on a
 * thread pool and reports its outcome to the Handler field, which shows toasts and restarts at
 * SysMain.
 */
package com.calrevia.base;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.activity.sysmain.SysMain;
import com.calrevia.network.AsyncHttpPost;
import com.calrevia.network.BaseRequest;
import com.calrevia.network.DefaultThreadPool;
import com.calrevia.network.RequestResultCallback;
import com.calrevia.utils.ApplicationGlobal;
import com.calrevia.utils.DeviceUtil;
import com.calrevia.utils.ExitUtils;
import com.calrevia.utils.NetWorkUtil;
import com.calrevia.utils.ProgressDialogUtil;
import com.calrevia.utils.RequestParameter;
import com.calrevia.utils.SharedPrenfenceUtil;
import com.calrevia.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class RootBaseFragmentActivity extends FragmentActivity implements MenuItem.OnMenuItemClickListener{
	//头部菜单栏选项常量
	private static final int MENU_HOME = 1;
	/**
	 * The values 1 to 5 are compared with MenuItem.getItemId() in onMenuItemClick, so menu items
	 * must be created with these ids to be handled.
	 */
	private static final int MENU_CHANGE_POST = 2;
	private static final int MENU_LOGIN_OUT = 3;
	private static final int MENU_FEEDBACK = 4;
	private static final int MENU_BACK = 5;
	
	private ProgressDialogUtil progressDialog;
	private SharedPrenfenceUtil sharedPrenfenceUtil;
    /**
     * This field is shared across menu cases and holds whichever intent the home or logout case
     * assigned last.
     */
    private Intent intent;
    private SharedPreferences sf;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		ExitUtils.getInstance().addActivity(this);
		// requestWindowFeature must be called before content is set, so a subclass has to call
		// setContentView after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//检测是否需要登录
		if(MyApplication.isNeedCheckLogin){
			//进入页面后检测是否已登陆
			if( MyApplication.userInfo == null){
				System.out.println("未登录");
			}else System.out.println("已登录");
		}
		
		// "night_mode" defaults to "1", which selects dayMode; any other stored value selects
		// nightMode. setTheme here affects only views inflated afterwards.
		sf=getSharedPreferences("exam_mobile", Activity.MODE_PRIVATE);
		String mode=sf.getString("night_mode", "1");
		if("1".equals(mode)){
			setTheme(R.style.dayMode);
		}else{
			setTheme(R.style.nightMode);
		}
	}
	

	
	/**
	 * The dialog is created on the first call and reused after that. handleMessage depends on this
	 * to dismiss the same dialog that UseManagerIDLogin showed.
	 */
	public ProgressDialogUtil getProgressDialog() {
		
		if (progressDialog == null) {
			progressDialog = new ProgressDialogUtil(this);
		}
		return progressDialog;
	}
	
	/**
	 * This follows the same lazy pattern: one SharedPrenfenceUtil per activity, so removeValue
	 * calls and the later commit act on the same object.
	 */
	public SharedPrenfenceUtil getSharedPrenfenceUtil() {
		
		if (sharedPrenfenceUtil == null) {
			sharedPrenfenceUtil = new SharedPrenfenceUtil(this);
		}
		return sharedPrenfenceUtil;
	}
	
	/**
	 * <p>设置header_name和全部的返回按钮，按钮的背景图必须是header_goback</p>
	 * @param headerNameStr
	 */
	protected void setHeaderName(String headerNameStr,View.OnClickListener click){
		// Either view may be missing from a subclass layout; a missing view is skipped rather than
		// causing a failure.
		TextView headerNameTV = findViewById(R.id.header_name);
	    LinearLayout backLinear = findViewById(R.id.global_backLinear);
	    if(headerNameTV != null){
	    	headerNameTV.setText(headerNameStr);
	    }
	    if(backLinear != null){
	    	backLinear.setOnClickListener(click);
	    }
	}

	/**
	 * <p>设置header_name和全部的返回功能，按钮的背景图必须是header_goback</p>
	 * @param headerNameResId
	 */
	protected void setHeaderName(int headerNameResId,View.OnClickListener click){
		// The string resource is resolved here and handed to the String overload, which does the
		// view work.
		String headerNameStr = getResources().getString(headerNameResId);
		setHeaderName(headerNameStr,click);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Home and logout set the intent field to the home screen. The app has no feedback screen, so
	 * feedback and the service stop get no intent.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		
		switch (item.getItemId()) {
		case MENU_HOME:
			intent = new Intent(this, SysMain.class);
			startActivity(intent);
			break;

		case MENU_CHANGE_POST:
			ChangePost() ;
			break;
		case MENU_LOGIN_OUT:
			// Logout closes every tracked activity first, then deletes userName, userPassword and
			// latnId and commits before SysMain starts.
			ExitUtils.getInstance().finishAllActivity();
			getSharedPrenfenceUtil().removeValue("userName");
			getSharedPrenfenceUtil().removeValue("userPassword");
			getSharedPrenfenceUtil().removeValue("latnId");
			getSharedPrenfenceUtil().commit();
			intent = new Intent(this, SysMain.class);
			startActivity(intent);
			break;
		case MENU_FEEDBACK:
			startActivity(intent);
			break;
		case MENU_BACK:
			if(DeviceUtil.checkServiceIsAlive(this, "com.ailk.app.fluxTutor.service.DownloadService")){
				stopService(intent);
			}
			// ExitUtils.exit() runs whether or not the named service was found alive.
			ExitUtils.getInstance().exit();
			break;

		default:
			break;
		}
		// This runs after every item, including unknown ids, so the activity finishes itself
		// unless isClose matches its class name.
		if(!isClose()){
			finish();
		}
		return true;
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		ExitUtils.getInstance().activityList.remove(this);
	}
	
	/**
	 * 判断当前页面是否为特定的页面
	 * @return
	 */
	private boolean isClose(){
		// The check compares the runtime class name exactly against three fixed names. Only those
		// classes stay open after a menu action; every other class is finished.
		String[] activityClassNames={"com.ailk.app.fluxTutor.activity.admin.MainActivity",
			"com.ailk.app.fluxTutorclient.Search",
			"com.ailk.app.fluxTutorclient.Main_",
			};
		for(int i=0;i<activityClassNames.length;i++){
			if(activityClassNames[i].equals(this.getClass().getName())){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 由子类重写
	 */
	public void ChangePost(){ }
	
	/**
	 * 通过id切换获取管理编号登录
	 * @param managerID
	 */
	private void UseManagerIDLogin(final String managerID) {
		
		// The progress dialog shown here is dismissed by handleMessage once a message arrives. The
		// request sends doWhat=login and the managerID.
		getProgressDialog().showLoadDataProgress("正在切换角色...");
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("doWhat", "login"));
		parameters.add(new RequestParameter("managerID", managerID));
		
		AsyncHttpPost httpget = new AsyncHttpPost(
				"ILogin", parameters,
				new RequestResultCallback() {
					@Override
					public void onSuccess(String str) {
						
						Log.i("results", str);
						// A JSONException is only printed and no message is sent, so the handler
						// never runs and the progress dialog stays up.
						try {
							JSONArray managerInfoArray = new JSONArray(str);
							
							//通过id登录，返回结果非空代表登录成功
							if (managerInfoArray.length() > 0) {

								managerInfoArray.getJSONObject(0);
								NetWorkUtil.sendRequestSuccess(handler);
							}else {
								NetWorkUtil.sendRequestNull(handler);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFail(Exception e) {
						NetWorkUtil.sendRequestFail(handler,e.toString());
						e.printStackTrace();
					}
		});
		// The request runs on the shared pool and is also recorded in BaseRequest's list.
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}
	
	/**
	 * The handler is built while the activity is constructed on the main thread, so handleMessage
	 * runs there. That is what lets the callbacks' results start activities and show toasts. Each
	 * outcome ends by dismissing the progress dialog.
	 */
	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			switch (msg.what) {
			case ApplicationGlobal.REQUEST_SUCCESS:
				// SysMain is started before finishAllActivity closes the tracked activities, this
				// one included.
				Intent intent = new Intent(RootBaseFragmentActivity.this,SysMain.class);
				startActivity(intent);
				ToastUtil.showLongToast(getApplicationContext(), "切换角色成功");
				ExitUtils.getInstance().finishAllActivity();
				break;

			case ApplicationGlobal.REQUEST_FAIL:
				// For REQUEST_FAIL, msg.obj is expected to hold the exception text passed to
				// sendRequestFail.
				ToastUtil.showLongToast(getApplicationContext(), msg.obj.toString());
				break;
			case ApplicationGlobal.REQUEST_NULL:
				ToastUtil.showLongToast(getApplicationContext(),getResources().getString(R.string.request_null));
				break;

			default:
				break;
			}
			getProgressDialog().dismiss();
		}
	};

	//底部图标的响应事件
	public void switchFooterIcon(View target){
		// The footer view's tag picks the action: "shouye" opens SysMain and finishes this
		// activity, while "zhuangshi" and "quanzi" only show a toast and return.
		String tag=(String)target.getTag();
		Intent intent=new Intent();
		if("shouye".equals(tag)){
			intent.setClass(this, SysMain.class);
		}else if("zhuangshi".equals(tag)){
			ToastUtil.showLongToast(getApplicationContext(), "功能开发中...");
			return;
		}else if("quanzi".equals(tag)){
			ToastUtil.showLongToast(getApplicationContext(), "功能开发中...");
			return;
		}
		startActivity(intent);
		finish();
	}
	
	public void selMenu(String tag){
		
	}
	
	private AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		}
	};
}
