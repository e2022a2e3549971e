/*
 * Top of a three-level tree: each record of four text fields holds a list of FXBJ_Chapter, which
 * in turn hold FXBJ_Minutia.
 */
package com.calrevia.bean.fxbj;

import java.util.List;

public class FXBJ_Subject {

	private String KM_ID;
	private String KM_MC;
	/**
	 * Kept as text, so ordering by it compares characters: "10" comes before "2".
	 */
	private String ORDER;
	private String IS_KP;
	private List<FXBJ_Chapter> chapterList;
	
	
	
	public List<FXBJ_Chapter> getChapterList() {
		return chapterList;
	}
	public void setChapterList(List<FXBJ_Chapter> chapterList) {
		this.chapterList = chapterList;
	}
	public String getKM_ID() {
		return KM_ID;
	}
	public void setKM_ID(String kM_ID) {
		KM_ID = kM_ID;
	}
	public String getKM_MC() {
		return KM_MC;
	}
	public void setKM_MC(String kM_MC) {
		KM_MC = kM_MC;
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
