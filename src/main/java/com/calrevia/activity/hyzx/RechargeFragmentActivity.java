/*
 * Base activity for the recharge screens. In onCreate it registers itself with
 * PaySuccessExitActivity so that a later payment success can close it, then picks the day or night
 * theme from the stored "night_mode" preference before any subclass calls setContentView.
 * Subclasses fill a shared header through setHeaderName, route footer taps through
 * switchFooterIcon, and inherit the menu handling in onMenuItemClick. Server replies for a role
 * switch arrive on a worker thread and are forwarded as messages to handler, which shows the
 * outcome on the main thread and then dismisses the lazily created progress dialog.
 */
package com.calrevia.activity.hyzx;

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
import com.calrevia.base.MyApplication;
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

public abstract class RechargeFragmentActivity extends FragmentActivity implements MenuItem.OnMenuItemClickListener {

	/**
	 * Menu item IDs start at Menu.FIRST and go up by one; onMenuItemClick matches on these exact
	 * values.
	 */
	private static final int MENU_HOME = Menu.FIRST;
	private static final int MENU_CHANGE_POST = Menu.FIRST + 1;
	private static final int MENU_LOGIN_OUT = Menu.FIRST + 2;
	private static final int MENU_FEEDBACK = Menu.FIRST + 3;
	private static final int MENU_BACK = Menu.FIRST + 4;

	private SharedPreferences sf;
	
