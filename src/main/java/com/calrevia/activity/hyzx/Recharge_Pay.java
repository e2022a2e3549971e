/*
 * Payment screen for one recharge plan. onCreate reads the RechargeBean passed in the intent,
 * fills the plan, price, month count and account views, and wires the three checkboxes so that
 * each tap leaves only the tapped box checked. The pay button either registers a broadcast
 * receiver for the wx result or posts an order request to the server; the order reply fills in the
 * bean's order number and notify URL and sends message 338 to mHandler, which starts
 * Recharge_Alipay with the same handler. Results come back to mHandler as RQF_* messages, and a
 * success ends in setPaySuccess, which shows a notice and then closes all recharge screens.
 */
package com.calrevia.activity.hyzx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevia.R;
import com.calrevia._ui.LoadingDialog;
import com.calrevia.alipay.Result;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.bean.recharge.RechargeBean;
import com.calrevia.network.AsyncHttpPost;
import com.calrevia.network.BaseRequest;
import com.calrevia.network.DefaultThreadPool;
import com.calrevia.network.RequestResultCallback;
import com.calrevia.utils.ApplicationGlobal;
import com.calrevia.utils.RequestParameter;
import com.calrevia.utils.SharedPrenfenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 类描述：支付中心
 */
public class Recharge_Pay extends RechargeFragmentActivity implements View.OnClickListener {
	
	
	private RechargeBean rechargeBean;
	private LinearLayout recharge_pay_isNoTime;
	private TextView recharge_notime;
	private CheckBox recharge_pay_zfb_client,recharge_pay_zfb_web,recharge_pay_wx_client;
	private TextView recharge_pay_professionName,recharge_pay_price,recharge_pay_monthCount,recharge_pay_account;
	private Button recharge_pay_payBtn;
	private String outTradeNo;
	private LoadingDialog  loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_pay);
		setHeaderName("支付中心", this);
		loadingDialog = new LoadingDialog(this);
		sp = new SharedPrenfenceUtil(this);
		// The caller must put a RechargeBean extra under "rechargeBean"; initUI reads its price
		// and month count right away.
		rechargeBean = (RechargeBean)getIntent().getExtras().get("rechargeBean");
		initUI();
		getData();
	}
	
	private void initUI(){
		recharge_pay_isNoTime = (LinearLayout)findViewById(R.id.recharge_pay_isNoTime);
		recharge_notime = (TextView)findViewById(R.id.recharge_notime);
		recharge_pay_zfb_client = (CheckBox)findViewById(R.id.recharge_pay_zfb_client);
		recharge_pay_zfb_client.setOnClickListener(this);
		
		recharge_pay_zfb_web = (CheckBox)findViewById(R.id.recharge_pay_zfb_web);
		recharge_pay_zfb_web.setOnClickListener(this);
		
		recharge_pay_wx_client = (CheckBox)findViewById(R.id.recharge_pay_wx_client);
		recharge_pay_wx_client.setOnClickListener(this);
		
		recharge_pay_professionName = (TextView)findViewById(R.id.recharge_pay_professionName);
		recharge_pay_professionName.setText(MyApplication.profession_name);
		
		recharge_pay_price = (TextView)findViewById(R.id.recharge_pay_price);
		recharge_pay_price.setText(rechargeBean.getPrice());
		
		recharge_pay_monthCount = (TextView)findViewById(R.id.recharge_pay_monthCount);
		recharge_pay_monthCount.setText(rechargeBean.getMonthCount());
		
		recharge_pay_account = (TextView)findViewById(R.id.recharge_pay_account);
		// An empty platform shows the account field; any other platform value shows the username.
		if(MyApplication.userInfo.getPlatform().equals("")){
			recharge_pay_account.setText(MyApplication.userInfo.getAccount());
		}else{
			recharge_pay_account.setText(MyApplication.userInfo.getUsername());
		}
		
		recharge_pay_payBtn  = (Button)findViewById(R.id.recharge_pay_payBtn);
		recharge_pay_payBtn.setOnClickListener(this);
		
		// A month count of "0" hides the isNoTime block and shows the recharge_notime text in its
		// place.
		if(rechargeBean.getMonthCount().equals("0")){
			recharge_pay_isNoTime.setVisibility(View.GONE);
			recharge_notime.setVisibility(View.VISIBLE);
		}
	}
	private void getData(){}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.global_backLinear:
				finish();
				break;
			case R.id.recharge_pay_zfb_client:
				// Each tap sets the tapped box and clears the other two, so the boxes act as a
				// radio group; getOrder checks only recharge_pay_wx_client and treats every other
				// state as the order path.
				recharge_pay_zfb_client.setChecked(true);
				recharge_pay_zfb_web.setChecked(false);
				recharge_pay_wx_client.setChecked(false);
				break;
			case R.id.recharge_pay_zfb_web:
				recharge_pay_zfb_web.setChecked(true);
				recharge_pay_zfb_client.setChecked(false);
				recharge_pay_wx_client.setChecked(false);
				break;
			case R.id.recharge_pay_wx_client:
				recharge_pay_zfb_web.setChecked(false);
				recharge_pay_zfb_client.setChecked(false);
				recharge_pay_wx_client.setChecked(true);
				break;
			case R.id.recharge_pay_payBtn:
				getOrder();
				break;
				
		}
	}
	
	
	private void getOrder(){
		// With recharge_pay_wx_client checked no order is requested here; the outcome arrives
		// later through wxPayReciver.
		if(recharge_pay_wx_client.isChecked()){
			weiXinPay();
		}else{
			List<RequestParameter> parameters = new ArrayList<RequestParameter>();
			// Order fields come from the logged-in user and the selected plan; the month count and
			// price are sent as the same strings shown on screen.
			parameters.add(new RequestParameter("order.yh_id", MyApplication.userInfo.getYh_id()));
			parameters.add(new RequestParameter("order.count", rechargeBean.getMonthCount()));
			parameters.add(new RequestParameter("order.amount", rechargeBean.getPrice()));
			parameters.add(new RequestParameter("order.zy_id", rechargeBean.getProfessionID()));
			AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_Pay_getOrder, parameters, new RequestResultCallback() {
				@Override
				public void onSuccess(String response) {
					try {
						// Null or empty replies are ignored; otherwise "num" becomes the order
						// number and "callbackUrl" is appended to ApplicationGlobal.ServletUrl to
						// form the notify URL, e.g. a callbackUrl of "/notify" yields ServletUrl
						// followed by "/notify", before message 338 is sent.
						if (null != response && !"".equals(response)) {
							JSONObject o = new JSONObject(response);
							rechargeBean.setOrderNum(o.getString("num"));
							rechargeBean.setNotifyUrl(ApplicationGlobal.ServletUrl + o.getString("callbackUrl"));
							Message msg = new Message();
							// 338 is this handler's code for a created order; it lies outside the
							// RQF_* values 1 to 5, so it cannot be mistaken for one of them.
							msg.what = 338;
							mHandler.sendMessage(msg);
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
		
	}
	
	
	/**
	 * Messages are handled on the main thread. A Result is built from msg.obj before the switch
	 * for every message, but only the two payment cases read it, taking the first element of
	 * parseResult as the status code.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			System.out.println("返回结果-》"+msg.obj);
			Result result = new Result((String) msg.obj);
			switch (msg.what) {
				case RQF_PAY_WEB:// 调用网页版支付宝
				case RQF_PAY:// 调用客户端支付宝
					String[] arr = result.parseResult();
					String code = arr[0];
					// Only the code "9000" counts as success and leads to refreshAuth, which posts
					// RQF_PAY_SUCCESS back to this handler; any other code shows the result text
					// in a toast.
					if ("9000".equals(code)) {// 支付成功，
						refreshAuth();
					} else {// 支付失败
						Toast.makeText(Recharge_Pay.this, result.getResult(),Toast.LENGTH_SHORT ).show();
					}
					break;
				case RQF_ORDER_NUM:// 创建本系统订单号
					// Stores the text of msg.obj as outTradeNo.
					outTradeNo = msg.obj.toString();
					break;
				case RQF_PAY_SUCCESS:
					setPaySuccess();
					break;
				
				case 338:// 订单已创建，发起支付宝支付
					// The bean, this activity and mHandler are handed to Recharge_Alipay, and
					// doPay is called right away.
					Recharge_Alipay pay = new Recharge_Alipay(rechargeBean, Recharge_Pay.this, mHandler);
					pay.doPay();
					break;
			}
		};
	};
	
	private BroadcastReceiver wxPayReciver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "wxErrCode" extra defaults to 1, so only an explicit 0 counts as success.
			int wxErrCode = intent.getIntExtra("wxErrCode", 1);
			
			if( wxErrCode == 0){
				setPaySuccess();
			}else{
				Toast.makeText(Recharge_Pay.this, "支付失败", Toast.LENGTH_SHORT).show();
			}
			// The receiver unregisters itself after the first broadcast, so each weiXinPay call
			// handles one result; pressing pay again registers it anew.
			unregisterReceiver(wxPayReciver);
		}
	};
	
	
	SharedPrenfenceUtil sp ;
	private void weiXinPay(){
		IntentFilter filter = new IntentFilter();
		// Listens for the "com.wxpay.broadcast" action, whose "wxErrCode" extra wxPayReciver
		// reads.
		filter.addAction("com.wxpay.broadcast");
		registerReceiver(wxPayReciver, filter);
	};
	
	
	
	/**
	 * 显示充值成功的信息，2秒后关闭窗口。
	 */
	private void setPaySuccess() {
		
		loadingDialog.setText("恭喜您成为国家教师资格证考试宝典的付费用户，我们将用我们的真诚和努力，为您提供更好的服务。");
		if(!loadingDialog.isShowing()){
			loadingDialog.show();
		}
		
		// The wait runs on a background thread so that the 2000 ms pause does not block the main
		// thread; "refresh_auth" is broadcast first, then after the pause the dialog is closed,
		// "paySuccess2LoadMore" is broadcast and PaySuccessExitActivity finishes every registered
		// recharge screen, this one included.
		new Thread() {
			public void run() {
				try {
					sendBroadcast(new Intent("refresh_auth"));
					sleep(2000);
					loadingDialog.dismiss();
					sendBroadcast(new Intent("paySuccess2LoadMore"));
					PaySuccessExitActivity.getInstance().finishAllActivity();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			};
		}.start();
		
	}
	/** 刷新登录用户权限 */
	private void refreshAuth() {
		// Posts RQF_PAY_SUCCESS instead of calling setPaySuccess directly, so it runs on the
		// handler's thread after the current message finishes.
		Message msg = new Message();
		msg.what = RQF_PAY_SUCCESS;
		mHandler.sendMessage(msg);
	}
	
	
	
	
	private void paySuccess(String orderNum){
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("orderNum", orderNum));
		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_PayForUploadService, parameters, new RequestResultCallback() {
			@Override
			public void onSuccess(String response) {
				try {
					// A reply whose "success" is true posts RQF_PAY_SUCCESS and false posts
					// RQF_PAY_FAIL; a null, empty or unparsable reply posts nothing.
					if (null != response && !"".equals(response)) {
						JSONObject o = new JSONObject(response);
						boolean success = o.getBoolean("success");
						if(success){
							Message msg = new Message();
							msg.what = RQF_PAY_SUCCESS;
							mHandler.sendMessage(msg);
						}else{
							Message msg = new Message();
							msg.what = RQF_PAY_FAIL;
							mHandler.sendMessage(msg);
						}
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
	

	String code = "service='mobile.securitypay.pay'"
			+ "&partner='PARTNER_ID_PLACEHOLDER'"
			+ "&_input_charset='utf-8'"
			+ "&sign_type='RSA'"
			+ "&sign='RSA_PRIVATE_KEY_PLACEHOLDER'"
			+ "&notify_url='http%3A%2F%2Fnotify.msp.hk%2Fnotify.htm'"
			+ "&out_trade_no='0819145412-6177'"
			+ "&subject='《暗黑破坏神3:凯恩之书》'"
			+ "&payment_type='1'"
			+ "&seller_id='seller@shop.example'"
			+ "&total_fee='0.01'"
			+ "&body='暴雪唯一官方授权中文版!玩家必藏!附赠暗黑精致手绘地图!绝不仅仅是一本暗黑的故事或画册，而是一个栩栩如生的游戏再现。是游戏玩家珍藏的首选。'"
			+ "&it_b_pay='30m'" + "&show_url='m.alipay.com'";

	/**
	 * Message codes for mHandler; 338 is used separately for a created order.
	 */
	protected static final int RQF_PAY = 1;

	protected static final int RQF_PAY_WEB = 2;

	protected static final int RQF_ORDER_NUM = 3;

	protected static final int RQF_PAY_SUCCESS = 4;

	protected static final int RQF_PAY_FAIL = 5;
	
}
