/*
 * Shows the questions of an already finished mock exam, one topic group per ViewPager page, with
 * buttons to collect or uncollect the shown group and an answer card for jumping. Each page is the
 * decor view of an MNKS_FinishedTopic_Details activity hosted by a LocalActivityManager. Groups
 * load from the server in windows of startNum..endNum: the request callback parses the JSON into
 * TopicTypeBean lists and posts them to mHandler_topic, which builds the pages. The list of
 * TopicGroupBean, built into the adapter and indexed by pager position, is shared by the page
 * listener, the collect calls and the answer card. An answer-card jump to an unloaded topic looks
 * up its group index, widens the window, reloads and then moves the pager.
 */
package com.calrevia.activity.mnks.finished;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.calrevia.R;
import com.calrevia._ui.LoadingDialog;
import com.calrevia.activity.GetAuth;
import com.calrevia.activity._other.CustomListener4Fragment;
import com.calrevia.activity._other.FragmentHelper;
import com.calrevia.activity.mnks.MNKS_Datika;
import com.calrevia.activity.mnks.bean.MNKS_ExamBean;
import com.calrevia.activity.zjlx.ZJLX_Topic_Adapter;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseFragment;
import com.calrevia.bean.zjlx.OptionsBean;
import com.calrevia.bean.zjlx.TopicBean;
import com.calrevia.bean.zjlx.TopicGroupBean;
import com.calrevia.bean.zjlx.TopicTypeBean;
import com.calrevia.network.AsyncHttpPost;
import com.calrevia.network.BaseRequest;
import com.calrevia.network.DefaultThreadPool;
import com.calrevia.network.RequestResultCallback;
import com.calrevia.utils.RequestParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 模拟考试已完成试卷的题目查看
 */
