/*
 * Holds one mock exam paper: its ID and its list of question groups, set and read through plain
 * accessors.
 */
package com.calrevia.activity.mnks.bean;

import com.calrevia.bean.BaseBean;
import com.calrevia.bean.zjlx.TopicGroupBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模拟考试试卷实体类
 * */
public class MNKS_ExamBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	
	private String examID;	//试卷ID
	/**
	 * Starts as an empty list, so the getter returns a list until a setter passes something else.
	 */
	private List<TopicGroupBean> topicGroupList = new ArrayList<TopicGroupBean>();	//题组列表
	
	public String getExamID() {
		return examID;
	}
	public void setExamID(String examID) {
		this.examID = examID;
	}
	public List<TopicGroupBean> getTopicGroupList() {
		return topicGroupList;
	}
	public void setTopicGroupList(List<TopicGroupBean> topicGroupList) {
		this.topicGroupList = topicGroupList;
	}

	/**
	 * Reads nothing from the JSON object, so the fields change only through the setters.
	 */
	@Override
	public void JsonToField(JSONObject obj) throws JSONException {
		
	}
	
}
