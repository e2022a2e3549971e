// Stand-in for the Renren SDK's RennResponse: wraps the JSON object a request answers with.
package com.renn.rennsdk;

import org.json.JSONObject;

public class RennResponse {
	private final JSONObject responseObject;

	RennResponse(JSONObject responseObject) {
		this.responseObject = responseObject;
	}

	public JSONObject getResponseObject() {
		return responseObject;
	}

	@Override
	public String toString() {
		return responseObject.toString();
	}
}
