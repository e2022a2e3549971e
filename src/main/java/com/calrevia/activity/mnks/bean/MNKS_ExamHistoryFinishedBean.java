/*
 * Holds one finished mock exam record: user, paper, start, submit and update times, total score,
 * question, wrong and unanswered counts, a finished flag, exam length and time used. It is a plain
 * holder with a getter and setter per field. JsonToField reads nothing, so values change only
 * through the setters. It has the same fields as MNKS_ExamHistoryUnFinishBean, plus useTime.
 */
package com.calrevia.activity.mnks.bean;

import com.calrevia.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模拟考试已完成历史实体类
 * */
public class MNKS_ExamHistoryFinishedBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Every field is a String, including counts, scores and times, so callers must parse and
	 * format any number or date themselves.
	 */
	private String yh_id;	//用户编号
	private String examTimeMinute;	//考试时间
	private String submit_date;	//上次考试交卷时间
	private String f_count;	//考试总分
	private String t_count;	//考试总题数
	private String t_errorcount;	//考试错题数
	private String begin_date;	//开考时间
	private String lastupdatetime;	//上次考试时间
	private String undo_count;	//未做题数
	/**
	 * The finished flag is also kept as text, and this class does not define which values count as
	 * finished.
	 */
	private String finished;	//是否已交卷
	private String tempExamID;	//试卷ID
	private String useTime;	//用时
	
	public String getUseTime() {
		return useTime;
	}
	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}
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
	 * Empty body: a JSON object passed here changes no field.
	 */
	@Override
	public void JsonToField(JSONObject obj) throws JSONException {
		
	}

}
