/*
 * Builds a practice page for one group of exam questions passed in the launching intent, and
 * records the user's answers back into the question beans. onCreate installs StrictMode policies,
 * inflates the layout, and reads the group and a flag from the extras. initUI then walks the
 * sub-questions. For each one it renders the stem, then hands off by question-type prefix to
 * multiChoose, singleChoose or anli. Each of these adds its options plus a hidden answer/analysis
 * block, and stores that block in jx_list so that showJX can later reveal every block at once. The
 * per-question RadioGroup and the rightXX string are fields shared across those builder calls, and
 * the submit button only fires a broadcast.
 */
package com.calrevia.activity.ztzc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so the activity itself handles clicks on the submit button wired in
 * initUI.
 */
public class ZTZC_Topic_Details extends Activity implements View.OnClickListener{
	/**页面控件*/
	private Button ztzc_topic_showJiaojuan;//显示交卷按钮
	private LinearLayout ztzc_topic_content;
	private TextView ztzc_topic_tx;//提醒文字
	private TextView ztzc_topic_ms;//大题描述(共XXX题等)
	TextView da_tv;
	TextView jx_tv;
	/**
	 * Answer labels for the sub-question being built. multiChoose clears it before collecting,
	 * while singleChoose overwrites it only when an option id equals the right id.
	 */
	private String rightXX="";//正确答案
	
