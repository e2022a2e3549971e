// Stand-in for the Umeng social SDK's SinaShareContent: the content of a Sina Weibo share.
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
