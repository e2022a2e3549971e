/*
 * One name and value pair. AsyncHttpPost URL-encodes each pair into its form body and sends a null
 * value as empty.
 */
package com.calrevia.utils;

/**
 * One form field of a request.
 */
public class RequestParameter {

	private String name;
	private String value;

	public RequestParameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
