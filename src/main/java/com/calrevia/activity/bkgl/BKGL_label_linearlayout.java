/*
 * A text-only tile for one strategy entry: a vertical layout with a black title above a row that
 * holds the author name. isSingle changes only the author view's params. In single mode the author
 * wraps its content; otherwise it fills the row with weight 1. Every other step is the same in
 * both branches. The tile asks for weight 1 in its parent, a tap opens BKGL_Details with the bean,
 * and the overridden measure, draw and layout methods only delegate.
 */
package com.calrevia.activity.bkgl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevia.bean.bkgl.BKGL_Bean;

public class BKGL_label_linearlayout extends LinearLayout{
	
	public BKGL_label_linearlayout(final Context context, final BKGL_Bean bean,boolean isSingle) {
		
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		// Makes the title fill the width with pixel margins, leaving 15 below it before the author
		// row.
		LayoutParams label_lp = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		label_lp.setMargins(10, 10, 10, 15);
		
		TextView label = new TextView(context);
		label.setTextSize(18);
		label.setTextColor(Color.BLACK);
		label.setText(bean.getGL_BT());
		label.setLayoutParams(label_lp);
		
		// In single mode the author TextView wraps its text at the left of the row.
		if(isSingle){
			LinearLayout bottomLin = new LinearLayout(context);
			LayoutParams tvv_lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			tvv_lp.setMargins(10, 0, 0, 0);
			TextView tvv = new TextView(context);
			tvv.setText(bean.getGL_AUTHOR());
			tvv.setTextColor(Color.BLACK);
			tvv.setTextSize(12);
			tvv.setGravity(Gravity.LEFT);
			tvv.setLayoutParams(tvv_lp);
			
			LayoutParams tvvv_lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			tvvv_lp.setMargins(0, 0, 10, 0);
			

			
			bottomLin.addView(tvv);

			bottomLin.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
			bottomLin.setGravity(Gravity.CENTER_VERTICAL);
			
			addView(label);
			addView(bottomLin);

		}else{			
	
			LinearLayout bottomLin = new LinearLayout(context);
			// Fill width with weight 1 makes the author view take the whole row.
			LayoutParams tvv_lp = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT,1);
			tvv_lp.setMargins(10, 0, 0, 0);
			TextView tvv = new TextView(context);
			tvv.setText(bean.getGL_AUTHOR());
			tvv.setTextColor(Color.BLACK);
			tvv.setTextSize(12);
			tvv.setGravity(Gravity.LEFT);
			tvv.setLayoutParams(tvv_lp);
			
			LayoutParams tvvv_lp = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT,1);
			tvvv_lp.setMargins(0, 0, 10, 0);
			
			bottomLin.addView(tvv);

			bottomLin.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
			bottomLin.setGravity(Gravity.CENTER_VERTICAL);
			
			addView(label);
			addView(bottomLin);

		}
		
		// LayoutParams here resolves to LinearLayout.LayoutParams because this class extends
		// LinearLayout, so weight 1 applies inside a LinearLayout parent.
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT,1));
		setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, BKGL_Details.class);
				// Same extra key as the large tile, so BKGL_Details receives the bean the same way
				// from either tile.
				intent.putExtra("bkgl_bean", bean);
				context.startActivity(intent);
			}
		});
	}	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
}
