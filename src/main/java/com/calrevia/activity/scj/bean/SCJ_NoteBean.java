/*
 * Holds one note from a collection. It stores the note's title, body and custom-note body, its
 * creation, update and note dates, and the chapter and knowledge-point IDs it belongs to. It also
 * records whether the note is collected and in which folder. Every field is a plain value that is
 * read and written through its getter and setter, and lists of these beans are grouped by
 * SCJ_NoteGroupBean.
 */
package com.calrevia.activity.scj.bean;

import com.calrevia.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

	/**
	 * (收藏集的笔记)
	 */
	public class SCJ_NoteBean extends BaseBean {
		private static final long serialVersionUID = 1L;
		
		/**
		 * bj_id and zdybj_id are kept apart so that an edited note and a custom note can each
		 * carry their own server ID, next to their own body fields bj_nr and zdybj_nr.
		 */
		private String bj_id;		//编辑的笔记进行同步网络时的存储
		
		public String getZdybj_id() {
			return zdybj_id;
		}

		public void setZdybj_id(String zdybj_id) {
			this.zdybj_id = zdybj_id;
		}

		public String getBj_id() {
			return bj_id;
		}

		public void setBj_id(String bj_id) {
			this.bj_id = bj_id;
		}

		private String zdybj_id;	//自定义笔记进行同步网络时的存储

		/** 章节id **/
		private String chapterID;
		
		/** 知识点id **/
		private String minutiaID; 

		/**
		 * Exposed as the property "collect" through isCollect() and setCollect(). SCJ_TopicBean
		 * names its folder field sc_id with getSc_id, while here it is SC_ID with getSC_ID, so
		 * code handling both beans must use both spellings.
		 */
		private boolean isCollect;		//是否收藏
		
		private String SC_ID;			//收藏夹的Id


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

		public boolean isCollect() {
			return isCollect;
		}

		public void setCollect(boolean isCollect) {
			this.isCollect = isCollect;
		}

		public String getSC_ID() {
			return SC_ID;
		}

		public void setSC_ID(String sC_ID) {
			SC_ID = sC_ID;
		}

		/** 标题 **/
		private String bj_bt;

		/** 内容 **/
		private String bj_nr;
		
		/** 自定义笔记内容 **/
		private String zdybj_nr;

		/** 创建笔记时间 **/
		private String bj_create_time;
		
		/** 更新笔记时间 **/
		private String bj_update_time;
		
		/** 备记日期 **/
		private String bj_bjrq;

		public String getBj_bt() {
			return bj_bt;
		}

		public void setBj_bt(String bj_bt) {
			this.bj_bt = bj_bt;
		}

		public String getBj_nr() {
			return bj_nr;
		}

		public void setBj_nr(String bj_nr) {
			this.bj_nr = bj_nr;
		}

		public String getZdybj_nr() {
			return zdybj_nr;
		}

		public void setZdybj_nr(String zdybj_nr) {
			this.zdybj_nr = zdybj_nr;
		}

		public String getBj_create_time() {
			return bj_create_time;
		}

		public void setBj_create_time(String bj_create_time) {
			this.bj_create_time = bj_create_time;
		}

		public String getBj_bjrq() {
			return bj_bjrq;
		}

		public void setBj_bjrq(String bj_bjrq) {
			this.bj_bjrq = bj_bjrq;
		}

		public String getBj_update_time() {
			return bj_update_time;
		}

		public void setBj_update_time(String bj_update_time) {
			this.bj_update_time = bj_update_time;
		}

		@Override
		public void JsonToField(JSONObject obj) throws JSONException {
			
		}

	}
