/*
 * A recharge plan. price, monthCount and jifen come from JSON through JsonToField, while
 * professionID, orderNum and notifyUrl are filled by their setters.
 */
package com.calrevia.bean.recharge;

import com.calrevia.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值套餐
 */
public class RechargeBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String price;
	private String monthCount;
	private String professionID;
	private String orderNum;
	private String notifyUrl;
	// 赠送积分
	private String jifen;

	public String getPrice() {
		return price;
	}

	public String getMonthCount() {
		return monthCount;
	}

	public String getProfessionID() {
		return professionID;
	}

	public void setProfessionID(String professionID) {
		this.professionID = professionID;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getJifen() {
		return jifen;
	}

	@Override
	public void JsonToField(JSONObject obj) throws JSONException {
		// getString throws JSONException when any of the three keys is missing, so either the
		// whole plan loads or the call fails.
		price = obj.getString("price");
		monthCount = obj.getString("monthCount");
		jifen = obj.getString("jifen");
	}
}
