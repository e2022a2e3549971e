/*
 * Holds a member's yhid and integral value as strings, plus a list of MemberAuthBean authorization
 * entries.
 */
package com.calrevia.bean.hyzx;

import com.calrevia.bean.BaseBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 会员信息
 *
 *
 */
public class MemberBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	// YHID
	private String yhid;
	// USER_JF
	private String integral;
	// 专业
	private List<MemberAuthBean> memberAuthList;
	
	public List<MemberAuthBean> getMemberAuthList() {
		return memberAuthList;
	}

	/**
	 * The list is stored by reference, not copied, so later changes the caller makes to it show
	 * through getMemberAuthList.
	 */
	public void setMemberAuthList(List<MemberAuthBean> memberAuthList) {
		this.memberAuthList = memberAuthList;
	}

	public String getYhid() {
		return yhid;
	}

	public void setYhid(String yhid) {
		this.yhid = yhid;
	}

	public String getIntegral() {
		return integral;
	}

	/**
	 * integral is kept as a String, so the caller must parse it before doing any arithmetic.
	 */
	public void setIntegral(String integral) {
		this.integral = integral;
	}

	@Override
	public void JsonToField(JSONObject object) throws JSONException {}

}
