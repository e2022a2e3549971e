package com.calrevia.utils;

import java.util.UUID;

public class IDGenarator {

	public static String getRandomID(){
		UUID uuid = UUID.randomUUID();
		String str = uuid.toString();
		String uuidStr=str.replace("-", "");
		return uuidStr;
	}
}
