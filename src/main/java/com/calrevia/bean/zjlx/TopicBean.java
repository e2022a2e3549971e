/*
 * Holds one question: its id strings, stem, body, analysis and right-option id, an int tmz_index,
 * the user's current answer in chooseOption, and its OptionsBean list. TopicGroupBean gathers
 * these in its topicList, so a group is built by filling each question through setters and then
 * attaching the list.
 */
package com.calrevia.bean.zjlx;

import com.calrevia.bean.BaseBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 题目类对象
 *
 *
 */
public class TopicBean extends BaseBean{
		
		private String MENU_ID;
		
		private String SC_ID;
		
		private String TMZ_MS;
		
		/**
		 * This is the only int field here, and it defaults to 0, so an index that was never set
		 * reads the same as the first position.
		 */
		private int tmz_index;

		private static final long serialVersionUID = 1L;
	
		//题目(大题)对象
		
		//TM_ID(int, 必填): 题目ID
		private String TM_ID;
		//TMZ_ID(int, 必填): 所属题目题组ID
		private String TMZ_ID;
		//TM_SNXH(null, 必填): 题目Code （题库表ZX_TM中）
		private String TM_SNXH;
		//TM_TG(null, 必填): 题目题干 ，(多选题、单选、判断等大题 有)
		private String TM_TG;
		//ORDER(null, 可选): 题目排序 正整数
		private String ORDER;
		//IS_DTP(null, 可选): 是否带题片 1 带（前台选完 获取到 TM_IMG_1..图片）
		private String IS_DTP;
		//TM_JX(null, 可选): 题目解析
		private String TM_JX;
		//TM_ZW(null, 可选): 题目正文 （计算题、阐述题、案例题 有）
		private String TM_ZW;
		//TM_RIGHT_XXID(int, 可选): 如果是单选、判断，正确选项ID会在这里，如果是多选会在 选项ID中标记IS_TRUE=1
		private String TM_RIGHT_XXID;
		//TM_LSDA --------历史答案
		private String TM_LSDA;
		
		//记录选择题的选项ID
		private String chooseOption="";
		
		//选项类实例集合
		private List<OptionsBean> optionsList;
		
		
		
		
		public String getTM_LSDA() {
			return TM_LSDA;
		}
		public void setTM_LSDA(String tM_LSDA) {
			TM_LSDA = tM_LSDA;
		}
		public String getMENU_ID() {
			return MENU_ID;
		}
		public void setMENU_ID(String mENU_ID) {
			MENU_ID = mENU_ID;
		}
		public String getSC_ID() {
			return SC_ID;
		}
		public void setSC_ID(String sC_ID) {
			SC_ID = sC_ID;
		}
		public String getTMZ_MS() {
			return TMZ_MS;
		}
		public void setTMZ_MS(String tMZ_MS) {
			TMZ_MS = tMZ_MS;
		}
		public int getTmz_index() {
			return tmz_index;
		}
		public void setTmz_index(int tmz_index) {
			this.tmz_index = tmz_index;
		}
		public String getTM_ID() {
			return TM_ID;
		}
		public void setTM_ID(String tM_ID) {
			TM_ID = tM_ID;
		}
		public String getTMZ_ID() {
			return TMZ_ID;
		}
		public void setTMZ_ID(String tMZ_ID) {
			TMZ_ID = tMZ_ID;
		}
		public String getTM_SNXH() {
			return TM_SNXH;
		}
		public void setTM_SNXH(String tM_SNXH) {
			TM_SNXH = tM_SNXH;
		}
		public String getTM_TG() {
			return TM_TG;
		}
		public void setTM_TG(String tM_TG) {
			TM_TG = tM_TG;
		}
		/**
		 * ORDER is a String, so sorting questions by it compares text unless the caller parses it;
		 * for example "10" sorts before "2".
		 */
		public String getORDER() {
			return ORDER;
		}
		public void setORDER(String oRDER) {
			ORDER = oRDER;
		}
		public String getIS_DTP() {
			return IS_DTP;
		}
		public void setIS_DTP(String iS_DTP) {
			IS_DTP = iS_DTP;
		}
		public String getTM_JX() {
			return TM_JX;
		}
		public void setTM_JX(String tM_JX) {
			TM_JX = tM_JX;
		}
		public String getTM_ZW() {
			return TM_ZW;
		}
		public void setTM_ZW(String tM_ZW) {
			TM_ZW = tM_ZW;
		}
		public String getTM_RIGHT_XXID() {
			return TM_RIGHT_XXID;
		}
		public void setTM_RIGHT_XXID(String tM_RIGHT_XXID) {
			TM_RIGHT_XXID = tM_RIGHT_XXID;
		}
		
		
		/**
		 * chooseOption starts as the empty string, not null, so this returns "" until an answer is
		 * stored, and isEmpty() works without a null check unless setChooseOption was given null.
		 */
		public String getChooseOption() {
			return chooseOption;
		}
		public void setChooseOption(String chooseOption) {
			this.chooseOption = chooseOption;
		}
		/**
		 * Returns the stored list itself, not a copy, and returns null until setOptionsList is
		 * called; edits through the returned list change this object.
		 */
		public List<OptionsBean> getOptionsList() {
			return optionsList;
		}
		public void setOptionsList(List<OptionsBean> optionsList) {
			this.optionsList = optionsList;
		}
		@Override
		public void JsonToField(JSONObject object) throws JSONException {
			
		}
	
}
