/*
 * Holds one 练练专题 as plain data: its ID, the major ID it belongs to, title, year and the units that
 * make it up.
 */
package com.calrevia.bean.ztzc;

import java.util.List;

/**
 * 练练专题
 *
 */
public class LNZT_Bean {
	private String LNZT_ID;//练练专题ID
	private String ZY_ID;//练练专业ID
	private String LNZT_BT;//练练专题标题
	private String LNZT_NF;//练练专题年份
	/**
	 * Stored exactly as passed to setUnits, with no copy, so changes made through the list from
	 * getUnits reach this bean; it is null until set.
	 */
	private List<LNZT_units> units;
	

	public String getLNZT_ID() {
		return LNZT_ID;
	}
	public void setLNZT_ID(String lNZT_ID) {
		LNZT_ID = lNZT_ID;
	}
	public String getZY_ID() {
		return ZY_ID;
	}
	public void setZY_ID(String zY_ID) {
		ZY_ID = zY_ID;
	}
	public String getLNZT_BT() {
		return LNZT_BT;
	}
	public void setLNZT_BT(String lNZT_BT) {
		LNZT_BT = lNZT_BT;
	}
	public String getLNZT_NF() {
		return LNZT_NF;
	}
	public void setLNZT_NF(String lNZT_NF) {
		LNZT_NF = lNZT_NF;
	}
	public List<LNZT_units> getUnits() {
		return units;
	}
	public void setUnits(List<LNZT_units> units) {
		this.units = units;
	}
	
}
