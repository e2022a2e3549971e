/*
 * Runs one unit of past-exam questions as a swipeable paper, one ViewPager page per question
 * group, each page being the window of a ZTZC_Topic_Details activity hosted by a
 * LocalActivityManager. Groups arrive from the server in ranges of ten: getDataFromServer parses
 * the reply on the request thread, and mHandler_topic then builds pages on the main thread, so
 * list, the adapter and the manager's activity ids stay in the same order. Favourites, the
 * answer-sheet jump, load-more after login or payment, the give-up prompt and submission all act
 * on the group at the pager's current position. Three broadcast receivers live from
 * onActivityCreated until onDestroy.
 */
package com.calrevia.activity.ztzc;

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
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevia.R;
import com.calrevia._ui.LoadingDialog;
import com.calrevia._ui.TimerHelper;
import com.calrevia.activity.GetAuth;
import com.calrevia.activity._other.CustomListener4Fragment;
import com.calrevia.activity._other.FragmentExitListener;
import com.calrevia.activity._other.FragmentHelper;
import com.calrevia.activity.hyzx.Recharge;
import com.calrevia.activity.sysmain.Login;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseAlertDialog;
import com.calrevia.base.RootBaseDialog;
import com.calrevia.base.RootBaseFragment;
import com.calrevia.bean.zjlx.OptionsBean;
import com.calrevia.bean.zjlx.TopicBean;
import com.calrevia.bean.zjlx.TopicGroupBean;
import com.calrevia.bean.zjlx.TopicTypeBean;
import com.calrevia.bean.ztzc.LNZT_units;
import com.calrevia.network.AsyncHttpPost;
import com.calrevia.network.BaseRequest;
import com.calrevia.network.DefaultThreadPool;
import com.calrevia.network.RequestResultCallback;
import com.calrevia.utils.RequestParameter;
import com.calrevia.utils.SharedPrenfenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 各年专题真题详情
 */
@SuppressLint("ValidFragment")
public class ZTZC_Topic extends RootBaseFragment implements View.OnClickListener,FragmentExitListener {

	private FragmentHelper fh;
	/**
	 * Supplies the unit id sent with each request and the title shown in the header; the result
	 * screen also receives it.
	 */
	private LNZT_units units;

	private ViewPager ztzc_topic_ViewPager;
	private FrameLayout ztzc_shoucang, ztzc_quxiaoshoucang, ztzc_datika,ztzc_jx,
			ztzc_jiaojuan;

	/**
	 * Both listeners are the host activity itself, cast in onAttach; the first starts and stops
	 * the answer timer, the second controls the host's give-up prompt.
	 */
	private CustomListener4Fragment customListener4Fragment;
	private ZTZC_Datika datika;
	private LinearLayout ztzc_noTopicAlert;
	private FragmentExitListener fragmentExitListener;

