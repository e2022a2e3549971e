// Stand-in for the Umeng social SDK's QQShareContent: the content of a QQ friend share.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
