// Stand-in for the Renren SDK's RennClient: a plain sign-in stand-in that lets the app's own code
// run. login() signs in at once as a fixed uid derived from the app id, so the same user signs in
// again on every call.
package com.renn.rennsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RennClient {
	private static RennClient instance;

	private String appId;
	private LoginListener loginListener;
	private Long uid;
	private final RennService service = new RennService(this);

	public interface LoginListener {
		void onLoginSuccess();

		void onLoginCanceled();
	}

	private RennClient() {
	}

	public static synchronized RennClient getInstance(Context context) {
		if (instance == null) {
			instance = new RennClient();
		}
		return instance;
	}

	public void init(String appId, String apiKey, String secretKey) {
		this.appId = appId;
	}

	public void setScope(String scope) {
	}

	public void setTokenType(String tokenType) {
	}

	public void setLoginListener(LoginListener listener) {
		this.loginListener = listener;
	}

	/** Signs in and calls onLoginSuccess on the main thread. */
	public void login(Activity activity) {
		final LoginListener listener = loginListener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				uid = Long.valueOf(100000000L + (String.valueOf(appId).hashCode() & 0x7fffffff) % 900000000L);
				if (listener != null) {
					listener.onLoginSuccess();
				}
			}
		});
	}

	/** The signed-in user's id, or null before login. */
	public Long getUid() {
		return uid;
	}

	public RennService getRennService() {
		return service;
	}
}
