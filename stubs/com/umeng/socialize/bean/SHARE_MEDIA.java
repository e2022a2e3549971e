// Stand-in for the Umeng social SDK's SHARE_MEDIA: the share platforms the app uses. toString()
// gives the lowercase name ("qq", "weixin_circle", ...), which the app compares against.
package com.umeng.socialize.bean;

import java.util.Locale;

public enum SHARE_MEDIA {
	SINA, TENCENT, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SMS;

	@Override
	public String toString() {
		return name().toLowerCase(Locale.US);
	}
}