	/**
	 * A constructor with arguments needs this lint suppression, because the framework can only
	 * rebuild a fragment through a no-argument constructor.
	 */
	@SuppressLint("ValidFragment")
	public ZTZC_Topic(FragmentHelper fh, LNZT_units units) {
		this.fh = fh;
		this.units = units;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// 当Fragment与Activity发生关联时调用
	@Override
	public void onAttach(Activity activity) {
		// The host must implement both interfaces; if either cast fails, a ClassCastException is
		// thrown and the fragment cannot attach.
		try {
			customListener4Fragment = (CustomListener4Fragment) activity;
			fragmentExitListener=(FragmentExitListener) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString()
					+ "must implement mbtnListener");
		}
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ztzc_topic, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		sp=new SharedPrenfenceUtil(getActivity());

		loadDialog=new LoadingDialog(getActivity());
		
		// The manager hosts one activity per page; dispatchCreate must run before startActivity is
		// called on it in mHandler_topic.
		manager = new LocalActivityManager(getActivity(), true);
		manager.dispatchCreate(savedInstanceState);
		
		// Each of the three receivers registered below must be unregistered in onDestroy, which
		// checks every field for null first.
		frg = this;
		// 注册交卷广播接收者
		IntentFilter intentFilter = new IntentFilter("ztzc_jiaojuan");
		ztzc_JiaojuanBroad = new ZTZC_JiaojuanBroad();
		getActivity().registerReceiver(ztzc_JiaojuanBroad, intentFilter);

		// 注册下一题广播接收者
		IntentFilter movetoNextFilter = new IntentFilter("ztzc_move_to_next");
		ztzc_MoveToNext = new ZTZC_MoveToNext();
		getActivity().registerReceiver(ztzc_MoveToNext, movetoNextFilter);

		// 注册付款后加载更多的广播接收者
		IntentFilter loadMoreFilter = new IntentFilter("paySuccess2LoadMore");
		paySuccess2LoadMoreBroadCast = new PaySuccess2LoadMoreBroadCast();
		getActivity().registerReceiver(paySuccess2LoadMoreBroadCast, loadMoreFilter);
		
		// initUI has to run before the response arrives, because the handler uses the pager and
		// the buttons. typeMap is read while the reply is parsed on the request's thread; the
		// adapter is set right after getData, and the handler runs later on the main thread.
		initUI();
		typeMap = new HashMap<String, Boolean>();
		getData();

		// list and viewList are shared with the adapter, so adapter.addItem grows both together
		// and index i in list is always page i.
		list = new ArrayList<TopicGroupBean>();
		viewList = new ArrayList<View>();
		adapter = new ZTZC_Topic_Adapter(viewList, list);
		ztzc_topic_ViewPager.setAdapter(adapter);
		ztzc_topic_ViewPager
				.setOnPageChangeListener(new TopicViewPagerChangeListener());
		
		//设置显示提示对话框
		fragmentExitListener.setShowDialog(true);
		
		//设置标题栏
		TextView header_name=getActivity().findViewById(R.id.header_name);
		// onDestroy puts the generic section title back.
		header_name.setText(units.getZTDY_MC());
	}

