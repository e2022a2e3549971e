/*
 * Draws a radio button that can show a right or wrong icon after its label. The icon appears only
 * after inv(true), and setRight decides which of the two drawables is loaded on each draw. Its
 * horizontal position follows the measured label width, or the parent's right edge when the label
 * is too close to it.
 */
package com.calrevia._ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.RadioButton;

import com.calrevia.R;

public class RadioWithImage extends RadioButton {

	public RadioWithImage(Context context) {
		super(context);
	}

	private boolean isShowImage = false;
	private boolean isRight;
	private String text;
	private float windowWidth;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isShowImage) {
			float textWidth = 0;
			// The parent's width is reread on every draw, so the icon follows the parent's size at
			// draw time.
			windowWidth = ((View) this.getParent()).getWidth();
			text = getText().toString();
			if (text != null) {
				char[] chars = text.toCharArray();
				// 算出字符串的长度
				for (int j = 0; j < chars.length; j++) {
					float charWidth = this.getPaint().measureText(
							chars, j, 1);
					textWidth = textWidth + charWidth;
				}
				BitmapDrawable bd;
				if (isRight) {
					bd = (BitmapDrawable) this.getResources().getDrawable(
							R.drawable.global_topic_right);
				} else {
					bd = (BitmapDrawable) this.getResources().getDrawable(
							R.drawable.global_topic_error);
				}
				float imageLeft;
				// 如当前的长度已经大于屏幕宽度，图标就画到右边，固定距离，不必换行符。
				if (windowWidth < this.getPaddingLeft() + textWidth
						+ this.getCompoundPaddingLeft() + 50) {
					imageLeft = windowWidth - bd.getBitmap().getWidth();
				} else {// 否则图片在字符串后面
					imageLeft = this.getPaddingLeft() + textWidth
							+ this.getCompoundPaddingLeft();
				}
				Paint pt = new Paint();
				pt.setARGB(255, 66, 66, 66);
				pt.setAntiAlias(true);
				float bitmapHeight = bd.getBitmap().getHeight();
				float thisHeight = this.getHeight();
				// Centres the icon vertically. Example: a view 48 high and a bitmap 24 high give a
				// top of (48 - 24) / 2 = 12.
				float imageTop = (thisHeight - bitmapHeight) / 2;
				canvas.drawBitmap(bd.getBitmap(), imageLeft, imageTop, pt);
			}
		}
	}

	public boolean isRight() {
		return isRight;
	}

	public void setRight(boolean isRight) {
		this.isRight = isRight;
	}

	/**
	 * Changing only setRight leaves the old icon on screen until the next redraw. This method
	 * triggers one.
	 */
	public void inv(boolean isShow) {
		this.isShowImage = isShow;
		invalidate();
	}

}
