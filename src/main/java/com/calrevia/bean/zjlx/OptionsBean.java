/*
 * Carries one option entry as five strings (XX_ID, TM_ID, XX_BZ, XX_NR and IS_TRUE) and is the
 * element type of TopicBean's optionsList.
 */
package com.calrevia.bean.zjlx;

import com.calrevia.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 题目选项类对象
 *
 *
 */
public class OptionsBean extends BaseBean{
	
	private static final long serialVersionUID = 1L;

	//题目选项对象
	//XX_ID(int, 必填): 选项ID
	private String XX_ID;
	//TM_ID(int, 必填): 所属题目ID
	private String TM_ID;
	//XX_BZ(null, 可选): 选项排序字母 如B
	private String XX_BZ;
	//XX_NR(null, 可选): 选项内容，对应上面的排序字母如选项BXX_NR=......
	private String XX_NR;
	//IS_TRUE(int, 可选): 1表示是答案，空表示不是
	private String IS_TRUE;
	
	
	public String getXX_ID() {
		return XX_ID;
	}
	public void setXX_ID(String xX_ID) {
		XX_ID = xX_ID;
	}
	public String getTM_ID() {
		return TM_ID;
	}
	public void setTM_ID(String tM_ID) {
		TM_ID = tM_ID;
	}
	public String getXX_BZ() {
		return XX_BZ;
	}
	public void setXX_BZ(String xX_BZ) {
		XX_BZ = xX_BZ;
	}
	public String getXX_NR() {
		return XX_NR;
	}
	public void setXX_NR(String xX_NR) {
		XX_NR = xX_NR;
	}
	/**
	 * The flag is a raw string with no default, so it is null until set; a check such as
	 * "1".equals(getIS_TRUE()) handles null without throwing.
	 */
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
