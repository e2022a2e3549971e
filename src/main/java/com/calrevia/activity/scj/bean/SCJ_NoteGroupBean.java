/*
 * Groups the notes of one knowledge point under a heading: groupName is the title and noteList
 * holds the SCJ_NoteBean entries shown beneath it.
 */
package com.calrevia.activity.scj.bean;

import com.calrevia.bean.BaseBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

	//(存储该知识点下的笔记)
	public class SCJ_NoteGroupBean extends BaseBean {		
 
		private static final long serialVersionUID = 1L;
		
		/** 笔记组里的标题 **/
		private String groupName;
		
		/** 笔记详情 **/
		private List<SCJ_NoteBean> noteList;
		
		public String getGroupName() {
			return groupName;
		}

		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}

		public List<SCJ_NoteBean> getNoteList() {
			return noteList;
		}

		public void setNoteList(List<SCJ_NoteBean> noteList) {
			this.noteList = noteList;
		}

		@Override
		public void JsonToField(JSONObject obj) throws JSONException {
			
		}
	}
