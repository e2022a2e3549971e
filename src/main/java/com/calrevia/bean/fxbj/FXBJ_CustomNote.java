/*
 * Stores one record of five text fields behind getters and setters, as a BaseBean subtype that
 * FXBJ_Note_Bean can hold in its customNote field.
 */
package com.calrevia.bean.fxbj;

import com.calrevia.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义笔记
 */
public class FXBJ_CustomNote extends BaseBean {

	/**
	 * Serialization version stamp; stored instances written with a different value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String ZDYBJ_ID;
	/**
	 * Same name as FXBJ_Note_Bean's BJ_ID, yet placing this object inside a note neither sets nor
	 * checks this value.
	 */
	private String BJ_ID;
	private String YH_ID;
	private String ZDYBJ_NR;
	private String BJ_BJRQ;

	public String getZDYBJ_ID() {
		return ZDYBJ_ID;
	}

	public void setZDYBJ_ID(String zDYBJ_ID) {
		ZDYBJ_ID = zDYBJ_ID;
	}

	public String getBJ_ID() {
		return BJ_ID;
	}

	public void setBJ_ID(String bJ_ID) {
		BJ_ID = bJ_ID;
	}

	public String getYH_ID() {
		return YH_ID;
	}

	public void setYH_ID(String yH_ID) {
		YH_ID = yH_ID;
	}


	public String getZDYBJ_NR() {
		return ZDYBJ_NR;
	}

	public void setZDYBJ_NR(String zDYBJ_NR) {
		ZDYBJ_NR = zDYBJ_NR;
	}

	public String getBJ_BJRQ() {
		return BJ_BJRQ;
	}

	public void setBJ_BJRQ(String bJ_BJRQ) {
		BJ_BJRQ = bJ_BJRQ;
	}

	@Override
	public void JsonToField(JSONObject obj) throws JSONException {
	}

}
