package com.calrevia.excepiton;

/**
 * Error in input base64 format
 *
 */
public class Base64FormatException extends Exception {

	/**
	 * Fixed so serialized instances stay readable while the class shape is unchanged.
	 */
	private static final long serialVersionUID = 7861421962821390187L;

	public Base64FormatException(String msg){
		super(msg);
	}
}
