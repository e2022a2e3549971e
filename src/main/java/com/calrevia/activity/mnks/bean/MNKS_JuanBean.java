/*
 * Holds a paper's ID and name through plain accessors.
 */
package com.calrevia.activity.mnks.bean;

import com.calrevia.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class MNKS_JuanBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	
	private String juanID;
	private String juanName;
	
	public String getJuanID() {
		return juanID;
	}
	public void setJuanID(String juanID) {
		this.juanID = juanID;
	}
	public String getJuanName() {
		return juanName;
	}
	public void setJuanName(String juanName) {
		this.juanName = juanName;
	}
	
	/**
	 * Reads nothing from the JSON object, so juanID and juanName come only from the setters.
	 */
	@Override
	public void JsonToField(JSONObject obj) throws JSONException {
		
	}

}
