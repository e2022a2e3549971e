/*
 * Shows one group of in-progress mock-exam questions for answering. onCreate reads the
 * TopicGroupBean, examID and showJiaojuan flag from the intent extras. initUI builds, for each
 * question, a stem view, a group of selectable options with any saved choice checked, and a hidden
 * answer-and-analysis block that is also kept in jx_list. Picking an option posts it through
 * updateSelectOption, stores it on the bean, and may broadcast mnks_move_to_next once every
 * question is answered. The submit button broadcasts mnks_jiaojuan.
 */
package com.calrevia.activity.mnks.unfinish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

public class MNKS_UnFinishTopic_Details extends Activity implements View.OnClickListener {

	/**
	 * 考试ID
	 */
	private String examID;

	/**
	 * 题组
	 */
	private TopicGroupBean topic;

	/**
	 * 上下文对象
	 */
	private Context ctx;

	/**
	 * 显示题型，显示资格类型等
	 */
	private TextView mnks_topic_tx;

	/**
	 * 题干
	 */
	private TextView mnks_topic_ms;

	/**
	 * 选项
	 */
	private RadioGroup mRadioGroup;

	/**
	 * 答案
	 */
	private String rightXX;

	/**
	 * 解析集合
	 */
	private List<LinearLayout> jx_list;

	private Button mnks_topic_showJiaojuan;

	private LinearLayout mnks_topic_content;

