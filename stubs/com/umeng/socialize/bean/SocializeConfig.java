// Stand-in for the Umeng social SDK's service config: the share stand-in shows no toasts and
// needs no SSO, so both settings are accepted and have no further effect.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
	public void closeToast() {
	}

	public void setSsoHandler(UMSsoHandler handler) {
	}
}
