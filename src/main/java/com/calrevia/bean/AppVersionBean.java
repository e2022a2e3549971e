/*
 * A serializable bean holding the latest app version, its download url, description, force flag
 * and date. All fields are strings set through the setters.
 */
package com.calrevia.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最新版本信息
 */
public class AppVersionBean extends BaseBean {

	/**
	 * The fixed serialVersionUID keeps serialized copies readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String app_version;
	private String app_url;
	private String app_des;
	private String isforce;
	private String app_date;

	public String getApp_version() {
		return app_version;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public String getApp_url() {
		return app_url;
	}

	public void setApp_url(String app_url) {
		this.app_url = app_url;
	}

	public String getApp_des() {
		return app_des;
	}

	public void setApp_des(String app_des) {
		this.app_des = app_des;
	}

	public String getIsforce() {
		return isforce;
	}

	public void setIsforce(String isforce) {
		this.isforce = isforce;
	}

	public void setApp_date(String app_date) {
		this.app_date = app_date;
	}

	@Override
	public void JsonToField(JSONObject obj) throws JSONException {
	}
}
