// Stand-in for the Umeng social SDK's TencentWBSsoHandler: the Tencent Weibo platform handler of the share stand-in.
package com.umeng.socialize.sso;

public class TencentWBSsoHandler extends UMSsoHandler {
}
