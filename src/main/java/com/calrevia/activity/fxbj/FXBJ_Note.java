/*
 * Shows the review notes of one menu section as pages of a ViewPager. Each page is the decor view
 * of an FXBJ_Note_Details activity, started inside a LocalActivityManager with the note as its
 * "note" extra. onActivityCreated wires the views, registers a broadcast receiver and asks the
 * server for the first ten notes; the parsed list reaches mHandler, which builds the pages. Paging
 * state in startNum and endNum advances in loadMoreTopic, which runs on page selection, after
 * login or recharge, and on the purchase broadcast. Collect, uncollect and custom-note requests
 * report back through handler by message code, and each update applies to the page that is current
 * when the reply arrives.
 */
package com.calrevia.activity.fxbj;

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
import android.widget.TextView;
import android.widget.Toast;

import com.calrevia.R;
import com.calrevia._ui.LoadingDialog;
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
import com.calrevia.bean.fxbj.FXBJ_CustomNote;
import com.calrevia.bean.fxbj.FXBJ_Menu;
import com.calrevia.bean.fxbj.FXBJ_Note_Bean;
import com.calrevia.network.AsyncHttpPost;
import com.calrevia.network.BaseRequest;
import com.calrevia.network.DefaultThreadPool;
import com.calrevia.network.RequestResultCallback;
import com.calrevia.utils.RequestParameter;
import com.calrevia.utils.SharedPrenfenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 
 * @ClassName: FXBJ_Note
 * @Description: 复习笔记模块
 */
