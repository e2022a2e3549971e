package com.calrevia.platformlogin;

/**
 * 微博登录类
 *
 */
public class Sina {
	//TODO 登录微博逻辑

}
