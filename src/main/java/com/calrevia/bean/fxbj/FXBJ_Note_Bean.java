/*
 * Bundles one record of text fields, four image strings, an attached FXBJ_CustomNote and a boolean
 * flag, as a BaseBean subtype. Every setter stores its argument as given, so fields left unset
 * stay null and isCollect stays false.
 */
package com.calrevia.bean.fxbj;

import com.calrevia.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分析笔记
 */
public class FXBJ_Note_Bean extends BaseBean{

	/**
	 * Serialization version stamp; stored instances written with a different value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String BJ_ID;
	private String XJ_ID;
	private String SC_ID;
	private String BJ_BT;
	private String BJ_NR;
	private String BJ_CREATE_TIME;
	private String BJ_UPDATE_TIME;
	/**
	 * Four fixed slots instead of a list, so a fifth image needs a new field plus accessors, and
	 * code reading images must check each slot for null on its own.
	 */
	private String BJ_IMG_1;
	private String BJ_IMG_2;
	private String BJ_IMG_3;
	private String BJ_IMG_4;
	/**
	 * Holds the reference passed in, not a copy, and stays null until setCustomNote is called; its
	 * own BJ_ID is not compared with this note's.
	 */
	private FXBJ_CustomNote  customNote;
	/**
	 * Accessors isCollect and setCollect expose it as JavaBeans property collect.
	 */
	private boolean isCollect;
	
	
	public String getBJ_IMG_1() {
		return BJ_IMG_1;
	}
	public void setBJ_IMG_1(String bJ_IMG_1) {
		BJ_IMG_1 = bJ_IMG_1;
	}
	public String getBJ_IMG_2() {
		return BJ_IMG_2;
	}
	public void setBJ_IMG_2(String bJ_IMG_2) {
		BJ_IMG_2 = bJ_IMG_2;
	}
	public String getBJ_IMG_3() {
		return BJ_IMG_3;
	}
	public void setBJ_IMG_3(String bJ_IMG_3) {
		BJ_IMG_3 = bJ_IMG_3;
	}
	public String getBJ_IMG_4() {
		return BJ_IMG_4;
	}
	public void setBJ_IMG_4(String bJ_IMG_4) {
		BJ_IMG_4 = bJ_IMG_4;
	}
	public FXBJ_CustomNote getCustomNote() {
		return customNote;
	}
	public void setCustomNote(FXBJ_CustomNote customNote) {
		this.customNote = customNote;
	}
	public String getSC_ID() {
		return SC_ID;
	}
	public void setSC_ID(String sC_ID) {
		SC_ID = sC_ID;
	}
	public boolean isCollect() {
		return isCollect;
	}
	public void setCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}
	public String getBJ_ID() {
		return BJ_ID;
	}
	public void setBJ_ID(String bJ_ID) {
		BJ_ID = bJ_ID;
	}
	public String getXJ_ID() {
		return XJ_ID;
	}
	public void setXJ_ID(String xJ_ID) {
		XJ_ID = xJ_ID;
	}
	public String getBJ_BT() {
		return BJ_BT;
	}
	public void setBJ_BT(String bJ_BT) {
		BJ_BT = bJ_BT;
	}
	public String getBJ_NR() {
		return BJ_NR;
	}
	public void setBJ_NR(String bJ_NR) {
		BJ_NR = bJ_NR;
	}
	public String getBJ_CREATE_TIME() {
		return BJ_CREATE_TIME;
	}
	public void setBJ_CREATE_TIME(String bJ_CREATE_TIME) {
		BJ_CREATE_TIME = bJ_CREATE_TIME;
	}
	public String getBJ_UPDATE_TIME() {
		return BJ_UPDATE_TIME;
	}
	public void setBJ_UPDATE_TIME(String bJ_UPDATE_TIME) {
		BJ_UPDATE_TIME = bJ_UPDATE_TIME;
	}
	@Override
	public void JsonToField(JSONObject obj) throws JSONException {
	}
}
