// Stand-in for the Umeng social SDK's TencentWbShareContent: the content of a Tencent Weibo share.
package com.umeng.socialize.media;

public class TencentWbShareContent extends BaseShareContent {
}
