/*
 * Holds one authorization entry for a member: an id, a Profession_Bean, and the opening and expiry
 * dates, all read and written through getter and setter pairs.
 */
package com.calrevia.bean.hyzx;

import com.calrevia.bean.BaseBean;
import com.calrevia.bean.Profession_Bean;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 会员专项
 *
 *
 */
public class MemberAuthBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	// MEM_ID
	private String memberAuthID;
	// 专业
	private Profession_Bean profession;
	// 授权日期
	private String openTime;
	// 授权过期日期
	private String overTime;
	
	public String getMemberAuthID() {
		return memberAuthID;
	}

	public void setMemberAuthID(String memberAuthID) {
		this.memberAuthID = memberAuthID;
	}

	public Profession_Bean getProfession() {
		return profession;
	}

	public void setProfession(Profession_Bean profession) {
		this.profession = profession;
	}

	public String getOpenTime() {
		return openTime;
	}

	/**
	 * The date is stored as an unparsed string, so any ordering between openTime and overTime is
	 * up to the caller.
	 */
	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public String getOverTime() {
		return overTime;
	}

	public void setOverTime(String overTime) {
		this.overTime = overTime;
	}

	@Override
	public void JsonToField(JSONObject object) throws JSONException {}

}
