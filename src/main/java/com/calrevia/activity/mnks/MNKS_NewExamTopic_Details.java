/*
 * Builds one group of exam questions, passed in through the launching intent, as views added at
 * runtime to a single content layout. For each question the stem comes first, then the options,
 * then a hidden answer line, then a hidden explanation block. Groups whose type starts with "多项"
 * get checkboxes, which keep a comma-terminated list of chosen ids in the question bean; other
 * groups get a radio group holding one chosen id. Each change to a choice is posted to the server
 * together with the exam id, so answers are saved as they are made. showJX reveals every hidden
 * view collected in jx_list, and the hand-in button sends the "mnks_jiaojuan" broadcast.
 */
package com.calrevia.activity.mnks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.calrevia.base.InterfaceUrl;
import com.calrevia.bean.zjlx.OptionsBean;
import com.calrevia.bean.zjlx.TopicBean;
import com.calrevia.bean.zjlx.TopicGroupBean;
import com.calrevia.network.AsyncHttpPost;
import com.calrevia.network.BaseRequest;
import com.calrevia.network.DefaultThreadPool;
import com.calrevia.network.RequestResultCallback;
import com.calrevia.utils.ImageGetter;
import com.calrevia.utils.RequestParameter;
import com.calrevia.utils.imageload.ImageFileCache;
import com.calrevia.utils.imageload.ImageMemoryCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟考试题目，不同的题型展现不同
 */
public class MNKS_NewExamTopic_Details extends Activity implements View.OnClickListener {
	
	private Context ctx=null;
	private TopicGroupBean topic;
	private LinearLayout mnks_topic_content;
	private TextView mnks_topic_tx;
	private TextView mnks_topic_ms;
	/**
	 * For each question this holds the answer TextView and then the explanation layout, both
	 * created GONE, so showJX can reveal them all in one pass.
	 */
	private List<View> jx_list;
	private Button mnks_topic_showJiaojuan;
	private String examID;
	/**
	 * A new group is created for each question in initUI. singleChoose fills and attaches
	 * whichever group is current, so it must run before the next question replaces it.
	 */
	private RadioGroup mRadioGroup;
	/**
	 * Letter or letters of the right answer for the question being built; set by multiChoose or
	 * singleChoose before the answer line is created.
	 */
	private String rightXX ;// 正确答案
	private boolean showJiaojuan;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full-screen mode is set before setContentView, so the first layout pass already uses the
		// whole screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.mnks_newexam_topic_details);
		
		// 得到传过来的参数
		Bundle bundle = getIntent().getExtras();
		// initUI reads topic directly, so the extras must carry a TopicGroupBean under "topic".
		topic = (TopicGroupBean)bundle.get("topic");
		examID = bundle.getString("examID");
		showJiaojuan = bundle.getBoolean("showJiaojuan");
		
