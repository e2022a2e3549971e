// Stand-in for the Tencent open SDK's UserInfo: answers the profile of the sign-in stand-in's
// identity, a JSONObject with a "nickname" derived from the token's openid.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	/** Completes on the main thread; reports an error when the token has no signed-in user. */
	public void getUserInfo(final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String openId = token == null ? null : token.getOpenId();
				if (openId == null) {
					listener.onError(new UiError(100030, "not signed in", null));
					return;
				}
				JSONObject info = new JSONObject();
				try {
					info.put("nickname", "QQ用户" + openId.substring(openId.length() - 4));
				} catch (JSONException e) {
					listener.onError(new UiError(-1, e.getMessage(), null));
					return;
				}
				listener.onComplete(info);
			}
		});
	}
}
