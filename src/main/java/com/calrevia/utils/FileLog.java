/*
 * Appends timestamped log lines to a per-day text file in external storage. Each of d, w, e and i
 * turns a null tag or text into an empty string, formats the time, the level word, the tag and the
 * text into one line, and passes it to writeLog. writeLog resolves today's file and, on every
 * call, opens it for append, writes the line and closes it. The shared instance comes from a lazy
 * getInstance.
 */
package com.calrevia.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

/**
 * 日志写文件通用类
 * 
 */
public class FileLog {


	private static final String INFO_TAG = "info"; //INFO日志标识
	private static final String ERROR_TAG = "error"; //错误日志标识
	private static final String WARNING_TAG = "warning"; //警告日志标识
	private static final String DEBUG_TAG = "debug"; //调试日志标识

	/**
	 *  使用单例模式
	 */
	private static FileLog mInstance;
	
	
	/**
	 * 获取日志实例对象
	 * @return FileLog
	 */
	public static FileLog getInstance() {
		if (mInstance == null) {
			mInstance = new FileLog();
		}
		return mInstance;
	}
	
	private final String TAG = "FILELOG";
	/**
	 * debug日志
	 * @param tag
	 * @param info
	 */
	public void d(String tag,String info){
		tag = (tag == null) ? "" : tag;
		info = (info == null) ? "" : info;
		String currentDate = getCurrentTime();
		// Produces "Y-M-D h:m:s  debug  tag info" followed by CRLF, with two spaces between the
		// first three parts.
		String logStr = String.format("%1$s  %2$s  %3$s %4$s\r\n",currentDate,DEBUG_TAG,tag, info);
		writeLog(logStr);
	}
	
	/**
	 * warning日志
	 * @param tag
	 * @param info
	 */
	public void w(String tag,String info){
		tag = (tag == null) ? "" : tag;
		info = (info == null) ? "" : info;
		String currentDate = getCurrentTime();
		String logStr = String.format("%1$s  %2$s  %3$s %4$s\r\n",currentDate,WARNING_TAG, tag,info);
		writeLog(logStr);
	}
	
	/**
	 * error日志 
	 * @param tag
	 * @param info
	 */
	public void e(String tag,String info){
		tag = (tag == null) ? "" : tag;
		info = (info == null) ? "" : info;
		String currentDate = getCurrentTime();
		// Unlike the other levels, adds the platform line separator after the CRLF, so each error
		// entry is followed by a blank line.
		String logStr = String.format("%1$s  %2$s  %3$s %4$s\r\n"+ System.getProperty("line.separator"),currentDate,ERROR_TAG,tag,info);
		writeLog(logStr);
	}
	
	/**
	 * info日志 
	 * @param tag
	 * @param info
	 */
	public void i(String tag,String info){
		tag = (tag == null) ? "" : tag;
		info = (info == null) ? "" : info;
		String currentDate = getCurrentTime();
		String logStr = String.format("%1$s  %2$s  %3$s %4$s\r\n",currentDate,INFO_TAG,tag,info);
		writeLog(logStr);
	}
	
	/**
	 * 拼接字符串，获取log文件路径
	 * @return String
	 */
	public String getLogFileName(){
		StringBuilder strBuilder = new StringBuilder();
		// When storage is not mounted nothing is prepended, and the path starts at the root as
		// "/log/...".
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			strBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath());	
		}
		strBuilder.append(File.separator);
		strBuilder.append("log");
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// Month is moved from 0-based to 1-based; month and day are not zero-padded, so year,
		// month and day run together with varying length.
		String currentDate = String.format("%1$d%2$d%3$d", year,month+1,day);
		// The result is <storage>/log/<prefix>_<date>.txt, giving one file per calendar day.
		strBuilder.append(File.separator).append(String.format("%1$s_%2$s.txt", "com.example.applog",currentDate));
		return strBuilder.toString();
	}
	
	/**
	 * 生成log的文件名称
	 * @return String
	 */
	public String getLogName(){
		// Builds the same file name as the end of getLogFileName, without the directory.
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		String currentDate = String.format("%1$d%2$d%3$d", year,month+1,day);
		String str = "";
		str += String.format("%1$s_%2$s.txt", "com.example.applog",currentDate);
		return str;
	}

	/**
	 *  获取当前的日期和时间
	 * @return String
	 */
	private String getCurrentTime(){
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// HOUR is the 12-hour value from 0 to 11, and no AM/PM marker is added.
		int hour = cal.get(Calendar.HOUR);
		int min = cal.get(Calendar.MINUTE);
		int sec = cal.get(Calendar.SECOND);
		String currentTime = String.format("%1$d-%2$d-%3$d %4$d:%5$d:%6$d", year,month+1,day,hour,min,sec);
		return currentTime;
	}
	
	/**
	 * 获取文件流对象
	 * @param fileName
	 * @return OutputStream
	 */
	private OutputStream getStream(String fileName) {
		OutputStream out = null;
		try {
			File fLog = new File(fileName);
			// Missing parent directories are created first so that createNewFile can succeed on a
			// fresh device.
			if(!fLog.exists()) {
				fLog.getParentFile().mkdirs();
				fLog.createNewFile();
			}
			// Append mode keeps earlier entries from the same day.
			out = new FileOutputStream(fileName, true);
		} catch (Exception e) {
			// Any failure leaves out as null, which writeLog reports through Log.e instead of
			// throwing.
			e.printStackTrace();
		}
		return out;
	}
	
	/**
	 * 写文件，写入文件流
	 * @param log
	 */
	private void writeLog(String log){
		// The path is worked out again for each write, so entries made after midnight go to the
		// next day's file.
		String logName = getLogFileName();
		OutputStream os = getStream(logName);
		if (os == null) {
			Log.e(TAG, "write file log FAILED!(could not get stream)");
		}
		else {
			try {
				// getBytes uses the platform default charset.
				os.write(log.getBytes());
				os.flush();
			} catch (IOException e) {
				Log.e(TAG, "write file log FAILED!(write to stream exception)");
				e.printStackTrace();
			} finally {
				//关闭文件流
				try {
					// Closed in finally so that each call releases its handle even when the write
					// fails.
					os.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
