/*
 * Tells whether a string is non-null and has at least one character.
 */
package com.calrevia.utils;

public class StringUtil {

	public static boolean isNotEmpty(String text) {
		return text != null && text.length() > 0;
	}
}