	private boolean showJiaojuan = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mnks_unfinishtopic_details);

		Bundle bundle = getIntent().getExtras();
		// bundle.get returns Object, so the extra is cast to TopicGroupBean, and a value of
		// another type throws ClassCastException.
		topic = (TopicGroupBean) bundle.get("topic");
		examID = bundle.getString("examID");
		showJiaojuan = bundle.getBoolean("showJiaojuan");
		initUI();
	}

	private void initUI() {
		mnks_topic_showJiaojuan = findViewById(R.id.mnks_unfinish_topic_showJiaojuan);
		mnks_topic_showJiaojuan.setOnClickListener(this);

		mnks_topic_content = findViewById(R.id.mnks_unfinish_topic_content);
		mnks_topic_tx = findViewById(R.id.mnks_unfinish_topic_tx);
		mnks_topic_ms = findViewById(R.id.mnks_unfinish_topic_ms);

		// A flagged group shows its alert content with 题型 appended; otherwise the view keeps the
		// layout's visibility.
		if (topic.isAlert()) {
			mnks_topic_tx.setText(topic.getAlertContent() + "题型");
			mnks_topic_tx.setVisibility(View.VISIBLE);
		}

		// The description is rendered as HTML through the cached ImageGetter and MyTagHandler. A
		// null or empty description leaves the view as the layout defines it.
		if (topic.getGroupMS() != null && !topic.getGroupMS().equals("")) {
			mnks_topic_ms
					.setText(Html.fromHtml(topic.getGroupMS(), new ImageGetter(ImageFileCache.getInstance(),
							ImageMemoryCache.getInstance(this)), new MyTagHandler(this)));
			mnks_topic_ms.setMovementMethod(LinkMovementMethod.getInstance());
			mnks_topic_ms.setVisibility(View.VISIBLE);
		}

		// jx_list receives one answer block per question, in topic-list order, so entry k belongs
		// to question k.
		jx_list = new ArrayList<LinearLayout>();
		for (int i = 0; i < topic.getTopicList().size(); i++) {
			// 分录的解析和答案
			LinearLayout jxLinear = new LinearLayout(this);
			jxLinear.setOrientation(LinearLayout.VERTICAL);
			// The answer and analysis start hidden, so the right answer is not visible while the
			// exam is in progress.
			jxLinear.setVisibility(View.GONE);

			TextView tg_tv = new TextView(MNKS_UnFinishTopic_Details.this);
			tg_tv.setPadding(20, 20, 20, 0);
			tg_tv.setTextColor(Color.BLACK);
			tg_tv.setTextSize(18);
			tg_tv.setText(Html.fromHtml(topic.getTopicList().get(i).getTM_SNXH() + ". " + topic.getTopicList().get(i).getTM_TG(), new ImageGetter(
					ImageFileCache.getInstance(), ImageMemoryCache.getInstance(this)), new MyTagHandler(this)));
			tg_tv.setMovementMethod(LinkMovementMethod.getInstance());
			mnks_topic_content.addView(tg_tv);

			// The field is replaced on every pass and ends up holding only the last question's
			// group; listeners use the group argument.
			mRadioGroup = new RadioGroup(MNKS_UnFinishTopic_Details.this);
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp2.setMargins(20, 0, 20, 0);
			mRadioGroup.setLayoutParams(lp2); // 确定mRadioGroup的排列方式
			// Options of types starting with B sit in a row and show only XX_BZ; other types stack
			// vertically and show XX_BZ followed by the option's HTML content.
			if (topic.getTopicType().startsWith("B")) {
				mRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
			} else {
				mRadioGroup.setOrientation(LinearLayout.VERTICAL);
			}

			rightXX = "";
			for (int j = 0; j < topic.getTopicList().get(i).getOptionsList().size(); j++) {

				// rightXX is reset for each topic, so it stays empty if no option matches the right ID.
				if (topic.getTopicList().get(i).getTM_RIGHT_XXID()
						.equals(topic.getTopicList().get(i).getOptionsList().get(j).getXX_ID())) {
					rightXX = topic.getTopicList().get(i).getOptionsList().get(j).getXX_BZ();
				}

				RadioWithImage radioButton = new RadioWithImage(MNKS_UnFinishTopic_Details.this);
				if (topic.getTopicType().startsWith("B")) {
					radioButton.setText(topic.getTopicList().get(i).getOptionsList().get(j).getXX_BZ());
				} else {
					radioButton.setText(Html.fromHtml((topic.getTopicList().get(i).getOptionsList().get(j).getXX_BZ()
							+ ". " + topic.getTopicList().get(i).getOptionsList().get(j).getXX_NR()), new ImageGetter(
							ImageFileCache.getInstance(), ImageMemoryCache.getInstance(this)), new MyTagHandler(this)));
					radioButton.setMovementMethod(LinkMovementMethod.getInstance());
				}
				radioButton.setTextColor(Color.BLACK);
				mRadioGroup.addView(radioButton);
				// The saved choice is restored before the listener is attached, so this check
				// sends no upload. RadioGroup assigns the button an id on add when it has none,
				// and getChooseOption must be non-null.
				if (topic.getTopicList().get(i).getChooseOption()
						.equals(topic.getTopicList().get(i).getOptionsList().get(j).getXX_ID())) {
					mRadioGroup.check(radioButton.getId());
				}
			}
			mnks_topic_content.addView(mRadioGroup);

			// 答案名称
			TextView da_tv = new TextView(MNKS_UnFinishTopic_Details.this);
			da_tv.setPadding(20, 0, 20, 0);
			da_tv.setText("答案：" + rightXX);
			jxLinear.addView(da_tv);

			// 解析答案
			TextView jx_tv = new TextView(MNKS_UnFinishTopic_Details.this);
			jx_tv.setPadding(20, 0, 20, 0);
			// The analysis is added as plain text even when TM_JX is empty, in which case only the
			// 解析： prefix shows.
			jx_tv.setText("解析：" + topic.getTopicList().get(i).getTM_JX());
			jxLinear.addView(jx_tv);

			jx_list.add(jxLinear);

			mnks_topic_content.addView(jxLinear);

			// A final copy of i gives each listener its own question index.
			final int index = i;
			// 为RadioGroup添加选择监听
			mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Buttons were added in options-list order, so the checked child's position is
					// also the index of its option.
					for (int i = 0; i < group.getChildCount(); i++) {
						// 根据所选项的id找出选项对象
						if (checkedId == group.getChildAt(i).getId()) {
							// Uploading and recording the choice come before the completeness
							// check, so the check counts this answer.
							updateSelectOption(topic.getTopicList().get(index).getTM_ID(), topic.getTopicList()
									.get(index).getOptionsList().get(i).getXX_ID());
							// 记录每题所选的选项
							topic.getTopicList().get(index).setChooseOption(
									topic.getTopicList().get(index).getOptionsList().get(i).getXX_ID());
							checkRadioAllSelected();
						}
					}
				}
			});
		}
	}

	// 上传分录的已选的选项
	private void updateSelectOption(String tm_id, String option_id) {
		// 请求参数
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		// The POST carries examid, tm_id and option_id, runs on the shared DefaultThreadPool, and
		// is registered in BaseRequest's list. Success is ignored, and a failure is only printed.
		parameters.add(new RequestParameter("examid", examID));
		parameters.add(new RequestParameter("tm_id", tm_id));
		parameters.add(new RequestParameter("option_id", option_id));
		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_MNKS_uploadTopic, parameters,
				new RequestResultCallback() {

					@Override
					public void onSuccess(String result) {
					}

					@Override
					public void onFail(Exception exception) {
						exception.printStackTrace();
					}
				});
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}

	// 检测所有的题目是否都已经选择答案了
	private void checkRadioAllSelected() {
		// The scan stops at the first question with an empty chooseOption; only when none is empty
		// is mnks_move_to_next sent. An empty topic list also sends it.
		boolean isAllSelected = true;
		for (int i = 0; i < topic.getTopicList().size(); i++) {
			if (topic.getTopicList().get(i).getChooseOption().equals("")) {
				isAllSelected = false;
				break;
			}
		}
		if (isAllSelected) {
			Intent intent = new Intent("mnks_move_to_next");
			sendBroadcast(intent);
		}
	}

	@Override
	public void onClick(View v) {
		// Every click on the showJiaojuan button just sends the mnks_jiaojuan broadcast.
		Intent intent = new Intent("mnks_jiaojuan");
		sendBroadcast(intent);
	}

}
