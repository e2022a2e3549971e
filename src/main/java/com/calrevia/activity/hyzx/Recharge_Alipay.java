package com.calrevia.activity.hyzx;

import android.app.Activity;
import android.os.Handler;

import com.calrevia.bean.recharge.RechargeBean;

public class Recharge_Alipay {

	public Recharge_Alipay(RechargeBean bean, Activity activity, Handler handler) {
	}

	public void doPay() {
	}
}
