package com.calrevia._ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;

import com.calrevia.R;

/**
 * Draws a right or wrong marker on top of the normal checkbox once inv(true) is called; setRight
 * picks which marker.
 */
public class CheckBoxWithImage extends CheckBox {

	public CheckBoxWithImage(Context context) {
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
			float str_leght = 0;
			windowWidth = ((View) this.getParent()).getWidth();
			text = getText().toString();
			if (text != null) {
				char[] mChar_info = text.toCharArray();
				// 算出字符串的长度
				for (int j = 0; j < mChar_info.length; j++) {
					float countStringWidth = this.getPaint().measureText(
							mChar_info, j, 1);
					str_leght = str_leght + countStringWidth;
				}
				BitmapDrawable bd;
				if (isRight) {
					bd = (BitmapDrawable) this.getResources().getDrawable(
							R.drawable.global_topic_right);
				} else {
					bd = (BitmapDrawable) this.getResources().getDrawable(
							R.drawable.global_topic_error);
				}
				float temp;
				// 如当前的长度已经大于屏幕宽度，图标就画到右边，固定距离，不必换行符。
				if (windowWidth < this.getPaddingLeft() + str_leght
						+ this.getCompoundPaddingLeft() + 50) {
					temp = windowWidth - bd.getBitmap().getWidth();
				} else {// 否则图片在字符串后面
					temp = this.getPaddingLeft() + str_leght
							+ this.getCompoundPaddingLeft();
				}
				Paint pt = new Paint();
				pt.setARGB(255, 66, 66, 66);
				pt.setAntiAlias(true);
				float bitmapHeight = bd.getBitmap().getHeight();
				float thisHeight = this.getHeight();
				// Centres the bitmap vertically, e.g. a 100px view and 40px icon gives a top of
				// 30.
				float tempHeight = (thisHeight - bitmapHeight) / 2;
				canvas.drawBitmap(bd.getBitmap(), temp, tempHeight, pt);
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
	 * Marker visibility only changes on redraw, so invalidate is needed here.
	 */
	public void inv(boolean isShow) {
		this.isShowImage = isShow;
		invalidate();
	}

}