	/**
	 * Views are looked up on the activity rather than on the inflated view, so this only works
	 * after the layout is attached, which is why it runs from onActivityCreated.
	 */
	private void initUI() {
		ztzc_topic_ViewPager = getActivity().findViewById(
				R.id.ztzc_topic_ViewPager);
		ztzc_shoucang = getActivity().findViewById(
				R.id.ztzc_shoucang);
		ztzc_shoucang.setOnClickListener(this);
		ztzc_quxiaoshoucang = getActivity().findViewById(
				R.id.ztzc_quxiaoshoucang);
		ztzc_quxiaoshoucang.setOnClickListener(this);
		ztzc_datika = getActivity()
				.findViewById(R.id.ztzc_datika);
		ztzc_datika.setOnClickListener(this);
		ztzc_jx = getActivity()
				.findViewById(R.id.ztzc_jx);
		ztzc_jx.setOnClickListener(this);
		ztzc_jiaojuan = getActivity().findViewById(
				R.id.ztzc_jiaojuan);
		ztzc_jiaojuan.setOnClickListener(this);
		ztzc_noTopicAlert = getActivity().findViewById(R.id.ztzc_noTopicAlert);
	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode, Intent data) {
		System.out.println("######################"+requestCode);
		// Request code 100 is used both by the login screen and by the recharge screen; whichever
		// one returned, more groups load only if the user now has LOGIN_AUTH, checked 500 ms later
		// on the main thread.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (requestCode == 100 && GetAuth.authType == GetAuth.Auth.LOGIN_AUTH) {
					loadMoreTopic();
				}
			}
		}, 500);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// When the fragment is shown again it registers itself with the host, so the host's back
		// handling calls this fragment's showDialog.
		if (!hidden) {
			fragmentExitListener.setListener(this);
			fragmentExitListener.setShowDialog(true);
		}
		super.onHiddenChanged(hidden);
	}

	/************************************ 获取数据 ************************************/
	private void getData() {
		getDataFromServer();
	}

	// 获取分组信息
	private void getDataFromServer() {
		// Used for the first load, for each load-more, and for the answer-sheet jump (handler
		// message 94); startNum and endNum must already hold the wanted range.
		loadDialog.setText("正在加载");
		loadDialog.show();
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("ztdy_id", units.getZTDY_ID()));
		// Without a logged-in user, login_id and yh_id are sent as empty strings.
		parameters.add(new RequestParameter("login_id",
				MyApplication.userInfo == null ? "" : MyApplication.userInfo
						.getSessionID()));
		parameters.add(new RequestParameter("zy_id",
				MyApplication.profession_id));
		parameters.add(new RequestParameter("yh_id",
				MyApplication.userInfo == null ? "" : MyApplication.userInfo
						.getYh_id()));

		// The range is half-open in steps of ten: the first request sends 0 and 10, the next 10
		// and 20.
		parameters.add(new RequestParameter("start", startNum + ""));
		parameters.add(new RequestParameter("end", endNum + ""));

		AsyncHttpPost httpget = new AsyncHttpPost(
				InterfaceUrl.URL_ZTZC_overYearTopic, parameters,
				new RequestResultCallback() {

					@Override
					public void onSuccess(String result) {
						try {
							List<TopicTypeBean> topicTypeList = new ArrayList<TopicTypeBean>();
							JSONObject jo = new JSONObject(result);
							// count is the total number of groups in the whole paper and
							// topiccount the total number of questions; both are overwritten by
							// every page's reply.
							topicGroupCount = jo.getInt("count");
							topicCount = jo.getInt("topiccount");
							JSONArray jsonArray = (JSONArray) jo
									.get("topiclist");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject o = (JSONObject) jsonArray.get(i);
								TopicTypeBean type = new TopicTypeBean();
								type.setType(o.getString("topictype"));
								type.setMultiple(o.getBoolean("multiple"));
								List<TopicGroupBean> topicGroupList = new ArrayList<TopicGroupBean>();
								JSONArray list = o.getJSONArray("list");
								for (int j = 0; j < list.length(); j++) {
									JSONObject topicObj = (JSONObject) list
											.get(j);
									TopicGroupBean group = new TopicGroupBean();
									// The three nested loops copy topic type, group and question
									// into beans; each question also receives the group
									// description and its type's name through its group.
									group.setTopicType(type.getType());
									group.setTMZ_ID(topicObj
											.getString("groupid"));
									group.setGroupMS(topicObj
											.getString("tmz_ms"));
									group.setSC_ID(topicObj
											.getString("storTopic_id"));
									List<TopicBean> topicList = new ArrayList<TopicBean>();
									JSONArray groupArr = topicObj
											.getJSONArray("topics");
									for (int k = 0; k < groupArr.length(); k++) {
										JSONObject topObj = (JSONObject) groupArr
												.get(k);
										TopicBean topic = new TopicBean();
										topic.setTMZ_MS(group.getGroupMS());
										topic.setTM_ID(topObj
												.getString("TM_ID"));
										topic.setTMZ_ID(topObj
												.getString("TMZ_ID"));
										// topicIndex is never reset, so questions are numbered 1,
										// 2, 3... across all pages in arrival order, continuing
										// from where the previous reply stopped.
										topic.setTM_SNXH(topicIndex + "");
										topicIndex++;
										topic.setTM_TG(topObj
												.getString("TM_TG"));
										topic.setORDER(topObj
												.getString("ORDER"));
										topic.setIS_DTP(topObj
												.getString("IS_DTP"));
										topic.setTM_JX(topObj
												.getString("TM_JX"));

										topic.setTM_LSDA(topObj
												.getString("TM_LSDA"));
										topic.setTM_ZW(topObj.getString("TM_ZW"));
										topic.setMENU_ID(topObj
												.getString("MENU_ID"));
										topic.setTM_RIGHT_XXID(topObj
												.getString("TM_RIGHT_XXID"));

										List<OptionsBean> optionsList = new ArrayList<OptionsBean>();
										JSONArray optionsArr = topObj
												.getJSONArray("optionsList");
										for (int oo = 0; oo < optionsArr
												.length(); oo++) {
											JSONObject optionObj = (JSONObject) optionsArr
													.get(oo);
											OptionsBean options = new OptionsBean();
											options.setXX_ID(optionObj
													.getString("ZTXX_ID"));
											options.setTM_ID(optionObj
													.getString("ZT_ID"));
											options.setXX_BZ(optionObj
													.getString("ZTXX_BZ"));
											options.setXX_NR(optionObj
													.getString("ZTXX_NR"));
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

							// typeMap remembers which topic types already got a heading, across
							// all replies: only the first group of a type, in the first reply that
							// contains it, gets setAlert(true) with the type name, so a type
							// spanning two pages is headed once.
							for (int i = 0; i < topicTypeList.size(); i++) {
								if (typeMap.get(topicTypeList.get(i).getType()) == null) {
									typeMap.put(topicTypeList.get(i).getType(),
											false);
								}
								for (int j = 0; j < topicTypeList.get(i)
										.getGroup().size(); j++) {
									if (j == 0
											&& !typeMap.get(topicTypeList
													.get(i).getType())) {
										topicTypeList.get(i).getGroup().get(j)
												.setAlert(true);
										topicTypeList
												.get(i)
												.getGroup()
												.get(j)
												.setAlertContent(
														topicTypeList.get(i)
																.getType());
										typeMap.put(topicTypeList.get(i)
												.getType(), true);
									}
								}
							}

							// Parsing happens on the request thread, so the beans are handed to
							// the main thread through mHandler_topic instead of touching views
							// here.
							Message msg = new Message();
							msg.what = 1;
							msg.obj = topicTypeList;
							mHandler_topic.sendMessage(msg);
						} catch (Exception e) {
							mHandler_topic.sendEmptyMessage(2);
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(Exception e) {
						mHandler_topic.sendEmptyMessage(2);
						e.printStackTrace();
					}
				});
		// The request runs on the shared thread pool and is also recorded in BaseRequest's list.
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}

	// 给子Acitivity传递参数的Handler
	Handler mHandler_topic = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Each group becomes a page: its details activity is started under the id viewIndex,
			// the same number as its pager position, which the analysis button in onClick relies
			// on.
			case 1:
				// 为每组试题创建页面
				List<TopicTypeBean> topicTypeList = (List<TopicTypeBean>) msg.obj;
				for (int i = 0; i < topicTypeList.size(); i++) {
					for (int j = 0; j < topicTypeList.get(i).getGroup().size(); j++) {
						Intent intent = new Intent(getActivity(),
								ZTZC_Topic_Details.class);
						intent.putExtra("topic", topicTypeList.get(i)
								.getGroup().get(j));
						// Only the group at index count-1 of the whole paper gets a submit button;
						// for example, with 23 groups the page at index 22 shows it.
						if (viewIndex == topicGroupCount - 1) {
							intent.putExtra("showJiaojuan", true);
						} else {
							intent.putExtra("showJiaojuan", false);
						}
						View view = manager.startActivity(viewIndex + "",
								intent).getDecorView();
						adapter.addItem(view, topicTypeList.get(i).getGroup()
								.get(j));
						viewIndex++;
						// Runs once, on the first group ever built: the favourite buttons are set
						// from that group's SC_ID, where "-1" means not collected, and the answer
						// timer starts.
						if (isFirstLoad) {
							if (topicTypeList.get(0).getGroup() != null
									&& topicTypeList.get(0).getGroup().size() > 0) {
								if (!topicTypeList.get(0).getGroup().get(0)
										.getSC_ID().equals("-1")) {
									ztzc_shoucang.setVisibility(View.GONE);
									ztzc_quxiaoshoucang
											.setVisibility(View.VISIBLE);
								} else {
									ztzc_shoucang.setVisibility(View.VISIBLE);
									ztzc_quxiaoshoucang.setVisibility(View.GONE);
								}
							}
							isFirstLoad = false;
							th=customListener4Fragment.startTimer();
						}
					}
				}
				adapter.notifyDataSetChanged();

				// After a jump from the answer sheet, changeIndex holds the target page; it is
				// used once the new pages exist and then reset to -1.
				if (changeIndex != -1) {
					ztzc_topic_ViewPager.setCurrentItem(changeIndex);
					changeIndex = -1;
				}
				break;
			// The no-topic notice replaces the pager, and the give-up prompt is turned off because
			// there is no work to lose.
			case 2:
				ztzc_noTopicAlert.setVisibility(View.VISIBLE);
				ztzc_topic_ViewPager.setVisibility(View.GONE);
				fragmentExitListener.setShowDialog(false);
				break;
			}
			if (loadDialog != null) {
				loadDialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * These fields are declared after the handlers but are instance fields, so the handler code
	 * can use them; all are set up in onActivityCreated or filled by replies.
	 */
	List<TopicGroupBean> list;
	List<View> viewList;
	ZTZC_Topic_Adapter adapter;
	/**
	 * topicGroupCount and topicCount come from the server; startNum and endNum are the group range
	 * of the next request, starting as 0 and pageSize.
	 */
	private int topicGroupCount = 0, topicCount = 0, pageSize = 10,
			startNum = 0, endNum = pageSize, topicIndex = 1;
	/**
	 * Number of pages built so far; it doubles as the next LocalActivityManager id and pager
	 * position.
	 */
	int viewIndex = 0;
	LocalActivityManager manager = null;
	private Fragment frg;
	boolean isFirstLoad = true;
	private LoadingDialog loadDialog;
	private TimerHelper th;
	private PaySuccess2LoadMoreBroadCast paySuccess2LoadMoreBroadCast;
	SharedPrenfenceUtil sp;
	RootBaseAlertDialog alertDialog;
	/********************************* Handler **********************************/
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 收藏成功
				list.get(ztzc_topic_ViewPager.getCurrentItem()).setSC_ID(
						msg.obj.toString());
				ztzc_shoucang.setVisibility(View.GONE);
				ztzc_quxiaoshoucang.setVisibility(View.VISIBLE);
				Toast.makeText(getActivity(),
						"收藏成功",
						Toast.LENGTH_SHORT).show();
				break;
			case 2:
				// 取消收藏成功
				list.get(ztzc_topic_ViewPager.getCurrentItem()).setSC_ID("-1");
				ztzc_shoucang.setVisibility(View.VISIBLE);
				ztzc_quxiaoshoucang.setVisibility(View.GONE);
				Toast.makeText(getActivity(),
						"取消收藏成功",
						Toast.LENGTH_SHORT).show();
				break;
			case 94:
				// 已取得题目所在分组，加载并定位到该题
				getDataFromServer();
				break;
			case 98:
				Toast.makeText(getActivity(),
						"取消收藏失败",
						Toast.LENGTH_SHORT).show();
				break;
			case 99:
				Toast.makeText(getActivity(),
						"收藏失败",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private ZTZC_JiaojuanBroad ztzc_JiaojuanBroad;
	private ZTZC_MoveToNext ztzc_MoveToNext;
	Map<String, Boolean> typeMap;
	int changeIndex = -1;
	/**
	 * Receives the answer sheet's choice. A non-negative what is a page that is already loaded,
	 * reached directly; -1 means the question is not loaded yet and arg1 carries its number, which
	 * is then turned into a group index by the server.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				changeIndex = msg.what;
				datika.dismiss();
				getGroupIndexByTopicIndex(msg.arg1);
				break;
			default:
				datika.dismiss();
				ztzc_topic_ViewPager.setCurrentItem(msg.what);
				break;
			}
		}
	};
	RootBaseDialog rootBaseDialog;

	@Override
	public void onClick(View v) {
		// Favourite, unfavourite and analysis act on list at the pager's current item, so they
		// rely on list and the pager having the same indices.
		switch (v.getId()) {
		// 收藏
		case R.id.ztzc_shoucang:
			collectZTZC(list.get(ztzc_topic_ViewPager.getCurrentItem()).getTMZ_ID());
			break;
		// 取消收藏
		case R.id.ztzc_quxiaoshoucang:
			unCollectZTZC(list.get(ztzc_topic_ViewPager.getCurrentItem()).getSC_ID());
			break;
		case R.id.ztzc_datika:
			// The answer-sheet dialog is created once and given the current list each time it
			// opens, so newly loaded groups appear in it.
			if (datika == null) {
				datika = new ZTZC_Datika(getActivity());
			}
			datika.setdd(list, mHandler, topicCount);
			datika.showDialog();
			break;
		case R.id.ztzc_jx:
			((ZTZC_Topic_Details)manager.getActivity(ztzc_topic_ViewPager.getCurrentItem()+"")).showJX();
			break;
		case R.id.ztzc_jiaojuan:
			submitExam();
			break;
		}
	}

	/**
	 * Asks the server which group holds question topicIndex, then widens the range so the next
	 * request reaches that group's page of ten.
	 */
	private void getGroupIndexByTopicIndex(int topicIndex) {
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("topicIndex", topicIndex + ""));
		parameters.add(new RequestParameter("ztdy_id", units.getZTDY_ID()));
		AsyncHttpPost httpget = new AsyncHttpPost(
				InterfaceUrl.URL_ZTZC_getGroupIndexBy, parameters,
				new RequestResultCallback() {

					@Override
					public void onSuccess(String result) {
						try {
							if (loadDialog != null) {
								loadDialog.dismiss();
							}
							if (result != null && !"".equals(result)) {
								JSONObject o = new JSONObject(result);
								changeIndex = o.getInt("groupIndex");
								// The new range starts where loading stopped and ends at the next
								// multiple of ten above the group. For example, groupIndex 23
								// gives 23 - 3 + 10 = 30, and groupIndex 20 gives 30 through the
								// first branch, so both branches agree.
								startNum = endNum;
								if (changeIndex % 10 == 0) {
									endNum = changeIndex + 10;
								} else {
									endNum = changeIndex - (changeIndex % pageSize) + pageSize;
								}
							}
							// Lowered by one before the reload, so a groupIndex of 23 makes
							// mHandler_topic move to page 22.
							changeIndex--;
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

	// 下一题
	class ZTZC_MoveToNext extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// ViewPager clamps positions past the last page, so on the last page this has no
			// effect.
			ztzc_topic_ViewPager.setCurrentItem(ztzc_topic_ViewPager
					.getCurrentItem() + 1);
		}
	}

	// 提交事件
	class ZTZC_JiaojuanBroad extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			submitExam();
		}
	}
	/**
	 * Submits without asking only when every question in every loaded group has a chosen option
	 * and all count groups have been loaded; otherwise the user must confirm, and confirming still
	 * submits.
	 */
	private void submitExam() {
		// 判断是否有未答的题目
		boolean isOver = true;
		for (int i = 0; i < list.size(); i++) {
			for (int j = 0; j < list.get(i).getTopicList().size(); j++) {
				if (list.get(i).getTopicList().get(j).getChooseOption()
						.equals("")) {
					isOver = false;
					break;
				}
			}
		}
		// 交卷跳转
		if (isOver && list.size() == topicGroupCount) {
			openResultActivity();
		} else {
			alertDialog=new RootBaseAlertDialog(getActivity());
			// The first listener confirms and opens the result screen; the second only closes the
			// prompt.
			alertDialog.setdd("友情提醒", "您还没有答完所有的题目，是否现在就交卷？", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					openResultActivity();
				}
			}, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			}, null);
			alertDialog.showDialog();

		}
	}

	/**
	 * The exit prompt is disabled first, so leaving for the result screen does not trigger the
	 * give-up dialog. The elapsed time comes from the timer started on the first load, and is 0
	 * when nothing loaded.
	 */
	private void openResultActivity() {
		fragmentExitListener.setShowDialog(false);
		Intent intent = new Intent();
		// The cast selects the Serializable overload of putExtra; it holds because list is always
		// created as an ArrayList.
		intent.putExtra("topicList", (ArrayList<TopicGroupBean>) list);
		intent.putExtra("topicCount", topicCount);
		intent.putExtra("ztdy", units);
		intent.putExtra("time", th == null ? 0 : th.getNowTime());
		intent.setClass(getActivity(), ZTZC_Topic_ResultContainer.class);
		getActivity().startActivity(intent);
	}

	class TopicViewPagerChangeListener implements
			ViewPager.OnPageChangeListener {
		/**
		 * Counts consecutive scroll callbacks with no pixel offset, which is how a drag that moves
		 * nothing is detected.
		 */
		int zeroCount=0;

		@Override
		public void onPageSelected(int position) {
			// The favourite buttons follow each page's SC_ID, with "-1" meaning not collected.
			if (!list.get(position).getSC_ID().equals("-1")) {
				ztzc_shoucang.setVisibility(View.GONE);
				ztzc_quxiaoshoucang.setVisibility(View.VISIBLE);
			} else {
				ztzc_shoucang.setVisibility(View.VISIBLE);
				ztzc_quxiaoshoucang.setVisibility(View.GONE);
			}
			
			//加载更多
			if (GetAuth.authType != GetAuth.Auth.LOGIN_AUTH) {
				return;
			}
			
			// Loads the next ten when the page is within two of endNum and groups remain; for
			// example, with endNum 10, selecting page 8 requests 10 to 20.
			if (endNum - position <= 2 && ztzc_topic_ViewPager.getChildCount() <= list.size() && list.size() < topicGroupCount) {
				loadMoreTopic();
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			if (positionOffsetPixels == 0) {
				zeroCount ++;
			} else {
				zeroCount = 0;
			}
			// On the third zero-offset callback in a row, a prompt appears unless one is already
			// showing: a login prompt when no user is stored, otherwise a membership prompt when
			// the user lacks LOGIN_AUTH, and nothing for authorised users.
			if (zeroCount > 2) {
				if (alertDialog == null || !alertDialog.isShowing()) {
					if (MyApplication.userInfo == null) {
						alertDialog=new RootBaseAlertDialog(getActivity());
						alertDialog.setdd("友情提示", "您还未登录，登录后继续操作", new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								alertDialog.dismiss();
								Intent loginIntent = new Intent(getActivity(),Login.class);
								// The login screen uses request code 100, which onActivityResult
								// checks before loading more.
								startActivityForResult(loginIntent, 100);
							}
						}, new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								alertDialog.dismiss();
							}
						}, null);
						alertDialog.showDialog();
					}
					else if (GetAuth.authType != GetAuth.Auth.LOGIN_AUTH) {
						alertDialog = new RootBaseAlertDialog(getActivity());
						alertDialog.setdd("付费提示", "加入宝典会员，高效复习，无忧通关！", new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								alertDialog.dismiss();
								Intent intent=new Intent();
								// The recharge screen gets the stored profession name and id, with
								// empty strings if none are saved, and returns through request
								// code 100 like the login screen.
								intent.putExtra("professionName", sp.getStringValue("profession_name", ""));
								intent.putExtra("professionID", sp.getStringValue("profession_id", ""));
								intent.setClass(getActivity(), Recharge.class);
								startActivityForResult(intent,100);
							}
						}, new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								alertDialog.dismiss();
							}
						}, "现在加入");
						alertDialog.showDialog();
					}
				}
			}
		}
	}
	
	/**
	 * Moves the range forward by pageSize from the current end, for example from 10 to 20 after
	 * the first page; the parsed groups are added after the existing pages.
	 */
	private void loadMoreTopic() {
		startNum = endNum;
		endNum = endNum + pageSize;
		getDataFromServer();
	}

	/********************************* 收藏相关操作 *************************************/
	// 收藏真题
	private void collectZTZC(String TMZ_ID) {
		// Without a user a login prompt is shown instead, and no request is sent.
		if (MyApplication.userInfo == null) {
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
			rootBaseDialog.setStyle(R.style.customDialog, R.style.customDialog);// 设置样式
			rootBaseDialog.setCancelable(true);// 设置点击空白处消失的方法
			rootBaseDialog.show(getChildFragmentManager(), "upgrade");
		} else {
			loadDialog.setText("处理中");
			loadDialog.show();
			List<RequestParameter> parameters = new ArrayList<RequestParameter>();
			// Favourites are stored per group, using the group id of the current page, for the
			// current user and profession.
			parameters.add(new RequestParameter("storageOverTopic.OVERTOPICGROUP_ID",
					TMZ_ID));
			parameters.add(new RequestParameter("storageOverTopic.YH_ID",
					MyApplication.userInfo.getYh_id()));
			parameters.add(new RequestParameter("storageOverTopic.ZY_ID",
					MyApplication.profession_id));

			AsyncHttpPost httpget = new AsyncHttpPost(
					InterfaceUrl.URL_ZTZC_CollectLNZT, parameters,
					new RequestResultCallback() {

						@Override
						public void onSuccess(String result) {
							try {
								if (loadDialog != null) {
									loadDialog.dismiss();
								}
								// An empty reply only closes the loading dialog; no message is
								// sent, so the buttons and the toast are not changed.
								if (result == null || "".equals(result)) {

								} else {

									JSONObject o = new JSONObject(result);
									boolean success = o.getBoolean("success");
									// The id is read before success is checked, so a reply without
									// it counts as a failure through the catch and shows the
									// failure toast.
									String sc_id = o
											.getString("storageOverTipicid");
									if (success) {
										Message msg = new Message();
										msg.what = 1;
										msg.obj = sc_id;
										handler.sendMessage(msg);
									} else {
										handler.sendEmptyMessage(99);
									}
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
	}

	// 取消收藏历年真题
	private void unCollectZTZC(String SC_ID) {
		loadDialog.setText("处理中");
		loadDialog.show();
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		// Uses the favourite id stored in the current group's SC_ID; on success handler message 2
		// sets it back to "-1".
		parameters.add(new RequestParameter("storOverTopic_id", SC_ID));
		parameters.add(new RequestParameter("yh_id", MyApplication.userInfo
				.getYh_id()));

		AsyncHttpPost httpget = new AsyncHttpPost(
				InterfaceUrl.URL_ZTZC_unCollectLNZT, parameters,
				new RequestResultCallback() {

					@Override
					public void onSuccess(String result) {
						try {
							if (loadDialog != null) {
								loadDialog.dismiss();
							}
							if (result == null || "".equals(result)) {

							} else {
								JSONObject o = new JSONObject(result);
								boolean success = o.getBoolean("success");
								if (success) {
									handler.sendEmptyMessage(2);
								} else {
									handler.sendEmptyMessage(98);
								}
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

	/**
	 * Sent after a payment succeeds; it extends the range by one page, just as swiping near the
	 * end does.
	 */
	class PaySuccess2LoadMoreBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			loadMoreTopic();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the three receivers registered in onActivityCreated, and then stops the timer
		// that the first load started on the host.
		if (ztzc_JiaojuanBroad != null) {
			getActivity().unregisterReceiver(ztzc_JiaojuanBroad);
		}
		if (ztzc_MoveToNext != null) {
			getActivity().unregisterReceiver(ztzc_MoveToNext);
		}
		if (paySuccess2LoadMoreBroadCast != null) {
			getActivity().unregisterReceiver(paySuccess2LoadMoreBroadCast);
		}
		customListener4Fragment.stopTimer();

		//设置标题栏
		TextView header_name=getActivity().findViewById(R.id.header_name);
		header_name.setText("真题自测");
		System.out.println("ZTZC_Topic--------->onDestroy");
	}

	/**
	 * Among the FragmentExitListener methods, only showDialog does anything here; the exit flag
	 * and the exit itself are set on the host through fragmentExitListener.
	 */
	@Override
	public void onExitFragment() {
	}

	@Override
	public void setShowDialog(boolean isShowDialog) {
		
	}

	@Override
	public void showDialog() {
		// Giving up turns off the host's prompt before calling its onExitFragment, so leaving does
		// not show the prompt again; staying keeps the prompt on.
		alertDialog = new RootBaseAlertDialog(getActivity());
		alertDialog.setdd("友情提醒", "确定放弃答题？", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fragmentExitListener.setShowDialog(false);
				fragmentExitListener.onExitFragment();
				alertDialog.dismiss();
			}
		}, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fragmentExitListener.setShowDialog(true);
				alertDialog.dismiss();
			}
		}, null);
		alertDialog.showDialog();
	}

	@Override
	public void setListener(FragmentExitListener listener) {
		
	}
}
