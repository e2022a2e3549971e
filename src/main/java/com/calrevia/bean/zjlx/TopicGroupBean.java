/*
 * Groups TopicBean questions under one TMZ_ID together with ZJ_ID, XJ_ID, SC_ID, menu_id, a
 * groupMS description, a topicType string and the isAlert and alertContent pair. Everything is
 * filled through setters, and the questions are attached as one list.
 */
package com.calrevia.bean.zjlx;

import com.calrevia.bean.BaseBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 题目题组类对象
 *
 *
 */
public class TopicGroupBean extends BaseBean{
	
	private String SC_ID;
	
	
	//判断当前题组是否是引导答题的信息
	private boolean isAlert = false;
	
	//若是引导答题的，引导答题的内容存这里
	private String alertContent;
	
	private String menu_id;
	
	private static final long serialVersionUID = 1L;

	//题目分组对象
	
	private String groupMS;
	//ZJ_ID(int, 必填): 所属章节ID
	private String ZJ_ID;
	//XJ_ID(int, 必填): 所属小节ID, 如果有多个，以逗号隔开
	private String XJ_ID;
	//TMZ_ID(int, 必填): 题目分组ID
	private String TMZ_ID;
	//TOPIC_TYPE(int, 可选): 题目题组类型，1.单选, 2.多选 ,3.判断, 其它的 是非单选多选 判断那三种 例如 计算题案例题等等
	private String topicType;
	
	/**
	 * Stays null until setTopicList is called, and it shares the list by reference with whoever
	 * passed it in.
	 */
	private List<TopicBean> topicList;
	
		
	
	public String getMenu_id() {
		return menu_id;
	}
	public void setMenu_id(String menu_id) {
		this.menu_id = menu_id;
	}
	public String getZJ_ID() {
		return ZJ_ID;
	}
	public void setZJ_ID(String zJ_ID) {
		ZJ_ID = zJ_ID;
	}
	/**
	 * XJ_ID may hold several ids joined by commas, so callers split it instead of comparing it
	 * whole; for example "3,7" yields "3" and "7".
	 */
	public String getXJ_ID() {
		return XJ_ID;
	}
	public void setXJ_ID(String xJ_ID) {
		XJ_ID = xJ_ID;
	}
	public String getTMZ_ID() {
		return TMZ_ID;
	}
	public void setTMZ_ID(String tMZ_ID) {
		TMZ_ID = tMZ_ID;
	}
	/**
	 * topicType is a string, so compare it with "1".equals(...) rather than ==.
	 */
	public String getTopicType() {
		return topicType;
	}
	public void setTopicType(String topicType) {
		this.topicType = topicType;
	}
	public String getSC_ID() {
		return SC_ID;
	}
	public void setSC_ID(String sC_ID) {
		SC_ID = sC_ID;
	}
	/**
	 * Defaults to false, so a group counts as ordinary unless setAlert(true) is called.
	 */
	public boolean isAlert() {
		return isAlert;
	}
	public void setAlert(boolean isAlert) {
		this.isAlert = isAlert;
	}
	public String getAlertContent() {
		return alertContent;
	}
	public void setAlertContent(String alertContent) {
		this.alertContent = alertContent;
	}
	public String getGroupMS() {
		return groupMS;
	}
	public void setGroupMS(String groupMS) {
		this.groupMS = groupMS;
	}
	public List<TopicBean> getTopicList() {
		return topicList;
	}
	public void setTopicList(List<TopicBean> topicList) {
		this.topicList = topicList;
	}
	@Override
	public void JsonToField(JSONObject object) throws JSONException {
		
	}
	
}
