/*
 * Shows a read-only review of one group of multiple-choice questions. A TopicGroupBean passed in
 * the launching Intent is laid out as question text, disabled options with the correct one
 * checked, a hidden answer line and an optional explanation. onCreate goes fullscreen, installs
 * StrictMode policies through struct(), inflates the layout and reads the extras, and only then
 * does initUI build every view by code. Rich text goes through Html.fromHtml with an ImageGetter
 * backed by the file and memory image caches and a MyTagHandler, plus LinkMovementMethod so links
 * can be tapped.
 */
package com.calrevia.activity.zjlx;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia._ui.MyTagHandler;
import com.calrevia._ui.RadioWithImage;
import com.calrevia.bean.zjlx.TopicGroupBean;
import com.calrevia.utils.ImageGetter;
import com.calrevia.utils.imageload.ImageFileCache;
import com.calrevia.utils.imageload.ImageMemoryCache;

public class ZJLX_OverTopic_Details extends Activity {

	private Context ctx;
	private boolean showJiaojuan;
	private TopicGroupBean topic;
	private RadioGroup mRadioGroup;
	/**
	 * Set while scanning a question's options to the label (XX_BZ) of the option whose ID matches
	 * the right-answer ID. It is read after that scan to build the answer line.
	 */
	private String rightXX;

	// UI
	private TextView ztzc_topic_ms;
	private Button ztzc_topic_showJiaojuan;
	private LinearLayout ztzc_topic_content;
	private TextView ztzc_topic_tx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置窗口全屏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Runs before setContentView, so layout inflation and everything after it happen under the
		// new StrictMode policies.
		ZJLX_OverTopic_Details.struct();
		setContentView(R.layout.ztzc_topic_details);
		ctx = this;

		// 获取传值
		Bundle bundle = this.getIntent().getExtras();
		// The launching Intent must carry extras with a TopicGroupBean under "topic". Without
		// extras, bundle is null and this line throws.
		topic = (TopicGroupBean) bundle.get("topic");
		showJiaojuan = bundle.getBoolean("showJiaojuan");

		// Needs the layout set and topic loaded first, because every view lookup and all content
		// come from them.
		initUI();
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		ztzc_topic_content = findViewById(R.id.ztzc_topic_content);
		ztzc_topic_tx = findViewById(R.id.ztzc_topic_tx);
		ztzc_topic_ms = findViewById(R.id.ztzc_topic_ms);

		// The alert text view is only made visible when the group is flagged, so it stays in its
		// layout default state otherwise.
		if (topic.isAlert()) {
			ztzc_topic_tx.setText(topic.getAlertContent());
			ztzc_topic_tx.setVisibility(View.VISIBLE);
		}
		
		// Both null and empty descriptions skip the HTML render and leave the description view
		// hidden.
		if (topic.getGroupMS() != null && !topic.getGroupMS().equals("")) {
			ztzc_topic_ms.setText(Html.fromHtml(topic.getGroupMS(), new ImageGetter(ImageFileCache
							.getInstance(), ImageMemoryCache
							.getInstance(ZJLX_OverTopic_Details.this)),
					new MyTagHandler(ZJLX_OverTopic_Details.this)));
			ztzc_topic_ms.setMovementMethod(LinkMovementMethod.getInstance());
			ztzc_topic_ms.setVisibility(View.VISIBLE);
		}

