/*
 * Carries one record of eight text fields through getters and setters; unlike BKGL_Bean it does
 * not extend BaseBean, so it has no serialVersionUID or JsonToField override.
 */
package com.calrevia.bean.bkgl;

public class BKGL_Comment {

	private String PL_ID;
	/**
	 * Shares its name and type with BKGL_Bean's GL_ID, but nothing here checks that the two values
	 * match.
	 */
	private String GL_ID;
	private String YH_ID;
	private String YH_NAME;
	private String PL_NR;
	private String PL_DATE;
	/**
	 * Flag stored as text rather than boolean, so tests must use equals on the expected string,
	 * since == on strings compares references.
	 */
	private String IS_ELITE;
	private String IS_DISPLAY;

	public String getYH_NAME() {
		return YH_NAME;
	}

	public void setYH_NAME(String yH_NAME) {
		YH_NAME = yH_NAME;
	}

	public String getPL_ID() {
		return PL_ID;
	}

	public void setPL_ID(String pL_ID) {
		PL_ID = pL_ID;
	}

	public String getYH_ID() {
		return YH_ID;
	}

	public void setYH_ID(String yH_ID) {
		YH_ID = yH_ID;
	}

	public String getGL_ID() {
		return GL_ID;
	}

	public void setGL_ID(String gL_ID) {
		GL_ID = gL_ID;
	}

	public String getPL_NR() {
		return PL_NR;
	}

	public void setPL_NR(String pL_NR) {
		PL_NR = pL_NR;
	}

	public String getPL_DATE() {
		return PL_DATE;
	}

	public void setPL_DATE(String pL_DATE) {
		PL_DATE = pL_DATE;
	}

	public String getIS_ELITE() {
		return IS_ELITE;
	}

	public void setIS_ELITE(String iS_ELITE) {
		IS_ELITE = iS_ELITE;
	}

	public String getIS_DISPLAY() {
		return IS_DISPLAY;
	}

	public void setIS_DISPLAY(String iS_DISPLAY) {
		IS_DISPLAY = iS_DISPLAY;
	}

}
