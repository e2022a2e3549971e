// Stand-in for the Umeng social SDK's SmsHandler: the SMS platform handler of the share stand-in.
package com.umeng.socialize.sso;

public class SmsHandler extends UMSsoHandler {
}
