/*
 * Shows a chapter's practice questions one group per page in a ViewPager, each page being the
 * window of a ZJLX_Topic_Details activity run inside a LocalActivityManager. onActivityCreated
 * takes the starting position from local preferences or, for LOGIN_AUTH users, from the server;
 * getDataFromServer then fetches a start/end window, parses it in the request callback and hands
 * the result to mHandlerTopic, which builds the pages on the main thread. Page changes update the
 * counter and the collect buttons and, for LOGIN_AUTH users, request the next window near its end,
 * while drags that do not move the page prompt for login or payment. onStop saves the current page
 * locally and, for LOGIN_AUTH users, on the server.
 */
package com.calrevia.activity.zjlx;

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
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevia.R;
import com.calrevia._ui.LoadingDialog;
import com.calrevia.activity.GetAuth;
import com.calrevia.activity._other.CustomListener4Fragment;
import com.calrevia.activity._other.FragmentExitListener;
import com.calrevia.activity._other.FragmentHelper;
import com.calrevia.activity.fxbj.FXBJ_Note;
import com.calrevia.activity.hyzx.Recharge;
import com.calrevia.activity.sysmain.Login;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseAlertDialog;
import com.calrevia.base.RootBaseDialog;
import com.calrevia.base.RootBaseFragment;
import com.calrevia.bean.fxbj.FXBJ_Menu;
import com.calrevia.bean.zjlx.OptionsBean;
import com.calrevia.bean.zjlx.TopicBean;
import com.calrevia.bean.zjlx.TopicGroupBean;
import com.calrevia.bean.zjlx.TopicTypeBean;
import com.calrevia.network.AsyncHttpPost;
import com.calrevia.network.BaseRequest;
import com.calrevia.network.DefaultThreadPool;
import com.calrevia.network.RequestResultCallback;
import com.calrevia.utils.RequestParameter;
import com.calrevia.utils.SharedPrenfenceUtil;
import com.calrevia.utils.ViewPagerScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs a FragmentHelper, a menu bean and the FXBJ flag through its constructor, and a host
 * activity that implements both CustomListener4Fragment and FragmentExitListener; it is itself a
 * FragmentExitListener so the host can ask it to confirm leaving.
 */
