/*
 * Shows the graded result of a finished test. The constructor flattens the topic groups into one
 * list. onActivityCreated builds the views in initUI, then doJiaoJuan counts answers whose sorted
 * option IDs match the correct ones. Tapping a grid cell opens a detail fragment for that
 * position, or, past the end of the local list, fetches the topic from the server and opens it
 * through mHandler. The collect button sends each answered-but-wrong topic as one "@"-joined
 * string when a user is logged in, and otherwise offers a login dialog.
 */
package com.calrevia.activity.kqcc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevia.R;
import com.calrevia._ui.LoadingDialog;
import com.calrevia._ui.MyGridView;
import com.calrevia.activity._other.FragmentHelper;
import com.calrevia.activity.sysmain.Login;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseDialog;
import com.calrevia.base.RootBaseFragment;
import com.calrevia.bean.zjlx.OptionsBean;
import com.calrevia.bean.zjlx.TopicBean;
import com.calrevia.bean.zjlx.TopicGroupBean;
import com.calrevia.bean.ztzc.LNZT_units;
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
 * 阶段测试结果显示
 * 
 */
@SuppressLint("ValidFragment")
public class KQCC_Topic_Result extends RootBaseFragment implements
		View.OnClickListener {
	private MyGridView result_gridview;
	private KQCC_Result_Adapter adapter;
	/**
	 * Every topic from every group, in group order and then topic order; grid positions index
	 * straight into this list.
	 */
	private List<TopicBean> topicList;
	/**
	 * Passed in separately from the list, so it can differ from topicList.size(); grid positions
	 * beyond the list fall through to getTopic in the click handler.
	 */
	private int topicCount;
	private LNZT_units units;
	private TextView ztzc_topic_result_allNum, ztzc_topic_result_rightNum,
			ztzc_topic_result_rightNum_1, ztzc_useTime;
	/**
	 * Only doJiaoJuan increases this and nothing resets it, so grading twice would double the
	 * shown score.
	 */
	private int rightCount = 0;
	private Button ztzc_topic_result_collectErrorTopic;
	private int second;
	private LoadingDialog loadDialog;
	private FragmentHelper fh;

	@SuppressLint("ValidFragment")
	public KQCC_Topic_Result(FragmentHelper fh, List<TopicGroupBean> list,
			int count, LNZT_units units, int time) {
		this.fh = fh;
		topicCount = count;
		this.units = units;
		second = time;
		topicList = new ArrayList<TopicBean>();
		// Flattening example: groups holding 2 and 3 topics give 5 entries, the second group's
		// topics at indexes 2 to 4.
		for (int i = 0; i < list.size(); i++) {
			for (int j = 0; j < list.get(i).getTopicList().size(); j++) {
				topicList.add(list.get(i).getTopicList().get(j));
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
		return inflater.inflate(R.layout.kqcc_topic_result, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadDialog = new LoadingDialog(getActivity());
		initUI();
		// initUI must run first, because doJiaoJuan writes into the right-count TextViews that
		// initUI looks up.
		doJiaoJuan();
	}

	private void initUI() {
		// Views are looked up through the activity rather than a stored root view, so this only
		// works once the inflated layout is attached, as it is by onActivityCreated.
		ztzc_useTime = getActivity().findViewById(R.id.useTime);
		ztzc_useTime.setText(convertTime(second));
		ztzc_topic_result_allNum = getActivity().findViewById(
				R.id.mnks_topic_result_allNum);
		ztzc_topic_result_allNum.setText(topicCount + "");
		ztzc_topic_result_rightNum = getActivity().findViewById(
				R.id.mnks_topic_result_rightNum);
		ztzc_topic_result_rightNum_1 = getActivity().findViewById(
				R.id.mnks_topic_result_rightNum_1);

		result_gridview = getActivity().findViewById(
				R.id.result_gridview);
		adapter = new KQCC_Result_Adapter(topicList, topicCount, getActivity());
		result_gridview.setAdapter(adapter);
		result_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// topicList.get throws for a position outside the list, and the catch then loads
				// that topic from the server by its one-based index; for example, position 7
				// requests topicIndex 8.
				try {
					topicList.get(position);
					fh.add(R.id.content_frame,
							new KQCC_Topic_Result_Details(fh,
									topicList.get(position)),
							getFragmentManager());
				} catch (Exception e) {
					getTopic(position + 1);
				}

			}
		});
		ztzc_topic_result_collectErrorTopic = getActivity()
				.findViewById(R.id.mnks_topic_result_collectErrorTopic);
		ztzc_topic_result_collectErrorTopic.setOnClickListener(this);
	}

	/**
	 * Asks the server for one topic by one-based index within the current unit. It builds a
	 * TopicBean and its options from the "topic" object and the "options" array, then hands it to
	 * mHandler. The loading dialog is dismissed before parsing, so a malformed reply just prints
	 * the exception and opens nothing.
	 */
	private void getTopic(int topicIndex) {
		loadDialog.setText("正在加载");
		loadDialog.show();
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("topicIndex", topicIndex + ""));
		parameters.add(new RequestParameter("ztdy_id", units.getZTDY_ID()));
		AsyncHttpPost httpget = new AsyncHttpPost(
				InterfaceUrl.URL_KQCC_getExamSprintTopicByTopicIndex,
				parameters, new RequestResultCallback() {
					@Override
					public void onSuccess(String response) {
						try {
							if (loadDialog != null)
								loadDialog.dismiss();
							TopicBean topicBean = new TopicBean();
							List<OptionsBean> optionsList = new ArrayList<OptionsBean>();
							JSONObject jo = new JSONObject(response);
							JSONObject topicObj = jo.getJSONObject("topic");
							topicBean.setTM_TG(topicObj.getString("ZT_TG"));
							topicBean.setTMZ_MS(topicObj.getString("TMZ_MS"));
							topicBean.setTM_JX(topicObj.getString("ZT_JX"));
							topicBean.setTM_RIGHT_XXID(topicObj
									.getString("RIGHT_XXID"));
							JSONArray optionsArr = jo.getJSONArray("options");
							for (int i = 0; i < optionsArr.length(); i++) {
								JSONObject optionsObj = optionsArr
										.getJSONObject(i);
								OptionsBean options = new OptionsBean();
								options.setXX_BZ(optionsObj.getString("ZTXX_BZ"));
								options.setXX_ID(optionsObj.getString("ZTXX_ID"));
								options.setXX_NR(optionsObj.getString("ZTXX_NR"));
								optionsList.add(options);
							}
							topicBean.setOptionsList(optionsList);
							// The fragment transaction is posted through mHandler instead of being
							// run in this callback, so it runs on the thread the fragment was
							// built on.
							Message msg = new Message();
							msg.obj = topicBean;
							mHandler.sendMessage(msg);

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFail(Exception e) {
						if (loadDialog != null)
							loadDialog.dismiss();
						e.printStackTrace();
					}
				});

		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			TopicBean topic = (TopicBean) msg.obj;
			fh.add(R.id.content_frame,
					new KQCC_Topic_Result_Details(fh, topic),
					getFragmentManager());
		}
	};

	/**
	 * Grades every topic in place. A trailing comma is first removed from the stored choice; then
	 * the choice and the key are split, sorted numerically and joined without commas. For example,
	 * choice "3,1," becomes "3,1", sorts to "13" and matches key "1,3". An empty choice splits to
	 * [""] and joins to "", so it is never counted as right.
	 */
	private void doJiaoJuan() {
		for (int i = 0; i < topicList.size(); i++) {
			if (topicList.get(i).getChooseOption().endsWith(",")) {
				topicList.get(i).setChooseOption(
						topicList.get(i)
								.getChooseOption()
								.substring(
										0,
										topicList.get(i).getChooseOption()
												.length() - 1));
			}
			String[] chooseArr = topicList.get(i).getChooseOption().split(","); // 用户选择的答案
			String[] rightArr = topicList.get(i).getTM_RIGHT_XXID().split(",");

			quick(chooseArr);
			quick(rightArr);

			String choose = "";
			String right = "";
			int j = 0;
			for (; j < chooseArr.length; j++) {
				choose += chooseArr[j] + ",";
			}
			for (j = 0; j < rightArr.length; j++) {
				right += rightArr[j] + ",";
			}
			// Once sorted, the commas are dropped so that order-independent option sets compare as
			// plain strings.
			choose = choose.replaceAll(",", "");
			right = right.replaceAll(",", "");
			// A topic counts only when both the choice and the key are non-empty.
			if (!choose.equals("")) {
				if (!right.equals("")) {
					if (choose.equals(right)) {
						rightCount++;
						System.out.println("choose->" + choose + ",right->"
								+ right);
					}
				}
			}
		}

		ztzc_topic_result_rightNum.setText(rightCount + "");
		ztzc_topic_result_rightNum_1.setText(rightCount + "");
	}

	// 快速排序
	public void quick(String[] array) {
		// Sorts in place in ascending integer order. Every element must parse as an int once there
		// are two or more elements; a single element is never parsed, which is why [""] passes
		// through.
		if (array.length > 0) { // 查看数组是否为空
			_quickSort(array, 0, array.length - 1);
		}
	}

	public void _quickSort(String[] list, int low, int high) {
		if (low < high) {
			int middle = getMiddle(list, low, high); // 将list数组进行一分为二
			_quickSort(list, low, middle - 1); // 对低字段表进行递归排序
			_quickSort(list, middle + 1, high); // 对高字段表进行递归排序
		}
	}

	/**
	 * Partitions list[low..high] around the first element by filling holes from both ends and
	 * returns the pivot's final index. Trace for ["3","1","2"]: the pivot is 3, "2" moves to index
	 * 0, low walks up to 2, and "3" lands at index 2, giving ["2","1","3"], with 2 returned.
	 */
	public int getMiddle(String[] list, int low, int high) {
		int tmp = Integer.parseInt(list[low]); // 数组的第一个作为中轴
		while (low < high) {
			while (low < high && Integer.parseInt(list[high]) >= tmp) {
				high--;
			}
			list[low] = list[high]; // 比中轴小的记录移到低端
			while (low < high && Integer.parseInt(list[low]) <= tmp) {
				low++;
			}
			list[high] = list[low]; // 比中轴大的记录移到高端
		}
		// The pivot is written back from its parsed int, so a value like "03" comes back as "3".
		list[low] = tmp + ""; // 中轴记录放到最终位置
		return low; // 返回中轴的位置
	}

	/**
	 * Kept as a field so that the dialog's own button listeners can dismiss it.
	 */
	RootBaseDialog rootBaseDialog;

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
	 * Shows the outcome of the wrong-topic upload on the thread that built it: what 98 means
	 * success and 99 means failure.
	 */
	Handler mHandler1 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 98:
				Toast.makeText(getActivity(), "错题收藏成功", Toast.LENGTH_SHORT).show();

				break;
			case 99:
				Toast.makeText(getActivity(), "错题收藏失败，请重试", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Repeats the grading of doJiaoJuan but collects mismatches instead of counting matches. Each
	 * wrong topic adds "unitId,topicId,choice@", where the choice keeps its original order and
	 * commas, because only the split copy is sorted. The trailing "@" is then dropped. An empty
	 * result shows a toast and sends nothing.
	 */
	private void collectErrorTopic() {
		if (MyApplication.userInfo != null) {
			loadDialog.setText("处理中");
			loadDialog.show();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < topicList.size(); i++) {
				// Unanswered topics are neither graded nor sent.
				if (!topicList.get(i).getChooseOption().equals("")) {
					if (topicList.get(i).getChooseOption().endsWith(",")) {
						topicList
								.get(i)
								.setChooseOption(
										topicList
												.get(i)
												.getChooseOption()
												.substring(
														0,
														topicList
																.get(i)
																.getChooseOption()
																.length() - 1));
					}
					String[] chooseArr = topicList.get(i).getChooseOption()
							.split(","); // 用户选择的答案
					String[] rightArr = topicList.get(i).getTM_RIGHT_XXID()
							.split(",");

					quick(chooseArr);
					quick(rightArr);

					String choose = "";
					String right = "";
					int j = 0;
					for (; j < chooseArr.length; j++) {
						choose += chooseArr[j] + ",";
					}
					for (j = 0; j < rightArr.length; j++) {
						right += rightArr[j] + ",";
					}
					choose = choose.replaceAll(",", "");
					right = right.replaceAll(",", "");
					if (!choose.equals("")) {
						if (!right.equals("")) {
							if (!choose.equals(right)) {
								sb.append(units.getZTDY_ID()
										+ ","
										+ topicList.get(i).getTM_ID()
										+ ","
										+ topicList.get(i).getChooseOption()
										+ "@");
							}
						}
					}

				}
			}
			String ret = "";

			// Removes the final "@", so two wrong topics give "u,t1,2@u,t2,1,3".
			if (sb.toString().length() > 0) {
				ret = sb.toString().substring(0, sb.toString().length() - 1);
			}
			if (ret.equals("")) {
				loadDialog.dismiss();
				Toast.makeText(getActivity(), "无错题需要收藏！", Toast.LENGTH_SHORT).show();

			} else {
				List<RequestParameter> parameters = new ArrayList<RequestParameter>();
				parameters.add(new RequestParameter("yh_id",
						MyApplication.userInfo.getYh_id()));
				parameters.add(new RequestParameter("zy_id",
						MyApplication.profession_id));
				parameters.add(new RequestParameter("content", ret));
				AsyncHttpPost httpget = new AsyncHttpPost(
						InterfaceUrl.URL_ZTZC_collectErrorTopic, parameters,
						new RequestResultCallback() {
							@Override
							public void onSuccess(String response) {
								try {
									// Any reply dismisses the dialog, but on a JSON error no toast is
									// shown.
									if (loadDialog != null)
										loadDialog.dismiss();
									JSONObject jo = new JSONObject(response);
									if (jo.getBoolean("success")) {
										mHandler1.sendEmptyMessage(98);
									} else {
										mHandler1.sendEmptyMessage(99);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							}

							@Override
							public void onFail(Exception e) {
								if (loadDialog != null)
									loadDialog.dismiss();
								// A network failure and a server reply with success=false both
								// lead to the same failure toast.
								mHandler1.sendEmptyMessage(99);
								e.printStackTrace();
							}
						});
				DefaultThreadPool.getInstance().execute(httpget);
				BaseRequest.getBaseRequests().add(httpget);
			}

		} else {
			// With no logged-in user, nothing is graded or sent; the dialog can open Login with
			// request code 100 or simply close.
			rootBaseDialog = new RootBaseDialog("友情提示", "登录后才可以收藏，是否现在登录？",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							rootBaseDialog.dismiss();
							Intent loginIntent = new Intent(getActivity(),
									Login.class);
							startActivityForResult(loginIntent, 100);
						}
					}, new View.OnClickListener() {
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
	 * Formats whole seconds with the largest fitting unit: 60 gives "60秒", 125 gives "2分5秒" and
	 * 3725 gives "1小时2分5秒". The three ranges cover every long value, so the final null is never
	 * returned.
	 */
	private String convertTime(long second) {
		if (second <= 60) {
			return second + "秒";
		} else if (second > 60 && second <= 60 * 60) {
			return second / 60 + "分" + second % 60 + "秒";
		} else if (second > 60 * 60) {
			return second / 3600
					+ "小时"
					+ second % 3600
					/ 60
					+ "分"
					+ second % 60
					+ "秒";
					
		}
		return null;
	}

}
