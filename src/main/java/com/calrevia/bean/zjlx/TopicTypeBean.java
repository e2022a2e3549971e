/*
 * Groups the question groups of one question type under that type name, with a flag for multiple
 * choice; all values are set through setters.
 */
package com.calrevia.bean.zjlx;

import com.calrevia.bean.BaseBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一种题型（单项选择、多项选择、案例分析……）及其题组
 */
public class TopicTypeBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String type;
	private boolean multiple;
	/**
	 * The groups are kept as the list that was passed in.
	 */
	private List<TopicGroupBean> group;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
	}

	public List<TopicGroupBean> getGroup() {
		return group;
	}

	public void setGroup(List<TopicGroupBean> group) {
		this.group = group;
	}

	@Override
	public void JsonToField(JSONObject obj) throws JSONException {
	}
}
