/*
 * Plain data for one question in a 练练专题 unit: the stem, explanation, sort order, answer options
 * and correct option ID, plus per-user state such as favourite status and the chosen option. It
 * extends BaseBean, but its JsonToField leaves every field unchanged, so values arrive through the
 * setters.
 */
package com.calrevia.bean.ztzc;

import com.calrevia.bean.BaseBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LNZT_topic extends BaseBean{

	private static final long serialVersionUID = 1L;
	private String RIGHT_XXID;//正确的标准答案ID
	private String SC_ID;//收藏id
	private String ZT_ID;//题目ID
	private String ZTDY_ID;//题目所属练练专题的单元ID
	private String ZT_TG;//题干
	private String ZT_JX;//题目解析
	private String ORDER;//题目的排序号
	private boolean isCollect;//此条目是否已被收藏
	/**
	 * Starts as the empty string rather than null, so callers can test or compare it before any
	 * option has been chosen.
	 */
	private String chooseOption = "";

	private List<LNZT_topic_options> options;//题目的选项

	public String getRIGHT_XXID() {
		return RIGHT_XXID;
	}
	public void setRIGHT_XXID(String rIGHT_XXID) {
		RIGHT_XXID = rIGHT_XXID;
	}
	public String getChooseOption() {
		return chooseOption;
	}
	public void setChooseOption(String chooseOption) {
		this.chooseOption = chooseOption;
	}
	public boolean isCollect() {
		return isCollect;
	}
	public void setCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}
	public String getSC_ID() {
		return SC_ID;
	}
	public void setSC_ID(String sC_ID) {
		SC_ID = sC_ID;
	}
	public String getZT_ID() {
		return ZT_ID;
	}
	public void setZT_ID(String zT_ID) {
		ZT_ID = zT_ID;
	}
	public String getZTDY_ID() {
		return ZTDY_ID;
	}
	public void setZTDY_ID(String zTDY_ID) {
		ZTDY_ID = zTDY_ID;
	}
	public String getZT_TG() {
		return ZT_TG;
	}
	public void setZT_TG(String zT_TG) {
		ZT_TG = zT_TG;
	}
	public String getZT_JX() {
		return ZT_JX;
	}
	public void setZT_JX(String zT_JX) {
		ZT_JX = zT_JX;
	}
	public String getORDER() {
		return ORDER;
	}
	public void setORDER(String oRDER) {
		ORDER = oRDER;
	}
	public List<LNZT_topic_options> getOptions() {
		return options;
	}
	public void setOptions(List<LNZT_topic_options> options) {
		this.options = options;
	}

	/**
	 * Empty override of the BaseBean hook: nothing is read from the JSONObject, and nothing is
	 * thrown.
	 */
	@Override
	public void JsonToField(JSONObject obj) throws JSONException {
	}

}
