/*
 * Shows the score page for a finished mock exam. The constructor flattens the exam's topic groups
 * into one list. Once the activity exists, the views are bound, the answers are scored and the
 * answer sheet is posted to the server. That one list backs the answer grid, the wrong-topic
 * collection and the details pages, and scoring trims each chosen-option string in place. Network
 * results come back through two Handlers so fragments and toasts are touched on the thread that
 * built this fragment.
 */
package com.calrevia.activity.mnks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevia.R;
import com.calrevia._ui.LoadingDialog;
import com.calrevia._ui.MyGridView;
import com.calrevia.activity._other.FragmentHelper;
import com.calrevia.activity.mnks.bean.MNKS_ExamBean;
import com.calrevia.activity.sysmain.Login;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseDialog;
import com.calrevia.base.RootBaseFragment;
import com.calrevia.bean.zjlx.OptionsBean;
import com.calrevia.bean.zjlx.TopicBean;
import com.calrevia.network.AsyncHttpPost;
import com.calrevia.network.BaseRequest;
import com.calrevia.network.DefaultThreadPool;
import com.calrevia.network.RequestResultCallback;
import com.calrevia.utils.RequestParameter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 模拟考试成绩
 * 
 */
@SuppressLint("ValidFragment")
public class MNKS_Result extends RootBaseFragment implements OnClickListener {
	/**
	 * All topics of the exam, group by group; grid position n maps to index n here.
	 */
	private List<TopicBean> topicList;
	/**
	 * Number of grid cells to show; it can exceed topicList's size, and the extra cells then load
	 * their topic from the server by index.
	 */
	private int topicCount;
	/**
	 * Time used, in seconds, shown through convertTime.
	 */
	private int second;
	private FragmentHelper fh;
	private LoadingDialog loadingDialog;
	private TextView useTime, mnks_topic_result_allNum,
			mnks_topic_result_rightNum, mnks_topic_result_rightNum_1;
	private Button mnks_topic_result_collectErrorTopic;
	/**
	 * Number of correctly answered topics; only doJiaoJuan increments it.
	 */
	private int rightCount = 0;
	private MNKS_Result_Adapter adapter;
	private MyGridView result_gridview;
	/**
	 * Sent with each topic-by-index request to name the paper.
	 */
	private int paper_id;

	/**
	 * Source of the topic groups and of the exam ID sent when the answers are submitted.
	 */
	private MNKS_ExamBean examBean;

	/**
	 * Held in a field so the dialog's own button listeners can dismiss it.
	 */
	RootBaseDialog rootBaseDialog;

