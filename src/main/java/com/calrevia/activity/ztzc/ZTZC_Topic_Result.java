/*
 * Shows the score page after a paper is handed in: the constructor flattens the grouped topics,
 * onActivityCreated fills the views and then grades every answer, and the grid and collect button
 * react to taps. Grading and error collection share one normalisation: strip a trailing comma,
 * split on commas, sort the option IDs numerically, and join them without separators. Grid taps
 * open a details fragment, either from the local list or, when the position has no local topic,
 * from a topic fetched by index. Network callbacks pass results to the Handler fields, which show
 * toasts or push the details fragment.
 */
package com.calrevia.activity.ztzc;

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
 * 交卷结果页
 */
@SuppressLint("ValidFragment")
public class ZTZC_Topic_Result extends RootBaseFragment implements
		View.OnClickListener {

	/**
	 * Helper shared with the container activity, used to push details fragments into
	 * R.id.content_frame.
	 */
	private FragmentHelper fh;
	/**
	 * All topics from every group, in group order, built once in the constructor.
	 */
	private List<TopicBean> topicList;
	/**
	 * Total shown on screen and given to the grid adapter; it can differ from topicList.size().
	 */
	private int topicCount;
	private TextView ztzc_topic_result_allNum;
	private TextView ztzc_topic_result_rightNum, ztzc_topic_result_rightNum_1;
	private LNZT_units units;
	/**
	 * Elapsed answering time in seconds, formatted by convertTime.
	 */
	private int second;
	private TextView ztzc_useTime;
	private Button ztzc_topic_result_collectErrorTopic;// 收藏错题
	private LoadingDialog loadDialog;
	private MyGridView result_gridview;
	private ZTZC_Result_Adapter adapter;

	RootBaseDialog rootBaseDialog;

	@SuppressLint("ValidFragment")
	public ZTZC_Topic_Result(FragmentHelper fh, List<TopicGroupBean> list,
			int topicCount, LNZT_units units, int second) {
		this.fh = fh;
		this.topicCount = topicCount;
		this.units = units;
		this.second = second;
		// Flattening the groups lets grid positions index topics directly: groups of 2 and 3
		// topics give positions 0 to 4.
		topicList = new ArrayList<TopicBean>();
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
		// Inflated without a parent, so the layout's root layout params are not applied.
		return inflater.inflate(R.layout.mnks_topic_result, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The dialog is created before initUI and doJiaoJuan because the grid tap and collect
		// paths show it.
		loadDialog = new LoadingDialog(getActivity());
		// initUI finds views through getActivity(), so it must run after the fragment view is
		// attached; doJiaoJuan then writes into the count views it found.
		initUI();
		doJiaoJuan();
	}

	private void initUI() {
		ztzc_useTime = getActivity().findViewById(R.id.useTime);
		ztzc_useTime.setText(convertTime(this.second));

		ztzc_topic_result_allNum = getActivity().findViewById(
				R.id.mnks_topic_result_allNum);
		ztzc_topic_result_allNum.setText(topicCount + "");
		ztzc_topic_result_rightNum = getActivity().findViewById(
				R.id.mnks_topic_result_rightNum);
		ztzc_topic_result_rightNum_1 = getActivity().findViewById(
				R.id.mnks_topic_result_rightNum_1);
		result_gridview = getActivity().findViewById(
				R.id.result_gridview);
		// The adapter gets topicCount, so the grid can have more cells than topicList has entries.
		adapter = new ZTZC_Result_Adapter(topicList, topicCount, getActivity());
		result_gridview.setAdapter(adapter);
		result_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// get throws IndexOutOfBoundsException when the cell has no local topic, which
				// sends control to the catch branch.
				try {
					topicList.get(position);
					fh.add(R.id.content_frame,
							new ZTZC_Topic_Result_Details(fh, topicList
									.get(position)),
							getFragmentManager());
				} catch (Exception e) {
					// The server numbers topics from 1, so grid position 4 requests topicIndex 5.
					getTopic(position + 1);
				}

			}
		});

		ztzc_topic_result_collectErrorTopic = getActivity()
				.findViewById(R.id.mnks_topic_result_collectErrorTopic);
		ztzc_topic_result_collectErrorTopic.setOnClickListener(this);
	}

	/**
	 * Fetches one topic of the current unit by its 1-based index on the thread pool, parses it
	 * into a TopicBean, and hands it to mHandler.
	 */
	private void getTopic(int index) {
		loadDialog.setText("正在加载");
		loadDialog.show();
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("topicIndex", index + ""));
		parameters.add(new RequestParameter("ztdy_id", units.getZTDY_ID()));

		AsyncHttpPost httpget = new AsyncHttpPost(
				InterfaceUrl.URL_ZTZC_getTopicByIndex, parameters,
				new RequestResultCallback() {

					@Override
					public void onSuccess(String response) {
						try {
							if (loadDialog != null) {
								loadDialog.dismiss();
							}
							TopicBean topicBean = new TopicBean();
							List<OptionsBean> optionsList = new ArrayList<OptionsBean>();

							// The response needs a "topic" object and an "options" array; a
							// missing key throws, the exception is only printed, and no details
							// page opens.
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
								options.setXX_BZ(optionsObj
										.getString("ZTXX_BZ"));
								options.setXX_ID(optionsObj.getString("ZTXX_ID"));
								options.setXX_NR(optionsObj.getString("ZTXX_NR"));
								optionsList.add(options);
							}
							topicBean.setOptionsList(optionsList);
							Message msg = new Message();
							msg.obj = topicBean;
							// The callback cannot touch fragments itself, so the bean goes through
							// mHandler to the thread that created it.
							mHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(Exception e) {
						if (loadDialog != null) {
							loadDialog.dismiss();
						}
						e.printStackTrace();
					}
				});

		DefaultThreadPool.getInstance().execute(httpget);
		// The request is also registered in the shared BaseRequest list.
		BaseRequest.getBaseRequests().add(httpget);

	}

	/**
	 * Receives the TopicBean from getTopic and pushes its details page.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			TopicBean topic = (TopicBean) msg.obj;
			fh.add(R.id.content_frame,
					new ZTZC_Topic_Result_Details(fh, topic),
					getFragmentManager());
		}

	};

	/**
	 * Incremented once per correctly answered topic by doJiaoJuan.
	 */
	private int rightCount = 0;

	/**
	 * 交卷
	 */
	private void doJiaoJuan() {

		// A topic counts as right only when both answer sets are non-empty and equal as sorted
		// sets of IDs: chosen "3,1," becomes "3,1", sorts to 1,3 and joins to "13", matching a
		// right answer of "1,3".
		for (int i = 0; i < topicList.size(); i++) {

			// Removing the trailing comma keeps split from producing a misplaced empty piece in
			// multi-choice answers.
			if (topicList.get(i).getChooseOption().endsWith(",")) {

				topicList.get(i).setChooseOption(
						topicList.get(i)
								.getChooseOption()
								.substring(
										0,
										topicList.get(i).getChooseOption()
												.length() - 1));
			}
			String[] chooseArr = topicList.get(i).getChooseOption().split(",");
			String[] rightArr = topicList.get(i).getTM_RIGHT_XXID()
					.split(",");

			// Sorting makes the comparison ignore the order in which options were picked.
			quick(chooseArr);
			quick(rightArr);

			String choose = "";
			for (int j = 0; j < chooseArr.length; j++) {
				choose += chooseArr[j] + ",";
			}

			String right = "";
			for (int j = 0; j < rightArr.length; j++) {
				right += rightArr[j] + ",";
			}

			// With commas removed, "1,23" and "12,3" both give "123", so the comparison relies on
			// the sorted ID strings alone.
			choose = choose.replaceAll(",", "");
			right = right.replaceAll(",", "");

			// An unanswered topic gives "" here and is never counted as right.
			if (choose.equals("") || right.equals("")) {

			} else {
				if (choose.equals(right)) {
					rightCount++;
					System.out.println("choose->" + choose + ",right->" + right);
				}
			}
		}
		ztzc_topic_result_rightNum.setText(rightCount + "");
		ztzc_topic_result_rightNum_1.setText(rightCount + "");
	}

	/**
	 * 由小到大
	 * */

	public void quick(String[] array) {
		// An empty array is left alone, and a single element is never parsed, so [""] from an
		// empty answer passes through.
		if (array.length > 0) {
			_quickSort(array, 0, array.length - 1);
		}
	}

	/**
	 * 由小到大
	 * */
	public void _quickSort(String[] list, int low, int high) {
		// Recursive quicksort: each pass puts the pivot in place, then sorts the parts on either
		// side.
		if (low < high) {
			int middle = getMiddle(list, low, high); // 将list数组进行一分为二
			_quickSort(list, low, middle - 1); // 对低字表进行递归排序
			_quickSort(list, middle + 1, high); // 对高字表进行递归排序
		}
	}

	/**
	 * 由小到大
	 * */
	public int getMiddle(String[] list, int low, int high) {
		// Every element is compared with Integer.parseInt, so option IDs must be decimal integers
		// or a NumberFormatException escapes.
		int tmp = Integer.parseInt(list[low]); // list的第一个记录作为中轴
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
		// The pivot is written back as its parsed form, so "07" is stored as "7".
		list[low] = tmp + ""; // 中轴记录放到最终位置
		return low; // 返回中轴的位置
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mnks_topic_result_collectErrorTopic:
			collectErrorTopic();
			break;
		}
	}

	/**
	 * Needs a logged-in user: builds one "unitId,topicId,chosenOptions" entry for each answered
	 * wrong topic, joined with "@", and posts them in a single request.
	 */
	private void collectErrorTopic() {

		if (MyApplication.userInfo != null) {
			loadDialog.setText("处理中");
			loadDialog.show();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < topicList.size(); i++) {
				// Unanswered topics are skipped and never collected.
				if (!topicList.get(i).getChooseOption().equals("")) {

					if (topicList.get(i).getChooseOption().endsWith(",")) {

						topicList.get(i).setChooseOption(
								topicList
										.get(i)
										.getChooseOption()
										.substring(
												0,
												topicList.get(i)
														.getChooseOption().length() - 1));
					}
					String[] chooseArr = topicList.get(i).getChooseOption()
							.split(",");
					String[] rightArr = topicList.get(i).getTM_RIGHT_XXID()
							.split(",");

					quick(chooseArr);
					quick(rightArr);

					String choose = "";
					for (int j = 0; j < chooseArr.length; j++) {
						choose += chooseArr[j] + ",";
					}

					String right = "";
					for (int j = 0; j < rightArr.length; j++) {
						right += rightArr[j] + ",";
					}

					choose = choose.replaceAll(",", "");
					right = right.replaceAll(",", "");

					if (choose.equals("") || right.equals("")) {

					} else {
						// The same normalisation as doJiaoJuan, but here only mismatches are kept.
						if (!choose.equals(right)) {
							sb.append(units.getZTDY_ID() + ","
									+ topicList.get(i).getTM_ID() + ","
									+ topicList.get(i).getChooseOption() + "@");
						}
					}
				}
			}

			String ret = "";
			if (sb.toString().length() > 0) {
				// Drops the final "@"; two wrong topics give "U,T1,2@U,T2,1,3".
				ret = sb.toString().substring(0, sb.toString().length() - 1);
			}

			// Without wrong answers no request is sent, and the dialog is closed before returning.
			if (ret.equals("")) {
				loadDialog.dismiss();
				Toast.makeText(getActivity(), "无错题需要收藏！", Toast.LENGTH_SHORT).show();
				return;
			}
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
								if (loadDialog != null) {
									loadDialog.dismiss();
								}
								JSONObject jsonObject = new JSONObject(response);
								// A response with success true gives message 98; false, a network
								// failure, or a response without success gives 99, but a JSON
								// parse error gives no toast.
								if (jsonObject.getBoolean("success")) {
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
							if (loadDialog != null) {
								loadDialog.dismiss();
							}
							mHandler1.sendEmptyMessage(99);
							e.printStackTrace();
						}
					});

			DefaultThreadPool.getInstance().execute(httpget);
			BaseRequest.getBaseRequests().add(httpget);

		} else {
			rootBaseDialog = new RootBaseDialog("友情提示",
					"登录后才可以收藏，是否现在登录？", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							rootBaseDialog.dismiss();

							Intent loginIntent = new Intent(getActivity(),
									Login.class);
							// Request code 100 starts the login screen; after login the user has
							// to tap collect again.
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
	 * Turns the codes from collectErrorTopic callbacks into toasts on the thread that created this
	 * handler.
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
			}
		}
	};

	/**
	 * Formats seconds as Chinese units: 45 gives "45秒", 125 gives "2分5秒", 3725 gives "1小时2分5秒";
	 * exactly 60 still shows "60秒".
	 */
	private String convertTime(long second) {
		if (second <= 60) {
			return second + "秒";
		} else if (second > 60 && second <= 3600) {
			return second / 60 + "分" + second % 60 + "秒";
		} else if (second > 3600) {
			return second / 3600 + "小时" + (second % 3600 / 60) + "分"
					+ second % 60 + "秒";
		}
		return null;
	}
}