@SuppressLint("ValidFragment")
public class FXBJ_Note extends RootBaseFragment implements View.OnClickListener,
		FragmentExitListener {

	/**
	 * Hosts the embedded note activities, each started under the id string of its absolute
	 * position ("0", "1", ...). The edit and save buttons look an activity up by the pager's
	 * current item, so activity ids and pager positions must stay aligned.
	 */
	LocalActivityManager manager = null;

	private ViewPager fxbj_note_ViewPager;// ViewPager

	private FrameLayout fxbj_last;// 上一个
	private FrameLayout fxbj_shoucang;// 收藏
	private FrameLayout fxbj_quxiaoshoucang;// 取消收藏
	private FrameLayout fxbj_edit;// 编辑
	private FrameLayout fxbj_save;// 保存
	private FrameLayout fxbj_next;// 下一个

	/**
	 * list and viewList are the lists handed to this adapter; the code here reads list by pager
	 * position, so each page's bean is expected at the same index as its view.
	 */
	FXBJ_Note_Adapter adapter;
	List<FXBJ_Note_Bean> list;
	List<View> viewList;

	private LoadingDialog loadDialog;// 环形加载框
	private PaySuccess2LoadMoreBroadCast paySuccess2LoadMoreBroadCast;// 购买成功后加载更多的广播

	/**
	 * Kept as a field so the anonymous click listeners can dismiss the same dialog they belong to.
	 */
	RootBaseDialog rootBaseDialog;

	/**
	 * 是否从章节练习启动
	 */
	private boolean isStartFromZJLX = false;

	/**
	 * onPageSelected is not reported for the page shown at start, so only the first batch sets the
	 * collect buttons, taking their state from note 0.
	 */
	private boolean isFirstLoad = true;

	/**
	 * Receives the parsed batch from getDataFromServer as msg.obj (msg.what is not read) and
	 * appends one page per note. A Handler built with no arguments binds to the looper of the
	 * thread that creates it, so this runs on the thread that constructed the fragment, not on the
	 * request thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			List<FXBJ_Note_Bean> noteList = (List<FXBJ_Note_Bean>) msg.obj;

			// 设置第一个VIew
			if (isFirstLoad && noteList != null && noteList.size() > 0) {
				// Each branch shows one of the collect and uncollect buttons and hides the other.
				if (noteList.get(0).isCollect()) {
					fxbj_shoucang.setVisibility(View.GONE);
					fxbj_quxiaoshoucang.setVisibility(View.VISIBLE);
				} else {
					fxbj_shoucang.setVisibility(View.VISIBLE);
					fxbj_quxiaoshoucang.setVisibility(View.GONE);
				}
			}

			for (int i = 0; i < noteList.size(); i++) {
				Intent intent = new Intent(getActivity(),
						FXBJ_Note_Details.class);
				intent.putExtra("note", noteList.get(i));
				// Activity ids continue from the batch start: with startNum 10 the ten notes get
				// ids "10" to "19", matching their pager positions after the first ten pages.
				View view = manager.startActivity("" + (startNum + i), intent)
						.getDecorView();
				adapter.addItem(view, noteList.get(i));
			}
			// The adapter is notified once per batch, after all of its pages have been added.
			adapter.notifyDataSetChanged();

			if (isFirstLoad)
				isFirstLoad = false;
			if (loadDialog != null)
				loadDialog.dismiss();
			super.handleMessage(msg);
		};
	};

	/**
	 * Stores the page helper and the section whose notes are listed. It also stores whether the
	 * fragment was opened from chapter practice, which only decides in onDestroy whether the
	 * header title is reset.
	 */
	@SuppressLint("ValidFragment")
	public FXBJ_Note(FragmentHelper fh, FXBJ_Menu menuBean,
			boolean isStartFromZJLX) {
		this.fh = fh;
		this.menuBean = menuBean;
		this.isStartFromZJLX = isStartFromZJLX;
	}
	/**
	 * Both point at the host activity, assigned in onAttach; showDialog forwards the exit decision
	 * through fragmentExitListener.
	 */
	private CustomListener4Fragment customListener4Fragment;
	private FragmentExitListener fragmentExitListener;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * The host activity must implement both CustomListener4Fragment and FragmentExitListener; a
	 * failed cast is rethrown as ClassCastException, so the fragment never attaches without them.
	 */
	@Override
	public void onAttach(Activity activity) {
		try {
			customListener4Fragment=(CustomListener4Fragment)activity;
			fragmentExitListener=(FragmentExitListener)activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString()
					+ "must implement mbtnListener");
		}
		super.onAttach(activity);
	}

	/**
	 * Shared by the scroll-triggered prompts and showDialog; onPageScrolled checks isShowing on it
	 * before building another.
	 */
	RootBaseAlertDialog alertDialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; initUI then finds these views through getActivity(), which
		// works once this view is attached to the activity.
		return inflater.inflate(R.layout.fxbj_note, null);
	}

	private Fragment frg;

	/**
	 * Order matters. The loading dialog and activity manager must exist before getData shows the
	 * dialog, and initUI runs first so the pager is found before it gets its adapter. getData only
	 * starts an asynchronous request whose result arrives later as a message, so the adapter
	 * created afterwards is in place by the time mHandler adds pages.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		sp = new SharedPrenfenceUtil(getActivity());

		loadDialog = new LoadingDialog(getActivity());
		// 初始化ActivityManager
		manager = new LocalActivityManager(getActivity(), true);
		manager.dispatchCreate(savedInstanceState);

		/*******************************************************************************
		 * 广播
		 ******************************************************************************/
		IntentFilter loadMoreFilter = new IntentFilter("paySuccess2LoadMore");
		// Each "paySuccess2LoadMore" broadcast loads the next page; the receiver is unregistered
		// in onDestroy.
		this.paySuccess2LoadMoreBroadCast = new PaySuccess2LoadMoreBroadCast();
		getActivity().registerReceiver(paySuccess2LoadMoreBroadCast,
				loadMoreFilter);

		/*******************************************************************************
		 * UI
		 ******************************************************************************/
		initUI();

		/*******************************************************************************
		 * 取数据
		 ******************************************************************************/
		getData();

		/*******************************************************************************
		 * 初始化ViewPager
		 ******************************************************************************/
		list = new ArrayList<FXBJ_Note_Bean>();
		viewList = new ArrayList<View>();
		adapter = new FXBJ_Note_Adapter(viewList, list);

		fxbj_note_ViewPager.setAdapter(adapter);
		fxbj_note_ViewPager
				.setOnPageChangeListener(new NoteViewPagerChangeListener());

		((TextView) getActivity().findViewById(R.id.header_name)).setText(menuBean.getMenu_mc());
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		// Views are looked up in the activity, so this must run after the fragment's view is
		// attached; every button routes to onClick.
		fxbj_note_ViewPager = getActivity().findViewById(
				R.id.fxbj_note_ViewPager);
		fxbj_last = getActivity().findViewById(
				R.id.fxbj_note_last);
		fxbj_last.setOnClickListener(this);
		fxbj_shoucang = getActivity().findViewById(
				R.id.fxbj_note_shoucang);
		fxbj_shoucang.setOnClickListener(this);
		fxbj_quxiaoshoucang = getActivity().findViewById(
				R.id.fxbj_note_quxiaoshoucang);
		fxbj_quxiaoshoucang.setOnClickListener(this);
		fxbj_edit = getActivity().findViewById(
				R.id.fxbj_note_edit);
		fxbj_edit.setOnClickListener(this);
		fxbj_save = getActivity().findViewById(
				R.id.fxbj_note_save);
		fxbj_save.setOnClickListener(this);
		fxbj_next = getActivity().findViewById(
				R.id.fxbj_note_next);
		fxbj_next.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("######################" + requestCode);
		// Request code 100 is used for both the Login and Recharge launches. Whatever the result
		// code, the next page loads only if GetAuth.authType is LOGIN_AUTH after returning.
		if (requestCode == 100) {
			if (GetAuth.authType == GetAuth.Auth.LOGIN_AUTH) {
				loadMoreTopic();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	/* ****************************取数相关************************************* */
	/**
	 * 取数相关
	 */
	private void getData() {
		getDataFromServer();
	}

	/**
	 * 从服务器取数
	 */
	private void getDataFromServer() {

		// Shows the loading dialog, which mHandler or onFail dismisses. It then posts the section
		// id, session id, profession id, the start and end bounds and the user id. Without a
		// logged-in user the session and user ids are sent as empty strings; the first call asks
		// for start 0, end 10.
		loadDialog.setText("正在加载");
		loadDialog.show();

		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("xj_id", menuBean.getMenu_Id()));
		parameters.add(new RequestParameter("login_id",
				MyApplication.userInfo == null ? "" : MyApplication.userInfo.getSessionID()));
		parameters.add(new RequestParameter("zy_id", MyApplication.profession_id));
		parameters.add(new RequestParameter("start", startNum + ""));
		parameters.add(new RequestParameter("end", endNum + ""));
		parameters.add(new RequestParameter("yh_id", MyApplication.userInfo == null ? ""
				: MyApplication.userInfo.getYh_id()));

		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_FXBJ_NoteList, parameters,
				new RequestResultCallback() {
					@Override
					public void onSuccess(String str) {
						try {
							List<FXBJ_Note_Bean> noteList = new ArrayList<FXBJ_Note_Bean>();

							// The body is expected to be a bare JSON array, so it is wrapped as
							// the value of a startNode key in order to parse it with JSONObject;
							// org.json accepts the single-quoted key.
							JSONObject o = new JSONObject("{'startNode':" + str
									+ "}");

							JSONArray jsonArray = (JSONArray) o.get("startNode");

							// getString and getBoolean throw on a missing key, so one incomplete
							// item sends control to the catch below. The whole batch is then
							// dropped and no message is sent.
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject item = (JSONObject) jsonArray.get(i);
								FXBJ_Note_Bean obj = new FXBJ_Note_Bean();
								obj.setBJ_ID(item.getString("bj_id"));// ID
								obj.setXJ_ID(item.getString("menu_id"));// 小节ID
								obj.setBJ_BT(item.getString("bj_bt"));// 标题
								obj.setBJ_NR(item.getString("bj_nr"));// 内容
								obj.setBJ_CREATE_TIME(item
										.getString("bj_create_time"));// 创建时间
								obj.setBJ_UPDATE_TIME(item
										.getString("bj_update_time"));// 更新时间
								obj.setCollect(item.getBoolean("collectflag"));// 是否收藏
								obj.setSC_ID(item.getString("storNote_id"));// 收藏ID

								FXBJ_CustomNote customNote = new FXBJ_CustomNote();
								customNote.setZDYBJ_ID(item
										.getString("zdybj_id"));// ID
								customNote.setZDYBJ_NR(item
										.getString("zdybj_nr"));// 内容
								customNote.setBJ_BJRQ(item
										.getString("bj_bjrq"));// 编辑日期
								obj.setCustomNote(customNote);

								noteList.add(obj);
							}

							Message msg = new Message();
							msg.what = 1;
							msg.obj = noteList;
							mHandler.sendMessage(msg);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(Exception e) {
						e.printStackTrace();
						if (loadDialog != null)
							loadDialog.dismiss();
					}
				});

		// The request runs on the shared thread pool and is also recorded in the list returned by
		// BaseRequest.getBaseRequests().
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}

	private int topicCount = 0;
	/**
	 * Notes are requested ten at a time; startNum and endNum bound the next request and both only
	 * grow.
	 */
	private int pageSize = 10;
	private int startNum = 0;

	private int endNum = pageSize;
	/**
	 * 加载下一页
	 */
	private void loadMoreTopic() {
		// Moves the window forward one page, so 0–10 becomes 10–20 and then 20–30, and requests
		// it; earlier pages stay in the pager.
		startNum = endNum;
		endNum += pageSize;

		getDataFromServer();
	}

	/**
	 * Without a logged-in user this asks the user to log in, and confirming starts Login with
	 * request code 100, so returning may load the next page through onActivityResult. Otherwise it
	 * posts the note id with the section, user and profession ids.
	 */
	private void collectNote(String chapterID, String minutiaID, String noteID) {
		if (MyApplication.userInfo == null) {
			rootBaseDialog = new RootBaseDialog("友情提示",
					"登录后才可以收藏，是否现在登录？",
					new View.OnClickListener() {
						@Override
						public void onClick(android.view.View v) {
							rootBaseDialog.dismiss();
							Intent loginIntent = new Intent(getActivity(),
									Login.class);
							startActivityForResult(loginIntent, 100);
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(android.view.View v) {
							rootBaseDialog.dismiss();
						}
					});
			rootBaseDialog.setStyle(R.style.customDialog, R.style.customDialog);
			rootBaseDialog.setCancelable(true);
			rootBaseDialog.show(getChildFragmentManager(), "upgrade");
			return;
		}

		loadDialog.setText("处理中");
		loadDialog.show();

		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("storageNote.MENU_ID", chapterID));
		parameters.add(new RequestParameter("storageNote.NOTE_ID", noteID));
		parameters.add(new RequestParameter("storageNote.YH_ID", MyApplication.userInfo
				.getYh_id()));
		parameters.add(new RequestParameter("storageNote.ZY_ID", MyApplication.profession_id));

		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_FXBJ_CollectNote,
				parameters, new RequestResultCallback() {
					@Override
					public void onSuccess(String str) {
						try {
							if (loadDialog != null)
								loadDialog.dismiss();
							// An empty body only dismisses the dialog and sends no message.
							// storageNoteid is read before success is checked, so a reply without
							// it reaches the failure code 99 through the catch.
							if (str != null && !"".equals(str)) {
								JSONObject o = new JSONObject(str);
								boolean success = o.getBoolean("success");
								String sc_id = o.getString("storageNoteid");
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
						if (loadDialog != null)
							loadDialog.dismiss();
						handler.sendEmptyMessage(99);
					}
				});

		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}

	/**
	 * Removes the collection entry named by SC_ID, the id stored on the note when it was
	 * collected. MyApplication.userInfo must be non-null here, since its user id is read without a
	 * check.
	 */
	private void unCollectNote(String SC_ID) {
		loadDialog.setText("处理中");
		loadDialog.show();

		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("storNote_id", SC_ID));
		parameters.add(new RequestParameter("yh_id", MyApplication.userInfo.getYh_id()));

		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_FXBJ_unCollectNote,
				parameters, new RequestResultCallback() {
					@Override
					public void onSuccess(String str) {
						try {
							if (loadDialog != null)
								loadDialog.dismiss();
							if (str != null && !"".equals(str)) {
								JSONObject o = new JSONObject(str);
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
						e.printStackTrace();
						if (loadDialog != null)
							loadDialog.dismiss();
						handler.sendEmptyMessage(98);
					}
				});

		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}

	/**
	 * Posts new custom note text for note bj_id and requires a logged-in user. On success the
	 * returned zdybj_id reaches handler as code 3 and is stored on the current note's custom note,
	 * so a later update can address it.
	 */
	private void addCustomNote(String note, String bj_id) {
		loadDialog.setText("处理中");
		loadDialog.show();

		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("noteCustom.bj_id", bj_id));
		parameters.add(new RequestParameter("noteCustom.yh_id", MyApplication.userInfo
				.getYh_id()));
		parameters.add(new RequestParameter("noteCustom.zdybj_nr", note));

		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_FXBJ_addCustomNote,
				parameters, new RequestResultCallback() {
					@Override
					public void onSuccess(String str) {
						try {
							if (loadDialog != null)
								loadDialog.dismiss();
							if (str != null && !"".equals(str)) {
								JSONObject o = new JSONObject(str);
								boolean success = o.getBoolean("success");
								String zdybj_id = o.getString("zdybj_id");
								if (success) {
									Message msg = new Message();
									msg.what = 3;
									msg.obj = zdybj_id;
									handler.sendMessage(msg);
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
						if (loadDialog != null)
							loadDialog.dismiss();
						handler.sendEmptyMessage(98);
					}
				});

		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}

	/**
	 * Replaces the text of custom note zdybj_id; success is reported as code 4, failure as 98.
	 */
	private void updateCustomNote(String note, String zdybj_id) {
		loadDialog.setText("处理中");
		loadDialog.show();

		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("noteCustom.zdybj_id", zdybj_id));
		parameters.add(new RequestParameter("noteCustom.zdybj_nr", note));

		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_FXBJ_updateCustomNote,
				parameters, new RequestResultCallback() {
					@Override
					public void onSuccess(String str) {
						try {
							if (loadDialog != null)
								loadDialog.dismiss();
							if (str != null && !"".equals(str)) {
								JSONObject o = new JSONObject(str);
								boolean success = o.getBoolean("success");
								if (success) {
									handler.sendEmptyMessage(4);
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
						if (loadDialog != null)
							loadDialog.dismiss();
						handler.sendEmptyMessage(98);
					}
				});

		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}

	/**
	 * Codes: 1 collected (obj is the new collect id), 2 uncollected, 3 custom note added (obj is
	 * its id), 4 custom note updated, 98 failure from uncollect or either custom-note request, 99
	 * collect failure. Codes 1 to 3 change the note at the pager's current item at the moment the
	 * message is handled.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				list.get(fxbj_note_ViewPager.getCurrentItem())
						.setCollect(true);
				list.get(fxbj_note_ViewPager.getCurrentItem()).setSC_ID(
						msg.obj.toString());
				fxbj_shoucang.setVisibility(View.GONE);
				fxbj_quxiaoshoucang.setVisibility(View.VISIBLE);
				Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				list.get(fxbj_note_ViewPager.getCurrentItem()).setCollect(false);
				fxbj_shoucang.setVisibility(View.VISIBLE);
				fxbj_quxiaoshoucang.setVisibility(View.GONE);
				Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT)
						.show();
				break;
			case 3:
				list.get(fxbj_note_ViewPager.getCurrentItem()).getCustomNote()
						.setZDYBJ_ID(msg.obj.toString());
				Toast.makeText(getActivity(), "新增自定义笔记成功",
						Toast.LENGTH_SHORT).show();
				break;
			case 4:
				Toast.makeText(getActivity(), "更新自定义笔记成功",
						Toast.LENGTH_SHORT).show();
				break;
			case 98:
				Toast.makeText(getActivity(), "取消收藏失败", Toast.LENGTH_SHORT)
						.show();
				break;
			case 99:
				Toast.makeText(getActivity(), "收藏失败", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		};
	};

	// ******************************************************//
	// *********************广播************************//
	// ******************************************************//
	/**
	 * 购买成功后加载更多的广播
	 * 
	 * @ClassName: PaySuccess2LoadMoreBroadCast
	 */
	class PaySuccess2LoadMoreBroadCast extends BroadcastReceiver {
		/**
		 * Loads the next page on every broadcast, without the GetAuth.authType check that
		 * onPageSelected makes.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			loadMoreTopic();
		}
	}

	/**
	 * Unregisters the receiver added in onActivityCreated. Unless the fragment was opened from
	 * chapter practice, it also puts back the header title that onActivityCreated replaced with
	 * the section name.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (paySuccess2LoadMoreBroadCast != null)
			getActivity().unregisterReceiver(paySuccess2LoadMoreBroadCast);

		if (!isStartFromZJLX)
			((TextView) getActivity().findViewById(R.id.header_name)).setText("复习笔记");
		System.out.println("onDestroy");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fxbj_note_last:// 上一个
			// Does nothing on the first page.
			if (fxbj_note_ViewPager.getCurrentItem() != 0)
				fxbj_note_ViewPager.setCurrentItem(fxbj_note_ViewPager
						.getCurrentItem() - 1);
			break;
		case R.id.fxbj_note_shoucang:// 收藏
			// collectNote posts the section id from menuBean together with the current note's
			// BJ_ID.
			int currentNoteIndex = fxbj_note_ViewPager.getCurrentItem();
			collectNote(menuBean.getMenu_Id(),
					list.get(currentNoteIndex).getXJ_ID(), list
							.get(currentNoteIndex).getBJ_ID());
			break;
		case R.id.fxbj_note_quxiaoshoucang:// 取消收藏
			int currentNoteIndex1 = fxbj_note_ViewPager.getCurrentItem();
			unCollectNote(list.get(currentNoteIndex1).getSC_ID());
			break;
		case R.id.fxbj_note_edit:// 编辑
			// Editing needs login, using the same prompt and request code 100 as collecting. When
			// logged in, the note activity whose id equals the current position is told to edit
			// and the save button replaces the edit button; save reverses that swap.
			if (MyApplication.userInfo == null) {
				rootBaseDialog = new RootBaseDialog("友情提示",
						"登录后才可以编辑自己的笔记，是否现在登录？",
						new View.OnClickListener() {
							@Override
							public void onClick(android.view.View v) {
								rootBaseDialog.dismiss();
								Intent loginIntent = new Intent(getActivity(),
										Login.class);
								startActivityForResult(loginIntent, 100);
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(android.view.View v) {
								rootBaseDialog.dismiss();
							}
						});
				rootBaseDialog.setStyle(R.style.customDialog,
						R.style.customDialog);
				rootBaseDialog.setCancelable(true);
				rootBaseDialog.show(getChildFragmentManager(), "upgrade");
			} else {
				((FXBJ_Note_Details) manager.getActivity(""
						+ fxbj_note_ViewPager.getCurrentItem())).edit();

				fxbj_edit.setVisibility(View.GONE);
				fxbj_save.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.fxbj_note_save:// 保存
			((FXBJ_Note_Details) manager.getActivity(""
					+ fxbj_note_ViewPager.getCurrentItem())).save();

			fxbj_edit.setVisibility(View.VISIBLE);
			fxbj_save.setVisibility(View.GONE);
			break;
		case R.id.fxbj_note_next:// 下一条
			// Stops at the last loaded page; further pages come from onPageSelected or the
			// broadcast.
			if (fxbj_note_ViewPager.getCurrentItem() != list.size() - 1)
				fxbj_note_ViewPager.setCurrentItem(fxbj_note_ViewPager
						.getCurrentItem() + 1);
			break;
		}
	}

	// **********************************************************//
	// **********************************************************//
	// ********************自动购买会员相关**********************//
	// **********************************************************//

	class NoteViewPagerChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Counts consecutive onPageScrolled calls that report a zero pixel offset; any movement
		 * resets it to 0.
		 */
		int zeroCount = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			if (positionOffsetPixels == 0) {
				zeroCount++;
			} else
				zeroCount = 0;

			// Three zero-offset calls in a row (zeroCount 3 > 2) trigger the access check. A
			// visible alertDialog returns early, so repeated calls do not stack dialogs. Without
			// login a login prompt is shown; a logged-in user whose authType is not LOGIN_AUTH
			// gets a purchase prompt instead.
			if (zeroCount > 2) {
				// 自动检测是否登入如果没登入
				if (alertDialog != null && alertDialog.isShowing())// 登录框已显示
					return;

				if (MyApplication.userInfo == null) {
					alertDialog = new RootBaseAlertDialog(getActivity());
					alertDialog.setdd("友情提示", "您还未登录，登录后继续操作",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									alertDialog.dismiss();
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
				} else if (GetAuth.authType != GetAuth.Auth.LOGIN_AUTH) {
					// 当前账号没有购买查看权限
					alertDialog = new RootBaseAlertDialog(getActivity());
					alertDialog.setdd("付费提示", "加入宝典会员，高效复习，无忧通关！",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									alertDialog.dismiss();
									Intent intent = new Intent();
									// Recharge gets the profession name and id stored in shared
									// preferences, or empty strings when they are absent. It is
									// started with request code 100, so returning runs the check
									// in onActivityResult.
									intent.putExtra("professionName", sp
											.getStringValue("profession_name",
													""));
									intent.putExtra("professionID", sp
											.getStringValue("profession_id", ""));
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

		@Override
		public void onPageSelected(int position) {
			// Keeps the collect buttons matching the newly selected note.
			if (list.get(position).isCollect()) {
				fxbj_shoucang.setVisibility(View.GONE);
				fxbj_quxiaoshoucang.setVisibility(View.VISIBLE);
			} else {
				fxbj_shoucang.setVisibility(View.VISIBLE);
				fxbj_quxiaoshoucang.setVisibility(View.GONE);
			}

			if (GetAuth.authType == GetAuth.Auth.LOGIN_AUTH) {
				// Loads ahead when the selected page is within two of the end bound: with endNum
				// 10, selecting position 8 gives 10 - 8 = 2, so notes 10 to 20 are requested and
				// endNum becomes 20. Only users with LOGIN_AUTH page forward this way.
				if (endNum - position <= 2
						&& fxbj_note_ViewPager.getChildCount() <= list.size()) {
					loadMoreTopic();
				}
			}
		}

	}
	/**
	 * fh and menuBean come from the constructor. sp is created in onActivityCreated and read when
	 * the purchase prompt starts Recharge.
	 */
	FragmentHelper fh;
	FXBJ_Menu menuBean;
	SharedPrenfenceUtil sp;

	@Override
	public void onExitFragment() {

	}

	@Override
	public void setShowDialog(boolean isShowDialog) {

	}

	/**
	 * Asks whether to give up answering. Confirming calls setShowDialog(false) and then
	 * onExitFragment on the host's listener; cancelling calls setShowDialog(true). Either way the
	 * dialog is then dismissed.
	 */
	@Override
	public void showDialog() {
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
