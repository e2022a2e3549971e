/*
 * Shows one group of exam questions passed in through the intent extras, building every question's
 * view at runtime into one content layout. For each question, initUI adds the stem text and then
 * picks a builder by the group's type prefix: check boxes for "多项", a radio group for "单项", or
 * only an explanation block for "案例". Each builder writes the user's picks back into the question
 * beans through setChooseOption. It also queues hidden answer and explanation views in jx_list,
 * which showJX later reveals. Radio picks can broadcast "ztzc_move_to_next" once every question in
 * the group has a choice, and the button broadcasts "ztzc_jiaojuan".
 */
package com.calrevia.activity.kqcc;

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

public class KQCC_Topic_Details extends Activity implements View.OnClickListener {

	private TextView ztzc_topic_ms;
	private Button ztzc_topic_showJiaojuan;
	private Context ctx;
	private TextView ztzc_topic_tx;
	private RadioGroup mRadioGroup;
	private LinearLayout ztzc_topic_content;
	private TopicGroupBean topic;
	/**
	 * Read from the "showJiaojuan" extra in onCreate.
	 */
	private boolean showJiaojuan;
	/**
	 * Views kept hidden until showJX makes them visible. Each choice question adds its answer line
	 * and its explanation block, while a case question adds only its block.
	 */
	private List<View> jx_list;
	/**
	 * Comma-joined labels of the correct options for the question being built, shown after "答案：".
	 * It is shared across questions: multiChoose clears it first, and singleChoose overwrites it
	 * only when an option ID matches.
	 */
	private String rightXX = "";
	TextView jx_tv;
	TextView da_tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fullscreen is requested before setContentView, while the window is still being set up.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// StrictMode policies are installed before any layout or image loading runs, so that work
		// is already checked.
		struct();
		setContentView(R.layout.ztzc_topic_details);
		ctx = KQCC_Topic_Details.this;
		Bundle bundle = getIntent().getExtras();
		topic = (TopicGroupBean) bundle.get("topic");
		showJiaojuan = bundle.getBoolean("showJiaojuan");
		initUI();
	}

	/**
	 * topic must already be set from the extras, because every step here reads it.
	 */
	private void initUI() {
		ztzc_topic_showJiaojuan = findViewById(R.id.ztzc_topic_showJiaojuan);
		ztzc_topic_showJiaojuan.setOnClickListener(this);
		ztzc_topic_content = findViewById(R.id.ztzc_topic_content);
		ztzc_topic_tx = findViewById(R.id.ztzc_topic_tx);
		ztzc_topic_ms = findViewById(R.id.ztzc_topic_ms);
		if (topic.isAlert()) {
			ztzc_topic_tx.setText(topic.getAlertContent() + "题型");
			ztzc_topic_tx.setVisibility(View.VISIBLE);
		}
		if (topic.getGroupMS() != null && !topic.getGroupMS().equals("")) {
			ztzc_topic_ms.setText(Html.fromHtml(topic.getGroupMS(),
					new ImageGetter(ImageFileCache.getInstance(),
							ImageMemoryCache.getInstance(this)),
					new MyTagHandler(this)));
			ztzc_topic_ms.setMovementMethod(LinkMovementMethod.getInstance());
			ztzc_topic_ms.setVisibility(View.VISIBLE);
		}
		jx_list = new ArrayList<View>();
		// Each pass creates a fresh jxLinear and mRadioGroup for question i. A builder may attach
		// them, so they belong only to that question.
		for (int i = 0; i < topic.getTopicList().size(); i++) {
			LinearLayout jxLinear = new LinearLayout(this);
			jxLinear.setOrientation(LinearLayout.VERTICAL);
			jxLinear.setVisibility(View.GONE);
			TextView tg_tv = new TextView(this);
			tg_tv.setPadding(20, 20, 20, 0);
			tg_tv.setTextColor(Color.BLACK);
			tg_tv.setTextSize(18);
			String tg = topic.getTopicList().get(i).getTM_TG();
			// strip a short leading number prefix from the question text
			int index;
			// The fullwidth "．" is tried first and the ASCII "." only if it is absent. For
			// "12．题干", index is 2, so tg becomes "题干" and is shown as TM_SNXH + ". 题干". A dot at
			// position 0 or past position 7 leaves the text unchanged.
			if(tg.indexOf("．") != -1){
				index = tg.indexOf("．");
			}else{
				index = tg.indexOf(".");
			}
			if(index > 0 && index <=7) {
				tg = tg.substring(index+1, tg.length());
			}
			tg_tv.setText(Html.fromHtml(topic.getTopicList().get(i).getTM_SNXH()
					+ ". " + tg,
					new ImageGetter(ImageFileCache.getInstance(),
							ImageMemoryCache.getInstance(this)),
					new MyTagHandler(this)));
			tg_tv.setMovementMethod(LinkMovementMethod.getInstance());
			ztzc_topic_content.addView(tg_tv);
			mRadioGroup = new RadioGroup(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(20, 0, 20, 0);
			mRadioGroup.setLayoutParams(lp);
			// For "B" types the options sit side by side, and singleChoose then shows only each
			// option's label.
			if(topic.getTopicType().startsWith("B")){
				mRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
			}else{
				mRadioGroup.setOrientation(LinearLayout.VERTICAL);
			}
			// If the type matches none of these prefixes, the question gets only its stem, and its
			// jxLinear is never added to the screen.
			if(topic.getTopicType().startsWith("多项")){
				multiChoose(i,jxLinear);
			}else if(topic.getTopicType().startsWith("单项")){
				singleChoose(i,jxLinear);
			}else if(topic.getTopicType().startsWith("案例")){
				anli(i,jxLinear);
			}
		}
	}

	/**
	 * Case questions have no options. Their block holds a "解析：" label, then TM_JX with its own
	 * "解析：" prefix, then TM_LSDA, each added only when non-empty. The whole block stays hidden
	 * until showJX.
	 */
	private void anli(int i, LinearLayout jxLinear) {
		TextView da_tv = new TextView(this);
		da_tv.setPadding(20, 0, 20, 0);
		da_tv.setTextSize(16);
		da_tv.setText("解析：");
		da_tv.setTextColor(Color.BLACK);
		da_tv.setVisibility(View.VISIBLE);
		jxLinear.addView(da_tv);
		if (!topic.getTopicList().get(i).getTM_JX().equals("")) {
			TextView jx_tv = new TextView(this);
			
			jx_tv.setPadding(20, 0, 20, 0);
			jx_tv.setTextSize(16);
			jx_tv.setText(Html.fromHtml("解析："+
					topic.getTopicList().get(i).getTM_JX(),
					new ImageGetter(ImageFileCache.getInstance(),
							ImageMemoryCache.getInstance(this)),
					new MyTagHandler(this)));
			jx_tv.setMovementMethod(LinkMovementMethod.getInstance());
			jx_tv.setTextColor(Color.BLACK);
			jxLinear.addView(jx_tv);
		}
		if (!topic.getTopicList().get(i).getTM_LSDA().equals("")) {
			TextView jx_tv = new TextView(this);
			
			jx_tv.setPadding(20, 0, 20, 0);
			jx_tv.setTextSize(16);
			jx_tv.setText(Html.fromHtml(
					topic.getTopicList().get(i).getTM_LSDA(),
					new ImageGetter(ImageFileCache.getInstance(),
							ImageMemoryCache.getInstance(this)),
					new MyTagHandler(this)));
			jx_tv.setMovementMethod(LinkMovementMethod.getInstance());
			jx_tv.setTextColor(Color.BLACK);
			jxLinear.addView(jx_tv);
		}
		jx_list.add(jxLinear);
		ztzc_topic_content.addView(jxLinear);
	}

	/**
	 * Adds one check box per option to the content layout directly, not to mRadioGroup. It then
	 * adds a hidden answer line built from rightXX and a block whose text is TM_JX followed by
	 * TM_LSDA. That block is filled only when TM_JX is non-empty.
	 */
	private void multiChoose(final int i,LinearLayout jxLinear) {
		String rightOptions = topic.getTopicList().get(i).getTM_RIGHT_XXID();
		rightXX = "";
		for (int j = 0; j < topic.getTopicList().get(i).getOptionsList().size(); j++) {
			CheckBoxWithImage checkBox = new CheckBoxWithImage(this);
			// Correctness compares whole IDs of TM_RIGHT_XXID, so an ID that is contained in
			// another ID is not marked correct.
			if(("," + topic.getTopicList().get(i).getTM_RIGHT_XXID() + ",").contains("," + topic.getTopicList().get(i).getOptionsList().get(j).getXX_ID() + ",")){
				// setRight marks whether this box is one of the correct options.
				checkBox.setRight(true);
			} else {
				checkBox.setRight(false);
			}
			LayoutParams lp = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			checkBox.setLayoutParams(lp);
			checkBox.setText(Html.fromHtml(topic.getTopicList().get(i)
					.getOptionsList().get(j).getXX_BZ()
					+ ". "
					+ topic.getTopicList().get(i).getOptionsList().get(j)
							.getXX_NR(), new ImageGetter(ImageFileCache
					.getInstance(), ImageMemoryCache.getInstance(this)),
					new MyTagHandler(this)));
			checkBox.setMovementMethod(LinkMovementMethod.getInstance());
			checkBox.setTextColor(Color.BLACK);
			ztzc_topic_content.addView(checkBox);
			final int index = i;
			final int secIndex = j;
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						// The chosen IDs are kept as a comma-terminated list, for example
						// "a1,b2,". Unchecking removes that whole "ID," from it.
						String options = topic.getTopicList().get(index)
								.getChooseOption()
								+ topic.getTopicList().get(index)
										.getOptionsList().get(secIndex)
										.getXX_ID() + ",";
						topic.getTopicList().get(index)
								.setChooseOption(options);
					} else {
						// With a choice of "a1,b2,", unchecking a1 gives ",a1,b2,", then ",b2,",
						// then "b2," once the added leading comma is dropped.
						String options = ("," + topic.getTopicList().get(index)
								.getChooseOption())
								.replace(
										"," + topic.getTopicList().get(index)
												.getOptionsList().get(secIndex)
												.getXX_ID()
												+ ",", ",").substring(1);
						topic.getTopicList().get(index)
								.setChooseOption(options);
					}
					System.out.println("------------"+topic.getTopicList().get(index)
							.getChooseOption());
				}
			});
			// Each matched ID is removed from rightOptions so it can match only once when labels
			// are gathered. IDs are matched whole, so with right IDs "12" option 1 does not match.
			if(("," + rightOptions + ",").contains("," + topic.getTopicList().get(i).getOptionsList().get(j).getXX_ID() + ",")){
				rightXX += topic.getTopicList().get(i).getOptionsList().get(j).getXX_BZ()+",";
				rightOptions = ("," + rightOptions + ",").replace("," + topic.getTopicList().get(i).getOptionsList().get(j).getXX_ID() + ",", ",");
			}				
		}
		TextView da_tv = new TextView(this);
		da_tv.setPadding(20, 0, 20, 0);
		da_tv.setTextSize(16);
		// With correct labels A and C, rightXX is "A,C," here and becomes "A,C".
		if(rightXX.endsWith(",")){
			rightXX = rightXX.substring(0, rightXX.length()-1);
		}
		da_tv.setText("答案："+rightXX);
		da_tv.setTextColor(Color.BLACK);
		da_tv.setVisibility(View.GONE);
		ztzc_topic_content.addView(da_tv);
		// The answer line goes into jx_list on its own as well as with jxLinear, because it sits
		// outside that block.
		jx_list.add(da_tv);
		if (!topic.getTopicList().get(i).getTM_JX().equals("")) {
			TextView jx_tv = new TextView(this);
			jx_tv.setPadding(20, 0, 20, 0);
			jx_tv.setTextSize(16);
			jx_tv.setText(Html.fromHtml("解析："+
					topic.getTopicList().get(i).getTM_JX()+topic.getTopicList().get(i).getTM_LSDA(),
					new ImageGetter(ImageFileCache.getInstance(),
							ImageMemoryCache.getInstance(this)),
					new MyTagHandler(this)));
			jx_tv.setMovementMethod(LinkMovementMethod.getInstance());
			jx_tv.setTextColor(Color.BLACK);
			jxLinear.addView(jx_tv);
		}
		jx_list.add(jxLinear);
		ztzc_topic_content.addView(jxLinear);
	}

	/**
	 * Uses the mRadioGroup that initUI created in the same pass, so it must run before the next
	 * question replaces the field. Buttons join the group in option order, so a child's position
	 * equals its option's index.
	 */
	private void singleChoose(final int i,LinearLayout jxLinear) {
		for (int j = 0; j < topic.getTopicList().get(i).getOptionsList().size(); j++) {
			if(topic.getTopicList().get(i).getTM_RIGHT_XXID().equals(topic.getTopicList().get(i).getOptionsList().get(j).getXX_ID())){
				rightXX = topic.getTopicList().get(i).getOptionsList().get(j).getXX_BZ();
			}
			RadioWithImage radioButton = new RadioWithImage(this);
			if(topic.getTopicList().get(i).getTM_RIGHT_XXID().equals(topic.getTopicList().get(i).getOptionsList().get(j).getXX_ID())){
				radioButton.setRight(true);
			} else {
				radioButton.setRight(false);
			}
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			radioButton.setLayoutParams(lp);
			if(topic.getTopicType().startsWith("B")){ 
				radioButton.setText(topic.getTopicList().get(i).getOptionsList().get(j).getXX_BZ());
			}else{
				radioButton.setText(Html.fromHtml(topic.getTopicList().get(i)
						.getOptionsList().get(j).getXX_BZ()
						+ ". "
						+ topic.getTopicList().get(i).getOptionsList().get(j)
								.getXX_NR(), new ImageGetter(ImageFileCache
						.getInstance(), ImageMemoryCache.getInstance(this)),
						new MyTagHandler(this)));
				radioButton.setMovementMethod(LinkMovementMethod.getInstance());
			}
			radioButton.setTextColor(Color.BLACK);
			mRadioGroup.addView(radioButton);
		}
		// The group is added after all its buttons, and before the answer line and explanation
		// block, which keeps that order on screen.
		ztzc_topic_content.addView(mRadioGroup);
		TextView da_tv = new TextView(this);
		da_tv.setPadding(20, 0, 20, 0);
		da_tv.setTextSize(16);
		da_tv.setText("答案："+rightXX);
		da_tv.setTextColor(Color.BLACK);
		da_tv.setVisibility(View.GONE);
		ztzc_topic_content.addView(da_tv);
		jx_list.add(da_tv);
		if (!topic.getTopicList().get(i).getTM_JX().equals("")) {
			TextView jx_tv = new TextView(this);
			jx_tv.setPadding(20, 0, 20, 0);
			jx_tv.setTextSize(16);
			jx_tv.setText(Html.fromHtml("解析："+
					topic.getTopicList().get(i).getTM_JX(),
					new ImageGetter(ImageFileCache.getInstance(),
							ImageMemoryCache.getInstance(this)),
					new MyTagHandler(this)));
			jx_tv.setMovementMethod(LinkMovementMethod.getInstance());
			jx_tv.setTextColor(Color.BLACK);
			jxLinear.addView(jx_tv);
		}
		if (!topic.getTopicList().get(i).getTM_LSDA().equals("")) {
			TextView jx_tv = new TextView(this);
			jx_tv.setPadding(20, 0, 20, 0);
			jx_tv.setTextSize(16);
			jx_tv.setText(Html.fromHtml(
					topic.getTopicList().get(i).getTM_LSDA(),
					new ImageGetter(ImageFileCache.getInstance(),
							ImageMemoryCache.getInstance(this)),
					new MyTagHandler(this)));
			jx_tv.setMovementMethod(LinkMovementMethod.getInstance());
			jx_tv.setTextColor(Color.BLACK);
			jxLinear.addView(jx_tv);
		}
		jx_list.add(jxLinear);
		ztzc_topic_content.addView(jxLinear);
		final int index = i;
		// The listener holds the group through its callback argument, not the field. That keeps it
		// tied to this question after mRadioGroup is replaced.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int j = 0; j < group.getChildCount(); j++) {
					// The checked ID is found by child position. Position j is then used to look
					// up option j, which holds because children were added in option order.
					if (checkedId == group.getChildAt(j).getId()) {
						topic.getTopicList()
								.get(index)
								.setChooseOption(
										topic.getTopicList().get(index).getOptionsList().get(j).getXX_ID());
						// Only radio picks trigger this check, so checking a box never starts the
						// move to the next question.
						checkRadioAllSelected();
					}
				}
			}
		});
	}

	/**
	 * Does nothing while jx_list is still null, before initUI. Otherwise it reveals every view
	 * queued in it.
	 */
	public void showJX() {
		if (jx_list != null) {
			for (int i = 0; i < jx_list.size(); i++) {
				if (jx_list.get(i) != null) {
					jx_list.get(i).setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Sends the move broadcast only when no question in the group has an empty choice. With three
	 * questions and two answered, nothing is sent.
	 */
	private void checkRadioAllSelected() {
		boolean isAllSelected = true;
		for (int i = 0; i < topic.getTopicList().size(); i++) {
			if (topic.getTopicList().get(i).getChooseOption().equals("")) {
				isAllSelected = false;
				break;
			}
		}
		if (isAllSelected) {
			// 发送切换到下一题的广播
			Intent intent = new Intent("ztzc_move_to_next");
			sendBroadcast(intent);
		}
	}

	/**
	 * The button is the only view that registers this listener, so any click broadcasts
	 * "ztzc_jiaojuan".
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent("ztzc_jiaojuan");
		sendBroadcast(intent);

	}
	
	/**
	 * The thread policy logs disk reads, disk writes and network access on the calling thread. The
	 * VM policy logs leaked SQLite objects and then ends the process. The VM policy is
	 * process-wide, so it stays in force after this activity closes.
	 */
	public static void struct() {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build());
	}
}
