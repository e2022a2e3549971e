/*
 * Provides a common base for screens. Each instance registers with ExitUtils on create and
 * unregisters on destroy, so the whole stack can be finished at once, and it hides the title bar.
 * Option menu clicks are dispatched by item id to go home, log out or exit, after which the
 * activity finishes itself unless its class name is in isClose's list. A role-switch request runs
 * on the thread pool and reports back through the handler, which runs on the thread that created
 * the activity.
 */
package com.calrevia.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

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

public abstract class RootBaseActivity extends Activity implements
		MenuItem.OnMenuItemClickListener {

	private String TAG = "RootBaseActivity";

	private ProgressDialogUtil progressDialog;
	private SharedPrenfenceUtil sharedPrenfenceUtil;
	private Intent intent;

	/**
	 * Ids are offsets from Menu.FIRST so onMenuItemClick can match them; items with any other id
	 * fall to the default branch.
	 */
	private static final int MENU_HOME = Menu.FIRST;
	private static final int MENU_CHANGE_POST = Menu.FIRST + 1;
	private static final int MENU_LOGIN_OUT = Menu.FIRST + 2;
	private static final int MENU_FEEDBACK = Menu.FIRST + 3;
	private static final int MENU_BACK = Menu.FIRST + 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ExitUtils.getInstance().addActivity(this);

		// requestWindowFeature must run before any setContentView, so subclasses have to call
		// super.onCreate before setting their layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// This only logs whether a user is present; it does not redirect or block.
		if (MyApplication.isNeedCheckLogin) {
			if (MyApplication.userInfo == null) {
				Log.i(TAG, "未登录");
			} else {
				Log.i(TAG, "已登录");
			}
		}

	}

	/**
	 * Created on first use and reused afterwards, so the handler dismisses the same dialog that
	 * UseManagerIDLogin showed.
	 */
	public ProgressDialogUtil getProgressDialog() {
		if (progressDialog == null) {

			progressDialog = new ProgressDialogUtil(this);
		}
		return progressDialog;
	}

	public SharedPrenfenceUtil getSharedPrenfenceUtil() {
		if (sharedPrenfenceUtil == null) {

			sharedPrenfenceUtil = new SharedPrenfenceUtil(this);
		}
		return sharedPrenfenceUtil;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_HOME:
			intent = new Intent(this, SysMain.class);
			startActivity(intent);
			break;
		case MENU_CHANGE_POST:

			ChangePost();
			break;
		case MENU_LOGIN_OUT:
			// Every tracked activity is finished before the saved credentials are removed and
			// SysMain is started.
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
			if (DeviceUtil.checkServiceIsAlive(this,
					"com.ailk.app.fluxTutor.service.DownloadService")) {
				this.stopService(intent);
			}
			ExitUtils.getInstance().exit();
			break;
		default:
			break;
		}
		// Runs after every branch, including default.
		if (!isClose()) {
			finish();
		}
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ExitUtils.getInstance().activityList.remove(this);
	}

	public void ChangePost() {

	}

	private boolean isClose() {
		String[] activityClassNames = {
				"com.ailk.app.fluxTutor.activity.admin.MainActivity",
				"com.ailk.app.fluxTutorclient.Search",
				"com.ailk.app.fluxTutorclient.Main_" };
		for (int i = 0; i < activityClassNames.length; i++) {
			// Compares the runtime class's fully qualified name, so a subclass of a listed class
			// does not match.
			if (activityClassNames[i].equals(this.getClass().getName())) {
				return true;
			}
		}
		return false;
	}

	private void UseManagerIDLogin(String managerID) {
		getProgressDialog().showLoadDataProgress("正在切换角色...");
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("doWhat", "login"));
		parameters.add(new RequestParameter("managerID", managerID));
		AsyncHttpPost httpget = new AsyncHttpPost("ILogin", parameters,
				new RequestResultCallback() {

					@Override
					public void onSuccess(String results) {

						Log.i("results", results);
						try {
							JSONArray jsonArray = new JSONArray(results);
							// A non-empty JSON array counts as success and an empty one is
							// reported as a null result. Malformed JSON sends no message to the
							// handler.
							if (jsonArray.length() > 0) {
								jsonArray.getJSONObject(0);

								NetWorkUtil.sendRequestSuccess(handler);

							} else {
								NetWorkUtil.sendRequestNull(handler);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(final Exception err) {
						NetWorkUtil.sendRequestFail(handler, err.toString());

						err.printStackTrace();
					}
				});
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}

	/**
	 * Created with the no-argument constructor on the activity's creating thread, so messages sent
	 * from the pool thread are handled there. The progress dialog is dismissed after every
	 * message, whatever its what value.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ApplicationGlobal.REQUEST_SUCCESS:
			{
				Intent intent = new Intent(RootBaseActivity.this,
						SysMain.class);
				startActivity(intent);
				ToastUtil.showLongToast(getApplicationContext(), "切换角色成功");
				// SysMain is started before the tracked stack, including this activity, is
				// finished.
				ExitUtils.getInstance().finishAllActivity();
			}
				break;
			case ApplicationGlobal.REQUEST_FAIL:

				ToastUtil.showLongToast(getApplicationContext(), msg.obj
						.toString());
				break;
			case ApplicationGlobal.REQUEST_NULL:

				ToastUtil.showLongToast(getApplicationContext(),
						getResources().getString(R.string.request_null));
				break;
			}
			getProgressDialog().dismiss();
		}

	};

	public void switchFooterIcon(View v) {
		String tag = (String) v.getTag();
		Intent intent = new Intent();
		// Footer buttons are identified by their view tag. The two tags still in development show
		// a toast and return before finish, so the current screen stays open.
		if ("shouye".equals(tag)) {
			intent.setClass(RootBaseActivity.this, SysMain.class);
		} else if ("zhuangshi".equals(tag)) {
			ToastUtil.showLongToast(getApplicationContext(), "功能开发中...");
			return;
		} else if ("quanzi".equals(tag)) {
			ToastUtil.showLongToast(getApplicationContext(), "功能开发中...");
			return;
		}
		startActivity(intent);
		finish();

	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}

	};

	public void selMenu(String tag) {

	}
}
