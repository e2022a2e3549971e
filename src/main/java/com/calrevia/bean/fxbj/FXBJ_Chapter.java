/*
 * Groups a list of FXBJ_Minutia entries under one record of six text fields, forming the middle
 * level beneath FXBJ_Subject's chapter list.
 */
package com.calrevia.bean.fxbj;

import java.util.List;

public class FXBJ_Chapter {

	private String ZJ_ID;
	private String KM_ID;
	private String ZJ_MC;
	private String ZJ_MS;
	private String ORDER;
	private String IS_KP;

	/**
	 * Stored and returned as the same reference, so changes a caller makes to the list after
	 * setting it show through the getter; it stays null until set.
	 */
	private List<FXBJ_Minutia> minutiaList;

	public List<FXBJ_Minutia> getMinutiaList() {
		return minutiaList;
	}

	public void setMinutiaList(List<FXBJ_Minutia> minutiaList) {
		this.minutiaList = minutiaList;
	}

	public String getZJ_ID() {
		return ZJ_ID;
	}

	public void setZJ_ID(String zJ_ID) {
		ZJ_ID = zJ_ID;
	}

	public String getKM_ID() {
		return KM_ID;
	}

	public void setKM_ID(String kM_ID) {
		KM_ID = kM_ID;
	}

	public String getZJ_MC() {
		return ZJ_MC;
	}

	public void setZJ_MC(String zJ_MC) {
		ZJ_MC = zJ_MC;
	}

	public String getZJ_MS() {
		return ZJ_MS;
	}

	public void setZJ_MS(String zJ_MS) {
		ZJ_MS = zJ_MS;
	}

	public String getORDER() {
		return ORDER;
	}

	public void setORDER(String oRDER) {
		ORDER = oRDER;
	}

	public String getIS_KP() {
		return IS_KP;
	}

	public void setIS_KP(String iS_KP) {
		IS_KP = iS_KP;
	}

}