		// Each question appends three children to ztzc_topic_content in order: its numbered title,
		// its option group, then a vertical block holding the answer and explanation.
		for (int i = 0; i < topic.getTopicList().size(); i++) {

			// 创建线性布局，装载题目解析需要的view
			LinearLayout jxLinear = new LinearLayout(this);
			jxLinear.setOrientation(LinearLayout.VERTICAL);

			// 题目内容textview
			TextView tg_tv = new TextView(this);
			tg_tv.setPadding(20, 0, 20, 0);
			tg_tv.setTextColor(Color.BLACK);
			tg_tv.setTextSize(18);

			tg_tv.setText(Html.fromHtml((topic.getTopicList().get(i)
					.getTM_SNXH() + ". ")
					+ topic.getTopicList().get(i).getTM_TG(), new ImageGetter(
					ImageFileCache.getInstance(), ImageMemoryCache
							.getInstance(ZJLX_OverTopic_Details.this)),
					new MyTagHandler(ZJLX_OverTopic_Details.this)));
			tg_tv.setMovementMethod(LinkMovementMethod.getInstance());
			ztzc_topic_content.addView(tg_tv);

			// RadioGroup选项布局
			mRadioGroup = new RadioGroup(this);

			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Inset 20 on left and right, which lines the options up with the title's padding of
			// 20.
			lp2.setMargins(20, 0, 20, 0);
			mRadioGroup.setLayoutParams(lp2);
			// Each option is compared with the question's right-answer ID. A match records its
			// label in rightXX and is drawn checked and marked right.
			for (int j = 0; j < topic.getTopicList().get(i).getOptionsList()
					.size(); j++) {
				// 答案
				if (topic.getTopicList().get(i).getTM_RIGHT_XXID().equals(
						topic.getTopicList().get(i).getOptionsList().get(j)
								.getXX_ID())) {
					rightXX = topic.getTopicList().get(i).getOptionsList()
							.get(j).getXX_BZ();
				}

				RadioWithImage radioButton = new RadioWithImage(this);
				// Disabled so the review cannot be changed by tapping. The correct option is
				// checked by code instead.
				radioButton.setEnabled(false);

				// 设置正确答案样式
				if (topic.getTopicList().get(i).getTM_RIGHT_XXID().equals(
						topic.getTopicList().get(i).getOptionsList().get(j)
								.getXX_ID())) {
					radioButton.setRight(true);
					radioButton.setChecked(true);
					radioButton.inv(true);
				} else {
					radioButton.setRight(false);
				}

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Adds to the button's default padding. For example, a default of 0 on every side
				// becomes 5 left, 10 top, 55 right and 10 bottom, and the wide right side leaves
				// room beside the text.
				radioButton.setPadding(radioButton.getPaddingLeft() + 5,
						radioButton.getPaddingTop() + 10,
						radioButton.getPaddingRight() + 55,
						radioButton.getPaddingBottom() + 10); // 设置RadioButton内边距
				radioButton.setLayoutParams(lp);

				// 题型以B开头时，不使用Html
				if (topic.getTopicType().startsWith("B")) {
					radioButton.setText(topic.getTopicList().get(i)
							.getOptionsList().get(j).getXX_BZ());
				} else {
					radioButton.setText(Html.fromHtml(topic.getTopicList().get(
							i).getOptionsList().get(j).getXX_BZ()
							+ ". "
							+ topic.getTopicList().get(i).getOptionsList()
									.get(j).getXX_NR(), new ImageGetter(
							ImageFileCache.getInstance(), ImageMemoryCache
									.getInstance(ZJLX_OverTopic_Details.this)),
							new MyTagHandler(ZJLX_OverTopic_Details.this)));
					radioButton.setMovementMethod(LinkMovementMethod
							.getInstance());
				}

				radioButton.setTextColor(Color.BLACK);
				mRadioGroup.addView(radioButton);
			}
			ztzc_topic_content.addView(mRadioGroup);

			// 答案textview
			TextView da_tv = new TextView(this);
			da_tv.setPadding(20, 0, 20, 0);
			da_tv.setTextSize(16);
			da_tv.setText("答案：" + rightXX);
			da_tv.setTextColor(Color.BLACK);
			// Added as GONE, so the answer line takes no space until something makes it visible.
			da_tv.setVisibility(View.GONE);
			jxLinear.addView(da_tv);

			// 解析jxlinear
			if (!topic.getTopicList().get(i).getTM_JX().equals("")) {
				TextView jx_tv = new TextView(this);
				jx_tv.setPadding(20, 0, 20, 0);
				jx_tv.setTextSize(16);
				jx_tv.setText(Html.fromHtml("解析："
						+ topic.getTopicList().get(i).getTM_JX(),
						new ImageGetter(ImageFileCache.getInstance(),
								ImageMemoryCache
										.getInstance(ZJLX_OverTopic_Details.this)),
						new MyTagHandler(ZJLX_OverTopic_Details.this)));
				jx_tv.setMovementMethod(LinkMovementMethod.getInstance());
				jx_tv.setTextColor(Color.BLACK);
				jxLinear.addView(jx_tv);
			}

			ztzc_topic_content.addView(jxLinear);
		}
	}

	/**
	 * Thread policy logs disk reads, disk writes and network use on the calling thread. VM policy
	 * logs leaked SQLite objects and then kills the process.
	 */
	public static void struct() {
		StrictMode
				.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
						.detectDiskReads().detectDiskWrites().detectNetwork()
						.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build());
	}
}