	/**基础-菜单点击事件*/
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
		}
	}; 
	
	private Intent intent;
	
	/**
	 * Runs on the thread that created the activity, so the network callbacks below post here
	 * instead of touching views; for every what value, including unknown ones, the progress dialog
	 * is dismissed after the switch.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case ApplicationGlobal.REQUEST_FAIL:// 访问服务器失败
					ToastUtil.showLongToast(getApplicationContext(), msg.obj.toString());
					break;
				case ApplicationGlobal.REQUEST_NULL:// 访问服务器成功且服务器返回空字符串
					ToastUtil.showLongToast(getApplicationContext(), getResources().getString(R.string.request_null));
					break;
				case ApplicationGlobal.REQUEST_SUCCESS:// 访问服务器成功
					// The main screen is started first, and then every activity tracked by
					// ExitUtils is finished.
					Intent intent = new Intent(RechargeFragmentActivity.this, SysMain.class);
					startActivity(intent);
					ToastUtil.showLongToast(getApplicationContext(), "切换角色成功");
					ExitUtils.getInstance().finishAllActivity();
					break;
				default:
					break;
				}
				getProgressDialog().dismiss();
			}
	};
	
	private ProgressDialogUtil progressDialog;
	/**
	 * Created on first use and reused afterwards, so show and dismiss calls act on the same dialog
	 * instance.
	 */
	public ProgressDialogUtil getProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialogUtil(this);
		}
		return progressDialog;
	}

	private SharedPrenfenceUtil sharedPrenfenceUtil;
	/**
	 * Same lazy pattern; the removals in onMenuItemClick go through this one instance before a
	 * single commit.
	 */
	public SharedPrenfenceUtil getSharedPrenfenceUtil() {
		if (sharedPrenfenceUtil == null) {
			sharedPrenfenceUtil = new SharedPrenfenceUtil(this);
		}
		return sharedPrenfenceUtil;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registering here lets setPaySuccess in Recharge_Pay finish every recharge screen at once
		// through PaySuccessExitActivity.
		PaySuccessExitActivity.getInstance().addActivity(this);
		// 设置不显示默认标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//判断缓存当中是否存在用户信息
		if(MyApplication.isNeedCheckLogin){
			if(MyApplication.userInfo==null){
				System.out.println("未登录");
			}else{
				System.out.println("已登录");
			}
		}
		
		//夜间模式
		sf =  getSharedPreferences("exam_mobile", MODE_PRIVATE);
		// A missing key defaults to "1", so with nothing stored the day theme is used; any other
		// stored value selects the night theme.
		String night_mode = sf.getString("night_mode", "1");
		
		//夜间模式切换在setContentView之前
		if("1".equals(night_mode)){
			setTheme(R.style.dayMode);
		}else{
			setTheme(R.style.nightMode);
		}		
	}

	/**设置standard*/
	protected void setHeaderName(String headerNameStr,View.OnClickListener click) {
		// Either view may be absent from a layout; each is set only when found, so a screen
		// without a back area still gets its title.
		TextView headerNameTV = (TextView) findViewById(R.id.header_name);
		LinearLayout backLinear=(LinearLayout)findViewById(R.id.global_backLinear);
		if (headerNameTV != null) {
			headerNameTV.setText(headerNameStr);
		}
		if(backLinear!=null){
			backLinear.setOnClickListener(click);
		}
	}
	
	/**设置standard*/
	protected void setHeaderName(int headerNameResId,View.OnClickListener click) {
		// Resolves the string resource and delegates to the String overload.
		String headerNameStr=getResources().getString(headerNameResId);
		setHeaderName(headerNameStr, click);
	}

	
	
	/**初始化顶部标题栏-结束*/
	
	
	/**头部下拉菜单-开始*/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// After the switch, including for an ID that matches no case, the activity finishes itself
		// unless isClose reports it as one of the listed root screens.
		switch (item.getItemId()) {
		case MENU_HOME:// 系统首页
			intent = new Intent(this, SysMain.class);
			startActivity(intent);
			break;
		case MENU_CHANGE_POST:// 切换角色
			ChangePost();
			break;
		case MENU_LOGIN_OUT:// 退出登录
			ExitUtils.getInstance().finishAllActivity();
			// The saved user name, password and latnId are cleared and written with a single
			// commit before SysMain is started.
			getSharedPrenfenceUtil().removeValue("userName");
			getSharedPrenfenceUtil().removeValue("userPassword");
			getSharedPrenfenceUtil().removeValue("latnId");
			getSharedPrenfenceUtil().commit();
			intent = new Intent(this, SysMain.class);
			startActivity(intent);
			break;
		case MENU_FEEDBACK:// 意见反馈

			startActivity(intent);
			break;
		case MENU_BACK:// 返回
			if (DeviceUtil.checkServiceIsAlive(this, "com.ailk.app.fluxTutor.service.DownloadService")) {
				stopService(intent);
			}
			ExitUtils.getInstance().exit();
			break;
		}

		if (!isClose())
			finish(); 

		return true;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing itself keeps the ExitUtils list limited to activities that have not been
		// destroyed, so later finishAllActivity calls act on live ones.
		ExitUtils.getInstance().activityList.remove(this);
	}
	/**
	 * 判断当前界面是否为根节点界面；根节点界面在菜单操作后不关闭，其余界面关闭
	 * @return boolean
	 */
	private boolean isClose() {
		// Compares the runtime class name, so a subclass matches only if its fully qualified name
		// equals one of these strings exactly.
		String[] mainActitvityUris = new String[] {
				"com.ailk.app.fluxTutor.activity.admin.MainActivity",
				"com.ailk.app.fluxTutorclient.Search",
				"com.ailk.app.fluxTutorclient.Main_",
		};

		for (int i = 0; i < mainActitvityUris.length; i++) {
			if (mainActitvityUris[i].equals(this.getClass().getName())) {
				return true;
			}
		}
		return false;
	}
	/**头部下拉菜单-结束*/
	
	/**
	 * 切换角色
	 */
	public void ChangePost() {
	}

	/** 使用ManagerIDLogin进行登录 **/
	private void UseManagerIDLogin(String managerID) {
		// Shows the progress dialog that the handler dismisses once a reply is posted to it.
		getProgressDialog().showLoadDataProgress("正在切换角色...");
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("doWhat", "login"));
		parameters.add(new RequestParameter("managerID", managerID));
		AsyncHttpPost httpget = new AsyncHttpPost("ILogin", parameters, new RequestResultCallback() {
			@Override
			public void onSuccess(String response) {
				Log.i("results",response);
				try {
					// Only the array length decides the outcome: a non-empty array is reported as
					// success and an empty one as REQUEST_NULL; a reply that is not a JSON array
					// is only logged.
					JSONArray datas =new JSONArray(response);
					if(datas.length()>0){
						datas.getJSONObject(0);
						NetWorkUtil.sendRequestSuccess(handler);
					}else{
						NetWorkUtil.sendRequestNull(handler);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(Exception e) {
				NetWorkUtil.sendRequestFail(handler, e.toString());
				e.printStackTrace();
			}
		});
		// The request runs on the shared thread pool and is also recorded in the BaseRequest list.
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}
	
	public void switchFooterIcon(View target){
		// The view's tag picks the target: "shouye" opens SysMain and finishes this screen, while
		// "zhuangshi" and "quanzi" show a notice and return without leaving.
		String targetStr = (String)target.getTag();
		Intent intent = new Intent();
		if("shouye".equals(targetStr)){
			intent.setClass(this, SysMain.class);
		}else if("zhuangshi".equals(targetStr)){
			ToastUtil.showLongToast(getApplicationContext(), "功能开发中...");
			return;
		}else if("quanzi".equals(targetStr)){
			ToastUtil.showLongToast(getApplicationContext(), "功能开发中...");
			return;
		}
		startActivity(intent);
		finish();
	}
	
	public void selMenu(String targetStr){
	}
}
