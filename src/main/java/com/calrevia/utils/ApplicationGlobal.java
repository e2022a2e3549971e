/*
 * Holds app-wide static values: server base addresses, paging sizes, integer message codes,
 * preference keys and external storage paths. Most are final constants, but appUrl, imgUrl,
 * ServletUrl, basePath, SAVE_IMAGE_PATH, metrics and isDebug are mutable statics, set at class
 * load and open to change by any code.
 */
package com.calrevia.utils;

import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * 应用程序级常量类,包括系统默认的一些常量 。
 */
public class ApplicationGlobal {
	/**
	 * Not set here; it stays null until other code assigns it.
	 */
	public static DisplayMetrics metrics;
	public final static int pageNums=30;
	public static final int PAGE_SIZE=10;
	
	//测试环境
	public static boolean isDebug = true;
	// 服务器地址可由系统属性 exam.appUrl / exam.imgUrl 指定
	public static String appUrl = System.getProperty("exam.appUrl", "http://api.exam-server.example:10888/");
	/**
	 * Like appUrl, this comes from its system property when set, and from the fallback otherwise.
	 */
	public static String imgUrl = System.getProperty("exam.imgUrl", "http://203.0.113.10/img/");
	/**
	 * Computed once from appUrl at class load, so a later change to appUrl does not reach it.
	 * CheckAppVersion prefixes the returned App_url with this value.
	 */
	public static String ServletUrl = appUrl+"Exam_builder/";
	
	public final static String IS_PLATFORM_LOGIN = "is_platform_login";
	public final static String PLATFORM = "platform";
	public final static String PLATFORM_ID = "platform_id";
	public final static String PLATFORM_USERNAME = "is_platform_username";
	
	/**
	 * The codes from 17 to 40 (exclusiveNbrSuccess) are all distinct, so they can share one
	 * switch.
	 */
	public static final int SMSSENDREQUEST_SUCCESS = 38;
	public static final int SMSVERIFREQUEST_SUCCESS = 37;
	public static final int SAVERREQUEST_SUCCESS = 35;
	public static final int SAVECREQUEST_SUCCESS = 36;
	public static final int TOUCHMODEREQUEST_SUCCESS = 34;
	public static final int FOODBACKREQUEST_SUCCESS = 33;
	public static final int WARNREQUEST_SUCCESS = 32;
	public static final int RESULTREQUEST_SUCCESS = 25;
	public static final int USERINFOREQUEST_SUCCESS = 24;
	public static final int STAYUSREQUEST_SUCCESS = 23;
	public static final int CHIEFREQUEST_SUCCESS = 22;
	public static final int TYPEREQUEST_FULL = 21;
	public static final int TYPEREQUEST_SUCCESS = 20;
	public static final int REQUEST_NULL = 19;
	public static final int REQUEST_FAIL = 18;
	public static final int REQUEST_SUCCESS = 17;
	public static final int SAVE_SUCCESS_NEXT = 39;
	public static final int pic_width=1024;
	public static final int pic_height=768;
	public static final int gps_timeout=6;
	/**
	 * This second group uses the small values 1 to 6, none of which overlaps the 17 to 40 group.
	 */
	public static final int data_obtained=1;
	public static final int data_missed=2;
	public static final int mes_success=3;
	public static final int RSPDATASUCCESS=4;
	public static final int gps_obtained=5;
	
	
	public static final String latnId="8";
	
	public static final String result_success="0";
	
	/**
	 * Ends with "/", so callers append a bare file name; DownloadService builds its APK path this
	 * way. It is read once at class load.
	 */
	public static String basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	
	/**
	 * Same directory as basePath, built with File.separatorChar.
	 */
	public static String SAVE_IMAGE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separatorChar;
	
	// 登录名
	public static final String SHARED_PRENFENCE_NAME = "exam_mobile";
	// 密码
	public static final String SHARED_PRENFENCE_PASSWORD = "exam_password";
	// 保存密码
	public static final String SHARED_PRENFENCE_SAVEPASSWORD = "save_password";
	// 账号
	public static final String SHARED_PRENFENCE_ACCOUNT = "exam_account";
	// 专业ID
	public static final String SHARED_PRENFENCE_PROFESSION_ID = "profession_id";
	// 专业Name
	public static final String SHARED_PRENFENCE_PROFESSION_NAME = "profession_name";
	public static final String SHARED_PRENFENCE_FIRSTREGISTER = "exam_firstregister"; // 是否首次注册
	// 是否第一次使用该版本
	public static final String SHARED_PRENFENCE_ISFIRST = "exam_isfirst_use";
	
	// 自动登录
	public static final String SHARED_PRENFENCE_AUTOLOGIN = "0";
	
	public final static String FIRST="1";
	
	public final static String SECOND="2";
	
	// 夜间模式
	public static final String SHARED_PRENFENCE_NIGHT_MODE = "night_mode";
	
	/**
	 * Continues the request-code series after SAVE_SUCCESS_NEXT (39).
	 */
	public final static int exclusiveNbrSuccess=40;

}
