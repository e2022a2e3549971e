// Stand-in for the Umeng social SDK's UMQQSsoHandler: the QQ friend platform handler of the share stand-in.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {
	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}
}
