/*
 * Holds the raw result string and splits it into its three fields whenever they are asked for.
 */
package com.calrevia.alipay;

/**
 * 支付宝返回的支付结果：resultStatus={状态码};memo={说明};result={内容}
 */
public class Result {

	private String result;

	public Result(String result) {
		this.result = result;
	}

	/**
	 * [0] 状态码（"9000" 为支付成功），[1] 说明，[2] 内容；缺少的项为 ""
	 */
	public String[] parseResult() {
		String[] keys = { "resultStatus", "memo", "result" };
		String[] values = { "", "", "" };
		if (result == null) {
			return values;
		}
		// Appending ";" lets the last field end with "};" too. For example, "memo={ok};result={x}"
		// splits into "memo={ok" and "result={x", and the text after "={" becomes the value.
		for (String part : (result + ";").split("\\};")) {
			int start = part.indexOf("={");
			// start > 0 skips parts with no "={" or with an empty key. Unknown keys are ignored.
			for (int i = 0; start > 0 && i < keys.length; i++) {
				if (keys[i].equals(part.substring(0, start))) {
					values[i] = part.substring(start + 2);
				}
			}
		}
		return values;
	}

	/** 显示给用户的说明 */
	public String getResult() {
		return parseResult()[1];
	}
}
