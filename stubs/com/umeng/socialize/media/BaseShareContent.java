// Stand-in for the common part of the Umeng social SDK's per-platform share contents: the
// setters of a share's title, text, image and target URL; the share stand-in keeps none of them.
package com.umeng.socialize.media;

public abstract class BaseShareContent {
	public void setTitle(String title) {
	}

	public void setShareContent(String shareContent) {
	}

	public void setShareImage(UMImage shareImage) {
	}

	public void setTargetUrl(String targetUrl) {
	}
}
