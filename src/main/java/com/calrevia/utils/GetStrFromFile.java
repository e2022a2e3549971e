/*
 * Reads every line from the given reader and joins them with the line breaks dropped, e.g. "a\nb"
 * gives "ab"; on an error it returns the text read so far.
 */
package com.calrevia.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 查询本地文件内容
 *
 */
public class GetStrFromFile {

	/**
	 * 功能描述: 根据输入流 获取文件内容
	 */
	public static String getFileStr(InputStreamReader inputReader) {
		String result = "";
		try {
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			while ((line = bufReader.readLine()) != null)
				result += line;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}
}
