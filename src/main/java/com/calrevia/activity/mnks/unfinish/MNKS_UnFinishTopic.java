/*
 * Shows an unfinished mock exam as a ViewPager and lets the user resume it, mark favourites, jump
 * from an answer card and hand in the paper. Topic groups are fetched from the server in windows
 * set by startNum and endNum, parsed from JSON into type, group, topic and option beans, then
 * posted to mHandler_topic on the main thread. That handler hosts one detail activity per group
 * through a LocalActivityManager and adds its decor view to the pager adapter. More pages load as
 * the user nears endNum, and a jump to an unloaded topic first asks the server for its group
 * index. Handing in, by button or broadcast, opens the result screen with the exam bean, the
 * elapsed time and the paper id.
 */
package com.calrevia.activity.mnks.unfinish;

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
import com.calrevia._ui.TimerHelper;
import com.calrevia.activity.GetAuth;
import com.calrevia.activity._other.CustomListener4Fragment;
import com.calrevia.activity._other.FragmentHelper;
import com.calrevia.activity.mnks.MNKS_Datika;
import com.calrevia.activity.mnks.MNKS_ResultContainer;
import com.calrevia.activity.mnks.bean.MNKS_ExamBean;
import com.calrevia.activity.zjlx.ZJLX_Topic_Adapter;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseAlertDialog;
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
 * 模拟考试
 */
