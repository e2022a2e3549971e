/*
 * Holds one option of a ZJLX_Topic_Bean question, using the same five string fields as OptionsBean
 * (XX_ID, TM_ID, XX_BZ, XX_NR and IS_TRUE), each behind a getter and a setter.
 */
package com.calrevia.bean.zjlx;

import com.calrevia.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 章节练习的题目选项, 依附于章节练习题目
 * 
 * 
 */
public class ZJLX_Options extends BaseBean {
	
	private static final long serialVersionUID = 1L;
	
	// 题目选项对象
	// XX_ID(int, 必填): 选项ID
	private String XX_ID;
	// TM_ID(int, 必填): 所属题目ID
	private String TM_ID;
	// XX_BZ(null, 可选): 选项排序字母 如B
	private String XX_BZ;
	// XX_NR(null, 可选): 选项内容，对应上面的排序字母如选项BXX_NR=......
	private String XX_NR;
	// IS_TRUE(int, 可选): 1表示是答案，空表示不是
	private String IS_TRUE;
	
	
	public String getXX_ID() {
		return XX_ID;
	}
	/**
	 * The parameter has the same name as the field, so the this. prefix is required; without it
	 * the assignment would write the parameter back to itself and leave the field null.
	 */
	public void setXX_ID(String XX_ID) {
		this.XX_ID = XX_ID;
	}
	public String getTM_ID() {
		return TM_ID;
	}
	public void setTM_ID(String TM_ID) {
		this.TM_ID = TM_ID;
	}
	public String getXX_BZ() {
		return XX_BZ;
	}
	public void setXX_BZ(String XX_BZ) {
		this.XX_BZ = XX_BZ;
	}
	public String getXX_NR() {
		return XX_NR;
	}
	public void setXX_NR(String XX_NR) {
		this.XX_NR = XX_NR;
	}
	public String getIS_TRUE() {
		return IS_TRUE;
	}
	public void setIS_TRUE(String iS_TRUE) {
		IS_TRUE = iS_TRUE;
	}
	@Override
	public void JsonToField(JSONObject object) throws JSONException {
		
	}
	
}
