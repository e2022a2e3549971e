/*
 * Shows a read-only review of one answered exam question, built from the TopicBean passed to the
 * constructor. The constructor copies the chosen and correct option IDs. onActivityCreated first
 * installs StrictMode policies, then turns both ID lists into option labels, then calls initUI.
 * initUI fills the question text, the optional description, a radio button per option with the
 * chosen ones checked, both answer labels and the analysis section. initUI depends on the label
 * strings already being built, so the order in onActivityCreated matters.
 */
package com.calrevia.activity.mnks;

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
public class MNKS_Result_Details extends RootBaseFragment implements View.OnClickListener {

	private FragmentHelper fh;
	private TopicBean topic;
	/**
	 * The data arrives through constructor arguments rather than a Bundle, so the ValidFragment
	 * lint check is suppressed on both the class and the constructor.
	 */
	@SuppressLint("ValidFragment")
	public MNKS_Result_Details(FragmentHelper fh, TopicBean topic) {
		this.fh = fh;
		this.topic = topic;
		// Both strings are comma-separated option ID lists; onActivityCreated rewrites these
		// copies while matching, and it reads the choice from topic again whenever it needs the
		// original.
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
	
	/**
	 * Field initializers run before the constructor body whatever their position, so the
	 * constructor's values replace these empty defaults.
	 */
	private String chooseOptions = "";
	private String rightOptions = "";
	
	private LinearLayout mnks_result_details_topic_options;
	private RadioGroup mRadioGroup;
	private TextView mnks_result_details_yourchoose_txt;
	private TextView mnks_result_details_rightchoose_txt;
	private TextView mnks_result_details_topic_jx;
	private LinearLayout mnks_result_details_jx_linear;
	/**
	 * These start empty and collect labels such as "A,B" in onActivityCreated; initUI only
	 * displays them, so they must be built first.
	 */
	private String yourChoose = "";
	private String rightChoose = "";
	private TextView mnks_result_details_topic_tg;
	private TextView mnks_result_details_topic_ms;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the layout's root XML layout parameters are not
		// applied at this point.
		View view = inflater.inflate(R.layout.mnks_result_details, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		struct();
		// Turns option IDs into labels in option-list order. With chooseOption "a1,b2", option IDs
		// a1 and b2, and labels A and B, yourChoose becomes "A,B". Each matched ID is removed so
		// it is not counted again.
		for (int i = 0; i < topic.getOptionsList().size(); i++) {
			// With an empty choice, nothing is added to yourChoose and it stays "", while the
			// correct labels are still collected below.
			if (!topic.getChooseOption().equals("")) {
				if (("," + chooseOptions + ",").contains("," + topic.getOptionsList().get(i).getXX_ID() + ",")) {
					yourChoose += topic.getOptionsList().get(i).getXX_BZ() + ",";
					chooseOptions = ("," + chooseOptions + ",").replace("," + topic.getOptionsList().get(i).getXX_ID() + ",", ",");
				}
			}
			// Unlike the choice list, the correct list has no emptiness guard: an empty
			// rightOptions becomes ",," and simply matches no ID.
			if (("," + rightOptions + ",").contains("," + topic.getOptionsList().get(i).getXX_ID() + ",")) {
				rightChoose += topic.getOptionsList().get(i).getXX_BZ() + ",";
				rightOptions = ("," + rightOptions + ",").replace("," + topic.getOptionsList().get(i).getXX_ID() + ",", ",");
			}
		}
		// Every label is added with a trailing comma, so one final comma is cut: "A,B," becomes
		// "A,B". An empty string is left unchanged.
		if (rightChoose.endsWith(",")) {
			rightChoose = rightChoose.substring(0, rightChoose.length()-1);
		}
		if (yourChoose.endsWith(",")) {
			yourChoose = yourChoose.substring(0, yourChoose.length()-1);
		}
		System.out.println("正确选项->" + rightChoose);
		System.out.println("我的选项->" + yourChoose);
		initUI();
	}
	
	private void initUI() {
		
		// Every lookup goes through the activity's view tree, so it relies on the view returned
		// from onCreateView already being in that tree when onActivityCreated runs.
		mnks_result_details_jx_linear = getActivity().findViewById(R.id.mnks_result_details_jx_linear);
		
		mnks_result_details_topic_ms = this.getActivity().findViewById(R.id.mnks_result_details_topic_ms);
		// The description view is made visible only when the description is non-empty; otherwise
		// it keeps the visibility set in the layout.
		if (topic.getTMZ_MS() != null && !topic.getTMZ_MS().equals("")) {
			// Each HTML field is rendered with an ImageGetter backed by the file and memory image
			// caches, plus MyTagHandler. LinkMovementMethod makes links in the text clickable.
			mnks_result_details_topic_ms.setText(Html.fromHtml(topic.getTMZ_MS(), new com.calrevia.utils.ImageGetter(ImageFileCache.getInstance(), ImageMemoryCache.getInstance(this.getActivity())) , new MyTagHandler(this.getActivity())));
			mnks_result_details_topic_ms.setMovementMethod(LinkMovementMethod.getInstance());
			mnks_result_details_topic_ms.setVisibility(View.VISIBLE);
		}
		
		mnks_result_details_topic_tg = this.getActivity().findViewById(R.id.mnks_result_details_topic_tg);
		mnks_result_details_topic_tg.setText(Html.fromHtml(topic.getTM_TG(), new com.calrevia.utils.ImageGetter(ImageFileCache.getInstance(), ImageMemoryCache.getInstance(this.getActivity())) , new MyTagHandler(this.getActivity())));
		mnks_result_details_topic_tg.setMovementMethod(LinkMovementMethod.getInstance());
		
		mnks_result_details_topic_options = this.getActivity().findViewById(R.id.mnks_result_details_topic_options);
		mRadioGroup = new RadioGroup(this.getActivity());
		
		for (int i = 0; i < topic.getOptionsList().size(); i++) {
			RadioWithImage radioButton = new RadioWithImage(this.getActivity());
			// When a description exists, each option shows only its label (XX_BZ). Otherwise it
			// shows label and content, for example label "A" and content "Red" give "A. Red".
			if (topic.getTMZ_MS() != null && !topic.getTMZ_MS().equals("")) {
				radioButton.setText(Html.fromHtml(topic.getOptionsList().get(i).getXX_BZ(), new com.calrevia.utils.ImageGetter(ImageFileCache.getInstance(), ImageMemoryCache.getInstance(this.getActivity())) , new MyTagHandler(this.getActivity())));
				radioButton.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				radioButton.setText(Html.fromHtml(topic.getOptionsList().get(i).getXX_BZ() + ". " + topic.getOptionsList().get(i).getXX_NR(), new com.calrevia.utils.ImageGetter(ImageFileCache.getInstance(), ImageMemoryCache.getInstance(this.getActivity())) , new MyTagHandler(this.getActivity())));
				radioButton.setMovementMethod(LinkMovementMethod.getInstance());
			}
			radioButton.setTextColor(Color.BLACK);
			// Disabled buttons show the recorded answer without letting it be changed; setChecked
			// below still works in code.
			radioButton.setEnabled(false);
			// Marking uses the topic's unmodified choice string, not chooseOptions, because the
			// matching loop in onActivityCreated has rewritten that field.
			if (!topic.getChooseOption().equals("")) {
				if (("," + topic.getChooseOption() + ",").contains("," + topic.getOptionsList().get(i).getXX_ID() + ",")) {
					radioButton.setChecked(true);
				}
			}
			mRadioGroup.addView(radioButton);
		}
		// The group is built in code and added to the options container each time initUI runs.
		mnks_result_details_topic_options.addView(mRadioGroup);
		
		mnks_result_details_yourchoose_txt = this.getActivity().findViewById(R.id.mnks_result_details_yourchoose_txt);
		mnks_result_details_rightchoose_txt = this.getActivity().findViewById(R.id.mnks_result_details_rightchoose_txt);
		mnks_result_details_yourchoose_txt.setText(yourChoose);
		mnks_result_details_rightchoose_txt.setText(rightChoose);
		
		mnks_result_details_topic_jx = this.getActivity().findViewById(R.id.mnks_result_details_topic_jx);
		// The analysis text is always set, but its section becomes visible only when the analysis
		// is non-empty.
		mnks_result_details_topic_jx.setText(Html.fromHtml(topic.getTM_JX(), new com.calrevia.utils.ImageGetter(ImageFileCache.getInstance(), ImageMemoryCache.getInstance(this.getActivity())) , new MyTagHandler(this.getActivity())));
		mnks_result_details_topic_jx.setMovementMethod(LinkMovementMethod.getInstance());
		if (topic.getTM_JX() != null && !topic.getTM_JX().equals("")) {
			mnks_result_details_jx_linear.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
	}
	
	/**
	 * The thread policy logs disk reads, disk writes and network access on the calling thread,
	 * here the main thread. The VM policy logs leaked SQLite objects and then ends the process. It
	 * is static and replaces any thread or VM policy already set.
	 */
	public static void struct () {
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
		StrictMode.setThreadPolicy(policy);
		StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder()
        .detectLeakedSqlLiteObjects()
        //探测未关闭的SQLite对象
        .penaltyLog() //打印logcat
        .penaltyDeath()
        .build();
		StrictMode.setVmPolicy(vmpolicy);
	}
}