	/**页面变量*/
	private List<LinearLayout> jx_list;//所有解析控件List
	/**
	 * Replaced with a fresh group for every sub-question in initUI, so it always points at the
	 * group of the question currently being built; only singleChoose attaches it to the page.
	 */
	private RadioGroup mRadioGroup;
	/**
	 * The group from the intent extras; the option listeners write each sub-question's chosen ids
	 * into its beans via setChooseOption.
	 */
	private TopicGroupBean topic;
	private Context ctx;
	private boolean showJiaojuan;//是否显示交卷按钮
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏显示(在setContentView前)
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Runs before setContentView, so disk reads made while inflating the layout are already
		// covered by the logging policy.
		struct();
		setContentView(R.layout.ztzc_topic_details);
		ctx=this;
		// 获取intent
		Bundle bundle = getIntent().getExtras();
		// Requires non-null extras holding a "topic" entry of type TopicGroupBean; otherwise this
		// line or the cast throws.
		topic = (TopicGroupBean) bundle.get("topic");
		// getBoolean yields false when the key is absent.
		showJiaojuan=bundle.getBoolean("showJiaojuan");
		initUI();//页面组装
		
	}
	private void initUI(){
		ztzc_topic_showJiaojuan=findViewById(R.id.ztzc_topic_showJiaojuan);
		ztzc_topic_showJiaojuan.setOnClickListener(this);
		ztzc_topic_content=findViewById(R.id.ztzc_topic_content);
		ztzc_topic_tx=findViewById(R.id.ztzc_topic_tx);
		ztzc_topic_ms=findViewById(R.id.ztzc_topic_ms);
		
		if(topic.isAlert()){
			// The alert text is shown with "题型" appended; when isAlert is false the view keeps its
			// layout visibility.
			ztzc_topic_tx.setText(topic.getAlertContent()+ "题型");
			ztzc_topic_tx.setVisibility(View.VISIBLE);
		}
		
		// A null or empty group description leaves the view as the layout declares it; otherwise
		// the HTML is rendered with inline images and clickable links.
		if(topic.getGroupMS()!=null&&!topic.getGroupMS().equals("")){
			ztzc_topic_ms.setText(Html.fromHtml(topic.getGroupMS(), new ImageGetter(ImageFileCache.getInstance(), ImageMemoryCache.getInstance(this)), new MyTagHandler(this)));
			ztzc_topic_ms.setMovementMethod(LinkMovementMethod.getInstance()); 
			ztzc_topic_ms.setVisibility(View.VISIBLE);
		}
		
		jx_list=new ArrayList<LinearLayout>();//初始化解析控件List
		for(int i=0;i<topic.getTopicList().size();i++){//循环创建小题
			// Holds this sub-question's answer and analysis, and stays GONE until showJX makes it
			// visible.
			LinearLayout jxLinear=new LinearLayout(this);//每个小题的解析都单独用一个linearlayout组装方便显示隐藏
			jxLinear.setOrientation(LinearLayout.VERTICAL);
			jxLinear.setVisibility(View.GONE);
			
			TextView tg_tv = new TextView(this);
			tg_tv.setPadding(20, 20, 20, 0);
			tg_tv.setTextColor(Color.BLACK);
			tg_tv.setTextSize(18);
			
			String tg=topic.getTopicList().get(i).getTM_TG();
			// Finds the first full-width "．", falling back to an ASCII "." only when none exists.
			int j = 0;
			if(tg.indexOf("．")!=-1){
				j=tg.indexOf("．");
			}else{
				j=tg.indexOf(".");
			}
			// 去掉题干开头自带的序号
			if(j > 0 && j <= 7){
				tg = tg.substring(j+1,tg.length());
			}
			
			// The stripped number is replaced by TM_SNXH, so displayed numbering comes from that
			// field.
			tg_tv.setText(Html.fromHtml(topic.getTopicList().get(i).getTM_SNXH() + ". "+tg, new ImageGetter(ImageFileCache.getInstance(), ImageMemoryCache.getInstance(this)), new MyTagHandler(this)));
			tg_tv.setMovementMethod(LinkMovementMethod.getInstance());
			ztzc_topic_content.addView(tg_tv);
			
			mRadioGroup=new RadioGroup(this);
			LinearLayout.LayoutParams lp2=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
			lp2.setMargins(20, 0 , 20, 0);
			mRadioGroup.setLayoutParams(lp2);
			// Type names starting with "B" lay options out in a row, matching the label-only
			// option text used for them in singleChoose.
			if(topic.getTopicType().startsWith("B")){
				mRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
			}else{
				mRadioGroup.setOrientation(LinearLayout.VERTICAL);
			}
			
			// Types matching none of the three prefixes show only their stem and add nothing to
			// jx_list.
			if(topic.getTopicType().startsWith("多项")){// 多选题
				multiChoose(i,jxLinear);
			}else if(topic.getTopicType().startsWith("单项")){
				singleChoose(i,jxLinear);
			}else if(topic.getTopicType().startsWith("案例")){
				anli(i,jxLinear);
			}
		}
		
	}
	/**案例*/
	private void anli(final int i,LinearLayout jxLinear) {
		TextView da_tv = new TextView(this);
		da_tv.setPadding(20, 0, 20, 0);
		da_tv.setTextSize(16);
		da_tv.setText("解析：");
		da_tv.setTextColor(Color.BLACK);
		da_tv.setVisibility(View.VISIBLE);
		jxLinear.addView(da_tv);
		// TM_JX and TM_LSDA must be non-null, because equals is called on them directly.
		if(!topic.getTopicList().get(i).getTM_JX().equals("")){
			TextView jx_tv = new TextView(this);
			jx_tv.setPadding(20, 0, 20, 0);
			jx_tv.setTextSize(16);
			jx_tv.setText(Html.fromHtml("解析：" + topic.getTopicList().get(i).getTM_JX(), new ImageGetter(ImageFileCache.getInstance(), ImageMemoryCache.getInstance(this)), new MyTagHandler(this)));
			jx_tv.setMovementMethod(LinkMovementMethod.getInstance());
			jx_tv.setTextColor(Color.BLACK);
			jxLinear.addView(jx_tv);
		}
		if(!topic.getTopicList().get(i).getTM_LSDA().equals("")){
			TextView jx_tv = new TextView(this);
			jx_tv.setPadding(20, 0, 20, 0);
			jx_tv.setTextSize(16);
			jx_tv.setText(Html.fromHtml(topic.getTopicList().get(i).getTM_LSDA(), new ImageGetter(ImageFileCache.getInstance(), ImageMemoryCache.getInstance(this)), new MyTagHandler(this)));
			jx_tv.setMovementMethod(LinkMovementMethod.getInstance());
			jx_tv.setTextColor(Color.BLACK);
			jxLinear.addView(jx_tv);
		}
		jx_list.add(jxLinear);//将解析存入list，便于点击显示时使用
		ztzc_topic_content.addView(jxLinear);//将解析显示在页面中
	}
	/**多选*/
	private void multiChoose(final int i,LinearLayout jxLinear) {
		// Cleared here because the field still holds the previous sub-question's labels.
		rightXX="";
		String rightOptions=topic.getTopicList().get(i).getTM_RIGHT_XXID();//得到当前题目的正确选项
		for(int j=0;j<topic.getTopicList().get(i).getOptionsList().size();j++){//循环拼装选项
			
			final int index=i;
			final int secIndex=j;
			CheckBoxWithImage checkBox=new CheckBoxWithImage(this);
			// Whole ids are compared, so an id that is a substring of another right id is not
			// marked as right.
			if(("," + topic.getTopicList().get(i).getTM_RIGHT_XXID() + ",").contains("," + topic.getTopicList().get(i).getOptionsList().get(j).getXX_ID() + ",")){
				checkBox.setRight(true);
			}else{
				checkBox.setRight(false);
			}
			LinearLayout.LayoutParams lp=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
			checkBox.setLayoutParams(lp);
			checkBox.setText(Html.fromHtml(topic.getTopicList().get(i).getOptionsList().get(j).getXX_BZ()+". "+topic.getTopicList().get(i).getOptionsList().get(j).getXX_NR(), new ImageGetter(ImageFileCache.getInstance(), ImageMemoryCache.getInstance(this)), new MyTagHandler(this)));
			checkBox.setMovementMethod(LinkMovementMethod.getInstance()); 
			checkBox.setTextColor(Color.BLACK);
			ztzc_topic_content.addView(checkBox);//将选项显示在页面中
			
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					String options="";
					if(isChecked){//如果被选中
						// chooseOption keeps each checked id followed by a comma, in click order.
						// For example, "" then checking 3 and 5 gives "3,5,".
						options=topic.getTopicList().get(index).getChooseOption()+topic.getTopicList().get(index).getOptionsList().get(secIndex).getXX_ID()+",";
						topic.getTopicList().get(index).setChooseOption(options);
					}else{//被取消选中
						// A leading comma lets the first id match as well: "3,5," minus 3 becomes
						// ",3,5," then ",5," then "5,"; minus 5 it becomes ",3," then "3,".
						options=("," + topic.getTopicList().get(index).getChooseOption()).replace(","+topic.getTopicList().get(index).getOptionsList().get(secIndex).getXX_ID()+",",",").substring(1);
						topic.getTopicList().get(index).setChooseOption(options);
					}
					
					System.out.println("------------"+topic.getTopicList().get(index).getChooseOption());
				}
			});
			// The matched id is cut out of rightOptions, so a repeated option id adds its label
			// only once. Extra commas left by the wrapping do not affect later matches.
			if(("," + rightOptions + ",").contains("," + topic.getTopicList().get(i).getOptionsList().get(j).getXX_ID() + ",")){
				rightXX+=topic.getTopicList().get(i).getOptionsList().get(j).getXX_BZ()+",";
				rightOptions=("," + rightOptions + ",").replace("," + topic.getTopicList().get(i).getOptionsList().get(j).getXX_ID() + ",", ",");
			}
	
		}
		TextView da_tv = new TextView(this);
		da_tv.setPadding(20, 0, 20, 0);
		da_tv.setTextSize(16);
		// Drops the trailing separator, so "A,C," is shown as "A,C".
		if(rightXX.endsWith(",")){
			rightXX=rightXX.substring(0,rightXX.length()-1);
		}
		da_tv.setText("答案："+rightXX);
		da_tv.setTextColor(Color.BLACK);
		jxLinear.addView(da_tv);
		if(!topic.getTopicList().get(i).getTM_JX().equals("")){//判断是否有解析，如果有将解析显示在layout的控件中
			TextView jx_tv = new TextView(this);
			jx_tv.setPadding(20, 0, 20, 0);
			jx_tv.setTextSize(16);
			// In multiple-choice, TM_LSDA is appended to the analysis and so appears only when
			// TM_JX is non-empty.
			jx_tv.setText(Html.fromHtml("解析：" + topic.getTopicList().get(i).getTM_JX()+topic.getTopicList().get(i).getTM_LSDA(), new ImageGetter(ImageFileCache.getInstance(), ImageMemoryCache.getInstance(this)), new MyTagHandler(this)));
			jx_tv.setMovementMethod(LinkMovementMethod.getInstance());
			jx_tv.setTextColor(Color.BLACK);
			jxLinear.addView(jx_tv);
		}
		jx_list.add(jxLinear);//将解析存入list，便于点击显示时使用
		ztzc_topic_content.addView(jxLinear);//将解析显示在页面中
	}
	/**
	 * 单选题
	 * @param i 第几个小题
	 * @param jxLinear 当前小题的显示layout
	 */
	private void singleChoose(final int i,LinearLayout jxLinear) {
		for(int j=0;j<topic.getTopicList().get(i).getOptionsList().size();j++){//循环拼装选项
			//取出题目的正确选项
			if( topic.getTopicList().get(i).getTM_RIGHT_XXID().equals(topic.getTopicList().get(i).getOptionsList().get(j).getXX_ID())){
				rightXX=topic.getTopicList().get(i).getOptionsList().get(j).getXX_BZ();
			}
			RadioWithImage radioButton=new RadioWithImage(this);
			//如果当前选项为正确选项,那么设置自定义的单选按钮为正确选项
			if(topic.getTopicList().get(i).getTM_RIGHT_XXID().equals(topic.getTopicList().get(i).getOptionsList().get(j).getXX_ID())){
				radioButton.setRight(true);
			}else{
				radioButton.setRight(false);
			}
			LinearLayout.LayoutParams lp=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
			radioButton.setLayoutParams(lp);
			// B-type options show only their label as plain text, with no HTML or link handling.
			if(topic.getTopicType().startsWith("B")){//B类题型只显示选项标号
				radioButton.setText(topic.getTopicList().get(i).getOptionsList().get(j).getXX_BZ());
			}else{//其他题型显示标号和内容
				radioButton.setText(Html.fromHtml(topic.getTopicList().get(i).getOptionsList().get(j).getXX_BZ()+". "+topic.getTopicList().get(i).getOptionsList().get(j).getXX_NR(), new ImageGetter(ImageFileCache.getInstance(), ImageMemoryCache.getInstance(this)), new MyTagHandler(this)));
				radioButton.setMovementMethod(LinkMovementMethod.getInstance()); 
			}
			radioButton.setTextColor(Color.BLACK);
			mRadioGroup.addView(radioButton);//在每个小题的单选组中添加单选框		
		}
		// The group goes in before the hidden block, so the answer appears beneath the options
		// once revealed.
		ztzc_topic_content.addView(mRadioGroup);//在每个小题控件中添加单选组
		TextView da_tv = new TextView(this);
		da_tv.setPadding(20, 0, 20, 0);
		da_tv.setTextSize(16);
		da_tv.setText("答案："+rightXX);
		da_tv.setTextColor(Color.BLACK);
		jxLinear.addView(da_tv);
		if(!topic.getTopicList().get(i).getTM_JX().equals("")){//判断是否有解析，如果有就在小题控件里面添加对应的解析
			TextView jx_tv = new TextView(this);
			jx_tv.setPadding(20, 0, 20, 0);
			jx_tv.setTextSize(16);
			jx_tv.setText(Html.fromHtml("解析：" + topic.getTopicList().get(i).getTM_JX(), new ImageGetter(ImageFileCache.getInstance(), ImageMemoryCache.getInstance(this)), new MyTagHandler(this)));
			jx_tv.setMovementMethod(LinkMovementMethod.getInstance());
			jx_tv.setTextColor(Color.BLACK);
			jxLinear.addView(jx_tv);
		}
		if(!topic.getTopicList().get(i).getTM_LSDA().equals("")){
			TextView jx_tv = new TextView(this);
			jx_tv.setPadding(20, 0, 20, 0);
			jx_tv.setTextSize(16);
			jx_tv.setText(Html.fromHtml(topic.getTopicList().get(i).getTM_LSDA(), new ImageGetter(ImageFileCache.getInstance(), ImageMemoryCache.getInstance(this)), new MyTagHandler(this)));
			jx_tv.setMovementMethod(LinkMovementMethod.getInstance());
			jx_tv.setTextColor(Color.BLACK);
			jxLinear.addView(jx_tv);
		}
		jx_list.add(jxLinear);//将解析存入list，便于点击显示时使用
		ztzc_topic_content.addView(jxLinear);//将解析显示在页面中
		
		// Captures i for the listener. mRadioGroup at this point is still the group created for
		// this sub-question in initUI.
		final int index=i;
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {  
	         @Override  
	         public void onCheckedChanged(RadioGroup group, int checkedId) {
	        	 for (int j = 0; j < group.getChildCount(); j++) {  
	                 // Child j corresponds to option j because the buttons were added in option
	                 // order; chooseOption then holds a single id, not a comma list.
	                 if (checkedId == group.getChildAt(j).getId()) {// 判断是否被选中，如果被选中将选中的答案存入题目  
	                     topic.getTopicList().get(index).setChooseOption(topic.getTopicList().get(index).getOptionsList().get(j).getXX_ID());//将选中的选项返回给所有题的list中
	                     checkRadioAllSelected();
	                 }  
	             }
	        	 
	         }  
	     });
	}
	
	
	
	/**
	 * 显示所有解析
	 */
	public void showJX(){
		// Reveals only blocks already added, meaning those for sub-questions whose type matched
		// one of the three builders.
		if(jx_list !=null){
			for(int i=0;i<jx_list.size();i++){
				if(jx_list.get(i)!=null){
					jx_list.get(i).setVisibility(View.VISIBLE);
				}
				
			}
		}
	}

	/**
	 * 检查选择题是否全部作答
	 */
	private void checkRadioAllSelected() {
		// Stops at the first sub-question whose chooseOption is empty; each chooseOption must be
		// non-null for equals to run.
		for (int i = 0; i < topic.getTopicList().size(); i++) {
			if(topic.getTopicList().get(i).getChooseOption().equals(""))
				break;
		}
	}
	@Override
	public void onClick(View v) {
		// Sends an implicit broadcast with action "ztzc_jiaojuan" and no extras; whichever
		// receiver is registered for that action handles submission.
		Intent intent = new Intent("ztzc_jiaojuan");
		sendBroadcast(intent);
	}
	
	public static void struct() {
		// Thread policy only logs disk and network access on this thread.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		// A leaked SQLite object is logged and then kills the process, because penaltyDeath is
		// set.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build());
	}
}
