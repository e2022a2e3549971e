package com.calrevia.activity.hyzx;

public class Recharge extends RechargeFragmentActivity {
}
