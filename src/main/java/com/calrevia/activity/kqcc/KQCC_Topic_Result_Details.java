/*
 * Shows the result of one answered topic: the stem, the option list with the user's picks checked
 * and disabled, the user's answer labels, the right answer labels, and an optional analysis. The
 * constructor copies the topic's chosen and right option id strings. onActivityCreated turns those
 * strings into comma-joined labels by matching each option's XX_ID. initUI then looks the views up
 * through the host activity and fills them. The label fields must be built before initUI runs,
 * because initUI only copies yourChoose and rightChoose into their text views.
 */
package com.calrevia.activity.kqcc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia._ui.MyTagHandler;
import com.calrevia._ui.RadioWithImage;
import com.calrevia.activity._other.FragmentHelper;
import com.calrevia.base.RootBaseFragment;
import com.calrevia.bean.zjlx.TopicBean;
import com.calrevia.utils.ImageGetter;
import com.calrevia.utils.imageload.ImageFileCache;
import com.calrevia.utils.imageload.ImageMemoryCache;

@SuppressLint("ValidFragment")
public class KQCC_Topic_Result_Details extends RootBaseFragment implements
		View.OnClickListener {

	private TextView mnks_result_details_topic_ms;
	private TextView mnks_result_details_topic_jx;
	private TextView mnks_result_details_topic_tg;
	private LinearLayout mnks_result_details_topic_options;
	private RadioGroup mRadioGroup;
	private TextView mnks_result_details_yourchoose_txt;
	private TextView mnks_result_details_rightchoose_txt;

	/**
	 * Working copies of the comma-separated option id strings; the matching loop removes each id
	 * that matches, so they shrink as options match.
	 */
	private String chooseOptions = "";
	private String rightOptions = "";
	/**
	 * Comma-joined XX_BZ labels, such as "A,C", built in onActivityCreated; they stay empty until
	 * then.
	 */
	private String yourChoose = "";
	private String rightChoose = "";

	private FragmentHelper fh;
	private TopicBean topic;

	@SuppressLint("ValidFragment")
	public KQCC_Topic_Result_Details(FragmentHelper fh, TopicBean topic) {
		this.fh = fh;
		this.topic = topic;
		chooseOptions = topic.getChooseOption();
		rightOptions = topic.getTM_RIGHT_XXID();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ztzc_topic_result_details, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Installs the StrictMode policies before any of the view work below runs.
		struct();

		// Builds comma-joined labels (XX_BZ) for the chosen and right options by checking whether
		// each option id occurs as a whole id in the id strings. Example: right ids "12" and
		// options with ids "1" and "12": only "12" matches.
		for (int i = 0; i < topic.getOptionsList().size(); i++) {
			// An empty chooseOption leaves yourChoose empty.
			if (!topic.getChooseOption().equals("")
					&& ("," + chooseOptions + ",").contains("," + topic.getOptionsList().get(i)
							.getXX_ID() + ",")) {
				// Removing the matched id turns ",3,5," into ",5," for id 3, so a later option
				// with the same id cannot add a second label.
				yourChoose += topic.getOptionsList().get(i).getXX_BZ() + ",";
				chooseOptions = ("," + chooseOptions + ",").replace("," + topic.getOptionsList()
						.get(i).getXX_ID() + ",", ",");
			}

			if (("," + rightOptions + ",").contains("," + topic.getOptionsList().get(i).getXX_ID() + ",")) {
				rightChoose += topic.getOptionsList().get(i).getXX_BZ() + ",";
				rightOptions = ("," + rightOptions + ",").replace("," + topic.getOptionsList()
						.get(i).getXX_ID() + ",", ",");
			}
		}

		// Drops the trailing separator, so "A,C," becomes "A,C"; an empty label stays as it is.
		if (rightChoose.endsWith(","))
			rightChoose = rightChoose.substring(0, rightChoose.length() - 1);
		if (yourChoose.endsWith(","))
			yourChoose = yourChoose.substring(0, yourChoose.length() - 1);

		System.out.println("正确选项->" + rightChoose);
		System.out.println("我的选项->" + yourChoose);

		initUI();
	}

	private void initUI() {
		// Views are found through the host activity, so this only works once the fragment's layout
		// is attached, which holds when it is called from onActivityCreated.
		mnks_result_details_topic_ms = getActivity().findViewById(
				R.id.mnks_result_details_topic_ms);
		// The stem view is only filled and made visible when TMZ_MS is non-empty.
		if (!topic.getTMZ_MS().equals("")) {
			mnks_result_details_topic_ms.setText(Html.fromHtml(topic
					.getTMZ_MS(), new ImageGetter(ImageFileCache.getInstance(),
					ImageMemoryCache.getInstance(getActivity())),
					new MyTagHandler(getActivity())));
			mnks_result_details_topic_ms
					.setMovementMethod(LinkMovementMethod.getInstance());
			mnks_result_details_topic_ms.setVisibility(View.VISIBLE);
		}

		mnks_result_details_topic_tg = getActivity().findViewById(
				R.id.mnks_result_details_topic_tg);
		// The topic text is rendered as HTML, with images loaded through the file and memory
		// caches and custom tags handled by MyTagHandler; LinkMovementMethod makes its links
		// clickable.
		mnks_result_details_topic_tg.setText(Html.fromHtml(topic.getTM_TG(),
				new ImageGetter(ImageFileCache.getInstance(),
						ImageMemoryCache.getInstance(getActivity())),
				new MyTagHandler(getActivity())));
		mnks_result_details_topic_tg.setMovementMethod(LinkMovementMethod
				.getInstance());

		mnks_result_details_topic_options = getActivity()
				.findViewById(R.id.mnks_result_details_topic_options);
		// Each call builds one RadioGroup and appends it to the options container.
		mRadioGroup = new RadioGroup(getActivity());
		for (int i = 0; i < topic.getOptionsList().size(); i++) {
			final RadioWithImage radioButton = new RadioWithImage(getActivity());
			if (!topic.getTMZ_MS().equals("")) {
				radioButton.setText(Html.fromHtml(topic.getOptionsList().get(i)
						.getXX_BZ(), new ImageGetter(ImageFileCache
						.getInstance(), ImageMemoryCache
						.getInstance(getActivity())),
						new MyTagHandler(getActivity())));
				radioButton.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				radioButton.setText(Html
						.fromHtml(
								""
										+ topic.getOptionsList().get(i)
												.getXX_BZ()
										+ ". "
										+ topic.getOptionsList().get(i)
												.getXX_NR(), new ImageGetter(
										ImageFileCache.getInstance(),
										ImageMemoryCache
												.getInstance(getActivity())),
								new MyTagHandler(getActivity())));
				radioButton.setMovementMethod(LinkMovementMethod.getInstance());
			}
			// Each option reads as label, period, content, for example "B. some text", rendered as
			// HTML.
			radioButton.setText(Html.fromHtml(""
					+ topic.getOptionsList().get(i).getXX_BZ() + ". "
					+ topic.getOptionsList().get(i).getXX_NR(),
					new ImageGetter(ImageFileCache.getInstance(),
							ImageMemoryCache.getInstance(getActivity())),
					new MyTagHandler(getActivity())));
			radioButton.setMovementMethod(LinkMovementMethod.getInstance());
			radioButton.setTextColor(Color.BLACK);
			// Disabled so that the result page shows the picks without letting them change.
			radioButton.setEnabled(false);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			radioButton.setLayoutParams(lp);

			System.out.println("--------------------" + topic.getChooseOption());
			// Uses the same comma-wrapped whole-id match as onActivityCreated, but on the
			// unmodified chooseOption string, so every chosen option is checked.
			if (!topic.getChooseOption().equals("")
					&& ("," + topic.getChooseOption() + ",").contains(
							"," + topic.getOptionsList().get(i).getXX_ID() + ",")) {
				radioButton.setChecked(true);
			}
			mRadioGroup.addView(radioButton);
		}
		mnks_result_details_topic_options.addView(mRadioGroup);

		mnks_result_details_yourchoose_txt = getActivity()
				.findViewById(R.id.mnks_result_details_yourchoose_txt);
		mnks_result_details_rightchoose_txt = getActivity()
				.findViewById(R.id.mnks_result_details_rightchoose_txt);
		mnks_result_details_yourchoose_txt.setText(yourChoose);
		mnks_result_details_rightchoose_txt.setText(rightChoose);

		// The analysis view is only filled when TM_JX is non-empty, with "解析：" prefixed to the
		// rendered text.
		if (!topic.getTM_JX().equals("")) {
			mnks_result_details_topic_jx = getActivity()
					.findViewById(R.id.mnks_result_details_topic_jx);
			mnks_result_details_topic_jx.setText("解析："
					+ Html.fromHtml(topic.getTM_JX(), new ImageGetter(
							ImageFileCache.getInstance(),
							ImageMemoryCache.getInstance(getActivity())),
							new MyTagHandler(getActivity())));
			mnks_result_details_topic_jx.setMovementMethod(LinkMovementMethod
					.getInstance());
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Sets a thread policy that logs disk reads, disk writes and network use on the calling
	 * thread, and a VM-wide policy that logs leaked SQLite objects and then ends the process;
	 * being static, it is reapplied on every onActivityCreated.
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
