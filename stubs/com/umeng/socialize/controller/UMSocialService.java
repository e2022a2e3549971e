// Stand-in for the Umeng social SDK's UMSocialService: a share stand-in that reports its result.
// postShare sends nothing anywhere; it calls onStart() and then onComplete(platform, 200, entity)
// on the main thread, 200 being the code the app treats as success.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {
	private static final int STATUS_OK = 200;

	private final SocializeConfig config = new SocializeConfig();
	private final SocializeEntity entity = new SocializeEntity();

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return config;
	}

	/** Nothing is sent anywhere, so the content is not kept. */
	public void setShareMedia(BaseShareContent content) {
	}

	public void postShare(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.SnsPostListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onStart();
					listener.onComplete(platform, STATUS_OK, entity);
				}
			}
		});
	}
}
