/*
 * Shows a caller-supplied list of saved topics one page at a time in a ViewPager, with buttons to
 * step between topics and to add or remove the current one from saved items. Each page is the
 * window decor view of an SCJ_Topic_Details_Item activity started through a LocalActivityManager,
 * with its topic put in the Intent. getData builds pages for the index range startNum to endNum,
 * and loadMoreTopic moves that range forward when the selected page nears changeCount. Collect and
 * uncollect requests run on a thread pool; their callbacks send codes to the handler, which writes
 * the SC_ID into list and swaps the two buttons, where an empty SC_ID means not saved.
 */
package com.calrevia.activity.scj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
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
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseFragment;
import com.calrevia.bean.zjlx.TopicGroupBean;
import com.calrevia.network.AsyncHttpPost;
import com.calrevia.network.BaseRequest;
import com.calrevia.network.DefaultThreadPool;
import com.calrevia.network.RequestResultCallback;
import com.calrevia.utils.RequestParameter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 收藏夹题目解析
 * 
 */

@SuppressLint("ValidFragment")
public class SCJ_TopicDetails extends RootBaseFragment implements
		View.OnClickListener {

	private int topicCount = 0;

	private ViewPager scj_topic_ViewPager;

	private FrameLayout scj_lastTopic;// 上一题
	private FrameLayout scj_shoucang;// 添加收藏
	private FrameLayout scj_quxiaoshoucang;// 取消收藏
	private FrameLayout scj_jx;
	private FrameLayout scj_nextTopic;// 下一题

	/**
	 * Handed to the adapter in onActivityCreated together with viewList.
	 */
	private List<TopicGroupBean> displayList;// 传至viewpager展示数据
	/**
	 * Indexes into this list match ViewPager positions, because pages are built from index 0
	 * upward in list order.
	 */
	private List<TopicGroupBean> list;// 题目数据列表

	private int pageSize = 10; // 每次获取分页数目
	private int startNum = 0; // 本页开始index
	/**
	 * Together with startNum this is the half-open range [startNum, endNum) that the next getData
	 * call turns into pages; the constructor replaces this starting value.
	 */
	private int endNum = pageSize; // 本页结束index
	/**
	 * Upper page count used by the load-more check in onPageSelected. It starts at 10 (or just past
	 * the tapped topic) and grows by pageSize on each load.
	 */
	private int changeCount = pageSize; // 已加载到的条目数

	/**
	 * onClick calls equals on it, so it must not be null.
	 */
	private String type; // 1 练能专题，其他为题集

	/**
	 * Only makes getData set the button visibility from the first topic; cleared at the end of
	 * getData and again in onPageSelected.
	 */
	private boolean isFirstLoad = true; // 首次加载

	/**
	 * Page selected first; the constructor widens the first load so this index already has a page
	 * when onActivityCreated selects it.
	 */
	private int position; // 点击的题目

	SCJ_Topic_Adapter adapter;

	List<View> viewList;

	/**
	 * Hosts the per-page activities; created in onActivityCreated and destroyed in onDestroy.
	 */
	LocalActivityManager manager = null;

	private LoadingDialog loadDialog;

	@SuppressLint("ValidFragment")
	public SCJ_TopicDetails(List<TopicGroupBean> list, int position, String type) {
		// For the endNum/changeCount assignment below: position 14 gives max(10, 15) = 15, so
		// pages 0 to 14 are built first; position 3 keeps 10.
		this.list = list;
		this.position = position;
		this.type = type;
		// the first load reaches the tapped topic
		endNum = changeCount = Math.max(pageSize, position + 1);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 创建fragment的view
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent; initUI later finds its children through the activity.
		return inflater.inflate(R.layout.scj_topic_details, null);
	}

	/**
	 * 当view被加载后使用findViewById来获得view
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The true argument runs the manager in single mode, so starting one page activity pauses
		// the one started before it; dispatchCreate passes the saved state before any page
		// activity starts.
		manager = new LocalActivityManager(getActivity(), true);
		manager.dispatchCreate(savedInstanceState);

		loadDialog = new LoadingDialog(getActivity());

		// 控件
		initUI();

		// Both lists must exist before the adapter is built, and getData must run after setAdapter
		// so that addItem reaches the adapter the pager shows.
		displayList = new ArrayList<TopicGroupBean>();
		viewList = new ArrayList<View>();

		adapter = new SCJ_Topic_Adapter(viewList, displayList);
		scj_topic_ViewPager.setAdapter(adapter);
		scj_topic_ViewPager
				.setOnPageChangeListener(new TopicViewPagerChangeListener());
		getData();
		// Runs after getData, so the tapped index already exists in the adapter.
		scj_topic_ViewPager.setCurrentItem(position);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Destroys every embedded page activity as finishing.
		manager.dispatchDestroy(true);
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		// Searches the activity's view hierarchy, which contains this fragment's layout by the
		// time onActivityCreated runs.
		scj_topic_ViewPager = getActivity().findViewById(
				R.id.scj_topic_ViewPager);
		scj_lastTopic = getActivity().findViewById(
				R.id.scj_lastTopic);
		scj_lastTopic.setOnClickListener(this);
		scj_shoucang = getActivity().findViewById(
				R.id.scj_shoucang);
		scj_shoucang.setOnClickListener(this);
		scj_quxiaoshoucang = getActivity().findViewById(
				R.id.scj_quxiaoshoucang);
		scj_quxiaoshoucang.setOnClickListener(this);
		scj_jx = getActivity().findViewById(R.id.scj_jx);
		scj_jx.setOnClickListener(this);
		scj_nextTopic = getActivity().findViewById(
				R.id.scj_nextTopic);
		scj_nextTopic.setOnClickListener(this);
	}

	/**
	 * Turns list entries startNum to endNum - 1 into pages and appends them in order, then
	 * refreshes the adapter once for the whole batch.
	 */
	private void getData() {
		if (isFirstLoad) {// 首次加载
			if (list != null && list.size() > 0) {
				// Any non-empty SC_ID counts as saved, so the uncollect button shows; getSC_ID
				// must not return null.
				if (!list.get(0).getSC_ID().equals("")) {
					scj_shoucang.setVisibility(View.GONE);
					scj_quxiaoshoucang.setVisibility(View.VISIBLE);
				} else {
					scj_shoucang.setVisibility(View.VISIBLE);
					scj_quxiaoshoucang.setVisibility(View.GONE);
				}
			}
		}
		// Clamps the end to the list size: with 25 topics the third batch would be 20 to 30, so
		// endNum becomes 25 and only 20 to 24 are built. After that, startNum equals endNum and
		// the loop adds nothing.
		if (endNum > list.size() - 1) {
			endNum = list.size();
		}
		for (int i = startNum; i < endNum; i++) {
			Intent intent = new Intent(getActivity(),
					SCJ_Topic_Details_Item.class);
			intent.putExtra("topic", list.get(i));// 传递即将显示题目
			// i + startNum is summed as an int before "" is appended, so with startNum 10 and i 10
			// the id is "20".
			View view = manager.startActivity(i + startNum + "", intent)
					.getDecorView();
			adapter.addItem(view, list.get(i));
		}
		adapter.notifyDataSetChanged();

		isFirstLoad = false;
	}

	/**
	 * 加载更多题目
	 */
	private void loadMoreTopic() {

		// The next range starts where the last one ended, so after a first load to 15 the next
		// batch is 15 to 24; changeCount grows by the same step, moving the trigger in
		// onPageSelected along with it.
		startNum = endNum;
		endNum = endNum + pageSize;
		changeCount = changeCount + pageSize;

		getData();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.scj_lastTopic:// 上一题
			// Does nothing on the first page.
			if (scj_topic_ViewPager.getCurrentItem() != 0) {
				scj_topic_ViewPager.setCurrentItem(scj_topic_ViewPager
						.getCurrentItem() - 1);
			}
			break;
		case R.id.scj_shoucang:// 收藏
			// The pager index is used directly as a list index.
			int currentNoteIndex = scj_topic_ViewPager.getCurrentItem();
			if (type.equals("1")) {
				collectLNZTTopic(list.get(currentNoteIndex).getTMZ_ID());
			} else {
				collectTopic(list.get(currentNoteIndex).getZJ_ID(), list.get(
						currentNoteIndex).getXJ_ID(), list.get(currentNoteIndex)
						.getTMZ_ID());
			}
			break;
		case R.id.scj_quxiaoshoucang:// 取消收藏
			int currentNoteIndex1 = scj_topic_ViewPager.getCurrentItem();
			if (type.equals("1")) {
				// Sends the stored SC_ID, either the one given in list or the one a successful
				// collect wrote back.
				unCollectLNZTTopic(list.get(currentNoteIndex1).getSC_ID());
			} else {
				unCollectTopic(list.get(currentNoteIndex1).getSC_ID());
			}
			break;
		case R.id.scj_jx:
			break;
		case R.id.scj_nextTopic:// 下一题
			if (scj_topic_ViewPager.getCurrentItem() != list.size() - 1) {
				scj_topic_ViewPager.setCurrentItem(scj_topic_ViewPager
						.getCurrentItem() + 1);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * viewpager监听事件
	 */
	class TopicViewPagerChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int index) {
			// Each page change sets the buttons from the selected topic, since saved state can
			// differ from topic to topic.
			if (!list.get(index).getSC_ID().equals("")) {
				scj_shoucang.setVisibility(View.GONE);
				scj_quxiaoshoucang.setVisibility(View.VISIBLE);
			} else {
				scj_shoucang.setVisibility(View.VISIBLE);
				scj_quxiaoshoucang.setVisibility(View.GONE);
			}
			if (isFirstLoad) {
				isFirstLoad = false;
			}
			// With changeCount 10, selecting index 8 or 9 loads the next batch; after that
			// changeCount is 20 and the trigger moves to index 18.
			if (changeCount - index <= 2) {// 最后两道时加载更多题目
				if (scj_topic_ViewPager.getChildCount() <= list.size()) {
					loadMoreTopic();
				}
			}

		}
	}

	/**
	 * Built without a Looper argument, so it handles messages on the looper of the thread that
	 * creates the fragment; the pool-thread callbacks reach the views only by sending messages
	 * here.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// Stops once the fragment has no activity, so no toast or view change happens after it
			// is detached.
			if (getActivity() == null) return;
			switch (msg.what) {
			// obj carries the new id string; it is stored on the topic at the page that is current
			// when the message is handled.
			case 1:// 收藏(收藏ID)
				list.get(scj_topic_ViewPager.getCurrentItem()).setSC_ID(
						msg.obj.toString());
				scj_shoucang.setVisibility(View.GONE);
				scj_quxiaoshoucang.setVisibility(View.VISIBLE);
				Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
				break;
			// 99 is the shared code for every collect failure path, 98 for every uncollect failure
			// path.
			case 99:
				Toast.makeText(getActivity(), "收藏失败", Toast.LENGTH_SHORT).show();
				break;
			case 2:// 取消收藏
				// Clearing to empty marks the topic unsaved, so onPageSelected shows the collect
				// button again on return to this page.
				list.get(scj_topic_ViewPager.getCurrentItem()).setSC_ID("");
				scj_shoucang.setVisibility(View.VISIBLE);
				scj_quxiaoshoucang.setVisibility(View.GONE);
				Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
				break;
			case 98:
				Toast.makeText(getActivity(), "取消收藏失败", Toast.LENGTH_SHORT).show();
				break;

			}
		};
	};

	/**
	 * 题集收藏题目
	 * 
	 * @param chapterID
	 * @param minutiaID
	 * @param topicID
	 */
	private void collectTopic(String chapterID, String minutiaID,
			String topicID) {

		// 加载数据对话框
		loadDialog.setText("处理中");
		// Each callback path below dismisses this dialog before doing anything else.
		loadDialog.show();

		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("storageTopic.CHAPTER_ID",
				chapterID));
		parameters.add(new RequestParameter("storageTopic.MINUTIA_ID",
				minutiaID));
		parameters.add(new RequestParameter("storageTopic.TOPICGROUP_ID",
				topicID));
		// MyApplication.userInfo must already be set, or building the parameters throws here on
		// the calling thread.
		parameters.add(new RequestParameter("storageTopic.YH_ID",
				MyApplication.userInfo.getYh_id()));
		parameters.add(new RequestParameter("storageTopic.ZY_ID",
				MyApplication.profession_id));

		AsyncHttpPost httpget = new AsyncHttpPost(
				InterfaceUrl.URL_ZJLX_CollectZJLX, parameters,
				new RequestResultCallback() {

					@Override
					public void onSuccess(String response) {

						try {
							if (loadDialog != null) {
								loadDialog.dismiss();
							}

							// An empty response closes the dialog but sends no message, so no
							// toast appears and the buttons stay as they were.
							if (response == null || "".equals(response)) {
								return;
							}
							JSONObject json = new JSONObject(response);
							boolean success = json.getBoolean("success");
							// Read before success is checked: a response without this key throws
							// JSONException, which is caught and sends 99, the same result as
							// success false.
							String sc_id = json.getString("storagetopicid");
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
		// The request runs on a pool thread and is also added to the shared list from
		// BaseRequest.getBaseRequests().
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}

	/**
	 * 收藏练能专题
	 * 
	 * @param lnztID
	 */
	private void collectLNZTTopic(String lnztID) {

		// 加载数据对话框
		loadDialog.setText("处理中");
		loadDialog.show();

		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter(
				"storageOverTopic.OVERTOPICGROUP_ID", lnztID));
		parameters.add(new RequestParameter("storageOverTopic.YH_ID",
				MyApplication.userInfo.getYh_id()));
		parameters.add(new RequestParameter("storageOverTopic.ZY_ID",
				MyApplication.profession_id));

		// Same flow as collectTopic, but only the topic id is sent along with the user and
		// profession ids.
		AsyncHttpPost httpget = new AsyncHttpPost(
				InterfaceUrl.URL_ZTZC_CollectLNZT, parameters,
				new RequestResultCallback() {

					@Override
					public void onSuccess(String response) {

						try {
							if (loadDialog != null) {
								loadDialog.dismiss();
							}
							if (response == null || "".equals(response)) {
								return;
							}
							JSONObject json = new JSONObject(response);
							boolean success = json.getBoolean("success");
							// The id key here differs from the one collectTopic reads, so each
							// endpoint's response must use its own key.
							String sc_id = json.getString("storageOverTipicid");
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
	 * 题集取消收藏
	 * 
	 * @param SC_ID
	 */
	private void unCollectTopic(String SC_ID) {

		// 加载数据对话框
		loadDialog.setText("处理中");
		loadDialog.show();

		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("storTopic_id", SC_ID));
		parameters.add(new RequestParameter("yh_id",
				MyApplication.userInfo.getYh_id()));

		// No id is read from the response; the success flag alone chooses between code 2 and code
		// 98.
		AsyncHttpPost httpget = new AsyncHttpPost(
				InterfaceUrl.URL_ZJLX_unCollectZJLX, parameters,
				new RequestResultCallback() {

					@Override
					public void onSuccess(String response) {
						try {
							if (loadDialog != null) {
								loadDialog.dismiss();
							}
							if (response == null || "".equals(response)) {
								return;
							}
							JSONObject json = new JSONObject(response);
							boolean success = json.getBoolean("success");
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

	/**
	 * 练能专题取消收藏
	 * 
	 * @param SC_ID
	 */
	private void unCollectLNZTTopic(String SC_ID) {
		// 加载数据对话框
		loadDialog.setText("处理中");
		loadDialog.show();

		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("storOverTopic_id", SC_ID));
		parameters.add(new RequestParameter("yh_id",
				MyApplication.userInfo.getYh_id()));

		// Same flow as unCollectTopic, with the storOverTopic_id key and its own endpoint.
		AsyncHttpPost httpget = new AsyncHttpPost(
				InterfaceUrl.URL_ZTZC_unCollectLNZT, parameters,
				new RequestResultCallback() {

					@Override
					public void onSuccess(String response) {
						try {

							if (loadDialog != null) {
								loadDialog.dismiss();
							}

							if (response == null || "".equals(response)) {
								return;
							}
							JSONObject json = new JSONObject(response);
							boolean success = json.getBoolean("success");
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

}
