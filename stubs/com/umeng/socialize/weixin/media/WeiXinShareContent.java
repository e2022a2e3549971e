// Stand-in for the Umeng social SDK's WeiXinShareContent: the content of a WeChat friend share.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public class WeiXinShareContent extends BaseShareContent {
	public void setShareMedia(UMImage image) {
		setShareImage(image);
	}
}
