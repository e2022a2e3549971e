/*
 * Holds one unfinished mock exam record: paper, user, start, submit and update times, current
 * score, question, wrong and unanswered counts, exam length and a finished flag. It is a plain
 * holder with a getter and setter per field. JsonToField reads nothing, so values change only
 * through the setters. Its fields match MNKS_ExamHistoryFinishedBean's, except there is no
 * useTime.
 */
package com.calrevia.activity.mnks.bean;

import com.calrevia.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模拟考试未完成历史实体类
 * */
public class MNKS_ExamHistoryUnFinishBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	
	private String tempExamID;	//试卷ID
	private String yh_id;	//用户ID
	private String begin_date;	//开考时间
	private String submit_date;	//上次考试时间
	/**
	 * Stored as text like every other field here, so a count or score must be parsed before any
	 * arithmetic.
	 */
	private String f_count;	//当前分数
	private String t_count;	//考试题目总数
	private String t_errorcount;	//错误题目总数
	private String undo_count;	//未做题总数
	private String examTimeMinute;	//考试时长
	private String finished;	//是否已经完成
	private String lastupdatetime;	//最后更新时间
	
	public String getYh_id() {
		return yh_id;
	}
	public void setYh_id(String yh_id) {
		this.yh_id = yh_id;
	}
	public String getT_errorcount() {
		return t_errorcount;
	}
	public void setT_errorcount(String t_errorcount) {
		this.t_errorcount = t_errorcount;
	}
	public String getLastupdatetime() {
		return lastupdatetime;
	}
	public void setLastupdatetime(String lastupdatetime) {
		this.lastupdatetime = lastupdatetime;
	}
	public String getUndo_count() {
		return undo_count;
	}
	public void setUndo_count(String undo_count) {
		this.undo_count = undo_count;
	}
	public String getExamTimeMinute() {
		return examTimeMinute;
	}
	public void setExamTimeMinute(String examTimeMinute) {
		this.examTimeMinute = examTimeMinute;
	}
	public String getTempExamID() {
		return tempExamID;
	}
	public void setTempExamID(String tempExamID) {
		this.tempExamID = tempExamID;
	}
	public String getBegin_date() {
		return begin_date;
	}
	public void setBegin_date(String begin_date) {
		this.begin_date = begin_date;
	}
	public String getF_count() {
		return f_count;
	}
	public void setF_count(String f_count) {
		this.f_count = f_count;
	}
	public String getSubmit_date() {
		return submit_date;
	}
	public void setSubmit_date(String submit_date) {
		this.submit_date = submit_date;
	}
	public String getFinished() {
		return finished;
	}
	public void setFinished(String finished) {
		this.finished = finished;
	}
	public String getT_count() {
		return t_count;
	}
	public void setT_count(String t_count) {
		this.t_count = t_count;
	}
	
	/**
	 * Empty body: parsing JSON leaves every field as it was.
	 */
	@Override
	public void JsonToField(JSONObject obj) throws JSONException {
		
	}

}
