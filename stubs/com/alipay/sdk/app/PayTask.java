/*
 * Stand-in for the Alipay mobile payment SDK (com.alipay.sdk.app.PayTask), the billing service
 * that Recharge_Alipay hands an order to. It reads the order, asks the billing service to settle
 * it and answers in the SDK's form resultStatus={..};memo={..};result={..}. Its billing service
 * settles nothing, so every order is answered unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

	/** Settles the order number for the sum, true when it was paid. */
	public interface Billing {
		boolean settle(String tradeNo, String totalFee);
	}

	public static Billing billing = new Billing() {
		public boolean settle(String tradeNo, String totalFee) {
			return false;
		}
	};

	public PayTask(Activity activity) {
	}

	/** Pays the order key="value"&... and answers its status; call it off the main thread. */
	public String pay(String orderInfo) {
		Map<String, String> order = new HashMap<String, String>();
		for (String pair : orderInfo.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				order.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", ""));
			}
		}
		String tradeNo = order.get("out_trade_no");
		String fee = order.get("total_fee");
		if (tradeNo == null || tradeNo.isEmpty() || order.get("notify_url") == null || fee == null
				|| !fee.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(fee) <= 0) {
			return answer("4001", "订单参数错误", "");
		}
		if (!billing.settle(tradeNo, fee)) {
			return answer("4000", "订单支付失败", "");
		}
		return answer("9000", "支付成功", orderInfo + "&success=\"true\"");
	}

	private static String answer(String status, String memo, String result) {
		return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
	}
}