@SuppressLint("ValidFragment")
public class MNKS_FinishedTopic extends RootBaseFragment implements
		View.OnClickListener {
	/**
	 * Hosts the embedded detail activities whose decor views become pager pages; it is created and
	 * given dispatchCreate in onActivityCreated before any page is started.
	 */
	LocalActivityManager manager = null;

	/**
	 * Set from the host activity in onAttach; onDestroy calls its stopTimer.
	 */
	private CustomListener4Fragment customListener4Fragment;

	/* 题目显示 */
	private ViewPager mnks_newexam_topic_ViewPager;
	private FrameLayout mnks_newexam_shoucang;// 收藏
	private FrameLayout mnks_newexam_quxiaoshoucang;// 取消收藏
	private FrameLayout mnks_newexam_datika;// 答题卡

	/**
	 * Built lazily on the first answer-card click and reused afterwards.
	 */
	private MNKS_Datika datika;// 答题卡

	ZJLX_Topic_Adapter adapter;
	/** 加载对话框 */
	private LoadingDialog loadDialog;
	/**
	 * Per topic type, whether that type's alert header has already been given to a group; kept
	 * across loads so a type spanning two pages gets only one header.
	 */
	Map<String, Boolean> typeMap;
	List<TopicGroupBean> list;
	/**
	 * Page views backing the adapter, paired with the groups in list.
	 */
	List<View> viewList;

	/**
	 * Both counts are overwritten from every reply; topicGroupCount caps paging and marks the last
	 * page, topicCount is passed to the answer card.
	 */
	private int topicGroupCount = 0;// 题组总数
	private int topicCount = 0; // 题目总数

	/**
	 * Current request window sent as start/end; loadMoreTopic shifts it by pageSize, so 0..10
	 * becomes 10..20.
	 */
	private int pageSize = 10;
	private int startNum = 0;
	private int endNum = pageSize;
	/**
	 * Taken from the first reply only, then sent with group-index lookups.
	 */
	private int paper_id = -1;
	private MNKS_JiaojuanBroad mnks_JiaojuanBroad;
	/**
	 * Running serial number given to every parsed topic as TM_SNXH; starts at 1 and keeps counting
	 * across loads, so if the first load holds 6 topics the next load starts at 7.
	 */
	private int topicIndex = 1;

	/**
	 * Turns each parsed group into one page on the handler's thread: an intent carrying the group
	 * and exam id starts a detail activity, and its decor view is added with the group to the
	 * adapter.
	 */
	Handler mHandler_topic = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			List<TopicTypeBean> list = (List<TopicTypeBean>) msg.obj;
			for (int i = 0; i < list.size(); i++) {
				for (int j = 0; j < list.get(i).getGroup().size(); j++) {
					Intent intent = new Intent(getActivity(),
							MNKS_FinishedTopic_Details.class);
					intent.putExtra("topic", list.get(i).getGroup().get(j));
					intent.putExtra("examID", examBean.getExamID());
					// Only the page for the exam's final group gets showJiaojuan true; with count
					// 25 that is the page at index 24.
					if (viewIndex == topicGroupCount - 1) {
						intent.putExtra("showJiaojuan", true);
					} else {
						intent.putExtra("showJiaojuan", false);
					}
					// viewIndex only grows, so each embedded activity gets a distinct id string.
					View view = manager.startActivity(viewIndex + "", intent)
							.getDecorView();
					adapter.addItem(view, list.get(i).getGroup().get(j));
					viewIndex++;
					// The first load alone sets the collect buttons for page 0; later pages update
					// them through onPageSelected.
					if (isFirstLoad) {
						if (list.get(0).getGroup() != null
								&& list.get(0).getGroup().size() > 0) {
							// An SC_ID of "-1" means not collected; any other value is the
							// collection record id later sent to uncollect.
							if (!list.get(0).getGroup().get(0).getSC_ID()
									.equals("-1")) {
								mnks_newexam_shoucang.setVisibility(View.GONE);
								mnks_newexam_quxiaoshoucang
										.setVisibility(View.VISIBLE);
							} else {
								mnks_newexam_shoucang
										.setVisibility(View.VISIBLE);
								mnks_newexam_quxiaoshoucang
										.setVisibility(View.GONE);
							}
						}
						isFirstLoad = false;
					}
				}
			}
			adapter.notifyDataSetChanged();
			// Jumps to the position recorded by a group-index lookup once the batch is in place,
			// then clears it to -1 so later loads leave the pager where it is.
			if (changeIndex != -1) {
				mnks_newexam_topic_ViewPager.setCurrentItem(changeIndex);
				changeIndex = -1;
			}
			if (loadDialog != null) {
				loadDialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};
	private boolean isFirstLoad = true;
	/**
	 * Receives results posted by the network callbacks: 94 triggers a reload, 1 and 2 report
	 * collect and uncollect success, 99 and 98 their failures.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 94:
				getDataFromServer();
				break;
			case 99:
				Toast.makeText(getActivity(), "收藏失败", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// The new record id from msg.obj is stored on the group at the pager's current
				// position so later uncollect requests can send it.
				list.get(
						mnks_newexam_topic_ViewPager.getCurrentItem()).setSC_ID(
						msg.obj.toString());
				mnks_newexam_shoucang.setVisibility(View.GONE);
				mnks_newexam_quxiaoshoucang.setVisibility(View.VISIBLE);
				Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT)
						.show();
				break;
			case 2:
				// Resetting to "-1" makes this group show the collect button again when it is
				// revisited.
				list.get(
						mnks_newexam_topic_ViewPager.getCurrentItem()).setSC_ID(
						"-1");
				mnks_newexam_shoucang.setVisibility(View.VISIBLE);
				mnks_newexam_quxiaoshoucang.setVisibility(View.GONE);
				Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT)
						.show();
				break;
			case 98:
				Toast.makeText(getActivity(), "取消收藏失败", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		};
	};
	MNKS_ExamBean examBean;
	private FragmentHelper fh;
	private String examID;
	/**
	 * The exam id given here is sent with every topic-list request and copied into examBean.
	 */
	@SuppressLint("ValidFragment")
	public MNKS_FinishedTopic(FragmentHelper fh,String examID) {
		super();
		this.fh = fh;
		this.examID = examID;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onAttach(Activity activity) {
		// The host must implement CustomListener4Fragment; any other host fails attach with a
		// ClassCastException naming it.
		try {
			customListener4Fragment = (CustomListener4Fragment) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString()
					+ "must implement mbtnListener");
		}
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mnks_newexam_topic, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Order matters: the dialog and manager must exist before any load, initUI must find the
		// pager before the adapter is set, and the lists must exist before getData, because the
		// callback and handlers write into them.
		loadDialog = new LoadingDialog(getActivity());
		manager = new LocalActivityManager(getActivity(), true);
		manager.dispatchCreate(savedInstanceState);
		// Listens for the "mnks_jiaojuan" action; onDestroy unregisters the receiver.
		IntentFilter intentFilter = new IntentFilter("mnks_jiaojuan");
		mnks_JiaojuanBroad = new MNKS_JiaojuanBroad();
		getActivity().registerReceiver(mnks_JiaojuanBroad, intentFilter);

		initUI();
		typeMap = new HashMap<String, Boolean>();
		list = new ArrayList<TopicGroupBean>();
		viewList = new ArrayList<View>();
		adapter = new ZJLX_Topic_Adapter(viewList, list);
		mnks_newexam_topic_ViewPager.setAdapter(adapter);
		mnks_newexam_topic_ViewPager
				.setOnPageChangeListener(new TopicViewPagerChangeListener());
		examBean = new MNKS_ExamBean();
		examBean.setExamID(examID);
		getData();
	}

	private void initUI() {
		// Views are looked up through the activity, so the inflated layout must already be
		// attached, which holds by onActivityCreated.
		mnks_newexam_topic_ViewPager = getActivity().findViewById(
				R.id.mnks_newexam_topic_ViewPager);
		mnks_newexam_shoucang = getActivity().findViewById(R.id.mnks_newexam_shoucang);
		mnks_newexam_shoucang.setOnClickListener(this);
		mnks_newexam_quxiaoshoucang = getActivity().findViewById(
				R.id.mnks_newexam_quxiaoshoucang);
		mnks_newexam_quxiaoshoucang.setOnClickListener(this);
		mnks_newexam_datika = getActivity().findViewById(R.id.mnks_newexam_datika);
		mnks_newexam_datika.setOnClickListener(this);
		mnks_newexam_jiaojuan = getActivity().findViewById(R.id.mnks_newexam_jiaojuan);
		mnks_newexam_jiaojuan.setOnClickListener(this);
		// The hand-in button stays hidden on this screen.
		mnks_newexam_jiaojuan.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	private void getData() {
		getDataFromServer();

	}

	private void loadMoreTopic() {
		// Moves the window forward one page, for example from 10..20 to 20..30, before requesting.
		startNum = endNum;
		endNum = endNum + pageSize;
		getDataFromServer();

	}

	/**
	 * Shows the loading dialog, posts exam id, user id and the current start/end window, and runs
	 * the request on the shared thread pool while also recording it in BaseRequest's list.
	 */
	private void getDataFromServer() {
		loadDialog.setText("正在加载");
		loadDialog.show();
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("examid", examID));
		parameters.add(new RequestParameter("yh_id", MyApplication.userInfo.getYh_id()));
		parameters.add(new RequestParameter("start", startNum + ""));
		parameters.add(new RequestParameter("end", endNum + ""));
		AsyncHttpPost httpget = new AsyncHttpPost(
				InterfaceUrl.URL_MNKS_GetHistroyExamTopicList, parameters,
				new RequestResultCallback() {

					@Override
					public void onSuccess(String str) {
						try {
							// An empty reply leaves the loading dialog showing, since only
							// mHandler_topic, a failed parse and onFail dismiss it.
							if (str == null || "".equals(str)) {
								return;
							}

							List<TopicTypeBean> topicTypeList = new ArrayList<TopicTypeBean>();
							JSONObject jsonObj = new JSONObject(str);
							topicGroupCount = jsonObj.getInt("count");
							topicCount = jsonObj.getInt("topiccount");
							// Keeps the first paper_id; later replies do not change it.
							if (paper_id == -1) {
								paper_id = jsonObj.getInt("paper_id");
							}
							JSONArray topicGroupArr = (JSONArray) jsonObj
									.get("topiclist");
							for (int i = 0; i < topicGroupArr.length(); i++) {
								JSONObject topicGroupJObj = (JSONObject) topicGroupArr
										.get(i);
								TopicTypeBean type = new TopicTypeBean();
								type.setType(topicGroupJObj
										.getString("topictype"));
								type.setMultiple(topicGroupJObj
										.getBoolean("multiple"));
								List<TopicGroupBean> topicGroupList = new ArrayList<TopicGroupBean>();
								JSONArray list = topicGroupJObj
										.getJSONArray("list");
								for (int j = 0; j < list.length(); j++) {
									JSONObject topicObj = (JSONObject) list
											.get(j);
									TopicGroupBean group = new TopicGroupBean();
									// Each group copies its type name so the alert header can be
									// set from it.
									group.setTopicType(type.getType());
									group.setTMZ_ID(topicObj.getString("groupid"));
									group.setGroupMS(topicObj.getString("tmz_ms"));
									group.setSC_ID(topicObj
											.getString("storTopic_id"));
									group.setXJ_ID(topicObj.getString("xj_id"));
									group.setZJ_ID(topicObj.getString("zj_id"));

									List<TopicBean> topicList = new ArrayList<TopicBean>();
									JSONArray groupArr = topicObj
											.getJSONArray("topics");
									for (int k = 0; k < groupArr.length(); k++) {
										JSONObject topObj = (JSONObject) groupArr
												.get(k);
										TopicBean topic = new TopicBean();
										topic.setTM_ID(topObj.getString("TM_ID"));
										topic.setTMZ_ID(topObj
												.getString("TMZ_ID"));
										topic.setTM_SNXH(topicIndex + "");
										topicIndex=topicIndex+1;
										topic.setTM_TG(topObj.getString("TM_TG"));
										topic.setORDER(topObj
												.getString("ORDER"));
										topic.setIS_DTP(topObj
												.getString("IS_DTP"));
										topic.setTM_JX(topObj
												.getString("TM_JX"));
										topic.setTM_ZW(topObj
												.getString("TM_ZW"));
										// A selectOption of "-1" means no answer was chosen and is
										// stored as an empty string.
										topic.setChooseOption(topObj.getString(
												"selectOption").equals("-1") ? ""
												: topObj.getString("selectOption"));
										topic.setTM_RIGHT_XXID(topObj
												.getString("TM_RIGHT_XXID"));
										// 选项
										List<OptionsBean> optionsList = new ArrayList<OptionsBean>();
										JSONArray optionsArr = topObj
												.getJSONArray("optionsList");
										for (int oo = 0; oo < optionsArr
												.length(); oo++) {
											JSONObject optionObj = (JSONObject) optionsArr
													.get(oo);
											OptionsBean options = new OptionsBean();
											options.setXX_ID(optionObj
													.getString("XX_ID"));
											options.setTM_ID(optionObj
													.getString("TM_ID"));
											options.setXX_BZ(optionObj
													.getString("XX_BZ"));
											options.setXX_NR(optionObj
													.getString("XX_NR"));
											options.setIS_TRUE(optionObj
													.getString("IS_TRUE"));
											optionsList.add(options);
										}

										topic.setOptionsList(optionsList);
										topicList.add(topic);
									}
									group.setTopicList(topicList);
									topicGroupList.add(group);
								}
								type.setGroup(topicGroupList);
								topicTypeList.add(type);
							}

							// Gives an alert header with the type name to the first group of each
							// type not seen before; for example, if the first load has types A and
							// B and the next starts with B, only A and B's first groups get
							// headers.
							for (int i = 0; i < topicTypeList.size(); i++) {
								if (typeMap
										.get(topicTypeList.get(i).getType()) == null) {
									typeMap.put(topicTypeList.get(i).getType(),
											false);
								}
								for (int j = 0; j < topicTypeList.get(i)
										.getGroup().size(); j++) {
									if (j == 0
											&& !typeMap.get(topicTypeList
													.get(i).getType())
													.booleanValue()) {
										topicTypeList.get(i).getGroup()
												.get(j).setAlert(true);
										topicTypeList.get(i).getGroup()
												.get(j)
												.setAlertContent(
														topicTypeList.get(i)
																.getType());
										typeMap.put(topicTypeList.get(i)
												.getType(), true);
									}
								}
							}

							// mHandler_topic reads only msg.obj, not what.
							Message msg = new Message();
							msg.what = 1;
							msg.obj = topicTypeList;
							mHandler_topic.sendMessage(msg);
						} catch (Exception e) {
							if (loadDialog != null) {
								loadDialog.dismiss();
							}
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
		BaseRequest.getBaseRequests().add(httpget);
	}

	/**
	 * 收藏问题
	 */
	private void collectTopic(String chapterID, String minutiaID,
							  String topicID) {
		// Sends chapter, minutia and group ids plus user and profession; a true success posts what
		// 1 with the new record id, while a false success, an exception or onFail posts 99. An
		// empty reply only closes the dialog.
		loadDialog.setText("处理中");
		loadDialog.show();
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("storageTopic.CHAPTER_ID",
				chapterID));
		parameters.add(new RequestParameter("storageTopic.MINUTIA_ID",
				minutiaID));
		parameters.add(new RequestParameter("storageTopic.TOPICGROUP_ID",
				topicID));
		parameters.add(new RequestParameter("storageTopic.YH_ID", MyApplication.userInfo
				.getYh_id()));
		parameters
				.add(new RequestParameter("storageTopic.ZY_ID", MyApplication.profession_id));

		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_ZJLX_CollectZJLX,
				parameters, new RequestResultCallback() {

			@Override
			public void onSuccess(String str) {
				try {
					if (loadDialog != null) {
						loadDialog.dismiss();
					}
					if (str == null || "".equals(str)) {
						return;
					}
					JSONObject o = new JSONObject(str);
					boolean success = o.getBoolean("success");
					// The id is read before success is checked, so a reply without this key is
					// treated as a failure through the catch.
					String sc_id = o.getString("storagetopicid");
					if (success) {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = sc_id;
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(99);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(99);
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(Exception e) {
				if (loadDialog != null) {
					loadDialog.dismiss();
				}
				handler.sendEmptyMessage(99);
				e.printStackTrace();
			}
		});
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}

	/**
	 * 取消收藏问题
	 */
	private void unCollectTopic(String SC_ID) {
		// Sends the record id and user id; success posts what 2, and a false success, exception or
		// onFail posts 98, while an empty reply only closes the dialog.
		loadDialog.setText("处理中");
		loadDialog.show();
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("storTopic_id", SC_ID));
		parameters
				.add(new RequestParameter("yh_id", MyApplication.userInfo.getYh_id()));
		AsyncHttpPost httpget = new AsyncHttpPost(
				InterfaceUrl.URL_ZJLX_unCollectZJLX, parameters,
				new RequestResultCallback() {

					@Override
					public void onSuccess(String str) {
						try {
							if (loadDialog != null) {
								loadDialog.dismiss();
							}
							if (str == null || "".equals(str)) {
								return;
							}
							JSONObject o = new JSONObject(str);
							boolean success = o.getBoolean("success");
							if (success) {
								handler.sendEmptyMessage(2);
							} else {
								handler.sendEmptyMessage(98);
							}
						} catch (Exception e) {
							handler.sendEmptyMessage(98);
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(Exception e) {
						if (loadDialog != null) {
							loadDialog.dismiss();
						}
						handler.sendEmptyMessage(98);
						e.printStackTrace();
					}
				});
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the receiver registration made in onActivityCreated, then stops the host's timer.
		if (mnks_JiaojuanBroad != null) {
			getActivity().unregisterReceiver(mnks_JiaojuanBroad);
		}
		customListener4Fragment.stopTimer();
		System.out.println("MNKS_NewExamTopic--------->onDestroy");
	}

	class MNKS_JiaojuanBroad extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The collect request for the shown group sends its ZJ_ID as chapter, XJ_ID as minutia and
		// TMZ_ID as group id.
		case R.id.mnks_newexam_shoucang:
			int currentNoteIndex = mnks_newexam_topic_ViewPager
					.getCurrentItem();
			collectTopic(list.get(currentNoteIndex)
					.getZJ_ID(), list
					.get(currentNoteIndex).getXJ_ID(), list
					.get(currentNoteIndex).getTMZ_ID());
			break;
		case R.id.mnks_newexam_quxiaoshoucang:
			int currentNoteIndex1 = mnks_newexam_topic_ViewPager
					.getCurrentItem();
			unCollectTopic(list.get(currentNoteIndex1).getSC_ID());
			break;
		case R.id.mnks_newexam_datika:
			// Each open refreshes the card with the current list, topicCount and mHandler, which
			// receives the jump choice.
			if (datika == null) {
				datika = new MNKS_Datika(getActivity());
			}
			datika.setdd(list, mHandler, topicCount);
			datika.showDialog();
			break;
		}
	}

	/**
	 * viewpager滑动监听器
	 */
	class TopicViewPagerChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Sets the collect buttons from the selected group's SC_ID, then loads the next window
		 * when the user is logged in, the position is within 2 of endNum and fewer groups than
		 * count are loaded; with endNum 10, selecting position 8 gives 10 - 8 = 2 and triggers
		 * 10..20.
		 */
		@Override
		public void onPageSelected(int position) {
			if (!list.get(position).getSC_ID().equals("-1")) {
				mnks_newexam_shoucang.setVisibility(View.GONE);
				mnks_newexam_quxiaoshoucang.setVisibility(View.VISIBLE);
			} else {
				mnks_newexam_shoucang.setVisibility(View.VISIBLE);
				mnks_newexam_quxiaoshoucang.setVisibility(View.GONE);
			}
			if (GetAuth.authType == GetAuth.Auth.LOGIN_AUTH
					&& (endNum - position <= 2)
					&& mnks_newexam_topic_ViewPager.getChildCount() <= list
							.size() && list.size() < topicGroupCount) {
				loadMoreTopic();
			}
		}
	}

	/**
	 * Next page index and embedded activity id; it equals the number of pages added so far.
	 */
	int viewIndex = 0;
	private FrameLayout mnks_newexam_nextTopic;
	private FrameLayout mnks_newexam_jiaojuan;
	private FrameLayout mnks_newexam_lastTopic;
	private boolean isAuth = true;

	/**
	 * Pager position to jump to after the next load, or -1 for none.
	 */
	int changeIndex = -1;
	Handler mHandler = new Handler() {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			// what == -1 means the answer-card entry is not loaded yet and arg1 carries its topic
			// number; changeIndex is then recorded so the page load that follows can jump there.
			// Any other value is a page index that can be shown at once.
			datika.dismiss();
			if (msg.what == -1) {
				changeIndex = msg.what;
				getGroupIndexByTopicIndex(msg.arg1);
			} else {
				mnks_newexam_topic_ViewPager.setCurrentItem(msg.what);
			}

		}
	};

	/**
	 * Posts the topic number and paper_id and reads back groupIndex, then sets a window from the
	 * old endNum up to the multiple of 10 above groupIndex, so the reload covers every group up to
	 * the target.
	 */
	private void getGroupIndexByTopicIndex(int topicIndex) {
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters
				.add(new RequestParameter("topicIndex", topicIndex + ""));
		parameters.add(new RequestParameter("paper_id", paper_id + ""));
		AsyncHttpPost httpget = new AsyncHttpPost(
				InterfaceUrl.URL_MNKS_getGroupIndexBy, parameters,
				new RequestResultCallback() {

					@Override
					public void onSuccess(String str) {
						try {
							if (loadDialog != null) {
								loadDialog.dismiss();
							}
							if (str != null && !"".equals(str)) {
								JSONObject o = new JSONObject(str);
								changeIndex = o.getInt("groupIndex");
								// 加载到目标题组所在的分页
								startNum = endNum;
								// With pageSize 10 both branches give the next multiple of 10:
								// groupIndex 20 gives 30, and 23 gives 23 - 3 + 10 = 30.
								if (changeIndex % 10 == 0) {
									endNum = changeIndex + 10;
								} else {
									endNum = changeIndex - changeIndex % pageSize
											+ pageSize;
								}
							}
							// The value less one is the pager position mHandler_topic jumps to
							// once the reload is in.
							changeIndex = changeIndex - 1;
							// The reload runs through handler message 94, so getDataFromServer and
							// its dialog are started on the handler's thread.
							handler.sendEmptyMessage(94);
						} catch (Exception e) {
							handler.sendEmptyMessage(98);
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(Exception e) {
						e.printStackTrace();
					}
				});
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}

}