		initUI();
		
	}
	
	/**
	 * Views are appended to mnks_topic_content in call order, so the steps here and in the chooser
	 * methods decide what appears on screen, from top to bottom.
	 */
	private void initUI() {
		mnks_topic_showJiaojuan = findViewById(R.id.mnks_newexam_topic_showJiaojuan);
		mnks_topic_showJiaojuan.setOnClickListener(this);
		mnks_topic_content = findViewById(R.id.mnks_newexam_topic_content);
		mnks_topic_tx = findViewById(R.id.mnks_newexam_topic_tx);
		mnks_topic_ms = findViewById(R.id.mnks_newexam_topic_ms);
		
		// 题型提醒
		if(topic.isAlert()){
			mnks_topic_tx.setText(topic.getAlertContent()+"题型");
			mnks_topic_tx.setVisibility(View.VISIBLE);
		}
		// 题目描述
		if(topic.getGroupMS() != null && !topic.getGroupMS().equals("")){
			// The description is rendered as HTML. Images load through the file and memory caches,
			// and LinkMovementMethod makes any links in it clickable.
			mnks_topic_ms.setText(Html.fromHtml(topic.getGroupMS(),new ImageGetter(ImageFileCache.getInstance(),ImageMemoryCache.getInstance(this)),new MyTagHandler(this)));
			mnks_topic_ms.setMovementMethod(LinkMovementMethod.getInstance());  
			mnks_topic_ms.setVisibility(View.VISIBLE);
		}
		
		jx_list = new ArrayList<View>();
		
		for (int i = 0; i < topic.getTopicList().size(); i++) {
			// Starts GONE and is filled by the chooser methods with explanation views. It is added
			// to jx_list even when it stays empty.
			final LinearLayout jxLinear=new LinearLayout(this);
			jxLinear.setOrientation(LinearLayout.VERTICAL);
			jxLinear.setVisibility(View.GONE);
			
			TextView tg_tv = new TextView(this);
			tg_tv.setPadding(20, 20, 20, 0);
			tg_tv.setTextColor(Color.BLACK);
			tg_tv.setTextSize(18f);
			// The stem shows the question's sequence number, then ". ", then the stem HTML.
			tg_tv.setText(Html.fromHtml(topic.getTopicList().get(i).getTM_SNXH()+". "+topic.getTopicList().get(i).getTM_TG(),new ImageGetter(ImageFileCache.getInstance(),ImageMemoryCache.getInstance(this)),new MyTagHandler(this)));
			tg_tv.setMovementMethod(LinkMovementMethod.getInstance());  
			mnks_topic_content.addView(tg_tv);

			mRadioGroup = new RadioGroup(this);
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			lp2.setMargins(20, 0, 20, 0);
			mRadioGroup.setLayoutParams(lp2);
			
			// Types starting with "B" lay out buttons in a row, because their radio buttons show
			// only the option letter.
			if(!topic.getTopicType().startsWith("B")){
				mRadioGroup.setOrientation(LinearLayout.VERTICAL);
			}else{
				mRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
			}
			
			if(topic.getTopicType().startsWith("多项")){
				multiChoose(i, jxLinear);
			}else{
				singleChoose(i, jxLinear);
			}
		}
	}
	
	/**
	 * 多项选择
	 */
	private void multiChoose(int i, LinearLayout jxLinear) {
		// Cleared here because the loop below appends to it with +=.
		rightXX = "";
		
		String rightOptions = topic.getTopicList().get(i).getTM_RIGHT_XXID();
		for (int j = 0; j < topic.getTopicList().get(i).getOptionsList().size(); j++) {
			CheckBoxWithImage checkBox = new CheckBoxWithImage(this);
			
			// A checkbox is marked right when its XX_ID is one of the ids of TM_RIGHT_XXID ("a,b").
			if (("," + topic.getTopicList().get(i).getTM_RIGHT_XXID() + ",").contains("," + topic.getTopicList().get(i).getOptionsList().get(j).getXX_ID() + ",")) {
				checkBox.setRight(true);
			}else{
				checkBox.setRight(false);
			}
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			checkBox.setLayoutParams(lp);
			checkBox.setText(Html.fromHtml(topic.getTopicList().get(i).getOptionsList().get(j).getXX_BZ()+". "+topic.getTopicList().get(i).getOptionsList().get(j).getXX_NR(),new ImageGetter(ImageFileCache.getInstance(),ImageMemoryCache.getInstance(this)),new MyTagHandler(this)));
			checkBox.setMovementMethod(LinkMovementMethod.getInstance());  
			checkBox.setTextColor(Color.BLACK);
			
			mnks_topic_content.addView(checkBox);
			final int index = i;
			final int secIndex = j;
			
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						// A check appends "id," to the saved choice; checking 12 and then 15 gives
						// "12,15,".
						String options = topic.getTopicList().get(index).getChooseOption() + topic.getTopicList().get(index).getOptionsList().get(secIndex).getXX_ID() + ",";
						topic.getTopicList().get(index).setChooseOption(options);
					}else{
						String options = topic.getTopicList().get(index).getChooseOption();
						// This removes the whole entry "XX_ID," from the saved choice.
						options = ("," + options).replace("," + topic.getTopicList().get(index).getOptionsList().get(secIndex).getXX_ID()+",",",").substring(1);
						topic.getTopicList().get(index).setChooseOption(options);
					}
					// Every toggle uploads the whole list. For example, unchecking 12 from
					// "12,15," sends "15,".
					updateSelectOption(topic.getTopicList().get(index).getTM_ID(), topic.getTopicList().get(index).getChooseOption());
				}
			});
			
			// The right-answer list is checked id by id, as for the checkbox above. Each match is
			// then cut out of rightOptions.
			if(("," + rightOptions + ",").contains("," + topic.getTopicList().get(i).getOptionsList().get(j).getXX_ID() + ",")){
				rightXX += topic.getTopicList().get(i).getOptionsList().get(j).getXX_BZ() + ",";
				rightOptions = ("," + rightOptions + ",").replace("," + topic.getTopicList().get(i).getOptionsList().get(j).getXX_ID() + ",",",");
			}	
		}
		
		TextView da_tv = new TextView(this);
		da_tv.setPadding(20, 0, 20, 0);
		da_tv.setTextSize(16f);
		if(rightXX.endsWith(",")){
			rightXX = rightXX.substring(0,rightXX.length() - 1);
		}
		da_tv.setText("答案：" + rightXX);
		da_tv.setTextColor(Color.BLACK);
		da_tv.setVisibility(View.GONE);
		
		mnks_topic_content.addView(da_tv);
		jx_list.add(da_tv);
		
		// In a multi-answer question, TM_LSDA is shown only when TM_JX is non-empty, and it is
		// joined to the explanation inside the same view.
		if(!topic.getTopicList().get(i).getTM_JX().equals("")){
			TextView jx_tv = new TextView(this);
			jx_tv.setPadding(20, 0, 20, 0);
			jx_tv.setTextSize(16f);
			jx_tv.setText(Html.fromHtml("解析："+topic.getTopicList().get(i).getTM_JX()+topic.getTopicList().get(i).getTM_LSDA(),new ImageGetter(ImageFileCache.getInstance(),ImageMemoryCache.getInstance(this)),new MyTagHandler(this)));
			jx_tv.setMovementMethod(LinkMovementMethod.getInstance());  
			jx_tv.setTextColor(Color.BLACK);
			
			jxLinear.addView(jx_tv);
		}
		
		jx_list.add(jxLinear);
		mnks_topic_content.addView(jxLinear);
	}

	/**
	 * 单项选择
	 */
	private void singleChoose(int i, LinearLayout jxLinear) {
		for (int j = 0; j < topic.getTopicList().get(i).getOptionsList().size(); j++) {
			// TM_RIGHT_XXID holds a single id here and is compared whole, not split on commas.
			if(topic.getTopicList().get(i).getTM_RIGHT_XXID().equals(topic.getTopicList().get(i).getOptionsList().get(j).getXX_ID())){
				rightXX = topic.getTopicList().get(i).getOptionsList().get(j).getXX_BZ();
			}
			
			RadioWithImage radioButton = new RadioWithImage(this);
			
			if(topic.getTopicList().get(i).getTM_RIGHT_XXID().equals(topic.getTopicList().get(i).getOptionsList().get(j).getXX_ID())){
				radioButton.setRight(true);
			}else{
				radioButton.setRight(false);
			}
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			radioButton.setLayoutParams(lp);
			
			// Non-"B" types show the letter plus the option HTML; "B" types show only the plain
			// letter.
			if(!topic.getTopicType().startsWith("B")){
				radioButton.setText(Html.fromHtml(topic.getTopicList().get(i).getOptionsList().get(j).getXX_BZ()+". "+topic.getTopicList().get(i).getOptionsList().get(j).getXX_NR(),new ImageGetter(ImageFileCache.getInstance(),ImageMemoryCache.getInstance(this)),new MyTagHandler(this)));
				radioButton.setMovementMethod(LinkMovementMethod.getInstance());  
			}else{
				radioButton.setText(topic.getTopicList().get(i).getOptionsList().get(j).getXX_BZ());
			}
			
			radioButton.setTextColor(Color.BLACK);
			mRadioGroup.addView(radioButton);
		}
		
		// The group is attached only after all of its buttons exist, placing it between the stem
		// and the answer line.
		mnks_topic_content.addView(mRadioGroup);
		
		TextView da_tv = new TextView(this);
		da_tv.setPadding(20, 0, 20, 0);
		da_tv.setTextSize(16f);
		da_tv.setText("答案：" + rightXX);
		da_tv.setTextColor(Color.BLACK);
		da_tv.setVisibility(View.GONE);
		
		mnks_topic_content.addView(da_tv);
		jx_list.add(da_tv);
		
		// 解析
		if(!topic.getTopicList().get(i).getTM_JX().equals("")){
			TextView jx_tv = new TextView(this);
			jx_tv.setPadding(20, 0, 20, 0);
			jx_tv.setTextSize(16f);
			jx_tv.setText(Html.fromHtml("解析："+topic.getTopicList().get(i).getTM_JX(),new ImageGetter(ImageFileCache.getInstance(),ImageMemoryCache.getInstance(this)),new MyTagHandler(this)));
			jx_tv.setMovementMethod(LinkMovementMethod.getInstance());  
			jx_tv.setTextColor(Color.BLACK);
			
			jxLinear.addView(jx_tv);
		}
		
		// Unlike multiChoose, TM_LSDA gets its own view here and appears even when there is no
		// explanation.
		if(!topic.getTopicList().get(i).getTM_LSDA().equals("")){
			TextView jx_tv = new TextView(this);
			jx_tv.setPadding(20, 0, 20, 0);
			jx_tv.setTextSize(16f);
			jx_tv.setText(Html.fromHtml(topic.getTopicList().get(i).getTM_LSDA(),new ImageGetter(ImageFileCache.getInstance(),ImageMemoryCache.getInstance(this)),new MyTagHandler(this)));
			jx_tv.setMovementMethod(LinkMovementMethod.getInstance());  
			jx_tv.setTextColor(Color.BLACK);
			
			jxLinear.addView(jx_tv);
		}
		
		jx_list.add(jxLinear);
		mnks_topic_content.addView(jxLinear);
		
		// Captured as final so the listener can reach this question's bean after the loop moves
		// on.
		final int index = i;
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked button is matched to its option by child position. This works
				// because the group holds only the radio buttons, added in option order.
				for (int j = 0; j < group.getChildCount(); j++) {
					if(checkedId == group.getChildAt(j).getId()){
						// 提交选择的答案
						updateSelectOption(topic.getTopicList().get(index).getTM_ID(),topic.getTopicList().get(index).getOptionsList().get(j).getXX_ID());
						// 修改对象中的选择项
						topic.getTopicList().get(index).setChooseOption(topic.getTopicList().get(index).getOptionsList().get(j).getXX_ID());
						
						checkRadioAllSelected();
					}
				}
			}
		});
	}

	/**
	 * Sends the exam id, question id and option string (one id, or a comma-terminated list) as a
	 * POST on the shared thread pool. A result is ignored; a failure is only printed. The request
	 * is also added to BaseRequest.getBaseRequests().
	 */
	private void updateSelectOption(String tm_id, String option_id) {
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("examid", examID));
		parameters.add(new RequestParameter("tm_id", tm_id));
		parameters.add(new RequestParameter("option_id", option_id));
		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_MNKS_uploadTopic, parameters, new RequestResultCallback() {
			@Override
			public void onSuccess(String result) {
			}
			@Override
			public void onFail(Exception e) {
				e.printStackTrace();
			}
		});
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
		
	}
	
	/**
	 * Makes every registered answer line and explanation layout visible; null entries are skipped.
	 */
	public void showJX(){
		if(jx_list != null){
			for (int i = 0; i < jx_list.size(); i++) {
				if(jx_list.get(i) != null){
					jx_list.get(i).setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * Walks the questions in order and stops at the first one whose saved choice is empty.
	 */
	private void checkRadioAllSelected() {
		for (int i = 0; i < topic.getTopicList().size(); i++) {
			if (topic.getTopicList().get(i).getChooseOption().equals("")) {
				break;
			}
		}
	}
	
	/**
	 * Registered only on the hand-in button; it broadcasts the "mnks_jiaojuan" action with no
	 * extras.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent("mnks_jiaojuan");
		sendBroadcast(intent);
	}

}
