// Stand-in for the Umeng social SDK's SmsShareContent: the content of a SMS share.
package com.umeng.socialize.media;

public class SmsShareContent extends BaseShareContent {
}