	@SuppressLint("ValidFragment")
	public MNKS_Result(int paper_id, FragmentHelper fh, MNKS_ExamBean examBean,
			int topicCount, int second) {
		this.fh = fh;
		this.paper_id = paper_id;
		this.examBean = examBean;
		this.topicCount = topicCount;
		this.second = second;
		// 得到选好的题
		topicList = new ArrayList<TopicBean>();
		// Flattens in order: with groups of sizes 2 and 3, indexes 0–1 come from the first group
		// and 2–4 from the second.
		for (int i = 0; i < examBean.getTopicGroupList().size(); i++) {
			for (int j = 0; j < examBean.getTopicGroupList().get(i)
					.getTopicList().size(); j++) {
				topicList.add(examBean.getTopicGroupList().get(i)
						.getTopicList().get(j));
			}
		}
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
		return inflater.inflate(R.layout.mnks_topic_result, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The dialog must exist before initUI, because the grid's click handler can call getTopic,
		// which shows it.
		loadingDialog = new LoadingDialog(getActivity());
		initUI();
		// Scoring runs after initUI because it writes into the right-count views that initUI looks
		// up.
		doJiaoJuan();
	}

	private void initUI() {
		// findViewById on the activity searches the activity's whole view hierarchy, so these IDs
		// resolve only once this fragment's layout is part of it.
		useTime = getActivity().findViewById(R.id.useTime);
		useTime.setText(convertTime(second));
		mnks_topic_result_allNum = getActivity().findViewById(
				R.id.mnks_topic_result_allNum);
		mnks_topic_result_allNum.setText(String.valueOf(topicCount));
		mnks_topic_result_rightNum = getActivity().findViewById(
				R.id.mnks_topic_result_rightNum);
		mnks_topic_result_rightNum_1 = getActivity().findViewById(
				R.id.mnks_topic_result_rightNum_1);

		result_gridview = getActivity().findViewById(
				R.id.result_gridview);
		adapter = new MNKS_Result_Adapter(topicList, topicCount, getActivity());
		result_gridview.setAdapter(adapter);
		result_gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// get throws for a position past the local list; the catch then fetches that topic
				// from the server with a one-based index, so position 7 asks for topicIndex 8.
				try {
					topicList.get(position);
					fh.add(R.id.content_frame, new MNKS_Result_Details(fh,
							topicList.get(position)), getFragmentManager());
				} catch (Exception e) {
					getTopic(position + 1);
				}
			}
		});
		mnks_topic_result_collectErrorTopic = getActivity()
				.findViewById(R.id.mnks_topic_result_collectErrorTopic);
		mnks_topic_result_collectErrorTopic.setOnClickListener(this);
	}

	/**
	 * Fetches a single topic with its options for this paper. The result is handed to topicHandler
	 * so the details fragment is added on the main thread.
	 */
	private void getTopic(int index) {
		loadingDialog.setText("正在加载");
		loadingDialog.show();
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("topicIndex", index + ""));
		parameters.add(new RequestParameter("paper_id", paper_id + ""));
		AsyncHttpPost httpget = new AsyncHttpPost(
				InterfaceUrl.URL_MNKS_getTopicByIndex, parameters,
				new RequestResultCallback() {
					@Override
					public void onSuccess(String str) {
						try {
							// Dismissed before parsing so the dialog closes even when the reply is
							// malformed and the catch below swallows the error.
							if (loadingDialog != null) {
								loadingDialog.dismiss();
							}
							TopicBean topicBean = new TopicBean();
							List<OptionsBean> optionsList = new ArrayList<OptionsBean>();
							// Expects a topic object with TM_TG, TMZ_MS, TM_JX and TM_RIGHT_XXID
							// plus an options array of XX_BZ, XX_ID, XX_NR items; any missing key
							// throws and no details page opens.
							JSONObject jo = new JSONObject(str);
							JSONObject topicObj = jo.getJSONObject("topic");
							topicBean.setTM_TG(topicObj.getString("TM_TG"));
							topicBean.setTMZ_MS(topicObj.getString("TMZ_MS"));
							topicBean.setTM_JX(topicObj.getString("TM_JX"));
							topicBean.setTM_RIGHT_XXID(topicObj
									.getString("TM_RIGHT_XXID"));
							JSONArray optionsArr = jo.getJSONArray("options");
							for (int i = 0; i < optionsArr.length(); i++) {
								JSONObject optionsObj = optionsArr
										.getJSONObject(i);
								OptionsBean options = new OptionsBean();
								options.setXX_BZ(optionsObj.getString("XX_BZ"));
								options.setXX_ID(optionsObj.getString("XX_ID"));
								options.setXX_NR(optionsObj.getString("XX_NR"));
								optionsList.add(options);
							}
							topicBean.setOptionsList(optionsList);
							Message msg = new Message();
							msg.obj = topicBean;
							topicHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(Exception e) {
						if (loadingDialog != null) {
							loadingDialog.dismiss();
						}
						e.printStackTrace();
					}
				});
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}

	/**
	 * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
	 * constructs this fragment, which in MNKS_ResultContainer is onCreate on the UI thread.
	 */
	Handler topicHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			TopicBean topic = (TopicBean) msg.obj;
			fh.add(R.id.content_frame,
					new MNKS_Result_Details(fh, topic), getFragmentManager());
		}
	};

	/**
	 * Scores each answered topic and submits the answers; a topic with an empty choice is neither
	 * counted nor sent. Example: choice "3,1," trims to "3,1", sorts to 1,3 and joins to "13";
	 * right answer "1,3" also gives "13", so it counts as right. The content sent is TM_ID,choice
	 * records joined by "@", such as "5,3,1@9,2".
	 */
	private void doJiaoJuan() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < topicList.size(); i++) {
			// 有选择的题
			if (!topicList.get(i).getChooseOption().equals("")) {
				// Trims one trailing comma in place on the shared bean, so the grid adapter and
				// collectErrorTopic later see the trimmed value.
				if (topicList.get(i).getChooseOption().endsWith(","))
					topicList.get(i).setChooseOption(
							topicList
									.get(i)
									.getChooseOption()
									.substring(
											0,
											topicList.get(i).getChooseOption()
													.length() - 1));
				String[] chooseArr = topicList.get(i).getChooseOption()
						.split(",");
				String[] rightArr = topicList.get(i).getTM_RIGHT_XXID()
						.split(",");
				// Sorting makes the comparison independent of answer order; each entry must parse
				// as an int, or getMiddle throws NumberFormatException.
				quick(chooseArr);
				quick(rightArr);
				String choose = "";
				for (int j = 0; j < chooseArr.length; j++) {
					choose = choose + chooseArr[j] + ",";
				}
				String right = "";
				for (int j = 0; j < rightArr.length; j++) {
					right = right + rightArr[j] + ",";
				}
				choose = choose.replaceAll(",", "");
				right = right.replaceAll(",", "");
				// An empty right answer never counts as correct, even when the choice is also
				// empty after joining.
				if (!choose.equals("") && !right.equals("")
						&& choose.equals(right)) {
					rightCount++;
					System.out.println("choose->" + choose + ",right->" + right);
					// 答对
				}
				sb.append(topicList.get(i).getTM_ID() + ","
						+ topicList.get(i).getChooseOption() + "@");
			}
		}
		mnks_topic_result_rightNum.setText(String.valueOf(rightCount));
		mnks_topic_result_rightNum_1.setText(String.valueOf(rightCount));
		String ret = "";
		// Drops the trailing "@"; with no answered topics the content is sent as an empty string.
		if (sb.toString().length() > 0)
			ret = sb.toString().substring(0, sb.toString().length() - 1);
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("exam_id", examBean.getExamID()));
		parameters.add(new RequestParameter("content", ret));
		AsyncHttpPost httpget = new AsyncHttpPost(
				InterfaceUrl.URL_MNKS_SubmitExam, parameters,
				new RequestResultCallback() {
					// The reply to the submission is not read; only failures are logged.
					@Override
					public void onSuccess(String str) {
					}

					@Override
					public void onFail(Exception e) {
						e.printStackTrace();
					}
				});
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mnks_topic_result_collectErrorTopic:
			collectErrorTopic();
			break;
		default:
			break;
		}
	}

	/**
	 * Sorts in place, ascending by int value; an empty or one-element array is left as it is.
	 */
	public void quick(String[] str) {
		if (str.length > 0) {
			_quickSort(str, 0, str.length - 1);
		}
	}

	/**
	 * Recursive quicksort over the inclusive range low..high, splitting around the index that
	 * getMiddle returns.
	 */
	public void _quickSort(String[] list, int low, int high) {
		if (low < high) {
			int middle = getMiddle(list, low, high);
			_quickSort(list, low, middle - 1);
			_quickSort(list, middle + 1, high);
		}
	}

	/**
	 * Partition step with the first element as pivot. It returns the pivot's final index, with
	 * smaller values left of it and larger or equal values right of it.
	 */
	public int getMiddle(String[] list, int low, int high) {
		// Example: ["3","1","2"] with pivot 3: high stops at "2", which is copied to index 0; low
		// then moves up to 2; the pivot is written at index 2, giving ["2","1","3"], and 2 is
		// returned.
		int tmp = Integer.parseInt(list[low]);
		while (low < high) {
			while (low < high && Integer.parseInt(list[high]) >= tmp) {
				high--;
			}
			list[low] = list[high];
			while (low < high && Integer.parseInt(list[low]) < tmp) {
				low++;
			}
			list[high] = list[low];
		}
		// The pivot is written back from its int value, so an entry such as "01" comes back as
		// "1".
		list[low] = tmp + "";
		return low;
	}

	/**
	 * Needs a logged-in user; otherwise it offers a login prompt. It repeats the scoring
	 * comparison and keeps only answered, wrongly answered topics as MENU_ID,TM_ID,choice records
	 * joined by "@". With none, it shows a toast and sends no request. The reply's flag selects
	 * message 98 or 99 for mHandler.
	 */
	private void collectErrorTopic() {
		if (MyApplication.userInfo != null) {
			loadingDialog.setText("正在收藏错题");
			loadingDialog.show();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < topicList.size(); i++) {
				// 有选择的题
				if (!topicList.get(i).getChooseOption().equals("")) {
					if (topicList.get(i).getChooseOption().endsWith(","))
						topicList
								.get(i)
								.setChooseOption(
										topicList
												.get(i)
												.getChooseOption()
												.substring(
														0,
														topicList.get(i)
																.getChooseOption()
																.length() - 1));
					String[] chooseArr = topicList.get(i).getChooseOption()
							.split(",");
					String[] rightArr = topicList.get(i).getTM_RIGHT_XXID()
							.split(",");
					quick(chooseArr);
					quick(rightArr);
					String choose = "";
					for (int j = 0; j < chooseArr.length; j++) {
						choose = choose + chooseArr[j] + ",";
					}
					String right = "";
					for (int j = 0; j < rightArr.length; j++) {
						right = right + rightArr[j] + ",";
					}
					choose = choose.replaceAll(",", "");
					right = right.replaceAll(",", "");
					if (!choose.equals("") && !right.equals("")
							&& !choose.equals(right)) {
						// 答错
						sb.append(topicList.get(i).getMENU_ID() + ","
								+ topicList.get(i).getTM_ID() + ","
								+ topicList.get(i).getChooseOption() + "@");
					}
				}
			}
			String ret = "";
			if (sb.toString().length() > 0)
				ret = sb.toString().substring(0, sb.toString().length() - 1);
			if (ret.equals("")) {
				loadingDialog.dismiss();
				Toast.makeText(getActivity(), "无错题需要收藏！", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			List<RequestParameter> parameters = new ArrayList<RequestParameter>();
			parameters.add(new RequestParameter("yh_id",
					MyApplication.userInfo.getYh_id()));
			parameters.add(new RequestParameter("zy_id",
					MyApplication.profession_id));
			parameters.add(new RequestParameter("content", ret));
			AsyncHttpPost httpget = new AsyncHttpPost(
					InterfaceUrl.URL_MNKS_collectErrorTopic, parameters,
					new RequestResultCallback() {
						@Override
						public void onSuccess(String str) {
							try {
								if (loadingDialog != null) {
									loadingDialog.dismiss();
								}
								JSONObject jo = new JSONObject(str);
								// A reply without a boolean flag throws into the catch, so no
								// toast is shown.
								if (jo.getBoolean("flag")) {
									mHandler.sendEmptyMessage(98);
								} else {
									mHandler.sendEmptyMessage(99);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFail(Exception e) {
							if (loadingDialog != null) {
								loadingDialog.dismiss();
							}
							mHandler.sendEmptyMessage(99);
							e.printStackTrace();
						}
					});
			DefaultThreadPool.getInstance().execute(httpget);
			BaseRequest.getBaseRequests().add(httpget);
		} else {
			// 未登录时提示登录
			rootBaseDialog = new RootBaseDialog("友情提示", "登录后才可以收藏，是否现在登录？",
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							rootBaseDialog.dismiss();
							Intent loginIntent = new Intent(getActivity(),
									Login.class);
							// Login is started from this fragment under request code 100.
							startActivityForResult(loginIntent, 100);
						}
					}, new OnClickListener() {
						@Override
						public void onClick(View v) {
							rootBaseDialog.dismiss();
						}
					});
			rootBaseDialog.setStyle(R.style.customDialog, R.style.customDialog);
			rootBaseDialog.setCancelable(true);
			rootBaseDialog.show(getFragmentManager(), "upgrade");
		}
	}

	/**
	 * Turns the collection result codes into toasts: 98 follows a true server flag, and 99 follows
	 * a false flag or a network failure.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 98:
				Toast.makeText(getActivity(), "错题收藏成功", Toast.LENGTH_SHORT)
						.show();
				break;
			case 99:
				Toast.makeText(getActivity(), "错题收藏失败，请重试",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Up to 60 gives plain seconds (60 gives "60秒"); up to 3600 gives minutes and seconds (125
	 * gives "2分5秒"); above that, hours, minutes and seconds (3725 gives "1小时2分5秒").
	 */
	private String convertTime(long time) {
		if (time <= 60) {
			return time + "秒";
		} else if ((time > 60) && (time <= 3600)) {
			return time / 60 + "分" + time % 60 + "秒";
		} else if (time > 3600) {
			return time / 3600 + "小时" + time % 3600 / 60 + "分" + time % 60
					+ "秒";
		}
		return null;
	}

}
