/*
 * Two no-argument callbacks, one for an item click and one for going back from details.
 */
package com.calrevia.activity._other;

public interface BKGL_ItemClickToHideList {

	
	public void onBKGLitemClick();
	public void onBKGL_Details_back();
}
