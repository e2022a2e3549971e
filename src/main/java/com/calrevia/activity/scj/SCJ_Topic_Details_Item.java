/*
 * Shows a read-only review of one group of exam questions passed in through the launching Intent.
 * onCreate reads the TopicGroupBean, then initUI appends to the scj_topic_content layout the
 * group's optional alert and HTML description. For each question it then adds the numbered
 * question text and a block built by multiChoose, singleChoose or anli, chosen by the group's type
 * prefix. The option builders check the correct options and disable each option control, so
 * nothing can be answered; each puts its explanation texts into the per-question jxLinear and
 * attaches it last. The fields mRadioGroup and rightXX are shared: initUI creates a fresh
 * mRadioGroup per question before singleChoose fills it, and singleChoose sets rightXX.
 */
package com.calrevia.activity.scj;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia._ui.CheckBoxWithImage;
import com.calrevia._ui.MyTagHandler;
import com.calrevia._ui.RadioWithImage;
import com.calrevia.bean.zjlx.OptionsBean;
import com.calrevia.bean.zjlx.TopicBean;
import com.calrevia.bean.zjlx.TopicGroupBean;
import com.calrevia.utils.ImageGetter;
import com.calrevia.utils.imageload.ImageFileCache;
import com.calrevia.utils.imageload.ImageMemoryCache;

public class SCJ_Topic_Details_Item extends Activity{
	
	private Context ctx;
	private LinearLayout scj_topic_content;
	/**
	 * Replaced by initUI for every question; only singleChoose adds buttons to it and attaches it
	 * to the content.
	 */
	private RadioGroup mRadioGroup;
	private Button scj_topic_showJiaojuan;
	private TextView scj_topic_tx,scj_topic_ms;
    
	/**
	 * Label (XX_BZ) of the correct option, assigned only in singleChoose; both multiChoose and
	 * singleChoose put it in their hidden answer text.
	 */
	private String rightXX;
    
