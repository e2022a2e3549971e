// Stand-in for the Tencent open SDK's QQAuth: a plain sign-in stand-in that lets the app's own
// code run. login() signs in at once, without any QQ client, as a fixed identity derived from
// the app id ("qq-" + hash), so the same user signs in again on every call.
package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QQAuth {
	private final String appId;
	private boolean sessionValid;

	private QQAuth(String appId) {
		this.appId = appId;
	}

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth(appId);
	}

	public boolean isSessionValid() {
		return sessionValid;
	}

	/** Completes on the main thread with a JSONObject holding "openid". */
	public void login(Activity activity, String scope, final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				JSONObject result = new JSONObject();
				try {
					result.put("openid", openIdFor(appId));
				} catch (JSONException e) {
					listener.onError(new UiError(-1, e.getMessage(), null));
					return;
				}
				sessionValid = true;
				listener.onComplete(result);
			}
		});
	}

	public void logout(Context context) {
		sessionValid = false;
	}

	public QQToken getQQToken() {
		return new QQToken(sessionValid ? openIdFor(appId) : null);
	}

	private static String openIdFor(String appId) {
		return "qq-" + Integer.toHexString(String.valueOf(appId).hashCode());
	}
}
