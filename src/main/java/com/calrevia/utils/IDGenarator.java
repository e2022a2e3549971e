/*
 * Returns a random UUID as 32 hex characters, without dashes.
 */
package com.calrevia.utils;

import java.util.UUID;

public class IDGenarator {

	public static String getRandomID(){
		UUID uuid = UUID.randomUUID();
		String str = uuid.toString();
		return str.replace("-", "");
	}
}
