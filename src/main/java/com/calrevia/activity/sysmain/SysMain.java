/*
 * Runs the app's main screen: a full-screen activity with a left sliding drawer for login state
 * and profession choice, plus a pager and tiles that open the feature screens. If the network is
 * ready, onCreate registers three in-app receivers, tries automatic login from saved preferences,
 * requests the profession list and checks the app version; offline it only offers the system
 * settings. Network callbacks post to mHandler by message code (1 professions, 88 version, 99
 * error), which updates the views. Login, profession and auth state are shared through static
 * fields of MyApplication and GetAuth and saved in preferences.
 */
package com.calrevia.activity.sysmain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevia.R;
import com.calrevia._ui.LoadingDialog;
import com.calrevia.activity.GetAuth;
import com.calrevia.activity.GetAuth.Auth;
import com.calrevia.activity.bkgl.BKGL_Container;
import com.calrevia.activity.fxbj.FXBJ_Container;
import com.calrevia.activity.hyzx.HYZX_Container;
import com.calrevia.activity.hyzx.Recharge;
import com.calrevia.activity.hyzx.UpgradeApp;
import com.calrevia.activity.kqcc.KQCC_Container;
import com.calrevia.activity.mnks.MNKS_Container;
import com.calrevia.activity.scj.SCJ_Container;
import com.calrevia.activity.zjlx.ZJLX_Container;
import com.calrevia.activity.ztzc.ZTZC_Container;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseAlertDialog;
import com.calrevia.base.RootBaseDialog;
import com.calrevia.base.RootBaseFragmentActivity;
import com.calrevia.bean.AppVersionBean;
import com.calrevia.bean.Profession_Bean;
import com.calrevia.bean.UserBean;
import com.calrevia.network.AsyncHttpPost;
import com.calrevia.network.BaseRequest;
import com.calrevia.network.DefaultThreadPool;
import com.calrevia.network.RequestResultCallback;
import com.calrevia.utils.AppInfo;
import com.calrevia.utils.ApplicationGlobal;
import com.calrevia.utils.CheckAppVersion;
import com.calrevia.utils.DeviceUtil;
import com.calrevia.utils.ExitUtils;
import com.calrevia.utils.GetMobileArgs;
import com.calrevia.utils.MD5;
import com.calrevia.utils.NetWorkUtil;
import com.calrevia.utils.RequestParameter;
import com.calrevia.utils.SharedPrenfenceUtil;
import com.calrevia.utils.ToastUtil;
import com.slidingmenu.lib.SlidingMenu;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SysMain extends RootBaseFragmentActivity implements OnClickListener {

	/**
	 * Left drawer that holds the login panel and profession list; drawer views are looked up
	 * through it rather than through the activity.
	 */
	SlidingMenu menu;
	/**
	 * Preference wrapper used for auto-login data, the chosen profession and the auto-login switch
	 * stored under key "0".
	 */
	SharedPrenfenceUtil sp;
	private Button sysmain_login;
	private TextView sysmain_login_username;
	private RelativeLayout sysmain_islogin;
	private LinearLayout sysmain_unlogin;
	private Button sysmain_login_logout;
	private ImageView sysmain_huiyuan_newmessage;
	private LoadingDialog loadingDialog;
	/**
	 * The three receivers stay null when the activity starts offline, which is why onKeyDown
	 * checks each for null before unregistering.
	 */
	private LoginSuccessBroadCast loginSuccessBroadCast;
	private GetMainBKGLBroadCast getMainBKGLBroadCast;
	private RefreshAuthBroadCast refreshAuthBroadCast;
	
	private ListView sysmain_professionList;
	private TextView sysmain_disProfessionName;
	private TextView sysmain_professionName;
	private FrameLayout sysmain_scj;
	private FrameLayout sysmain_huiyuan;
	private FrameLayout sysmain_gwc;
	private LinearLayout sysmain_viewpager;	
	/**
	 * Filled by getProfession's callback and read by mHandler case 1 and by the list's item
	 * clicks; positions in the list match positions in this list.
	 */
	List<Profession_Bean> professionList;
	private ProfessionAdapter professionAdapter; 
	RootBaseDialog rootBaseDialog;
	RootBaseAlertDialog alertDialog;
	private SysMain_Viewpager viewpager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The SlidingMenu is created before setContentView but attached only after the layout is
		// set, because attachToActivity with SLIDING_CONTENT wraps the content view already in
		// place.
		menu=new SlidingMenu(this);
		setContentView(R.layout.sysmain);
		ApplicationGlobal.metrics = getResources().getDisplayMetrics();
		sp=new SharedPrenfenceUtil(this);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.slidingmenu_shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// The drawer takes three quarters of the screen width, for example 810 px on a 1080 px
		// wide display.
		menu.setBehindWidth((int) (width*0.75));
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setBehindScrollScale(0);
		menu.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {
		@Override
		public void transformCanvas(Canvas canvas, float percentOpen) {
				// Scales the drawer around its center from 0.75 when closed up to 1.0 when fully
				// open; at percentOpen 0.5 the scale is 0.5 × 0.25 + 0.75 = 0.875.
				canvas.scale((float) (percentOpen * 0.25 + 0.75), (float) (percentOpen * 0.25 + 0.75), (canvas.getWidth() / 2), canvas.getHeight() / 2);
			}
		});;
		// The menu layout must be set before initUI, which finds the drawer's views through
		// menu.findViewById.
		menu.setMenu(R.layout.sysmain_slidingmenu);
		loadingDialog = new LoadingDialog(this);
		initUI();
		// When offline, only the settings prompt is shown: no receivers are registered, no
		// auto-login is tried, and neither professions nor the version are requested.
		if(!NetWorkUtil.checkNetWorkReady(this)) {
			rootBaseDialog = new RootBaseDialog("友情提示", "检测到您还未打开网络连接，是否打开网络连接设置？", new OnClickListener() {
				@Override
				public void onClick(View v) {
					rootBaseDialog.dismiss();
					// Devices above API level 10 get the general settings screen; older ones get
					// the wireless settings screen.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
						startActivity(new Intent(Settings.ACTION_SETTINGS));  
					} else {
						startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));  
					}
				}
			}, new OnClickListener() {
				@Override
				public void onClick(View v) {
					rootBaseDialog.dismiss();				
				}
			});
			rootBaseDialog.setStyle(R.style.customDialog, R.style.customDialog);
			rootBaseDialog.setCancelable(true);
			// Every dialog on this screen is shown under the same fragment tag.
			rootBaseDialog.show(getSupportFragmentManager(), "upgrade");	
		} else {
			IntentFilter filter = new IntentFilter("loginSuccess");
			loginSuccessBroadCast = new LoginSuccessBroadCast();
			registerAppReceiver(loginSuccessBroadCast, filter);
			
			IntentFilter filter2 = new IntentFilter("main_bkgl");
			getMainBKGLBroadCast = new GetMainBKGLBroadCast();
			registerAppReceiver(getMainBKGLBroadCast, filter2);
			
			IntentFilter filter3 = new IntentFilter("refresh_auth");
			refreshAuthBroadCast = new RefreshAuthBroadCast();
			registerAppReceiver(refreshAuthBroadCast, filter3);
			
			// Auto-login runs only while key "0" holds "1"; it is "1" by default and logout writes
			// "0", so after a logout the next launch stays logged out.
			if(sp.getStringValue("0", "1").equals("1")) {
				// A saved account is enough to try a normal login, and the platform flag is enough
				// to try a third-party login.
				if(!sp.getStringValue("exam_account", "").equals("") || sp.getStringValue("is_platform_login", "0").equals("1")) {
					System.out.println("自动登录");
					if(sp.getStringValue("is_platform_login", "0").equals("0")) { //普通登录
						String account = sp.getStringValue("exam_account", "");
						String password = sp.getStringValue("exam_password", "");
						if(!account.equals("") && !password.equals("")) {
							// isLogining is raised before the request and every callback path in
							// doLogin and doPlatformLogin lowers it again, so onClickListener
							// shows the loading dialog only while a login is in flight.
							MyApplication.isLogining = true;
							doLogin(sp.getStringValue("exam_account", ""), sp.getStringValue("exam_password", ""));
						}
					} else {
						MyApplication.isLogining = true;
						doPlatformLogin(sp.getStringValue("platform_id", ""), sp.getStringValue("is_platform_username", ""), sp.getStringValue("platform", ""));
					}
				}
			}
			getProfession();	
			CheckAppVersion.getAppVersionInfo(mHandler); //获取版本信息
			MyApplication.isNeedCheckLogin = true;//开启检测登录
		}
	}
	
	/**
	 * From API 33 receivers are registered as not exported, so only broadcasts from inside the app
	 * reach them; older versions use the two-argument form.
	 */
	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}
	
	//获取职业
	private void getProfession() {
		// Requests professions for one fixed type value; the response is parsed on success and
		// handed to mHandler with code 1.
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("type", "幼教")); 
		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_getProfession, parameters, new RequestResultCallback() {
			@Override
			public void onSuccess(String response) {
				try {
					professionList = new ArrayList<Profession_Bean>();
					// The response is expected to be a bare JSON array, so it is wrapped in an
					// object under "startNode" before parsing; the lenient org.json parser accepts
					// the single-quoted key. A non-array response makes the cast throw, the
					// exception is caught, and no message is sent, so the list stays empty.
					JSONObject professionJsonObject = new JSONObject("{'startNode':"+response+"}");
					JSONArray jsonArray = (JSONArray) professionJsonObject.get("startNode");
					for (int i = 0; i < jsonArray.length(); i++) {
						// Each element must carry all six keys; a missing one throws from
						// getString and the whole list is dropped.
						JSONObject o = (JSONObject) jsonArray.get(i);
						Profession_Bean professionObj = new Profession_Bean();
						professionObj.setZY_ID(o.getString("zy_id"));
						professionObj.setZY_MC(o.getString("zy_mc"));
						professionObj.setZY_LX(o.getString("zy_lx"));
						professionObj.setZY_NF(o.getString("zy_nf"));
						professionObj.setZY_XF(o.getString("zy_xf"));
						professionObj.setIS_USE(o.getString("is_use"));
						professionList.add(professionObj);
						
					}
					// Results go through mHandler because the list adapter and text views must be
					// touched on the thread that owns them.
					mHandler.sendEmptyMessage(1);
			  } catch (Exception e) {
					e.printStackTrace();
			  }
			}	
			@Override
			public void onFail(Exception e) {
				e.printStackTrace();
			}
		});
		// The request runs on the shared thread pool and is also recorded in BaseRequest's shared
		// request list.
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}
	
	//常规登录
	private void doLogin(String account, String password) {
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("user.ACCOUNT", account));
		// The password is sent as its MD5 hash, not as the stored text.
		parameters.add(new RequestParameter("user.PASSWORD", MD5.Md5(password)));
		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_Login, parameters, new RequestResultCallback() {
			@Override
			public void onSuccess(String response) {
				try {
					System.out.println(response);
					if(response == null || "".equals(response)) {
						MyApplication.isLogining = false;
					} else {
						JSONObject o = new JSONObject(response);
						// The return value is ignored, but a response without "message" makes
						// getString throw, which lands in the catch and counts as a failed login.
						o.getString("message");
						boolean success = o.getBoolean("success");
						if(success) {
							MyApplication.userInfo = new UserBean();
							MyApplication.userInfo.setYh_id(o.getString("yh_id"));
							MyApplication.userInfo.setAccount(o.getString("account"));
							MyApplication.userInfo.setEmail(o.getString("email"));												
							MyApplication.userInfo.setPhone_num(o.getString("phone_num"));												
							MyApplication.userInfo.setSessionID(o.getString("login_id"));	
							MyApplication.userInfo.setUsername(o.getString("username"));		
							MyApplication.userInfo.setPlatform(o.getString("platform"));
							
							// Auth is reset to logged-in-without-permission before any permission
							// lookup, so a stale LOGIN_AUTH from an earlier session is not kept.
							GetAuth.authType = Auth.LOGIN_NO_AUTH;
							Intent intent = new Intent("loginSuccess");
							// The "loginSuccess" broadcast is caught by this activity's
							// LoginSuccessBroadCast, which calls loginSuccess to switch the drawer
							// to the logged-in panel.
							sendBroadcast(intent);
							// Permissions can only be fetched once a profession is chosen;
							// otherwise mHandler case 1 or the profession list click fetches them
							// later.
							if(MyApplication.profession_id != null && !MyApplication.profession_id.equals("")) {
								GetAuth.getAuth(MyApplication.userInfo.getYh_id(), MyApplication.profession_id);
							}
							// Marks the saved login as a normal one so the next auto-login uses
							// account and password.
							sp.putStringValue("is_platform_login", "0");
							sp.commit();
						} else {
							System.out.println("登录失败");
						}
						MyApplication.isLogining = false;
					}
			  } catch (Exception e) {
					MyApplication.isLogining = false;
					e.printStackTrace();
			  }
			}
					
			@Override
			public void onFail(Exception e) {
				MyApplication.isLogining = false;
				Message msg = new Message();
				// Code 99 makes mHandler show the exception text as a short toast.
				msg.what = 99;
				msg.obj = e.toString();
				mHandler.sendMessage(msg);
				Log.e("SysMain", e.toString());
			}
		});
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}
	
	//第三方登录
	private void doPlatformLogin(final String platFormID, final String nickName, final String platForm) {
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new  RequestParameter("user.PLATFORM_ID", platFormID));
		parameters.add(new RequestParameter("user.USERNAME", nickName));
		parameters.add(new RequestParameter("user.PLATFORM", platForm));
		// Besides the platform identity, the request sends device identifiers (IMEI, its MD5, MAC,
		// IMSI) and the OS type and version.
		parameters.add(new RequestParameter("user.IMEI", GetMobileArgs.getIMEI(this)));
		parameters.add(new RequestParameter("user.IMEIMD5", GetMobileArgs.getIMEI_MD5(GetMobileArgs.getIMEI(this))));
		parameters.add(new RequestParameter("user.MAC", GetMobileArgs.getMac(this)));
		parameters.add(new RequestParameter("user.IMSI", GetMobileArgs.getIMSI(this)));
		parameters.add(new RequestParameter("user.OSLX", "Android"));
		parameters.add(new RequestParameter("user.OSBB", GetMobileArgs.getOSVersion()));
		
		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_PlatFormLogin, parameters, new RequestResultCallback() {
			@Override
			public void onSuccess(String response) {
				try {
					if(response == null || "".equals(response)) {
						MyApplication.isLogining = false;
					} else {
						JSONObject o = new JSONObject(response);
						o.getString("message");
						boolean success = o.getBoolean("success");
						if(success) {
							MyApplication.userInfo = new UserBean();
							MyApplication.userInfo.setYh_id(o.getString("yh_id"));
							MyApplication.userInfo.setSessionID(o.getString("login_id"));									
							MyApplication.userInfo.setUsername(o.getString("account"));
							// setUsername is called three times here; the last call wins, so the
							// stored name is the nickname passed in.
							MyApplication.userInfo.setUsername(o.getString("username"));
							MyApplication.userInfo.setPlatform(o.getString("platform"));
							MyApplication.userInfo.setUsername(nickName);
							
							GetAuth.authType = Auth.LOGIN_NO_AUTH;
							Intent intent = new Intent("loginSuccess");
							sendBroadcast(intent);
							if(MyApplication.profession_id != null && !MyApplication.profession_id.equals("")) {
								GetAuth.getAuth(MyApplication.userInfo.getYh_id(), MyApplication.profession_id);
							}
							// Saves everything doPlatformLogin needs so onCreate can repeat this
							// login on the next launch.
							sp.putStringValue("is_platform_login", "1");
							sp.putStringValue("platform_id", platFormID);
							sp.putStringValue("is_platform_username", nickName);
							sp.putStringValue("platform", platForm);
							sp.commit();
						}
						MyApplication.isLogining = false;
					}
			  } catch (Exception e) {
					MyApplication.isLogining = false;
					e.printStackTrace();
			  }
			}
					
			@Override
			public void onFail(Exception e) {
				MyApplication.isLogining = false;
				Message msg = new Message();
				msg.what = 99;
				msg.obj = e.toString();
				mHandler.sendMessage(msg);
				e.printStackTrace();
			}
		});//实例化HTTP通信
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}
	
	/**
	 * Must run after setContentView and menu.setMenu, since it looks up views in both layouts.
	 */
	private void initUI() {
		sysmain_professionList = findViewById(R.id.sysmain_professionList);
		sysmain_disProfessionName = menu.findViewById(R.id.sysmain_disProfessionName);	
		sysmain_professionName = menu.findViewById(R.id.sysmain_professionName);	
		sysmain_professionName.setOnClickListener(new ActionClickListener());
		// Both profession labels show the saved profession name, or the default prompt when none
		// is saved.
		sysmain_disProfessionName.setText(sp.getStringValue("profession_name", "请选择职业"));
		sysmain_professionName.setText(sp.getStringValue("profession_name", "请选择职业"));
		sysmain_login = menu.findViewById(R.id.sysmain_login);
		sysmain_login.setOnClickListener(this);
		sysmain_login_username = menu.findViewById(R.id.sysmain_login_username);
		sysmain_islogin = menu.findViewById(R.id.sysmain_islogin);
		sysmain_unlogin = menu.findViewById(R.id.sysmain_unlogin);
		sysmain_login_logout = menu.findViewById(R.id.sysmain_login_logout);
		sysmain_login_logout.setOnClickListener(this);
		sysmain_huiyuan_newmessage = findViewById(R.id.sysmain_huiyuan_newmessage);
		sysmain_scj = findViewById(R.id.sysmain_scj);
		sysmain_scj.setOnClickListener(new ActionClickListener());
		sysmain_huiyuan = findViewById(R.id.sysmain_huiyuan);
		sysmain_huiyuan.setOnClickListener(new ActionClickListener());
		sysmain_gwc = findViewById(R.id.sysmain_gwc);
		sysmain_gwc.setOnClickListener(new ActionClickListener());
		sysmain_viewpager = findViewById(R.id.sysmain_viewpager);
		viewpager = new SysMain_Viewpager();
		// The pager gets only a weak reference to this activity and the current
		// MyApplication.sysmain_bkgl data; GetMainBKGLBroadCast later refreshes it with new data.
		View viewOfViewpager = viewpager.initialize(new WeakReference<>(this), menu, MyApplication.sysmain_bkgl);
		sysmain_viewpager.addView(viewOfViewpager);
		// Registered as an ignored view so horizontal swipes on the pager scroll it instead of
		// dragging the drawer open.
		menu.addIgnoredView(viewOfViewpager);
	}
	
	/**
	 * Handles the drawer's profession label and the three bottom tiles; the favourites and
	 * recharge tiles first check login state and offer to log in instead.
	 */
	class ActionClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.sysmain_professionName:
				menu.showMenu();
				break;
			case R.id.sysmain_scj:
				if(MyApplication.userInfo == null) {
					rootBaseDialog = new RootBaseDialog("友情提示", "专属您的私人收藏夹，在您登录前是无法查看的，是否现在登录？", new OnClickListener() {
						@Override
						public void onClick(View v) {
							rootBaseDialog.dismiss();
							Intent intent = new Intent(SysMain.this, Login.class);
							// Login is started for a result; onActivityResult reacts to result
							// code 21 whatever the request code.
							startActivityForResult(intent, 100);
						}
					}, new OnClickListener() {
						@Override
						public void onClick(View v) {
							rootBaseDialog.dismiss();				
						}
					});
					rootBaseDialog.setStyle(R.style.customDialog, R.style.customDialog);
					rootBaseDialog.setCancelable(true);
					rootBaseDialog.show(getSupportFragmentManager(), "upgrade");	
					return;
				}
				startActivity(new Intent(SysMain.this, SCJ_Container.class));
				break;
			case R.id.sysmain_huiyuan:
				sysmain_huiyuan_newmessage.setVisibility(View.GONE);
				startActivity(new Intent(SysMain.this, HYZX_Container.class));
				break;
			case R.id.sysmain_gwc:	
				// Recharge needs both a user object and a non-empty user id, then a chosen
				// profession, checked in that order so the login prompt comes first.
				if(MyApplication.userInfo ==  null || MyApplication.userInfo.getYh_id().equals("")) {				
					rootBaseDialog = new RootBaseDialog("友情提示", "必须选择职业并且登录后才可以进行充值，是否现在登录？", new OnClickListener() {
						@Override
						public void onClick(View v) {
							rootBaseDialog.dismiss();
							Intent intent = new Intent(SysMain.this, Login.class);
							startActivityForResult(intent, 100);
						}
					}, new OnClickListener() {
						@Override
						public void onClick(View v) {
							rootBaseDialog.dismiss();				
						}
					});
					rootBaseDialog.setStyle(R.style.customDialog, R.style.customDialog);
					rootBaseDialog.setCancelable(true);
					rootBaseDialog.show(getSupportFragmentManager(), "upgrade");
					return;
				}
				
				if(MyApplication.profession_id.equals("")) {			
					rootBaseDialog = new RootBaseDialog("友情提示", "需要您先选择职业才能继续操作噢，现在选择职业吗？", new OnClickListener() {
						@Override
						public void onClick(View v) {
							rootBaseDialog.dismiss();
							menu.showMenu();
						}
					}, new OnClickListener() {
						@Override
						public void onClick(View v) {
							rootBaseDialog.dismiss();				
						}
					});
					rootBaseDialog.setStyle(R.style.customDialog, R.style.customDialog);
					rootBaseDialog.setCancelable(true);
					rootBaseDialog.show(getSupportFragmentManager(), "upgrade");
					return;
				}
				Intent intent = new Intent();
				intent.setClass(SysMain.this, Recharge.class);
				// Recharge receives the profession name and id that the profession list stored in
				// MyApplication.
				intent.putExtra("professionName", MyApplication.profession_name);
				intent.putExtra("professionID", MyApplication.profession_id);
				startActivity(intent);
				break;
			}
		}
	}
	
	/**
	 * Opens a feature screen chosen by the clicked view's tag; it is blocked first when no
	 * profession is chosen, then while a login is in progress, when it shows the loading dialog
	 * that loginSuccess later dismisses.
	 */
	public void onClickListener(View v) {
		if(MyApplication.profession_id.equals("")) {			
			rootBaseDialog = new RootBaseDialog("友情提示", "需要您先选择职业才能继续操作噢，现在选择职业吗？", new OnClickListener() {
				@Override
				public void onClick(View v) {
					rootBaseDialog.dismiss();
					menu.showMenu();
				}
			}, new OnClickListener() {
				@Override
				public void onClick(View v) {
					rootBaseDialog.dismiss();				
				}
			});
			rootBaseDialog.setStyle(R.style.customDialog, R.style.customDialog);
			rootBaseDialog.setCancelable(true);
			rootBaseDialog.show(getSupportFragmentManager(), "upgrade");
			return;
		}
		if(MyApplication.isLogining) {
			loadingDialog.setText("正在登录，请稍后");
			loadingDialog.show();
		} else {
			String tag = (String) v.getTag();
			Intent intent = new Intent();
			if("bkgl".equals(tag)) {
				intent.setClass(this, BKGL_Container.class);
			} else if("fxbj".equals(tag)) {
				intent.setClass(this, FXBJ_Container.class);
			} else if("mnzj".equals(tag)) {
				intent.setClass(this, MNKS_Container.class);
			} else if("ztzc".equals(tag)) {		
				intent.setClass(this, ZTZC_Container.class);
			} else if("zjlx".equals(tag)) {			
				intent.setClass(this, ZJLX_Container.class);
			} else if("kqcc".equals(tag)) {			
				intent.setClass(this, KQCC_Container.class);
			}
			
			// The auth type is only logged here; the screen is opened whatever its value.
			if (GetAuth.authType == Auth.NO_LOGIN) {
				System.out.println("没登录");
			} else if(GetAuth.authType == Auth.LOGIN_NO_AUTH) {
				System.out.println("登录但是没权限");
			} else if(GetAuth.authType == Auth.LOGIN_AUTH) {
				System.out.println("登录并且有权限");
			}
			
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Time of the last back press that showed the exit toast; 0 means none yet.
	 */
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {		
			// Back must be pressed twice within 2000 ms to exit. Example: a press at t=10000 with
			// exitTime 0 gives 10000 > 2000, so the toast shows and exitTime becomes 10000; a
			// second press at t=11500 gives 1500, so the app exits.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				ToastUtil.showShortToast(getApplicationContext(), getResources().getString(R.string.again_back));
				exitTime = System.currentTimeMillis();
			} else {
				// Receivers are unregistered here rather than in a lifecycle callback, since this
				// is the path that ends the app.
				if(loginSuccessBroadCast != null) {
					unregisterReceiver(loginSuccessBroadCast);
				}
				
				if(getMainBKGLBroadCast != null) {
					unregisterReceiver(getMainBKGLBroadCast);
				}
				if(refreshAuthBroadCast != null) {
					unregisterReceiver(refreshAuthBroadCast);
				}
				DeviceUtil.checkServiceIsAlive(this, "com.hitalk.service.DownloadService");
				ExitUtils.getInstance().exit();
			}
		}
		// Returns true for every key, not only back.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sysmain_login:
			Intent intent = new Intent(this, Login.class);
			startActivityForResult(intent, 100);
			break;
		case R.id.sysmain_login_logout:
			logout();
			break;
		}
	}
	
	
	/**
	 * Updates the drawer to the logged-in panel when a user object exists, and always dismisses
	 * the loading dialog that onClickListener may have shown.
	 */
	private void loginSuccess() {
		if(MyApplication.userInfo != null) {
			
			sysmain_login_username.setText(MyApplication.userInfo.getUsername());
			sysmain_islogin.setVisibility(View.VISIBLE);
			sysmain_unlogin.setVisibility(View.GONE);
		}
		if(loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
	private void logout() {
		// Turns off auto-login for the next launch; the saved account and platform data stay in
		// preferences.
		sp.putStringValue("0", "0");
		sp.commit();
		MyApplication.userInfo = null;
		sysmain_islogin.setVisibility(View.GONE);
		sysmain_unlogin.setVisibility(View.VISIBLE);	
		// Resets auth so later checks treat the user as logged out.
		GetAuth.authType = Auth.NO_LOGIN;
	}
	
	class LoginSuccessBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			loginSuccess();
		}
	}
	class GetMainBKGLBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("接收广播，更新界面");
			// Rebuilds the pager from whatever MyApplication.sysmain_bkgl holds when the broadcast
			// arrives.
			viewpager.invalidate(MyApplication.sysmain_bkgl);
		}
	}
	class RefreshAuthBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("刷新权限------------------------------------------------------------------");
			// Nothing to refresh without a logged-in user.
			if(MyApplication.userInfo == null) {
				return;
			}
			GetAuth.getAuth(MyApplication.userInfo.getYh_id(), MyApplication.profession_id);
		}
	}
	
	/**
	 * Created on the main thread with the default constructor, so it runs on the main looper;
	 * network callbacks post here to touch views.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 88: //版本检测
				// The "checkappversion" broadcast is sent before the comparison, whatever the
				// outcome.
				sendBroadcast(new Intent("checkappversion")); //检测app版本
				MyApplication.appVersion = (AppVersionBean) msg.obj;
				// Any difference between the installed version name and the server's, not only a
				// newer one, counts as needing an update and shows the red dot on the member tile.
				if(!AppInfo.getAppVersionName(SysMain.this).equals(MyApplication.appVersion.getApp_version())) {
					System.out.println("需要更新");
					sysmain_huiyuan_newmessage.setVisibility(View.VISIBLE);
					// Only a forced update shows the non-cancelable dialog; its confirm button
					// opens UpgradeApp without dismissing the dialog.
					if(MyApplication.appVersion.getIsforce().equals("1")){
						System.out.println("强制升级");
						alertDialog = new RootBaseAlertDialog(SysMain.this);
						alertDialog.setCancelable(false);
						alertDialog.setdd("更新提示", "应用现在有新的版本可供更新", new OnClickListener() {
							@Override
							public void onClick(View v) {
								startActivity(new Intent(SysMain.this, UpgradeApp.class));
							}
						}, new OnClickListener() {
							@Override
							public void onClick(View v) {
								alertDialog.dismiss();
							}
						}, null);
						alertDialog.showDialog();
					}
				}else{
					Toast.makeText(getApplicationContext(), "已经是最新版本", Toast.LENGTH_SHORT).show();;
				}
				break;
			case 1: //获取到职业信息
				professionAdapter = new ProfessionAdapter(professionList, SysMain.this);
				// Highlights the saved profession id, or "-1" when none is saved.
				professionAdapter.setSelectId(sp.getStringValue("profession_id", "-1"));
				sysmain_professionList.setAdapter(professionAdapter);
				// With exactly one profession it is chosen automatically, saved and used to fetch
				// permissions, just as a click on it would.
				if(professionList.size() == 1) {
					professionAdapter.setSelectId(professionList.get(0).getZY_ID());
					sysmain_disProfessionName.setText(professionList.get(0).getZY_MC());
					sysmain_professionName.setText(professionList.get(0).getZY_MC());
					MyApplication.profession_id = professionList.get(0).getZY_ID();
					MyApplication.profession_name = professionList.get(0).getZY_MC();
					sp.putStringValue("profession_name", professionList.get(0).getZY_MC());
					sp.putStringValue("profession_id", professionList.get(0).getZY_ID());
					sp.commit();
					if(MyApplication.userInfo != null && !MyApplication.userInfo.getYh_id().equals("")) {
						GetAuth.getAuth(MyApplication.userInfo.getYh_id(), MyApplication.profession_id);
					}
				}
				// Choosing a profession updates both labels, MyApplication and preferences, and
				// refreshes permissions when a user with a non-empty id is logged in.
				sysmain_professionList.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						professionAdapter.setSelectId(professionList.get(position).getZY_ID());
						sysmain_disProfessionName.setText(professionList.get(position).getZY_MC());
						sysmain_professionName.setText(professionList.get(position).getZY_MC());
						MyApplication.profession_id = professionList.get(position).getZY_ID();
						MyApplication.profession_name = professionList.get(position).getZY_MC();
						sp.putStringValue("profession_name", professionList.get(position).getZY_MC());
						sp.putStringValue("profession_id", professionList.get(position).getZY_ID());
						sp.commit();
						if(MyApplication.userInfo != null && !MyApplication.userInfo.getYh_id().equals("")) {
							GetAuth.getAuth(MyApplication.userInfo.getYh_id(), MyApplication.profession_id);
						}
					}
				});
				break;
			case 99:
				ToastUtil.showShortToast(getApplicationContext(), msg.obj.toString());
				break;
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 21 from the started activity is handled as a completed login.
		if(resultCode == 21) {
			loginSuccess();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