@SuppressLint("ValidFragment")
public class ZJLX_Topic extends RootBaseFragment implements
		android.view.View.OnClickListener, FragmentExitListener {
	/**
	 * Both lists are passed to the adapter, which receives each new page view and its group
	 * through addItem; the fragment then reads list.get(page index) as the group shown on that
	 * page.
	 */
	List<View> viewList;
	ZJLX_Topic_Adapter adapter;
	RootBaseDialog rootBaseDialog;
	List<TopicGroupBean> list;
	RootBaseAlertDialog alertDialog;
	SharedPrenfenceUtil sp;
	LoadingDialog loadDialog;
	LocalActivityManager manager = null;
	/**
	 * Page index to open first, read from preferences or from the server's history reply and used
	 * once by mHandlerTopic to jump there.
	 */
	private int count;
	/**
	 * Total from the count field of each list reply; it is the counter's denominator and stops
	 * paging once enough groups are loaded.
	 */
	private int topicCount = 0;
	/**
	 * Request window sent as start and end. Field initializers run in order, so endNum starts
	 * equal to pageSize and the first window is 0 to 10; loadMoreTopic moves it to 10 to 20, then
	 * 20 to 30.
	 */
	private int pageSize = 10;
	private int startNum = 0;
	private int endNum = pageSize;

	/**
	 * Remembers across every reply which topic types already had a group flagged with an alert, so
	 * each type is flagged only on the first of its groups ever loaded.
	 */
	Map<String, Boolean> typeMap;
	private ViewPager zjlx_topic_ViewPager;
	private FrameLayout zjlx_shoucang;
	private FrameLayout zjlx_zhangjiezhenti;
	private FrameLayout zjlx_quxiaoshoucang;
	private FrameLayout zjlx_lookNote;
	private FrameLayout zjlx_jx;
	private TextView tv_total;
	/**
	 * True when opened from the notes screen; the note button then pops back instead of opening
	 * another notes fragment.
	 */
	private boolean isStartFromFXBJ = false;

	/**
	 * Index of the selected page, saved in onStop and uploaded as the index parameter.
	 */
	private int currentTopic = 0;

	/**
	 * Set in onActivityCreated so that only the first list reply jumps the pager to count.
	 */
	private boolean isFirstScroll = false;

	ZJLX_MoveToNext zjlx_MoveToNext;
	PaySuccess2LoadMoreBroadCast paySuccess2LoadMoreBroadCast;// 支付成功之后的广播
	private LinearLayout zjlx_noTopicAlert;

	public ZJLX_Topic(FragmentHelper fh, FXBJ_Menu menuBean,
			boolean isStartFromFXBJ) {
		this.fh = fh;
		this.menuBean = menuBean;
		this.isStartFromFXBJ = isStartFromFXBJ;
	}

	private FragmentHelper fh;
	private FXBJ_Menu menuBean;
	private Fragment frg;

	/**
	 * Running serial number given to each parsed topic as TM_SNXH, starting at 1 and continuing
	 * across windows, so the second window's first topic follows the last number of the first.
	 */
	private int topicIndex = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Key is profession id, parent id and menu id joined by underscores, e.g. profession 7,
		// parent 3, menu 12 gives 7_3_12; onActivityCreated reads the same key, so both must
		// change together. Only LOGIN_AUTH users also upload the position.
		sp.putIntValue(
				sp.getStringValue("profession_id", "") + "_"
						+ menuBean.getParent_Id() + "_" + menuBean.getMenu_Id(),
				this.currentTopic);
		sp.commit();
		// 上传院章节练习当前下标
		if (GetAuth.authType == GetAuth.Auth.LOGIN_AUTH) {
			upLoadHistoryPositionToServer();
		}
	}

	private CustomListener4Fragment customListener4Fragment;
	private FragmentExitListener fragmentExitListener;

	// 在Fragment依附于Activity时回调这个方法。
	public void onAttach(Activity activity) {
		try {
			customListener4Fragment = (CustomListener4Fragment) activity;
			fragmentExitListener = (FragmentExitListener) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString()
					+ "must implement mbtnListener");
		}
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.zjlx_topic, null);
	}

	@SuppressWarnings({ "unused", "deprecation", "static-access" })
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Preferences, loading dialog and activity manager must exist before any request or page
		// is built; dispatchCreate brings the manager to its created state before mHandlerTopic
		// starts page activities in it.
		sp = new SharedPrenfenceUtil(getActivity());

		loadDialog = new LoadingDialog(getActivity());

		manager = new LocalActivityManager(getActivity(), true);
		manager.dispatchCreate(savedInstanceState);

		frg = this;

		// 开启广播
		IntentFilter movetoNextFilter = new IntentFilter("zjlx_move_to_next");
		// Both receivers are registered on the host activity here and unregistered in onDestroy;
		// zjlx_move_to_next advances one page and paySuccess2LoadMore requests the next window.
		zjlx_MoveToNext = new ZJLX_MoveToNext();
		getActivity().registerReceiver(zjlx_MoveToNext, movetoNextFilter);

		// 开启广播
		IntentFilter loadMoreFilter = new IntentFilter("paySuccess2LoadMore");
		paySuccess2LoadMoreBroadCast = new PaySuccess2LoadMoreBroadCast();
		getActivity().registerReceiver(paySuccess2LoadMoreBroadCast,
				loadMoreFilter);

		// initUI must run before the first request is sent, since the reply handlers touch the
		// views it looks up.
		initUI();
		typeMap = new HashMap<String, Boolean>();
		this.isFirstScroll = true;
		// 先从本地获取当前刷到第几到题
		this.count = sp.getIntValue(sp.getStringValue("profession_id", "")
				+ "_" + menuBean.getParent_Id() + "_" + menuBean.getMenu_Id(),
				0);
		// A saved position above zero is fetched at once. Zero means nothing stored; only
		// LOGIN_AUTH users then ask the server, whose reply returns as message 3 and applies the
		// same rounding before fetching.
		if (count > 0) {
			// The first request must reach the saved position, so endNum is rounded up to the page
			// boundary after it. For example, count 23 with pageSize 10 gives endNum (2 + 1) * 10
			// = 30. A count below 10 keeps endNum at 10.
			if (count >= endNum && count / pageSize > 0) {
				endNum = (count / pageSize + 1) * pageSize;
			}
			getData();
		} else {
			// 本地获取题目下表为空时 去服务器取
			// 判断用户登录的身份 试用用户还是登录用户 取值不同
			if (GetAuth.authType == GetAuth.Auth.LOGIN_AUTH) {
				// 拿到目录列表--当前有多少大题，需要从服务器上获取当前刷到第多少到题
				getHistoryPositionFromServer();
			} else {
				getData();
			}
		}

		// The list and adapter are created after the first request has been sent. The reply is
		// parsed on the request's thread (typeMap is ready by then) and reaches them through
		// mHandlerTopic on the main thread, after this method, by which time the adapter is set.
		list = new ArrayList<TopicGroupBean>();

		viewList = new ArrayList<View>();
		adapter = new ZJLX_Topic_Adapter(viewList, list);
		zjlx_topic_ViewPager.setAdapter(adapter);
		zjlx_topic_ViewPager.setOnPageChangeListener(new TopicViewPagerChangeListener());

		// Replaces the ViewPager's private mScroller field by reflection with a ViewPagerScroller
		// lasting 200 ms, so page changes animate at that speed; if the field cannot be found or
		// set, the error is printed and the default scroller stays.
		try {
			Field mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			ViewPagerScroller mScroller = new ViewPagerScroller(getActivity()
					.getBaseContext(), new DecelerateInterpolator());
			mScroller.setDurationTime(200);// 动画时间
			mField.set(zjlx_topic_ViewPager, mScroller);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Sets the shared header to the menu name; onDestroy puts back the fixed chapter practice
		// title.
		TextView header_name = getActivity().findViewById(
				R.id.header_name);
		header_name.setText(menuBean.getMenu_mc());

		// 设置弹出框标示
		fragmentExitListener.setShowDialog(true);
	}

	/**
	 * Looks views up in the host activity rather than in the fragment's own view, and makes this
	 * fragment the click listener for the five buttons handled in onClick.
	 */
	private void initUI() {
		zjlx_topic_ViewPager = getActivity().findViewById(
				R.id.zjlx_topic_ViewPager);
		tv_total = getActivity().findViewById(R.id.tv_total);

		zjlx_shoucang = getActivity().findViewById(
				R.id.zjlx_shoucang);
		zjlx_shoucang.setOnClickListener(this);
		zjlx_zhangjiezhenti = getActivity().findViewById(
				R.id.zjlx_zhangjiezhenti);
		zjlx_zhangjiezhenti.setOnClickListener(this);
		zjlx_quxiaoshoucang = getActivity().findViewById(
				R.id.zjlx_quxiaoshoucang);
		zjlx_quxiaoshoucang.setOnClickListener(this);
		zjlx_lookNote = getActivity().findViewById(
				R.id.zjlx_lookNote);
		zjlx_lookNote.setOnClickListener(this);
		zjlx_jx = getActivity().findViewById(R.id.zjlx_jx);
		zjlx_jx.setOnClickListener(this);

		zjlx_noTopicAlert = getActivity().findViewById(
				R.id.zjlx_noTopicAlert);
	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		System.out.println("######################" + requestCode);
		// 当登录或支付成功后页面会加载下面的题目，这里做一个延迟，主要是作相应方面的处理
		new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {

						// Both the login screen and the recharge screen are started with code 100;
						// the next window is requested only if auth has become LOGIN_AUTH by the
						// time this delayed check runs.
						if (requestCode == 100) { // 登录之后需要立即取分页数据
							if (GetAuth.authType == GetAuth.Auth.LOGIN_AUTH) {
								loadMoreTopic();
							}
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
		// When shown again the fragment registers itself with the host as the exit listener and
		// turns the exit prompt back on, undoing the false set when another fragment was opened
		// over it.
		if (!hidden) {
			fragmentExitListener.setListener(this);
			fragmentExitListener.setShowDialog(true);
		}
		super.onHiddenChanged(hidden);
	}

	// 获取数据
	private void getData() {
		getDataFromServer();
	}

	/**
	 * 获取用户阅读章节练习的位置
	 */
	private void getHistoryPositionFromServer() {
		// 构造请求参数
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		// Asks for the saved index of this chapter and section; the reply's index string goes to
		// mHandlerTopic as message 3, which then fetches. A failed request or a reply without
		// index sends nothing, so no list is loaded.
		parameters.add(new RequestParameter("zj_id", menuBean.getParent_Id()));
		parameters.add(new RequestParameter("xj_id", menuBean.getMenu_Id()));
		parameters.add(new RequestParameter("yh_id",
				MyApplication.userInfo == null ? "" : MyApplication.userInfo
						.getYh_id()));
		parameters.add(new RequestParameter("zy_id",
				MyApplication.profession_id));

		AsyncHttpPost httpPost = new AsyncHttpPost(
				InterfaceUrl.URL_ZJLX_getTopicHistory, parameters,
				new RequestResultCallback() {

					@Override
					public void onSuccess(String result) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							Message msg = mHandlerTopic.obtainMessage();
							msg.what = 3;
							msg.obj = jsonObject.getString("index");
							mHandlerTopic.sendMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(Exception e) {

					}

				});
		// 提交方式的选择 一个队列 线程池可以缓冲.
		DefaultThreadPool.getInstance().execute(httpPost);
		// 每一个请求的集合
		BaseRequest.getBaseRequests().add(httpPost);
	}

	/**
	 * 上传用户阅读章节练习的位置
	 */
	private void upLoadHistoryPositionToServer() {
		// 构造请求参数
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		// Sends currentTopic as index with the same ids as the history request; the reply and any
		// failure are ignored.
		parameters.add(new RequestParameter("zj_id", menuBean.getParent_Id()));
		parameters.add(new RequestParameter("xj_id", menuBean.getMenu_Id()));
		parameters.add(new RequestParameter("yh_id",
				MyApplication.userInfo == null ? "" : MyApplication.userInfo
						.getYh_id()));
		parameters.add(new RequestParameter("zy_id",
				MyApplication.profession_id));
		parameters.add(new RequestParameter("index", String.valueOf(currentTopic)));
		AsyncHttpPost httpPost = new AsyncHttpPost(
				InterfaceUrl.URL_ZJLX_uploadTopicHistory, parameters,
				new RequestResultCallback() {

					@Override
					public void onSuccess(String result) {

					}

					@Override
					public void onFail(Exception e) {

					}

				});
		// 提交方式的选择 一个队列 线程池可以缓冲.
		DefaultThreadPool.getInstance().execute(httpPost);
		// 每一个请求的集合
		BaseRequest.getBaseRequests().add(httpPost);
	}

	// 从服务器分页获取题目
	private void getDataFromServer() {
		// 显示加载等待
		loadDialog.setText("正在加载");
		loadDialog.show();
		// 构造请求参数
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		// Requests the groups in the start to end window for this section; login_id and yh_id are
		// sent empty when nobody is logged in.
		parameters.add(new RequestParameter("xj_id", menuBean.getMenu_Id()));
		parameters.add(new RequestParameter("login_id",
				MyApplication.userInfo == null ? "" : MyApplication.userInfo
						.getSessionID()));
		parameters.add(new RequestParameter("zy_id",
				MyApplication.profession_id));
		parameters.add(new RequestParameter("start", startNum + ""));
		parameters.add(new RequestParameter("end", endNum + ""));
		parameters.add(new RequestParameter("yh_id",
				MyApplication.userInfo == null ? "" : MyApplication.userInfo
						.getYh_id()));

		// 启动线程异步发起请求
		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_ZJLX_TopicList,
				parameters, new RequestResultCallback() {
					@Override
					public void onSuccess(String result) {
						// Runs on the request's thread: the reply becomes types holding groups,
						// groups holding topics and topics holding options. A missing key or wrong
						// type throws and is caught below, which sends message 2 and shows the
						// empty-data view instead.
						try {

							List<TopicTypeBean> topicTypeList = new ArrayList<TopicTypeBean>();
							JSONObject jo = new JSONObject(result);
							// The server total is replaced with each reply.
							topicCount = jo.getInt("count");
							JSONArray jsonArray = (JSONArray) jo.get("topiclist");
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
									group.setTopicType(type.getType());
									group.setTMZ_ID(topicObj.getString("groupid"));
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
										topic.setTM_ID(topObj.getString("TM_ID"));
										topic.setTMZ_ID(topObj
												.getString("TMZ_ID"));
										topic.setTM_SNXH(topicIndex + "");
										topicIndex++;
										topic.setTM_TG(topObj.getString("TM_TG"));
										topic.setORDER(topObj
												.getString("ORDER"));
										topic.setIS_DTP(topObj
												.getString("IS_DTP"));
										topic.setTM_JX(topObj.getString("TM_JX"));
										topic.setTM_LSDA(topObj
												.getString("TM_LSDA"));
										topic.setTM_ZW(topObj
												.getString("TM_ZW"));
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

							// Flags the first group of each type not yet seen with alert true and
							// the type name as alert text. E.g. a first reply with types A and B
							// flags group 0 of each; a later reply with more A groups flags none
							// of them.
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

							// The parsed list crosses to the main thread as message 1, where the
							// pages are built.
							Message msg = new Message();
							msg.what = 1;
							msg.obj = topicTypeList;
							mHandlerTopic.sendMessage(msg);

						} catch (Exception e) {
							// 数据为空时跳转到无数据页面 关闭底导的时候不在提示退出
							mHandlerTopic.sendEmptyMessage(2);
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(Exception e) {
						e.printStackTrace();
						// A network failure is handled like an empty reply: message 2 hides the
						// pager and shows the no-topics view.
						mHandlerTopic.sendEmptyMessage(2);
					}
				});
		// 提交方式的选择 一个队列 线程池可以缓冲.
		DefaultThreadPool.getInstance().execute(httpget);
		// 每一个请求的集合
		BaseRequest.getBaseRequests().add(httpget);
	}

	/**
	 * 滚动到下一页 加载题目
	 */
	private void loadMoreTopic() {
		// Moves the window forward by one page size, e.g. 10 to 20 becomes 20 to 30, then fetches
		// it. Called on page selection near the end, after login or recharge, and on the payment
		// broadcast.
		startNum = endNum;
		endNum += pageSize;
		getDataFromServer();
	}

	// 收藏
	private void collectTopic(String chapterID, String topicID) {
		// Without a logged-in user a dialog offers login with request code 100 instead. Otherwise
		// the group id is posted; a success reply carries storagetopicid, which handler message 1
		// stores as the page's SC_ID, while success false, an unparsable reply or a failure sends
		// 99. An empty reply only closes the loading dialog.
		if (MyApplication.userInfo == null) {
			rootBaseDialog = new RootBaseDialog("友情提示", "登录后才可以收藏，是否现在登录？",
					new MessageServiceOnClickListener(), new ClearOnClickListener());
			rootBaseDialog.setStyle(R.style.customDialog, R.style.customDialog);
			rootBaseDialog.setCancelable(true);
			rootBaseDialog.show(getChildFragmentManager(), "upgrade");
		} else {
			// 显示加载等待
			loadDialog.setText("处理中");
			loadDialog.show();
			List<RequestParameter> parameters = new ArrayList<RequestParameter>();
			parameters.add(new RequestParameter("storageTopic.MENU_ID",
					chapterID));
			parameters.add(new RequestParameter("storageTopic.TOPICGROUP_ID",
					topicID));
			parameters.add(new RequestParameter("storageTopic.YH_ID",
					MyApplication.userInfo.getYh_id()));
			parameters.add(new RequestParameter("storageTopic.ZY_ID",
					MyApplication.profession_id));

			// 启动线程异步发起请求
			AsyncHttpPost httpget = new AsyncHttpPost(
					InterfaceUrl.URL_ZJLX_CollectZJLX, parameters,
					new RequestResultCallback() {
						@Override
						public void onSuccess(String result) {
							try {
								if (loadDialog != null) {
									loadDialog.dismiss();
								}
								if (result != null && !"".equals(result)) {
									JSONObject resultObj = new JSONObject(result);
									boolean success = resultObj.getBoolean("success");
									String sc_id = resultObj.getString("storagetopicid");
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
							e.printStackTrace();
							if (loadDialog != null) {
								loadDialog.dismiss();
							}
							handler.sendEmptyMessage(99);
						}
					});
			// 提交方式的选择 一个队列 线程池可以缓冲.
			DefaultThreadPool.getInstance().execute(httpget);
			// 每一个请求的集合
			BaseRequest.getBaseRequests().add(httpget);
		}
	}

	// 取消收藏
	private void unCollectTopic(String SC_ID) {
		// 显示加载等待
		loadDialog.setText("处理中");
		loadDialog.show();
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		// Posts the group's SC_ID for removal; success sends handler message 2, which resets SC_ID
		// to -1, and any failure sends 98. An empty reply sends nothing.
		parameters.add(new RequestParameter("storTopic_id", SC_ID));
		parameters.add(new RequestParameter("yh_id", MyApplication.userInfo
				.getYh_id()));

		// 启动线程异步发起请求
		AsyncHttpPost httpget = new AsyncHttpPost(
				InterfaceUrl.URL_ZJLX_unCollectZJLX, parameters,
				new RequestResultCallback() {
					@Override
					public void onSuccess(String result) {
						try {
							if (loadDialog != null) {
								loadDialog.dismiss();
							}
							if (result != null && !"".equals(result)) {
								JSONObject resultObj = new JSONObject(result);
								boolean success = resultObj.getBoolean("success");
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
						e.printStackTrace();
						if (loadDialog != null) {
							loadDialog.dismiss();
						}
						handler.sendEmptyMessage(98);
					}
				});
		// 提交方式的选择 一个队列 线程池可以缓冲.
		DefaultThreadPool.getInstance().execute(httpget);
		// 每一个请求的集合
		BaseRequest.getBaseRequests().add(httpget);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the two receivers registered in onActivityCreated, then restores the header
		// title.
		if (zjlx_MoveToNext != null)
			getActivity().unregisterReceiver(zjlx_MoveToNext);

		if (paySuccess2LoadMoreBroadCast != null)
			getActivity().unregisterReceiver(paySuccess2LoadMoreBroadCast);

		TextView header_name = getActivity().findViewById(
				R.id.header_name);
		header_name.setText("章节练习");

		System.out.println("ZJLX_Topic--------->onDestroy");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zjlx_shoucang:
			// Collects the group on the currently shown page; nothing is sent while no page is
			// loaded.
			if (list != null && list.size() > 0) {
				int currentNoteIndex = zjlx_topic_ViewPager.getCurrentItem();
				collectTopic(menuBean.getMenu_Id(), list.get(currentNoteIndex)
						.getTMZ_ID());
			}
			break;
		case R.id.zjlx_quxiaoshoucang:
			int unCollectIndex = zjlx_topic_ViewPager.getCurrentItem();
			unCollectTopic(list.get(unCollectIndex).getSC_ID());
			break;
		case R.id.zjlx_zhangjiezhenti:
			// Opens the chapter exam over content_frame and turns the exit prompt off while it
			// covers this fragment; onHiddenChanged turns it back on.
			fh.add(R.id.content_frame, new ZJLX_OverTopic(fh, menuBean, true),
					getFragmentManager());
			// 设置弹出框标示
			fragmentExitListener.setShowDialog(false);
			break;
		case R.id.zjlx_lookNote:
			if (isStartFromFXBJ) {
				fh.pop(getFragmentManager());
			} else {
				fh.add(R.id.content_frame, new FXBJ_Note(fh, menuBean, true),
						getFragmentManager());
			}
			// 设置弹出框标示
			fragmentExitListener.setShowDialog(false);
			break;
		// Each page's activity was started under its page index as a string, so the current item
		// number finds that page's details activity, on which showJX is called.
		case R.id.zjlx_jx:
			((ZJLX_Topic_Details) manager
					.getActivity(zjlx_topic_ViewPager.getCurrentItem()+"")).showJX();
			break;
		}
	}

	/**
	 * Main-thread side of the requests: 1 builds pages from the parsed types, 2 shows the
	 * no-topics view and drops the exit prompt, 3 applies the server's saved index and fetches.
	 * The loading dialog is dismissed after every message.
	 */
	Handler mHandlerTopic = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Shows the 1-based page over the server total, e.g. page index 4 of 57 shows
				// 5/57.
				tv_total.setText((currentTopic + 1) + "/" + topicCount);
				// 有数据时添加显示
				List<TopicTypeBean> topicTypeList = (List<TopicTypeBean>) msg
						.obj;

				for (int i = 0; i < topicTypeList.size(); i++) {
					for (int j = 0; j < topicTypeList.get(i).getGroup().size(); j++) {
						// Each group becomes one page: a details activity started under id
						// viewIndex, whose window's decor view is the page view. The page where
						// viewIndex equals topicCount minus one gets showJiaojuan true.
						Intent intent = new Intent(getActivity(),
								ZJLX_Topic_Details.class);
						intent.putExtra("topic", topicTypeList.get(i)
								.getGroup().get(j));
						if (viewIndex == topicCount - 1) {
							intent.putExtra("showJiaojuan", true);
						} else {
							intent.putExtra("showJiaojuan", false);
						}
						View view = manager.startActivity(viewIndex + "", intent)
								.getDecorView();

						adapter.addItem(view, topicTypeList.get(i).getGroup()
								.get(j));
						viewIndex++;

						// 首次加载时根据第一题的sc_id设置收藏按钮，不为-1则已收藏
						if (isFirstLoad) {
							// 收藏和取消收藏按钮的显示
							if (topicTypeList.get(0).getGroup() != null
									&& topicTypeList.get(0).getGroup().size() > 0) {
								if (topicTypeList.get(0).getGroup().get(0)
										.getSC_ID().equals("-1")) {
									zjlx_shoucang.setVisibility(View.VISIBLE);
									zjlx_quxiaoshoucang.setVisibility(View.GONE);
								} else {
									zjlx_shoucang.setVisibility(View.GONE);
									zjlx_quxiaoshoucang
											.setVisibility(View.VISIBLE);
								}
							}
							// 设置首次加载false
							isFirstLoad = false;
						}
					}
				}
				adapter.notifyDataSetChanged();
				// The jump to the saved position happens once, after notifyDataSetChanged, when
				// the pager already holds pages up to the rounded endNum.
				if (isFirstScroll) {
					zjlx_topic_ViewPager.setCurrentItem(count);
					isFirstScroll = false;
				}
				break;
			case 2:
				// 无章节练习数据时显示提示
				zjlx_noTopicAlert.setVisibility(View.VISIBLE);
				zjlx_topic_ViewPager.setVisibility(View.GONE);
				fragmentExitListener.setShowDialog(false);
				break;
			case 3:
				String s = (String) msg.obj;
				// Same rounding as onActivityCreated: index 35 gives endNum 40, while index 5
				// keeps endNum at 10.
				count = Integer.valueOf(s);
				if (count >= endNum && count / pageSize > 0) {
					endNum = (count / pageSize + 1) * pageSize;
				}
				getData();
				break;
			}
			if (loadDialog != null) {
				loadDialog.dismiss();
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * Results of collect requests. The group changed is the one on the page showing when the reply
	 * arrives: 1 stores the new SC_ID and shows the remove button, 2 resets it to -1 and shows the
	 * collect button, 99 and 98 only report failure.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				list.get(zjlx_topic_ViewPager.getCurrentItem()).setSC_ID(
						msg.obj.toString());
				zjlx_shoucang.setVisibility(View.GONE);
				zjlx_quxiaoshoucang.setVisibility(View.VISIBLE);
				Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				list.get(zjlx_topic_ViewPager.getCurrentItem())
						.setSC_ID("-1");
				zjlx_shoucang.setVisibility(View.VISIBLE);
				zjlx_quxiaoshoucang.setVisibility(View.GONE);
				Toast.makeText(getActivity(), "取消收藏成功",
						Toast.LENGTH_SHORT).show();
				break;
			case 99:
				Toast.makeText(getActivity(), "收藏失败", Toast.LENGTH_SHORT).show();
				break;
			case 98:
				Toast.makeText(getActivity(), "取消收藏失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * 确认弹出框
	 * 
	 * @category MessageServiceOnClickListener
	 */
	private class MessageServiceOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Opens login with request code 100, so a successful login reaches onActivityResult
			// and may load more topics.
			rootBaseDialog.dismiss();
			// 先去登录
			Intent loginIntent = new Intent(getActivity(), Login.class);
			startActivityForResult(loginIntent, 100);
		}
	}

	/***
	 * 取消弹出框
	 * 
	 * @category ClearOnClickListener
	 */
	private class ClearOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			rootBaseDialog.dismiss();
		}
	}

	// 设置ViewPager的OnPageChangeListener
	class TopicViewPagerChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Count of consecutive onPageScrolled calls with zero pixel offset; any movement resets it
		 * to 0.
		 */
		int zeroCount = 0;

		@Override
		public void onPageSelected(int position) {
			// The buttons follow the selected group's SC_ID: -1 shows collect, any other value
			// shows remove.
			currentTopic = position;
			tv_total.setText((currentTopic + 1) + "/" + topicCount);
			if (!list.get(position).getSC_ID().equals("-1")) {
				zjlx_shoucang.setVisibility(View.GONE);
				zjlx_quxiaoshoucang.setVisibility(View.VISIBLE);
			} else {
				zjlx_shoucang.setVisibility(View.VISIBLE);
				zjlx_quxiaoshoucang.setVisibility(View.GONE);
			}
			// 判断是否是收费用户
			if (GetAuth.authType == GetAuth.Auth.LOGIN_AUTH) {
				// 快滑到已加载的最后一页时请求数据
				if (endNum - position <= 2
						&& zjlx_topic_ViewPager.getChildCount() <= list.size()
						&& list.size() < topicCount) {
					// Reached for LOGIN_AUTH users when the selected page is within two of endNum
					// and fewer groups are loaded than the total, e.g. endNum 20 and page 18
					// fetches 20 to 30.
					loadMoreTopic();
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// The third zero-offset call in a row triggers a prompt: with no user a login dialog,
			// for a logged-in user without LOGIN_AUTH a membership dialog that opens Recharge with
			// code 100, and for LOGIN_AUTH users nothing. A dialog already showing blocks a new
			// one.
			if (positionOffsetPixels == 0) {
				zeroCount += 1;
			} else {
				zeroCount = 0;
			}
			if (zeroCount > 2) {
				// 判断当前是否登录
				if (MyApplication.userInfo == null) {
					if (alertDialog != null && alertDialog.isShowing()) {
						return;
					}
					alertDialog = new RootBaseAlertDialog(getActivity());
					alertDialog.setdd("友情提示", "您还未登录，登录后继续操作",
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									alertDialog.dismiss();
									// 先去登录
									Intent loginIntent = new Intent(
											getActivity(), Login.class);
									startActivityForResult(loginIntent, 100);
								}
							}, new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									alertDialog.dismiss();
								}
							}, null);
					alertDialog.showDialog();
				} else {
					// 判断是否是收费用户
					if (GetAuth.authType == GetAuth.Auth.LOGIN_AUTH) {
						return;
					}
					if (alertDialog != null && alertDialog.isShowing()) {
						return;
					}
					alertDialog = new RootBaseAlertDialog(getActivity());
					alertDialog.setdd("付费提示", "加入宝典会员，高效复习，无忧通关！",
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									alertDialog.dismiss();
									// 去充值页面
									Intent intent = new Intent();
									// Recharge receives the profession name and id from
									// preferences.
									intent.putExtra(
											"professionName",
											sp.getStringValue("profession_name",
													""));
									intent.putExtra("professionID",
											sp.getStringValue("profession_id",
													""));
									intent.setClass(getActivity(),
											Recharge.class);
									startActivityForResult(intent, 100);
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

	/**
	 * Moves the pager to the page number carried in the message's what code.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			zjlx_topic_ViewPager.setCurrentItem(msg.what);
		};
	};
	/**
	 * Next page index and activity id used by mHandlerTopic; it is only ever incremented, so it
	 * equals the number of pages built and keeps ids unique across replies.
	 */
	int viewIndex = 0;

	// 广播
	class ZJLX_MoveToNext extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Advances one page; on the last loaded page the pager stays where it is.
			zjlx_topic_ViewPager.setCurrentItem(zjlx_topic_ViewPager
					.getCurrentItem() + 1);
		}
	}

	boolean isFirstLoad = true;

	class PaySuccess2LoadMoreBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A payment success fetches the next window whatever page is showing.
			loadMoreTopic();

		}

	}

	@Override
	public void setShowDialog(boolean isShowDialog) {
		/**
		 * 代表着当前页面是否显示弹出框来提示是否退出页面
		 */
	}

	/**
	 * 弹框
	 */
	@Override
	public void showDialog() {
		// Asks for confirmation before leaving: confirming turns the prompt off and calls
		// onExitFragment on the host listener, cancelling keeps the prompt on.
		alertDialog = new RootBaseAlertDialog(getActivity());
		alertDialog.setdd("友情提醒", "确定放弃练习？", new View.OnClickListener() {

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
	public void onExitFragment() {
		System.out.println("ZJLX_Topic----->onExitFragment");
	}

	@Override
	public void setListener(FragmentExitListener listener) {

	}

}
