/*
 * A large tile for one strategy entry, with a bold white title pinned to the bottom. When the bean
 * has a cover, the image is loaded asynchronously into the layout itself; otherwise the background
 * is green. The tile asks for weight 1 inside a LinearLayout parent, and a tap opens BKGL_Details
 * with the bean as an extra. The overridden measure, draw and layout methods only delegate to the
 * superclass.
 */
package com.calrevia.activity.bkgl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.bean.bkgl.BKGL_Bean;
import com.calrevia.utils.imageload.AsynImageLoader_LinearLayout;

public class BKGL_big_linearlayout extends RelativeLayout{
	
	public BKGL_big_linearlayout(final Context context,final BKGL_Bean bean) {
		super(context);
		
		TextView label = new TextView(context);
		label.setTextColor(Color.WHITE);
		label.getPaint().setFakeBoldText(true);
		label.setTextSize(22);
		label.setText(bean.getGL_BT());
		
		LayoutParams label_lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		label_lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The margins are raw pixel values, not density-scaled.
		label_lp.setMargins(30, 20, 30, 20);
		
		addView(label,label_lp);
		
		// Treats null and empty covers alike, matching BKGL_List, which leaves the cover unset
		// when the server sends an empty one.
		if(bean.getGL_cover()!=null && !bean.getGL_cover().equals("")){
			// The loader targets this layout, with ic_launcher1 as the placeholder; the callback
			// does nothing.
			AsynImageLoader_LinearLayout.getInstance(context).showImageAsyn(this, bean.getGL_cover(), R.drawable.ic_launcher1, new AsynImageLoader_LinearLayout.ImageCallback() {
				
				@Override
				public void loadImage(String url, Bitmap bitmap) {
				}
			});
			
		}else{
			setBackgroundColor(Color.GREEN);
		}
		
		// These are LinearLayout params, so the tile expects a LinearLayout parent. Weight 1
		// splits the space evenly with siblings that have the same weight.
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT,1));
		
		setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, BKGL_Details.class);
				// This putExtra call compiles only because BKGL_Bean is Serializable or
				// Parcelable; BKGL_Details receives the bean under "bkgl_bean".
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
