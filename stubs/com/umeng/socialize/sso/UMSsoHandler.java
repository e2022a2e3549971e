// Stand-in for the common part of the Umeng social SDK's platform handlers. The share stand-in
// needs no client app or sign-in, so registering a handler has no further effect.
package com.umeng.socialize.sso;

public abstract class UMSsoHandler {
	public void addToSocialSDK() {
	}
}
