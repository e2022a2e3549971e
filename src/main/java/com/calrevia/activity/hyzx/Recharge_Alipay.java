/*
 * Builds the order string from the plan and runs the Alipay PayTask on a new thread, because pay
 * blocks until the payment ends. The result string is then sent to the supplied handler with what
 * set to RQF_PAY.
 */
package com.calrevia.activity.hyzx;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.calrevia.bean.recharge.RechargeBean;

/**
 * 支付宝支付：把订单交给支付宝，在子线程中等待支付结果，再交给 Recharge_Pay 的 handler
 */
public class Recharge_Alipay {

	private RechargeBean bean;
	private Activity activity;
	private Handler handler;

	public Recharge_Alipay(RechargeBean bean, Activity activity, Handler handler) {
		this.bean = bean;
		this.activity = activity;
		this.handler = handler;
	}

	public void doPay() {
		final String orderInfo = getOrderInfo();
		new Thread() {
			public void run() {
				Message msg = new Message();
				msg.what = Recharge_Pay.RQF_PAY;
				msg.obj = new PayTask(activity).pay(orderInfo);
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Joins quoted key=value pairs with &. The body reads 不限时 when monthCount is "0"; otherwise,
	 * for example, "3" gives 3个月.
	 */
	private String getOrderInfo() {
		return "service=\"mobile.securitypay.pay\""
				+ "&_input_charset=\"utf-8\""
				+ "&out_trade_no=\"" + bean.getOrderNum() + "\""
				+ "&subject=\"考试宝典会员\""
				+ "&body=\"" + ("0".equals(bean.getMonthCount()) ? "不限时" : bean.getMonthCount() + "个月") + "\""
				+ "&payment_type=\"1\""
				+ "&total_fee=\"" + bean.getPrice() + "\""
				+ "&notify_url=\"" + bean.getNotifyUrl() + "\"";
	}
}
