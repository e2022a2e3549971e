/*
 * Integer codes that the QQ and Renren login classes post to a Handler; Message.what tells the
 * login stages apart.
 */
package com.calrevia.platformlogin;

public class PlatformConstants {
	
	/*QQ登录相关*/
	public static final int QQ_LOGIN_ING = 1;
	public static final int QQ_LOGIN_SUCCESS = 2;
	public static final int QQ_GET_USERINFO = 3;
	public static final int QQ_LOGIN_FAULT = 19;
	public static final int QQ_LOGIN_SUCCESS_FOR_LOGIN_YWBD = 4;
	public static final int VALIDATIONSERVICE=99;//验证服务接口
	public static final int VALIDATIONSERVICE_SUCCESS = 100;//验证服务接口访问成功
	
}
