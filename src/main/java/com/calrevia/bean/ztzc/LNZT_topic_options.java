/*
 * Plain data for one answer option of a question: its ID, the owning question's ZT_ID, label, text
 * and a Y/N correctness flag; fields are filled through the setters, as JsonToField does nothing.
 */
package com.calrevia.bean.ztzc;

import com.calrevia.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class LNZT_topic_options extends BaseBean{

	private static final long serialVersionUID = 1L;
	private String ZTXX_ID;//答案选项ID
	private String ZT_ID;//对应题目的ID
	private String ZTXX_BZ;//选项的标准
	private String ZTXX_NR;//选项内容
	/**
	 * Kept as text rather than a boolean, so a correctness check compares it with "Y".
	 */
	private String IS_TRUE;//是否是正确选项 Y(是)/ N（不是）

	public String getZTXX_ID() {
		return ZTXX_ID;
	}
	public void setZTXX_ID(String zTXX_ID) {
		ZTXX_ID = zTXX_ID;
	}
	public String getZT_ID() {
		return ZT_ID;
	}
	public void setZT_ID(String zT_ID) {
		ZT_ID = zT_ID;
	}
	public String getZTXX_BZ() {
		return ZTXX_BZ;
	}
	public void setZTXX_BZ(String zTXX_BZ) {
		ZTXX_BZ = zTXX_BZ;
	}
	public String getZTXX_NR() {
		return ZTXX_NR;
	}
	public void setZTXX_NR(String zTXX_NR) {
		ZTXX_NR = zTXX_NR;
	}
	public String getIS_TRUE() {
		return IS_TRUE;
	}
	public void setIS_TRUE(String iS_TRUE) {
		IS_TRUE = iS_TRUE;
	}
	@Override
	public void JsonToField(JSONObject obj) throws JSONException {
	}


}
