// Stand-in for the Tencent open SDK's QQToken: holds the app id and the openid of the
// signed-in identity of the sign-in stand-in (null openid when no session).
package com.tencent.connect.auth;

public class QQToken {
	private final String appId;
	private final String openId;

	QQToken(String appId, String openId) {
		this.appId = appId;
		this.openId = openId;
	}

	public String getAppId() {
		return appId;
	}

	public String getOpenId() {
		return openId;
	}
}
