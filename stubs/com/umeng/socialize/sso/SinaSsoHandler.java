// Stand-in for the Umeng social SDK's SinaSsoHandler: the Sina Weibo platform handler of the share stand-in.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
