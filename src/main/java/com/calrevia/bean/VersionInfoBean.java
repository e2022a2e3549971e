/*
 * Holds version-check data in public fields. JsonToField is empty, so callers assign the fields
 * directly.
 */
package com.calrevia.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionInfoBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public String version;
	public String url;
	public String updateDate;
	public String upodateDesc;
	@Override
	public void JsonToField(JSONObject obj) throws JSONException {
	}
}