@SuppressLint("ValidFragment")
public class MNKS_UnFinishTopic extends RootBaseFragment implements
		View.OnClickListener {
	//自定义监听,用于实现Fragment与Activity间的交互
	private CustomListener4Fragment customListener4Fragment;
	/**
	 * Hosts the per-group detail activities whose decor views become the pager pages; it is
	 * created in onActivityCreated and given dispatchCreate before any page is started.
	 */
	LocalActivityManager manager = null;
	private ViewPager mnks_newexam_topic_ViewPager;		//题目视图
	private FrameLayout mnks_newexam_shoucang;			//收藏
	private FrameLayout mnks_newexam_quxiaoshoucang;	//取消收藏
	private FrameLayout mnks_newexam_datika;			//答题卡
	private FrameLayout mnks_newexam_jiaojuan;			//交卷
	/**
	 * Overwritten from "count" on every response; compared with viewIndex to mark the last page,
	 * and with list.size() to decide on paging and direct submission.
	 */
	private int topicGroupCount = 0;		//题目组数
	private int topicCount = 0;				//题目总数 
	/**
	 * Request window: loadMoreTopic moves startNum to the old endNum and adds pageSize to endNum,
	 * so 0–10 becomes 10–20.
	 */
	private int pageSize = 10;				//每页个数
	private int startNum = 0;				//每页开始的值
	private int endNum = pageSize;			//每页结束的值
	/**
	 * -1 means not yet known; only the first response sets it, and it is later sent with the
	 * group-index lookup and the result screen.
	 */
	private int paper_id = -1;				//试卷ID
	/**
	 * Running display number given to each parsed topic, starting at 1 and never reset, so a
	 * second page continues where the first stopped (e.g. 11 after ten topics).
	 */
	private int topicIndex = 1;				//题目序号
	/**
	 * Lets the load handler set the favourite buttons once from the first group of the first
	 * response; later changes come from onPageSelected.
	 */
	private boolean isFirstLoad = true;	
	private boolean isAuth = true;
	private TimerHelper th;					//计时器
	MNKS_ExamBean examBean;					//考试实体	
	List<TopicGroupBean> list;				//题目组列表
	/**
	 * Kept across pages, so only the first group of each topic type over the whole exam gets a
	 * type header.
	 */
	Map<String,Boolean> typeMap;			//是否显示题型
	List<View>viewList;
	/**
	 * Number of pages created so far; also used as the embedded activity id and to find the last
	 * group.
	 */
	int viewIndex = 0;
	ZJLX_Topic_Adapter adapter;
	private  String  examID ;
	RootBaseAlertDialog alertDialog;
	private  LoadingDialog loadDialog;
	private MNKS_MoveToNext mnks_MoveToNext;
	private MNKS_JiaojuanBroad mnks_JiaojuanBroad;
	private MNKS_Datika datika;
	private FragmentHelper fh;
	@SuppressLint("ValidFragment")
	public MNKS_UnFinishTopic(FragmentHelper fh,String examID){
		this.fh = fh;
		this.examID =  examID;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	/**
	 * The host activity must implement CustomListener4Fragment, which later starts and stops the
	 * exam timer; any failed cast is rethrown as ClassCastException.
	 */
	public void onAttach(Activity activity) {  
		try {  
			customListener4Fragment = (CustomListener4Fragment) activity;  
		} catch (Exception e) {  
			throw new ClassCastException(activity.toString() + "must implement mbtnListener");  
		}  
		super.onAttach(activity);
	} 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mnks_newexam_topic, null);
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Views are looked up on the host activity, so initUI runs here rather than in
		// onCreateView. The adapter is bound to viewList and list before getData, because the load
		// handler adds pages into it. The request is asynchronous, so the timer starts without
		// waiting for it.
		super.onActivityCreated(savedInstanceState);
		loadDialog = new LoadingDialog(getActivity());
		manager = new LocalActivityManager(getActivity(), true);
		manager.dispatchCreate(savedInstanceState);
		
		// Both receivers are registered on the host activity and are unregistered in onDestroy.
		IntentFilter intentFilter = new IntentFilter(MNKS_JiaojuanBroad.TAG);
		mnks_JiaojuanBroad = new MNKS_JiaojuanBroad();
		getActivity().registerReceiver(mnks_JiaojuanBroad, intentFilter);	
		
		IntentFilter movetoNextFilter = new IntentFilter(MNKS_MoveToNext.TAG);
		mnks_MoveToNext = new MNKS_MoveToNext();
		getActivity().registerReceiver(mnks_MoveToNext, movetoNextFilter);
		
		initUI();
		typeMap = new HashMap<String, Boolean>();
		list = new ArrayList<TopicGroupBean>();
		viewList = new ArrayList<View>();
		adapter = new ZJLX_Topic_Adapter(viewList,list);
		mnks_newexam_topic_ViewPager.setAdapter(adapter);
		mnks_newexam_topic_ViewPager.setOnPageChangeListener(new TopicViewPagerChangeListener());
		examBean = new MNKS_ExamBean();
		examBean.setExamID(examID);
		getData();
		th = customListener4Fragment.startTimer();
	
	}
	/**
	 * Finds the pager and the four action buttons on the host activity's view tree and routes
	 * their clicks to onClick.
	 */
	private void initUI() {
		mnks_newexam_topic_ViewPager = getActivity().findViewById(R.id.mnks_newexam_topic_ViewPager);
		mnks_newexam_shoucang = getActivity().findViewById(R.id.mnks_newexam_shoucang);
		mnks_newexam_shoucang.setOnClickListener(this);
		mnks_newexam_quxiaoshoucang = getActivity().findViewById(R.id.mnks_newexam_quxiaoshoucang);
		mnks_newexam_quxiaoshoucang.setOnClickListener(this);
		mnks_newexam_datika = getActivity().findViewById(R.id.mnks_newexam_datika);
		mnks_newexam_datika.setOnClickListener(this);
		mnks_newexam_jiaojuan = getActivity().findViewById(R.id.mnks_newexam_jiaojuan);
		mnks_newexam_jiaojuan.setOnClickListener(this);
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		getDataFromServer();
		
	}

	/**
	 * 加载更多
	 */
	private void loadMoreTopic() {
		this.startNum = endNum;
		this.endNum += pageSize;
		getDataFromServer();
	}
	/**
	 * 从服务器获取数据
	 */
	private void getDataFromServer() {
		// Shows the loading dialog; on success the load handler dismisses it, and the error paths
		// dismiss it directly.
		loadDialog.setText("正在加载");
		loadDialog.show();
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("examid",this.examID));
		parameters.add(new RequestParameter("yh_id",MyApplication.userInfo.getYh_id()));
		parameters.add(new RequestParameter("start",this.startNum + ""));
		parameters.add(new RequestParameter("end",this.endNum + ""));
		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_MNKS_GetHistroyExamTopicList, parameters,new RequestResultCallback(){
			@Override
			public void onSuccess(String response) {
				try {
					if (response == null || "".equals(response))
						return;
					List<TopicTypeBean> topicTypeList = new ArrayList<TopicTypeBean>();
					JSONObject jsonObj = new JSONObject(response);
					// Expected shape: topiclist holds topic types, each type's list holds groups,
					// each group's topics hold an optionsList.
					topicGroupCount = jsonObj.getInt("count");
					topicCount = jsonObj.getInt("topiccount");
					if(paper_id == -1)
						paper_id = jsonObj.getInt("paper_id");
					JSONArray topicGroupArr = (JSONArray) jsonObj.get("topiclist");
					for (int i = 0; i < topicGroupArr.length(); i++) {
						JSONObject topicGroupJObj = (JSONObject) topicGroupArr.get(i);
						TopicTypeBean type = new TopicTypeBean();
						type.setType(topicGroupJObj.getString("topictype"));		//试题类型（单选题、多选题、判断题）
						type.setMultiple(topicGroupJObj.getBoolean("multiple"));
						List<TopicGroupBean> topicGroupList = new ArrayList<TopicGroupBean>();
						JSONArray list = topicGroupJObj.getJSONArray("list");
						for (int j = 0; j < list.length(); j++) {
							JSONObject topicObj = (JSONObject) list.get(j);
							TopicGroupBean group = new TopicGroupBean();
							group.setTopicType(type.getType());
							group.setTMZ_ID(topicObj.getString("groupid"));
							group.setGroupMS(topicObj.getString("tmz_ms"));
							group.setSC_ID(topicObj.getString("storTopic_id"));
							group.setXJ_ID(topicObj.getString("xj_id"));
							group.setZJ_ID(topicObj.getString("zj_id"));
							List<TopicBean> topicList = new ArrayList<TopicBean>();
							JSONArray groupArr = topicObj.getJSONArray("topics");
							for (int k = 0; k < groupArr.length(); k++) {
								JSONObject topObj = (JSONObject) groupArr.get(k);
								TopicBean topic = new TopicBean();
								topic.setTM_ID(topObj.getString("TM_ID"));
								topic.setTMZ_ID(topObj.getString("TMZ_ID"));
								topic.setTM_SNXH(topicIndex + "");
								topicIndex++;
								topic.setTM_TG(topObj.getString("TM_TG"));
								topic.setORDER(topObj.getString("ORDER"));
								topic.setIS_DTP(topObj.getString("IS_DTP"));
								topic.setTM_JX(topObj.getString("TM_JX"));
								topic.setTM_ZW(topObj.getString("TM_ZW"));
								// The server marks an unanswered topic with "-1"; it is stored as
								// an empty string, which submitExam counts as unanswered.
								topic.setChooseOption(topObj.getString("selectOption").equals("-1") ? "" : topObj.getString("selectOption"));
								topic.setTM_RIGHT_XXID(topObj.getString("TM_RIGHT_XXID"));
								topic.setMENU_ID(topObj.getString("MENU_ID"));
								List<OptionsBean> optionsList = new ArrayList<OptionsBean>();
								JSONArray optionsArr = topObj.getJSONArray("optionsList");
								for (int oo = 0; oo < optionsArr.length(); oo++) {
									JSONObject optionObj = (JSONObject) optionsArr.get(oo);
									OptionsBean options = new OptionsBean();
									options.setXX_ID(optionObj.getString("XX_ID"));
									options.setTM_ID(optionObj.getString("TM_ID"));
									options.setXX_BZ(optionObj.getString("XX_BZ"));
									options.setXX_NR(optionObj.getString("XX_NR"));
									options.setIS_TRUE(optionObj.getString("IS_TRUE"));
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
					// For each type only group 0 of this response can get a header, and only if
					// the type has none yet. Example: page one opens with single-choice groups, so
					// its first one gets the header; page two continues with single-choice and
					// gets none.
					for(int i = 0;i<topicTypeList.size();i++){
						if(typeMap.get(topicTypeList.get(i).getType()) == null){
							typeMap.put(topicTypeList.get(i).getType(), false);
						}
						for(int j = 0;j<topicTypeList.get(i).getGroup().size();j++){
							if(j == 0 && typeMap.get(topicTypeList.get(i).getType()) == false){
								topicTypeList.get(i).getGroup().get(j).setAlert(true);
								topicTypeList.get(i).getGroup().get(j).setAlertContent(topicTypeList.get(i).getType());
								typeMap.put(topicTypeList.get(i).getType(),true);
							}
						}
					}
					// The callback runs on a pool thread, so the parsed list is passed to
					// mHandler_topic, which was created on the main thread and does the view work
					// there.
					Message msg = new Message();
					msg.what = 1;
					msg.obj = topicTypeList;
					mHandler_topic.sendMessage(msg);

				} catch (Exception e) {
					if (loadDialog != null)
						loadDialog.dismiss();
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
		// Runs the request on the shared thread pool and also records it in the BaseRequest list.
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}
	/**
	 * Builds one page per group in server order. Only the group whose viewIndex equals
	 * topicGroupCount - 1 gets showJiaojuan true; with 25 groups that is index 24.
	 */
	Handler mHandler_topic = new Handler() {
		public void handleMessage(Message msg) {
			List<TopicTypeBean> list = (List<TopicTypeBean>) msg.obj;
			for (int i = 0; i < list.size(); i++) {
				for (int j = 0; j < list.get(i).getGroup().size(); j++) {
					Intent intent = new Intent(getActivity(), MNKS_UnFinishTopic_Details.class);
					intent.putExtra("topic", list.get(i).getGroup().get(j));
					intent.putExtra("examID", examBean.getExamID());

					if(viewIndex == topicGroupCount - 1){
						intent.putExtra("showJiaojuan", true);
					}
					else{
						intent.putExtra("showJiaojuan", false);
					}
					// Each page gets its own activity id (its viewIndex as a string), and the
					// started window's decor view becomes the page.
					View view = manager.startActivity(viewIndex + "", intent).getDecorView();
					adapter.addItem(view, list.get(i).getGroup().get(j));
					viewIndex++;
					// Runs on the first group of the first response only, then clears isFirstLoad;
					// an SC_ID other than "-1" means the group is already a favourite.
					if(isFirstLoad){
						if(list.get(0).getGroup()!=null&&list.get(0).getGroup().size()>0){
							if(!list.get(0).getGroup().get(0).getSC_ID().equals("-1")){
								mnks_newexam_shoucang.setVisibility(View.GONE);
								mnks_newexam_quxiaoshoucang.setVisibility(View.VISIBLE);
							}else{
								mnks_newexam_shoucang.setVisibility(View.VISIBLE);
								mnks_newexam_quxiaoshoucang.setVisibility(View.GONE);
							}
						}
						isFirstLoad = false;
					}
				}
			}
			adapter.notifyDataSetChanged();
			// A pending jump from the answer card is applied only after the new pages are in the
			// adapter, then cleared to -1.
			if(changeIndex != -1){
				mnks_newexam_topic_ViewPager.setCurrentItem(changeIndex);
				changeIndex = -1;
			}
			

			if (loadDialog != null)
				loadDialog.dismiss();
			super.handleMessage(msg);
		};
	};
	

	

	/**
	 * 提交考试
	 */
	private void  submitExam(){
		//是否有没做完的题
		boolean isOver = true;
		// Both choices close the dialog; only the first opens the result screen.
		for (int i = 0; i<list.size(); i++) {
			for (int j = 0; j<list.get(i).getTopicList().size(); j++) {
				if (list.get(i).getTopicList().get(j).getChooseOption().equals("")) {
					isOver = false;
					break;//只终止内层循环

				}
			}
		}
		
		if(isOver && list.size() == topicGroupCount){
			openResultActivity();
		}else{
			alertDialog = new RootBaseAlertDialog(getActivity());
			alertDialog.setdd("友情提醒", "您还没有答完所有的题目，是否现在就交卷？", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					openResultActivity();
				}
			},new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			} , null);
			alertDialog.showDialog();
		}
	}

	/**
	 * 打开考试结果界面
	 */
	private void openResultActivity() {
		// Stores the loaded groups in the bean and passes the topic total, the timer's current
		// time and the paper id to the result screen.
		examBean.setTopicGroupList(list);
		Intent intent = new Intent();
		intent.putExtra("topicCount", topicCount);
		intent.putExtra("examBean", examBean);
		intent.putExtra("time", th.getNowTime());
		intent.putExtra("paper_id", paper_id);
		intent.setClass(getActivity(),MNKS_ResultContainer.class);
		getActivity().startActivity(intent);
	}
	/**
	 * 收藏
	 * 
	 * @param chapterID
	 * @param minutiaID
	 * @param topicID
	 */
	private void collectTopic(String chapterID, String minutiaID, String topicID) {
		loadDialog.setText("处理中");
		loadDialog.show();
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("storageTopic.CHAPTER_ID",chapterID));
		parameters.add(new RequestParameter("storageTopic.MINUTIA_ID",minutiaID));
		parameters.add(new RequestParameter("storageTopic.TOPICGROUP_ID",topicID));
		parameters.add(new RequestParameter("storageTopic.YH_ID", MyApplication.userInfo.getYh_id()));
		parameters.add(new RequestParameter("storageTopic.ZY_ID",MyApplication.profession_id));
		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_ZJLX_CollectZJLX, parameters,new RequestResultCallback(){
			@Override
			public void onSuccess(String response) {
				try {

					if (loadDialog != null)
						loadDialog.dismiss();
					if (response == null || "".equals(response))
						return;
					JSONObject o = new JSONObject(response);
					boolean success = o.getBoolean("success");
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
				if (loadDialog != null)
					loadDialog.dismiss();
				handler.sendEmptyMessage(99);
				e.printStackTrace();
			}
		});
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
		
		

	}

	/**
	 * 取消收藏
	 * 
	 * @param SC_ID
	 */
	private void unCollectTopic(String SC_ID) {
		loadDialog.setText("处理中");
		loadDialog.show();
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("storTopic_id", SC_ID));
		parameters.add(new RequestParameter("yh_id", MyApplication.userInfo.getYh_id()));
		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_ZJLX_unCollectZJLX, parameters, new RequestResultCallback(){
			@Override
			public void onSuccess(String response) {
				try {

					if (loadDialog != null)
						loadDialog.dismiss();
					if (response == null || "".equals(response))
						return;
					JSONObject o = new JSONObject(response);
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
				if (loadDialog != null)
					loadDialog.dismiss();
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
		if (mnks_JiaojuanBroad != null) {
			getActivity().unregisterReceiver(mnks_JiaojuanBroad);
		}
		if (mnks_MoveToNext != null) {
			getActivity().unregisterReceiver(mnks_MoveToNext);
		}
		customListener4Fragment.stopTimer();
		System.out.println("MNKS_NewExamTopic--------->onDestroy");
		
	
	}

	/**
	 * Runs the favourite results on the main thread. Message 1 stores the new storage id on the
	 * group at the current pager position, and 2 resets it to "-1"; the button pair is toggled to
	 * match. Message 94 reloads with the window prepared by getGroupIndexByTopicIndex.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				int currentNoteIndex = mnks_newexam_topic_ViewPager
						.getCurrentItem();
				list.get(currentNoteIndex).setSC_ID(msg.obj.toString());
				mnks_newexam_shoucang.setVisibility(View.GONE);
				mnks_newexam_quxiaoshoucang.setVisibility(View.VISIBLE);
				Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				int currentNoteIndex1 = mnks_newexam_topic_ViewPager
				.getCurrentItem();
				list.get(currentNoteIndex1).setSC_ID("-1");
				mnks_newexam_shoucang.setVisibility(View.VISIBLE);
				mnks_newexam_quxiaoshoucang.setVisibility(View.GONE);
				Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
				break;
			case 99:
				Toast.makeText(getActivity(), "收藏失败", Toast.LENGTH_SHORT).show();
				break;
			case 98:
				Toast.makeText(getActivity(), "取消收藏失败", Toast.LENGTH_SHORT)
						.show();
				break;
			case 94:
				getDataFromServer();
				break;
			default:
				break;
			}
		}
	};
     /**
      * -1 means no pending jump; any other value is the pager position the load handler selects
      * after the next load.
      */
     int changeIndex = -1;
	@Override
	public void onClick(View v) {
		// The favourite actions act on the group at the pager's current position, read from list
		// by that index.
		switch (v.getId()) {
		// 当前题收藏
		case R.id.mnks_newexam_shoucang: {

			int currentNoteIndex = mnks_newexam_topic_ViewPager
					.getCurrentItem();
			collectTopic(list.get(currentNoteIndex).getZJ_ID(), list.get(
					currentNoteIndex).getXJ_ID(),
					list.get(currentNoteIndex).getTMZ_ID());

			break;
		}
		// 取消当前题收藏
		case R.id.mnks_newexam_quxiaoshoucang:
			int currentNoteIndex = mnks_newexam_topic_ViewPager
					.getCurrentItem();
			unCollectTopic(list.get(currentNoteIndex).getSC_ID());
			break;

		// 答题卡
		case R.id.mnks_newexam_datika:
			// The answer card is built lazily and reused; each time it opens it receives the
			// loaded groups, the jump handler and the topic total.
			if (datika == null)
				datika = new MNKS_Datika(getActivity());
			datika.setdd(list, mHandler,topicCount);
			datika.showDialog();

			break;
		// 交卷
		case R.id.mnks_newexam_jiaojuan:
			
			submitExam();
			break;

		default:
			break;
		}

	}
	
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			// The value -1 means "look up by topic number", and msg.arg1 then holds that number;
			// only then is a pending jump stored, for the load handler to apply after paging.
			datika.dismiss();
			if(msg.what == -1){
				changeIndex = msg.what;
				getGroupIndexByTopicIndex(msg.arg1);
			}
			else{
				// Any other value is a pager position and is selected directly.
				mnks_newexam_topic_ViewPager.setCurrentItem(msg.what);
			}
		};
	};
	
	/**
	 * Asks the server which group holds a topic number and treats the answer as 1-based. endNum is
	 * rounded up to the next multiple of pageSize, and startNum moves to the old endNum so loading
	 * continues where it stopped. Example: groupIndex 23 gives endNum 30 and changeIndex 22;
	 * groupIndex 20 gives endNum 30 and changeIndex 19. Message 94 then triggers the load, and the
	 * load handler selects changeIndex.
	 */
	private void getGroupIndexByTopicIndex(int topicIndex){
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("topicIndex",topicIndex + ""));
		parameters.add(new RequestParameter("paper_id",paper_id + ""));
		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_MNKS_getGroupIndexBy, parameters,new RequestResultCallback(){
			@Override
			public void onSuccess(String response) {
				try {
					if (loadDialog != null)
						loadDialog.dismiss();
					if (response != null && !"".equals(response)) {
						JSONObject o = new JSONObject(response);
						changeIndex = o.getInt("groupIndex");
						startNum = endNum;
						if(changeIndex%10 == 0){
							endNum = changeIndex + 10;
						}else{
							endNum = changeIndex - changeIndex%pageSize + pageSize;
						}
					}
					changeIndex = changeIndex - 1;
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
	/**
	 * ViewPager滑动监听
	 * 
	 */
	class TopicViewPagerChangeListener implements
			android.support.v4.view.ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// A non "-1" SC_ID means the selected group is a favourite, so the remove button is
			// shown instead of the add button.
			if (!list.get(position).getSC_ID().equals("-1")) {
				mnks_newexam_shoucang.setVisibility(View.GONE);
				mnks_newexam_quxiaoshoucang.setVisibility(View.VISIBLE);
			} else {
				mnks_newexam_shoucang.setVisibility(View.VISIBLE);
				mnks_newexam_quxiaoshoucang.setVisibility(View.GONE);
			}
			
			// Under login auth, the next window loads when the selected page is within two of
			// endNum and groups remain; with endNum 10, selecting position 8 loads 10–20.
			if (GetAuth.authType == GetAuth.Auth.LOGIN_AUTH && endNum - position <= 2) {
				if (mnks_newexam_topic_ViewPager.getChildCount() <= list.size()
						&& list.size() < topicGroupCount)
					loadMoreTopic();
			}
		}
	}
	
	/**
	 * 交卷广播
	 * 
	 */
	class MNKS_JiaojuanBroad extends BroadcastReceiver {
		/**
		 * Any broadcast with this action hands in the exam, just like the hand-in button.
		 */
		public static final String TAG = "mnks_jiaojuan";
		@Override
		public void onReceive(Context context, Intent intent) {
			
			submitExam();
		}
	}
	
	
	class MNKS_MoveToNext extends BroadcastReceiver{

		public static final String TAG = "mnks_move_to_next";
		@Override
		public void onReceive(Context context, Intent intent) {
			// Advances one page; on the last page ViewPager clamps the index, so nothing moves.
			mnks_newexam_topic_ViewPager.setCurrentItem(mnks_newexam_topic_ViewPager.getCurrentItem()+1);
		}
		
	}
	
	
}
