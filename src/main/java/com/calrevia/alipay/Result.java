package com.calrevia.alipay;

public class Result {

	private String result;

	public Result(String result) {
		this.result = result;
	}

	public String[] parseResult() {
		return new String[] { "" };
	}

	public String getResult() {
		return result;
	}
}
