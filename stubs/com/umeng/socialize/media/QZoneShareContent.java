// Stand-in for the Umeng social SDK's QZoneShareContent: the content of a QZone share.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
