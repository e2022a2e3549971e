/*
 * A serializable bean for the logged-in user: id, account, email, phone number, session id, user
 * name and platform, all held as strings and filled through setters.
 */
package com.calrevia.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录用户
 */
public class UserBean extends BaseBean {

	/**
	 * The fixed serialVersionUID keeps stored or passed copies readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String yh_id;
	private String account;
	private String email;
	private String phone_num;
	private String sessionID;
	private String username;
	private String platform;

	public String getYh_id() {
		return yh_id;
	}

	public void setYh_id(String yh_id) {
		this.yh_id = yh_id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone_num() {
		return phone_num;
	}

	public void setPhone_num(String phone_num) {
		this.phone_num = phone_num;
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	@Override
	public void JsonToField(JSONObject obj) throws JSONException {
	}
}
