/*
 * Subclasses are Serializable so they can be passed between components, and each fills its own
 * fields from a JSONObject in JsonToField.
 */
package com.calrevia.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有实体类的基类
 *
 */
public abstract class BaseBean implements Serializable{
	
	private static final long serialVersionUID = 1L;

	//JSON转bean
	public abstract void JsonToField(JSONObject obj) throws JSONException;
}
