/*
 * Fixed key, redirect address and scope for a web login; SCOPE joins permission names with commas
 * and no spaces.
 */
package com.calrevia.platformlogin;

/**
 * 常量类，用来储存APPKEY、回调页面地址和授权范围。
 * 
 *
 */
public interface RR_Constants {
	public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
	
	public static final String REDIRECT_URL = "http://www.sina.com";
	
	public static final String SCOPE = 
			"email,direct_messages_read,direct_messages_write,"
			+"friendships_groups_read,friendships_groups_write,statuses_to_me_read," 
			+"follow_app_official_microblog," + "invitation_write";
}
