/*
 * One collected question. It holds the chapter, knowledge-point and question IDs that place it,
 * its collection state and folder, the question text, analysis and tested content, and the correct
 * option's ID. It also holds its SCJ_OptionsBean options and four image slots. Fields are
 * independent values set and read through accessors, and nothing here checks that rightXXID
 * matches an XX_ID in optionsList.
 */
package com.calrevia.activity.scj.bean;

import com.calrevia.bean.BaseBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

	/**
	 * 收藏集(题目的Bean)
	 */
	public class SCJ_TopicBean extends BaseBean {
		
		private static final long serialVersionUID = 1L;
		
		/** 章节id **/
		private String chapterID;
		
		/** 知识点id **/
		private String minutiaID;
		
		/** 题目id **/
		private String topicID;

		public String getChapterID() {
			return chapterID;
		}

		public void setChapterID(String chapterID) {
			this.chapterID = chapterID;
		}

		public String getMinutiaID() {
			return minutiaID;
		}

		public void setMinutiaID(String minutiaID) {
			this.minutiaID = minutiaID;
		}

		public String getTopicID() {
			return topicID;
		}

		public void setTopicID(String topicID) {
			this.topicID = topicID;
		}

		/**
		 * Exposed as the property "collect". The folder field is spelled sc_id here but SC_ID in
		 * SCJ_NoteBean.
		 */
		private boolean isCollect;		//是否收藏
		
		private String sc_id;			//收藏夹的Id

		public boolean isCollect() {
			return isCollect;
		}

		public void setCollect(boolean isCollect) {
			this.isCollect = isCollect;
		}

		public String getSc_id() {
			return sc_id;
		}

		public void setSc_id(String sc_id) {
			this.sc_id = sc_id;
		}

		/**
		 * 答案所在
		 */
		private String tg;
		
		/**
		 * 答案解析
		 */
		private String jx;
		
		/**
		 * 考查内容
		 */
		private String zw;
		
		/**
		 * 正确答案选项
		 */
		private String rightXXID;
		
		/**
		 * Null until setOptionsList is called. The setter keeps the caller's list reference rather
		 * than a copy.
		 */
		private List<SCJ_OptionsBean> optionsList;
 
		public String getTg() {
			return tg;
		}

		public void setTg(String tg) {
			this.tg = tg;
		}

		public String getJx() {
			return jx;
		}

		public void setJx(String jx) {
			this.jx = jx;
		}

		public String getZw() {
			return zw;
		}

		public void setZw(String zw) {
			this.zw = zw;
		}

		public String getRightXXID() {
			return rightXXID;
		}

		public void setRightXXID(String rightXXID) {
			this.rightXXID = rightXXID;
		}

		public List<SCJ_OptionsBean> getOptionsList() {
			return optionsList;
		}

		public void setOptionsList(List<SCJ_OptionsBean> optionsList) {
			this.optionsList = optionsList;
		}
		
		/**
		 * Images live in four fixed slots rather than a list, so a fifth image has no field here.
		 */
		private String image1;
		private String image2;
		private String image3;
		private String image4;
		public String getImage1() {
			return image1;
		}

		public void setImage1(String image1) {
			this.image1 = image1;
		}

		public String getImage2() {
			return image2;
		}

		public void setImage2(String image2) {
			this.image2 = image2;
		}

		public String getImage3() {
			return image3;
		}

		public void setImage3(String image3) {
			this.image3 = image3;
		}

		public String getImage4() {
			return image4;
		}

		public void setImage4(String image4) {
			this.image4 = image4;
		}

		@Override
		public void JsonToField(JSONObject obj) throws JSONException {
			
		}
	}
