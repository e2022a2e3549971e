/*
 * Holds one record of six text fields with getters and setters, the leaf type that FXBJ_Chapter
 * collects in its minutiaList.
 */
package com.calrevia.bean.fxbj;

public class FXBJ_Minutia {

	private String XJ_ID;
	/**
	 * Bears the same name as FXBJ_Chapter's ZJ_ID; its value is set independently of whichever
	 * list holds this object.
	 */
	private String ZJ_ID;
	private String XJ_MC;
	private String XJ_MS;
	private String ORDER;
	private String IS_KP;

	public String getXJ_ID() {
		return XJ_ID;
	}

	public void setXJ_ID(String xJ_ID) {
		XJ_ID = xJ_ID;
	}

	public String getZJ_ID() {
		return ZJ_ID;
	}

	public void setZJ_ID(String zJ_ID) {
		ZJ_ID = zJ_ID;
	}

	public String getXJ_MC() {
		return XJ_MC;
	}

	public void setXJ_MC(String xJ_MC) {
		XJ_MC = xJ_MC;
	}

	public String getXJ_MS() {
		return XJ_MS;
	}

	public void setXJ_MS(String xJ_MS) {
		XJ_MS = xJ_MS;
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
