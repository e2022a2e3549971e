// Stand-in for the Tencent open SDK's QQToken: holds the openid of the signed-in identity of the
// sign-in stand-in (null openid when no session).
package com.tencent.connect.auth;

public class QQToken {
	private final String openId;

	QQToken(String openId) {
		this.openId = openId;
	}

	public String getOpenId() {
		return openId;
	}
}