    private TopicGroupBean topic;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); 
    	setContentView(R.layout.scj_topic_details_item);
    	// Requires the Intent extras to hold a TopicGroupBean under the key topic; initUI uses it
    	// without a null check.
    	topic = (TopicGroupBean) this.getIntent().getExtras().get("topic");
    	initUI();
    }
    
    private void initUI(){
    	scj_topic_content = findViewById(R.id.scj_topic_content);
    	scj_topic_tx = findViewById(R.id.scj_topic_tx);
    	scj_topic_ms = findViewById(R.id.scj_topic_ms);
		
		if(topic.isAlert()){
			scj_topic_tx.setText(topic.getAlertContent());
			scj_topic_tx.setVisibility(View.VISIBLE);
		}
		
		// A null or empty description leaves scj_topic_ms as the layout defines it; otherwise it
		// is rendered as HTML with images loaded through the file and memory caches, and
		// LinkMovementMethod makes its links clickable.
		if(topic.getGroupMS()!=null&&!topic.getGroupMS().equals("")){
			scj_topic_ms.setText(Html.fromHtml(topic.getGroupMS(), new ImageGetter(ImageFileCache.getInstance(),ImageMemoryCache.getInstance(SCJ_Topic_Details_Item.this)), new MyTagHandler(SCJ_Topic_Details_Item.this)));
			scj_topic_ms.setMovementMethod(LinkMovementMethod.getInstance());
			scj_topic_ms.setVisibility(View.VISIBLE);
		}
		
		// Per question the order is fixed: question text, then the option views, then its jxLinear
		// explanation block, each appended to scj_topic_content.
		for(int i=0;i<topic.getTopicList().size();i++){
			LinearLayout jxLinear = new LinearLayout(SCJ_Topic_Details_Item.this);
	    	jxLinear.setOrientation(LinearLayout.VERTICAL);
			
	    	TextView tg_tv = new TextView(SCJ_Topic_Details_Item.this);
	    	tg_tv.setPadding(20, 20, 20, 0);
	    	tg_tv.setTextColor(Color.BLACK);
			tg_tv.setTextSize(18);
			String tg = topic.getTopicList().get(i).getTM_TG();
			// strip a short leading number prefix from the question text
			int index;
			// The full-width dot is searched first, and the ASCII dot only when none is present.
			// Example: "12．text" gives index 2, so "text" is kept and shown as TM_SNXH + ". " +
			// "text". A dot at position 0 or after position 7, or no dot at all, leaves the text
			// unchanged.
			if(tg.indexOf("．")!=-1){
				index = tg.indexOf("．");
			}else{
				index = tg.indexOf(".");
			}
			if(index>0&&index<=7){
				tg = tg.substring(index+1, tg.length());
			}
			
			tg_tv.setText(Html.fromHtml(topic.getTopicList().get(i).getTM_SNXH()+". "+tg,new ImageGetter(ImageFileCache.getInstance(),ImageMemoryCache.getInstance(SCJ_Topic_Details_Item.this)),new MyTagHandler(SCJ_Topic_Details_Item.this)));
			tg_tv.setMovementMethod(LinkMovementMethod.getInstance());
			scj_topic_content.addView(tg_tv);
			
			// A new group per question keeps singleChoose's radio buttons apart from those of
			// earlier questions.
			mRadioGroup = new RadioGroup(SCJ_Topic_Details_Item.this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(20, 20, 20, 0);
			mRadioGroup.setLayoutParams(lp);
			
			// A type matching none of these prefixes shows only the question text, and its
			// jxLinear is never attached.
			if(topic.getTopicType().startsWith("多项")){
				multiChoose(i,jxLinear);
			}else if(topic.getTopicType().startsWith("单项")){
				singleChoose(i,jxLinear);
			}else if(topic.getTopicType().startsWith("案例")){
				anli(i, jxLinear);
			}
			
		}
    }
    
    /**
     * Case questions have no options: a visible label comes first, then the explanation (prefixed
     * with the same label text) when TM_JX is non-empty, then TM_LSDA when non-empty, and jxLinear
     * is attached. Both fields must be non-null because equals is called on them.
     */
    private void anli(final int i,LinearLayout jxLinear) {
		TextView da_tv = new TextView(SCJ_Topic_Details_Item.this);
		da_tv.setPadding(20, 0, 20, 0);
		da_tv.setTextSize(16);
		da_tv.setText("解析：");
		da_tv.setTextColor(Color.BLACK);
		da_tv.setVisibility(View.VISIBLE);
		jxLinear.addView(da_tv);
		
		if(!topic.getTopicList().get(i).getTM_JX().equals("")){
			TextView jx_tv = new TextView(SCJ_Topic_Details_Item.this);
			jx_tv.setPadding(20, 0, 20, 0);
			jx_tv.setTextSize(16);
			jx_tv.setText(Html.fromHtml("解析："+topic.getTopicList().get(i).getTM_JX(),new ImageGetter(ImageFileCache.getInstance(),ImageMemoryCache.getInstance(SCJ_Topic_Details_Item.this)),new MyTagHandler(SCJ_Topic_Details_Item.this)));
			jx_tv.setMovementMethod(LinkMovementMethod.getInstance());
			jx_tv.setTextColor(Color.BLACK);
			jxLinear.addView(jx_tv);
		}
		
		if(!topic.getTopicList().get(i).getTM_LSDA().equals("")){
			TextView jx_tv = new TextView(SCJ_Topic_Details_Item.this);
			jx_tv.setPadding(20, 0, 20, 0);
			jx_tv.setTextSize(16);
			jx_tv.setText(Html.fromHtml(topic.getTopicList().get(i).getTM_LSDA(),new ImageGetter(ImageFileCache.getInstance(),ImageMemoryCache.getInstance(SCJ_Topic_Details_Item.this)),new MyTagHandler(SCJ_Topic_Details_Item.this)));
			jx_tv.setMovementMethod(LinkMovementMethod.getInstance());
			jx_tv.setTextColor(Color.BLACK);
			jxLinear.addView(jx_tv);
		}
		
		scj_topic_content.addView(jxLinear);
	}

	/**
	 * Builds one disabled checkbox per option for question i, checking every option listed as
	 * right, then adds the hidden answer text and the explanation to jxLinear.
	 */
	private void multiChoose(final int i,LinearLayout jxLinear){
		for(int j=0;j<topic.getTopicList().get(i).getOptionsList().size();j++){
			    
			    final int index=i,secIndex=j;
			    CheckBoxWithImage checkBox = new CheckBoxWithImage(SCJ_Topic_Details_Item.this);
			    // Disabled so the user cannot change the marked answers.
			    checkBox.setEnabled(false);
				// Right answers are the whole ids in the comma list TM_RIGHT_XXID.
				if(("," + topic.getTopicList().get(i).getTM_RIGHT_XXID() + ",").contains("," + topic.getTopicList().get(i).getOptionsList().get(j).getXX_ID() + ",")) {
					checkBox.setRight(true);
					checkBox.setChecked(true);
					checkBox.inv(true);
				} else{
					checkBox.setRight(false);
				}
				
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				checkBox.setLayoutParams(lp);
				checkBox.setText(Html.fromHtml(topic.getTopicList().get(i).getOptionsList().get(j).getXX_BZ()+". "+topic.getTopicList().get(i).getOptionsList().get(j).getXX_NR(),new ImageGetter(ImageFileCache.getInstance(),ImageMemoryCache.getInstance(SCJ_Topic_Details_Item.this)),new MyTagHandler(SCJ_Topic_Details_Item.this)));
				checkBox.setMovementMethod(LinkMovementMethod.getInstance());
				checkBox.setTextColor(Color.BLACK);
				// Checkboxes go straight into scj_topic_content, between the question text and
				// jxLinear.
				scj_topic_content.addView(checkBox);
				
				// Registered after setChecked, so marking the right answers does not run it; it
				// only edits the question's chooseOption string on later changes.
				checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						topic.getTopicList().get(index).setChooseOption(topic.getTopicList().get(index).getOptionsList().get(secIndex).getXX_ID());
						if(isChecked){
							String options = topic.getTopicList().get(index).getChooseOption()+topic.getTopicList().get(index).getOptionsList().get(secIndex).getXX_ID()+",";
							topic.getTopicList().get(index).setChooseOption(options);
						}else{
							String options = topic.getTopicList().get(index).getChooseOption().replace(topic.getTopicList().get(index).getOptionsList().get(secIndex).getXX_ID()+",", "");
							topic.getTopicList().get(index).setChooseOption(options);
						}
					}
				});
		}
		TextView da_tv = new TextView(SCJ_Topic_Details_Item.this);
		da_tv.setPadding(20, 0, 20, 0);
		da_tv.setTextSize(16);
		da_tv.setText("答案："+rightXX);
		da_tv.setTextColor(Color.BLACK);
		// Built as GONE; nothing in this class makes it visible.
		da_tv.setVisibility(View.GONE);
		jxLinear.addView(da_tv);
		
		// Here TM_LSDA is appended to the explanation in the same view, and only when TM_JX is
		// non-empty.
		if(!topic.getTopicList().get(i).getTM_JX().equals("")){
			TextView jx_tv = new TextView(SCJ_Topic_Details_Item.this);
			jx_tv.setPadding(20, 0, 20, 0);
			jx_tv.setTextSize(16);
			jx_tv.setText(Html.fromHtml("解析："+topic.getTopicList().get(i).getTM_JX()+topic.getTopicList().get(i).getTM_LSDA(),new ImageGetter(ImageFileCache.getInstance(),ImageMemoryCache.getInstance(SCJ_Topic_Details_Item.this)),new MyTagHandler(SCJ_Topic_Details_Item.this)));
			jx_tv.setMovementMethod(LinkMovementMethod.getInstance());
			jx_tv.setTextColor(Color.BLACK);
			jxLinear.addView(jx_tv);
		}
		scj_topic_content.addView(jxLinear);
	}

	/**
	 * Unlike multiChoose, the right answer is one id compared with equals, so only an exact match
	 * counts. Options go into mRadioGroup, which is attached before jxLinear with its hidden
	 * answer, explanation and TM_LSDA views.
	 */
	private void singleChoose(final int i,LinearLayout jxLinear) {
		for(int j=0;j<topic.getTopicList().get(i).getOptionsList().size();j++){
			// With no matching option, rightXX keeps whatever an earlier question set, or null if
			// none did.
			if(topic.getTopicList().get(i).getTM_RIGHT_XXID().equals(topic.getTopicList().get(i).getOptionsList().get(j).getXX_ID())) {
				rightXX=topic.getTopicList().get(i).getOptionsList().get(j).getXX_BZ();
			}
			RadioWithImage radioButton = new RadioWithImage(SCJ_Topic_Details_Item.this);
			// Disabled like the checkboxes, so the pre-checked right answer cannot be changed.
			radioButton.setEnabled(false);
			
			if(topic.getTopicList().get(i).getTM_RIGHT_XXID().equals(topic.getTopicList().get(i).getOptionsList().get(j).getXX_ID())) {
				radioButton.setRight(true);
				radioButton.setChecked(true);
				radioButton.inv(true);
			}else
				radioButton.setRight(false);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			radioButton.setLayoutParams(lp);
			if(topic.getTopicType().startsWith("B")){
				radioButton.setText(topic.getTopicList().get(i).getOptionsList().get(j).getXX_BZ());
			}else{
				radioButton.setText(Html.fromHtml(topic.getTopicList().get(i).getOptionsList().get(j).getXX_BZ()+". "+topic.getTopicList().get(i).getOptionsList().get(j).getXX_NR(),new ImageGetter(ImageFileCache.getInstance(),ImageMemoryCache.getInstance(SCJ_Topic_Details_Item.this)),new MyTagHandler(SCJ_Topic_Details_Item.this)));
				radioButton.setMovementMethod(LinkMovementMethod.getInstance());
			}
			radioButton.setTextColor(Color.BLACK);
			// Adding to the RadioGroup lets it keep at most one button checked.
			mRadioGroup.addView(radioButton);
		}
		scj_topic_content.addView(mRadioGroup);
		
		TextView da_tv = new TextView(SCJ_Topic_Details_Item.this);
		da_tv.setPadding(20, 0, 20, 0);
		da_tv.setTextSize(16);
		da_tv.setText("答案："+rightXX);
		da_tv.setTextColor(Color.BLACK);
		da_tv.setVisibility(View.GONE);
		jxLinear.addView(da_tv);
		
		if(!topic.getTopicList().get(i).getTM_JX().equals("")){
			TextView jx_tv = new TextView(SCJ_Topic_Details_Item.this);
			jx_tv.setPadding(20, 0, 20, 0);
			jx_tv.setTextSize(16);
			jx_tv.setText(Html.fromHtml("解析："+topic.getTopicList().get(i).getTM_JX(),new ImageGetter(ImageFileCache.getInstance(),ImageMemoryCache.getInstance(SCJ_Topic_Details_Item.this)),new MyTagHandler(SCJ_Topic_Details_Item.this)));
			jx_tv.setMovementMethod(LinkMovementMethod.getInstance());
			jx_tv.setTextColor(Color.BLACK);
			jxLinear.addView(jx_tv);
		}
		// TM_LSDA gets its own view here and is shown even when TM_JX is empty.
		if(!topic.getTopicList().get(i).getTM_LSDA().equals("")){
			TextView jx_tv = new TextView(SCJ_Topic_Details_Item.this);
			jx_tv.setPadding(20, 0, 20, 0);
			jx_tv.setTextSize(16);
			jx_tv.setText(Html.fromHtml(topic.getTopicList().get(i).getTM_LSDA(),new ImageGetter(ImageFileCache.getInstance(),ImageMemoryCache.getInstance(SCJ_Topic_Details_Item.this)),new MyTagHandler(SCJ_Topic_Details_Item.this)));
			jx_tv.setMovementMethod(LinkMovementMethod.getInstance());
			jx_tv.setTextColor(Color.BLACK);
			jxLinear.addView(jx_tv);
		}
		
		scj_topic_content.addView(jxLinear);
	}
	
	
}
