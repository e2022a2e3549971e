/*
 * Plain data for one unit inside a 练练专题: the unit ID, the parent topic's LNZT_ID, the name and the
 * sort order. LNZT_Bean holds a list of these, and each LNZT_topic names its unit through ZTDY_ID.
 */
package com.calrevia.bean.ztzc;

import com.calrevia.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 练练专题单元
 *
 */
public class LNZT_units extends BaseBean{

	private static final long serialVersionUID = 1L;
	private String ZTDY_ID;//练练专题单元ID
	private String LNZT_ID;//练练专题ID
	private String ZTDY_MC;//练练专题单元名称
	private String ORDER;//练练专题单元的排序

	public String getZTDY_ID() {
		return ZTDY_ID;
	}
	public void setZTDY_ID(String zTDY_ID) {
		ZTDY_ID = zTDY_ID;
	}
	public String getLNZT_ID() {
		return LNZT_ID;
	}
	public void setLNZT_ID(String lNZT_ID) {
		LNZT_ID = lNZT_ID;
	}
	public String getZTDY_MC() {
		return ZTDY_MC;
	}
	public void setZTDY_MC(String zTDY_MC) {
		ZTDY_MC = zTDY_MC;
	}
	public String getORDER() {
		return ORDER;
	}
	public void setORDER(String oRDER) {
		ORDER = oRDER;
	}
	/**
	 * Empty override: no field is read from the JSONObject.
	 */
	@Override
	public void JsonToField(JSONObject obj) throws JSONException {
	}

	
}
