/*
 * Carries one mock-exam menu's ID and name through plain accessors. Its JSON hook assigns nothing,
 * so both values arrive only through the setters.
 */
package com.calrevia.activity.mnks.bean;

import com.calrevia.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模拟考试的一个考试菜单
 */
public class MNKS_MenuBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String menuID;
	private String menuName;

	public String getMenuID() {
		return menuID;
	}

	public void setMenuID(String menuID) {
		this.menuID = menuID;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	@Override
	public void JsonToField(JSONObject obj) throws JSONException {
	}
}
