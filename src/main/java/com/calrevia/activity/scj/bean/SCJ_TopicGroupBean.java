/*
 * A named group of questions for the collection screens, pairing a groupName heading with
 * topicGroupList.
 */
package com.calrevia.activity.scj.bean;

import com.calrevia.bean.BaseBean;
import com.calrevia.bean.zjlx.TopicGroupBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

	/**收藏集题目的组**/
	public class SCJ_TopicGroupBean extends BaseBean{
		
		private static final long serialVersionUID = 1L;
		
		//组名称
		private String groupName;
		
		//该组的所有题目
		private List<TopicGroupBean> topicGroupList;

		public String getGroupName() {
			return groupName;
		}

		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}

		public List<TopicGroupBean> getTopicGroupList() {
			return topicGroupList;
		}

		public void setTopicGroupList(List<TopicGroupBean> topicGroupList) {
			this.topicGroupList = topicGroupList;
		}

		@Override
		public void JsonToField(JSONObject obj) throws JSONException {
			
		} 
	}
