/*
 * Pairs a group name with a list of SCJ_TopicGroupBean entries, so callers can keep several topic
 * groups under one heading.
 */
package com.calrevia.bean.scj;

import com.calrevia.activity.scj.bean.SCJ_TopicGroupBean;
import com.calrevia.bean.BaseBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorTopicGroup extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	private String groupName;
	
	private List<SCJ_TopicGroupBean> topicGroupList;
	
	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public List<SCJ_TopicGroupBean> getTopicGroupList() {
		return topicGroupList;
	}

	/**
	 * The list is kept by reference and stays null until this setter is called.
	 */
	public void setTopicGroupList(List<SCJ_TopicGroupBean> topicGroupList) {
		this.topicGroupList = topicGroupList;
	}

	@Override
	public void JsonToField(JSONObject object) throws JSONException {}

}
