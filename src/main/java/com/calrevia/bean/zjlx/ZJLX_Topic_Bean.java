/*
 * Holds one question: id strings, stem, body, analysis, right-option id, up to four image strings
 * TM_IMG_1 to TM_IMG_4, and its ZJLX_Options list. It also carries per-user state: chooseOption,
 * which starts empty, and the isCollect flag, which defaults to false.
 */
package com.calrevia.bean.zjlx;

import com.calrevia.bean.BaseBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 章节练习题目 题目
 * 
 * 
 */
public class ZJLX_Topic_Bean extends BaseBean {
	
	private static final long serialVersionUID = 1L;
	
	/** 记录选择题的选项ID,多选答案的拼接而成 */
	private String chooseOption = "";
	/** 记录是否已经收藏过 */
	private boolean isCollect;
	
	/** 题目唯一码 */
	private String TM_ID;
	/** 题库编码 */
	private String SC_ID;
	/** 小节编码 */
	private String XJ_ID;
	/** 题目顺序号(code) */
	private String TM_SNXH;
	/** 题目题干 */
	private String TM_TG;
	/** 题目页面序号 */
	private String ORDER;
	/** 是否带图片 (1 带） */
	private String IS_DTP;
	/** 题目解析 */
	private String TM_JX;
	/** 题目正文（计算题、阐述题、案例题） */
	private String TM_ZW;
	/** 如果是单选、判断，正确选项ID会在这里，如果是多选会在选项ID中标记IS_TRUE=1 */
	private String TM_RIGHT_XXID;
	/** 选项集合 */
	private List<ZJLX_Options> optionsList;
	/**题目题片地址1*/
	private String TM_IMG_1;
	/**题目题片地址2*/
	private String TM_IMG_2;
	/**题目题片地址3*/
	private String TM_IMG_3;
	/**题目题片地址4*/
	private String TM_IMG_4;
	
	
	/**
	 * Starts as "" rather than null; for a multi-answer question the stored value joins several
	 * option ids, and the format of that join is set by whoever calls setChooseOption.
	 */
	public String getChooseOption() {
		return chooseOption;
	}
	public void setChooseOption(String chooseOption) {
		this.chooseOption = chooseOption;
	}
	/**
	 * Stays false until setCollect(true) is called, so a newly built object always reads as not
	 * collected.
	 */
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
	public List<ZJLX_Options> getOptionsList() {
		return optionsList;
	}
	public void setOptionsList(List<ZJLX_Options> optionsList) {
		this.optionsList = optionsList;
	}
	public String getTM_ID() {
		return TM_ID;
	}
	/**
	 * Most setters here take a parameter named exactly like the field, so the this. prefix is what
	 * actually stores the value.
	 */
	public void setTM_ID(String TM_ID) {
		this.TM_ID = TM_ID;
	}
	public String getXJ_ID() {
		return XJ_ID;
	}
	public void setXJ_ID(String XJ_ID) {
		this.XJ_ID = XJ_ID;
	}
	public String getTM_SNXH() {
		return TM_SNXH;
	}
	public void setTM_SNXH(String TM_SNXH) {
		this.TM_SNXH = TM_SNXH;
	}
	public String getTM_TG() {
		return TM_TG;
	}
	public void setTM_TG(String TM_TG) {
		this.TM_TG = TM_TG;
	}
	public String getORDER() {
		return ORDER;
	}
	public void setORDER(String ORDER) {
		this.ORDER = ORDER;
	}
	/**
	 * IS_DTP is a string, so compare it with "1".equals(getIS_DTP()), which gives false when it is
	 * null.
	 */
	public String getIS_DTP() {
		return IS_DTP;
	}
	public void setIS_DTP(String IS_DTP) {
		this.IS_DTP = IS_DTP;
	}
	public String getTM_JX() {
		return TM_JX;
	}
	public void setTM_JX(String TM_JX) {
		this.TM_JX = TM_JX;
	}
	public String getTM_ZW() {
		return TM_ZW;
	}
	public void setTM_ZW(String TM_ZW) {
		this.TM_ZW = TM_ZW;
	}
	public String getTM_RIGHT_XXID() {
		return TM_RIGHT_XXID;
	}
	public void setTM_RIGHT_XXID(String TM_RIGHT_XXID) {
		this.TM_RIGHT_XXID = TM_RIGHT_XXID;
	}

	/**
	 * Each of the four image slots is set separately and stays null until its own setter runs, so
	 * read each one with its own null check.
	 */
	public String getTM_IMG_1() {
		return TM_IMG_1;
	}

	public void setTM_IMG_1(String TM_IMG_1) {
		this.TM_IMG_1 = TM_IMG_1;
	}

	public String getTM_IMG_2() {
		return TM_IMG_2;
	}

	public void setTM_IMG_2(String TM_IMG_2) {
		this.TM_IMG_2 = TM_IMG_2;
	}

	public String getTM_IMG_3() {
		return TM_IMG_3;
	}

	public void setTM_IMG_3(String TM_IMG_3) {
		this.TM_IMG_3 = TM_IMG_3;
	}

	public String getTM_IMG_4() {
		return TM_IMG_4;
	}

	public void setTM_IMG_4(String TM_IMG_4) {
		this.TM_IMG_4 = TM_IMG_4;
	}

	@Override
	public void JsonToField(JSONObject object) throws JSONException {
		
	}

}
