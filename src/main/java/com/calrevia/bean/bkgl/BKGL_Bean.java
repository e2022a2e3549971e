/*
 * Holds one record of ten text fields behind plain getters and setters, as a BaseBean subtype; no
 * setter checks or converts its argument, so unset fields stay null.
 */
package com.calrevia.bean.bkgl;

import com.calrevia.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class BKGL_Bean extends BaseBean{

	/**
	 * Version stamp that Java serialization compares when reading a stored instance back; a
	 * mismatch makes deserialization fail, so change it only when older stored forms should no
	 * longer load.
	 */
	private static final long serialVersionUID = 1L;
	
	private String GL_ID;
	private String ZY_ID;
	private String GL_BT;
	private String GL_NR;
	private String GL_UPDATE_TIME;
	/**
	 * Kept as text, so callers must parse it before counting or comparing; sorted as strings, "10"
	 * comes before "9".
	 */
	private String GL_READ_COUNT;
	private String ORDER;
	private String GL_AUTHOR;
	private String SC_ID;
	private String GL_cover;
	

	public String getGL_AUTHOR() {
		return GL_AUTHOR;
	}
	public void setGL_AUTHOR(String gL_AUTHOR) {
		GL_AUTHOR = gL_AUTHOR;
	}
	public String getSC_ID() {
		return SC_ID;
	}
	public void setSC_ID(String sC_ID) {
		SC_ID = sC_ID;
	}
	public String getGL_cover() {
		return GL_cover;
	}
	public void setGL_cover(String gL_cover) {
		GL_cover = gL_cover;
	}
	public String getGL_ID() {
		return GL_ID;
	}
	public void setGL_ID(String gL_ID) {
		GL_ID = gL_ID;
	}
	public String getZY_ID() {
		return ZY_ID;
	}
	public void setZY_ID(String zY_ID) {
		ZY_ID = zY_ID;
	}
	public String getGL_BT() {
		return GL_BT;
	}
	public void setGL_BT(String gL_BT) {
		GL_BT = gL_BT;
	}
	public String getGL_NR() {
		return GL_NR;
	}
	public void setGL_NR(String gL_NR) {
		GL_NR = gL_NR;
	}
	public String getGL_UPDATE_TIME() {
		return GL_UPDATE_TIME;
	}
	public void setGL_UPDATE_TIME(String gL_UPDATE_TIME) {
		GL_UPDATE_TIME = gL_UPDATE_TIME;
	}
	public String getGL_READ_COUNT() {
		return GL_READ_COUNT;
	}
	public void setGL_READ_COUNT(String gL_READ_COUNT) {
		GL_READ_COUNT = gL_READ_COUNT;
	}
	public String getORDER() {
		return ORDER;
	}
	public void setORDER(String oRDER) {
		ORDER = oRDER;
	}
	@Override
	public void JsonToField(JSONObject obj) throws JSONException {
	}
}
