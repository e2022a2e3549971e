/*
 * Builds a full-screen screen for one group of practice questions passed in the launch intent
 * under "topic". For each question it lays out the stem, the options and a hidden panel holding
 * the answer and explanation. initUI walks the group's question list and, by the group's type
 * prefix, hands each question to multiChoose, singleChoose or anli. Each of these appends views in
 * order to the shared zjlx_topic_content container and records the question's panel in jx_list at
 * the question's position. Picking a single-choice option stores it on the question bean, reveals
 * that panel through checkedToShowJX and marks the options through showRightOrError. onCreate
 * calls struct first, which sets process-wide StrictMode policies.
 */
package com.calrevia.activity.zjlx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.StrictMode.ThreadPolicy;
import android.os.StrictMode.VmPolicy;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 章节组成员对象
 * 
 * 先判断题型题目组类型，然后把相应的不同类型题目通过不同的函数添加至适当的位置。
 * 
 * */
public class ZJLX_Topic_Details extends Activity implements OnClickListener {

	/**
	 * Read from the intent extras in onCreate, and every builder method indexes its topic list by
	 * the question position i.
	 */
	private TopicGroupBean topic;// 题型对象
	private TextView zjlx_topic_tx;
	private TextView zjlx_topic_ms;
	private LinearLayout zjlx_topic_content;
	private Button zjlx_topic_showJiaojuan;
	/**
	 * Nothing in the class sets this to true, so the button keeps the visibility given by the
	 * layout.
	 */
	private boolean showJiaojuan = false;
	private Context ctx;
	/**
	 * Replaced for every question in initUI, so it only points at the latest group; singleChoose's
	 * listener and radioList keep the per-question groups.
	 */
	private RadioGroup mRadioGroup;
	/**
	 * Letter label or labels of the correct answer for the question being built, read when the
	 * answer line is written.
	 */
	private String rightXX;// 正确答案的选项标号
	/**
	 * One hidden panel per built question, in question order. The type is chosen per group, so
	 * either every question adds a panel or none does, and that keeps list positions equal to
	 * question indexes.
	 */
	private List<LinearLayout> jx_list;
	/**
	 * Only single-choice questions append here, so its index matches the question index that
	 * showRightOrError receives.
	 */
	private List<RadioGroup> radioList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The full-screen flag is set on the window before the content view is inflated.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		struct();
		this.setContentView(R.layout.zjlx_topic_details);
		ctx = this;
		// initUI reads this bean straight away, so the "topic" extra has to be present when the
		// screen starts.
		topic = (TopicGroupBean) this.getIntent().getExtras().get("topic");
		// 初始化需要的UI
		initUI();
	}

	private void initUI() {
		zjlx_topic_showJiaojuan = findViewById(R.id.zjlx_topic_showJiaojuan);
		zjlx_topic_showJiaojuan.setOnClickListener(this);
		// The button is only forced visible while the flag is set.
		if (showJiaojuan) {
			zjlx_topic_showJiaojuan.setVisibility(View.VISIBLE);
		}

		zjlx_topic_content = findViewById(R.id.zjlx_topic_content);
		zjlx_topic_tx = findViewById(R.id.zjlx_topic_tx);
		zjlx_topic_ms = findViewById(R.id.zjlx_topic_ms);
		
		// 非默认题型的显示
		if(topic.isAlert()){
		// Alert groups get their alert text followed by "题型" as a type heading.
		zjlx_topic_tx.setText(topic.getAlertContent()+"题型");
		zjlx_topic_tx.setVisibility(View.VISIBLE);}
		
		if (topic.getGroupMS() != null && !topic.getGroupMS().equals("")) {
			// The group description is HTML; ImageGetter resolves embedded images through the file
			// and memory caches, and the link movement method makes its links clickable.
			zjlx_topic_ms.setText(Html.fromHtml(topic.getGroupMS(),
					new ImageGetter(ImageFileCache.getInstance(),
							ImageMemoryCache.getInstance(this)),
					new MyTagHandler(this)));
			zjlx_topic_ms
					.setMovementMethod(LinkMovementMethod.getInstance());
			zjlx_topic_ms.setVisibility(View.VISIBLE);
		}

		jx_list = new ArrayList<LinearLayout>();
		radioList = new ArrayList<RadioGroup>();
		// Per question the container receives the stem, then the options, then the hidden panel,
		// in that order.
		for (int i = 0; i < topic.getTopicList().size(); i++) {
			// 解析显示
			LinearLayout jxLinear = new LinearLayout(this);
			jxLinear.setOrientation(LinearLayout.VERTICAL);
			// The panel stays hidden until checkedToShowJX or showJX reveals it.
			jxLinear.setVisibility(View.GONE);
			// 题干
			TextView tg_tv = new TextView(this);
			tg_tv.setPadding(20, 20, 20, 0);
			tg_tv.setTextColor(Color.BLACK);
			tg_tv.setTextSize(18);

			int index = 0;
			// 中文标点优先
			String tg = topic.getTopicList().get(i).getTM_TG();
			// The full-width period is searched first and the ASCII period only if none exists; a
			// result of -1 leaves the stem untouched.
			if (tg.indexOf("．") != -1) {
				index = tg.indexOf("．");
			} else {
				index = tg.indexOf(".");
			}
			// A numbering prefix is dropped when the period is at position 1 to 7. For example,
			// "12．Which…" has index 2, so the stem becomes "Which…" and is shown as TM_SNXH + ".
			// Which…"; a period at 0 or past 7 is kept.
			if (index > 0 && index <= 7) {
				tg = tg.substring(index + 1, tg.length());
			}
			tg_tv.setText(Html.fromHtml(topic.getTopicList().get(i)
					.getTM_SNXH()
					+ ". " + tg, new ImageGetter(ImageFileCache.getInstance(),
					ImageMemoryCache.getInstance(this)), new MyTagHandler(this)));
			tg_tv.setMovementMethod(LinkMovementMethod.getInstance());
			zjlx_topic_content.addView(tg_tv);

			// A fresh group is made for every question, but only singleChoose adds it to the
			// screen.
			mRadioGroup = new RadioGroup(this);

			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp2.setMargins(20, 0, 20, 0);
			mRadioGroup.setLayoutParams(lp2);

			// 选项
			if (topic.getTopicType().startsWith("多项")) {
				// 添加选项显示
				multiChoose(i,jxLinear);
			} else if (topic.getTopicType().startsWith("单项")) {
				// 添加选项显示
				singleChoose(i,jxLinear);
			} else if (topic.getTopicType().startsWith("案例")) {
				// 添加选项显示
				anli(i,jxLinear);
			}

		}

	}

	/**
	 * 案例显示方法
	 * */
	private void anli(int i,LinearLayout jxLinear) {
		// 答案
		TextView da_tv = new TextView(this);
		// Case questions show no options, only this label and the non-empty explanation and
		// reference-answer rows.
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
			jx_tv.setText(Html.fromHtml("解析："
					+ topic.getTopicList().get(i).getTM_JX(),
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
			jx_tv.setText(Html.fromHtml(topic.getTopicList().get(i)
					.getTM_LSDA(), new ImageGetter(ImageFileCache.getInstance(),
					ImageMemoryCache.getInstance(this)), new MyTagHandler(this)));
			jx_tv.setMovementMethod(LinkMovementMethod.getInstance());
			jx_tv.setTextColor(Color.BLACK);
			jxLinear.addView(jx_tv);
		}
		// The panel is registered before it is added, keeping jx_list in question order.
		jx_list.add(jxLinear);
		zjlx_topic_content.addView(jxLinear);
	}

	/**
	 * 添加多选类型画面
	 * **/
	private void multiChoose(int i,LinearLayout jxLinear) {
		// Reset per question so that letters from earlier questions are not carried over.
		rightXX = "";
		for (int j = 0; j < topic.getTopicList().get(i).getOptionsList()
				.size(); j++) {
			CheckBoxWithImage checkBox = new CheckBoxWithImage(this);

			// getTM_RIGHT_XXID() is a comma list of the right option IDs, compared whole.
			if (("," + topic.getTopicList().get(i).getTM_RIGHT_XXID() + ",")
					.contains("," + topic.getTopicList().get(i)
									.getOptionsList().get(j).getXX_ID() + ",")) {
				checkBox.setRight(true);
				rightXX = rightXX
						+ topic.getTopicList().get(i)
										.getOptionsList().get(j).getXX_BZ()
						+ "、";
			} else {
				checkBox.setRight(false);
			}

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			checkBox.setLayoutParams(lp);

			checkBox.setText(Html.fromHtml(
					topic.getTopicList().get(i).getOptionsList().get(j)
							.getXX_BZ()
							+ ". "
							+ topic.getTopicList().get(i).getOptionsList()
									.get(j).getXX_NR(),
					new ImageGetter(ImageFileCache.getInstance(),
							ImageMemoryCache.getInstance(this)),
					new MyTagHandler(this)));
			checkBox.setMovementMethod(LinkMovementMethod.getInstance());
			checkBox.setTextColor(Color.BLACK);
			zjlx_topic_content.addView(checkBox);

			// The listener only toggles the box's mark through inv; multi-choice answers are not
			// stored on the bean and do not reveal the panel.
			checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					CheckBoxWithImage cw = (CheckBoxWithImage) buttonView;
					// 点击后改变选中状态
					if (isChecked) {
						cw.inv(true);
					} else {
						cw.inv(false);
					}

				}
			});
		}
		// Removes the last "、", so "A、C、" becomes "A、C".
		rightXX = rightXX.substring(0, rightXX.length() - 1);

		// 答案

		TextView da_tv = new TextView(this);
		da_tv.setPadding(20, 0, 20, 0);
		da_tv.setTextSize(16);
		da_tv.setText("答案：" + rightXX);
		da_tv.setTextColor(Color.BLACK);
		da_tv.setVisibility(View.VISIBLE);
		jxLinear.addView(da_tv);

		
		if (!topic.getTopicList().get(i).getTM_JX().equals("")) {
			TextView jx_tv = new TextView(this);
			jx_tv.setPadding(20, 0, 20, 0);
			jx_tv.setTextSize(16);
			// Here the reference answer TM_LSDA is joined into the same row as the explanation,
			// instead of getting a row of its own.
			jx_tv.setText(Html.fromHtml("解析："
					+ topic.getTopicList().get(i).getTM_JX()+topic.getTopicList().get(i).getTM_LSDA(),
					new ImageGetter(ImageFileCache.getInstance(),
							ImageMemoryCache.getInstance(this)),
					new MyTagHandler(this)));
			jx_tv.setMovementMethod(LinkMovementMethod.getInstance());
			jx_tv.setTextColor(Color.BLACK);
			jxLinear.addView(jx_tv);
		}
	
		jx_list.add(jxLinear);
		zjlx_topic_content.addView(jxLinear);
	}

	/**
	 * 添加单选类型画面
	 * **/
	private void singleChoose(int i,LinearLayout jxLinear) {
		for (int j = 0; j < topic.getTopicList().get(i).getOptionsList()
				.size(); j++) {
			// 正确答案
			if (topic.getTopicList().get(i).getTM_RIGHT_XXID()
					.equals(topic.getTopicList().get(i)
									.getOptionsList().get(j).getXX_ID())) {
				// The ID is compared with exact equality, so at most one option ID per question
				// matches and sets the letter.
				rightXX = topic.getTopicList().get(i)
						.getOptionsList().get(j).getXX_BZ();
			}
			RadioWithImage radioButton = new RadioWithImage(this);

			// 正确答案Flag位
			if (topic.getTopicList().get(i).getTM_RIGHT_XXID()
					.equals(topic.getTopicList().get(i)
							.getOptionsList().get(j).getXX_ID())) {
				radioButton.setRight(true);
			} else {
				radioButton.setRight(false);
			}

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			radioButton.setLayoutParams(lp);

			if (this.topic.getTopicType().startsWith("B")) {
				radioButton.setText(topic.getTopicList().get(i)
						.getOptionsList().get(j).getXX_BZ());
			} else {
				radioButton.setText(Html.fromHtml(topic.getTopicList().get(i)
						.getOptionsList().get(j).getXX_BZ()
						+ ". "
						+ topic.getTopicList().get(i).getOptionsList().get(j)
								.getXX_NR(), new ImageGetter(
						ImageFileCache.getInstance(),
						ImageMemoryCache.getInstance(this)),
						new MyTagHandler(this)));
				radioButton.setMovementMethod(LinkMovementMethod.getInstance());
			}

			radioButton.setTextColor(Color.BLACK);

			// Options go into the group in option order, so child index j is option index j, which
			// the listener relies on.
			mRadioGroup.addView(radioButton);

		}
		zjlx_topic_content.addView(mRadioGroup);
		radioList.add(mRadioGroup);

		// 答案
		TextView da_tv = new TextView(this);
		da_tv.setPadding(20, 0, 20, 0);
		da_tv.setTextSize(16);
		da_tv.setText("答案：" + rightXX);
		da_tv.setTextColor(Color.BLACK);
		da_tv.setVisibility(View.VISIBLE);
		jxLinear.addView(da_tv);

		
		if (!topic.getTopicList().get(i).getTM_JX().equals("")) {
			TextView jx_tv = new TextView(this);
			jx_tv.setPadding(20, 0, 20, 0);
			jx_tv.setTextSize(16);
			jx_tv.setText(Html.fromHtml("解析："
					+ topic.getTopicList().get(i).getTM_JX(),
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
			jx_tv.setText(Html.fromHtml(topic.getTopicList().get(i)
					.getTM_LSDA(), new ImageGetter(ImageFileCache.getInstance(),
					ImageMemoryCache.getInstance(this)), new MyTagHandler(this)));
			jx_tv.setMovementMethod(LinkMovementMethod.getInstance());
			jx_tv.setTextColor(Color.BLACK);
			jxLinear.addView(jx_tv);
		}
		jx_list.add(jxLinear);
		zjlx_topic_content.addView(jxLinear);

		// A final copy of the question index for the anonymous listener.
		final int index=i;
		mRadioGroup
				.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// 设置选项值
						for (int j = 0; j < group.getChildCount(); j++) {
							// The checked button is found by view ID, and its child position j
							// maps back to option j, whose XX_ID becomes the chosen option.
							if (checkedId == group.getChildAt(j).getId()) {
								// 设置选择的答案ID号
								topic.getTopicList().get(index)
										.setChooseOption(topic.getTopicList().get(index)
												.getOptionsList().get(j).getXX_ID());
								// 形成答案解析(选择后需要显示解析)
								checkedToShowJX(index);
								showRightOrError(index,j);
							}
						}

					}
				});

	}

	/**
	 * 显示正确和错误的内容
	 * **/
	private void showRightOrError(int index,int childIndex) {
		// All groups are scanned, but only the group at the given question index is marked.
		for (int i = 0; i < radioList.size(); i++) {
			if(i!=index){
				continue;
			}
			// 查找RadioWithImage
			for (int j = 0; j < radioList.get(i).getChildCount(); j++) {
				RadioWithImage rw = (RadioWithImage) radioList.get(i).getChildAt(j);
				// The correct option and the picked option both get inv(true). For example, with B
				// correct (j=1) and D picked (j=3), children 1 and 3 are marked and A and C are
				// cleared.
				if (rw.isRight()||j==childIndex) {
					rw.inv(true);
				} else {
					rw.inv(false);
				}
			}
		}
	}
	
	/**
	 * 选中单选题后即显示答案解析
	 * **/
	private void checkedToShowJX(int index) {
		// Only the panel at the given question index is made visible; the other panels keep their
		// state.
		if (jx_list != null) {
			for (int i = 0; i < jx_list.size(); i++) {
				if(i!=index)
					continue;
				if (jx_list.get(i) != null) {
					jx_list.get(i).setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 显示所有的答案解析
	 * **/
	public void showJX() {
		// Reveals every panel at once, whatever has been answered.
		if (jx_list != null) {
			for (int i = 0; i < jx_list.size(); i++) {
				if (jx_list.get(i) != null) {
					jx_list.get(i).setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 检查是否单选题都已经选择了选项
	 * **/
	private void checkRadioAllSelected() {
		boolean isAllSelected = true;
		for (int i = 0; i < topic.getTopicList().size(); i++) {
			// A single question with an empty chosen option stops the check and no broadcast is
			// sent.
			if (topic.getTopicList().get(i).getChooseOption().equals("")) {
				isAllSelected = false;
				break;
			}
		}
		if (isAllSelected) {
			// 发送选择广播
			Intent intent = new Intent("zjlx_move_to_next");
			// The "zjlx_move_to_next" broadcast is sent only when every question in the group has
			// a chosen option.
			this.sendBroadcast(intent);
		}

	}

	@Override
	public void onClick(View v) {
		// Only the hand-in button registers this listener, so any click sends the "mnks_jiaojuan"
		// broadcast.
		Intent intent = new Intent("mnks_jiaojuan");
		this.sendBroadcast(intent);
	}

	
	public static void struct(){
		//For StrictMode
		ThreadPolicy policy = new ThreadPolicy.Builder()
                 .detectDiskReads()
                 .detectDiskWrites()
                 .detectNetwork()
                 .penaltyLog()
                 .build();
        // Disk reads, disk writes and network access on the calling thread, here the main thread,
        // are only logged.
        StrictMode.setThreadPolicy(policy);
        
        // This VM policy is process-wide: a leaked SQLite object is logged and then the process is
        // killed, and every onCreate applies the policy again.
        VmPolicy vmPolicy = new VmPolicy.Builder()
        		.detectLeakedSqlLiteObjects()	 
               .penaltyLog()
               .penaltyDeath()
               .build();
        StrictMode.setVmPolicy(vmPolicy);
	}
}
