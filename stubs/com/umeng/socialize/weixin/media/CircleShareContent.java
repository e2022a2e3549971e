// Stand-in for the Umeng social SDK's CircleShareContent: the content of a WeChat Moments share.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public class CircleShareContent extends BaseShareContent {
	public void setShareMedia(UMImage image) {
		setShareImage(image);
	}
}
