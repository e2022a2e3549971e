/*
 * Loads the topic groups for menuBean's menu id and shows each group as a swipeable page, letting
 * the user collect or uncollect the group on screen. onActivityCreated finds the views, starts the
 * load request and installs an empty pager adapter. The network callback parses the JSON into
 * TopicGroupBean objects and posts them to mHandler, which starts one ZJLX_OverTopic_Details
 * activity per group through a LocalActivityManager and adds its decor view as a page. Collect and
 * uncollect requests report back through the second handler, which updates the current group's
 * SC_ID and swaps which of the two buttons is visible. An SC_ID of "-1" marks an uncollected
 * group; any other value is the record id sent to the uncollect request.
 */
package com.calrevia.activity.zjlx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.calrevia.R;
import com.calrevia._ui.LoadingDialog;
import com.calrevia.activity._other.CustomListener4Fragment;
import com.calrevia.activity._other.FragmentExitListener;
import com.calrevia.activity._other.FragmentHelper;
import com.calrevia.activity.sysmain.Login;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseAlertDialog;
import com.calrevia.base.RootBaseFragment;
import com.calrevia.bean.fxbj.FXBJ_Menu;
import com.calrevia.bean.zjlx.OptionsBean;
import com.calrevia.bean.zjlx.TopicBean;
import com.calrevia.bean.zjlx.TopicGroupBean;
import com.calrevia.network.AsyncHttpPost;
import com.calrevia.network.BaseRequest;
import com.calrevia.network.DefaultThreadPool;
import com.calrevia.network.RequestResultCallback;
import com.calrevia.utils.RequestParameter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class ZJLX_OverTopic extends RootBaseFragment implements View.OnClickListener, FragmentExitListener {

	/**
	 * Host activity, cast in onAttach; it is told whether leaving needs a confirmation dialog and
	 * is asked to exit when the user confirms.
	 */
	private FragmentExitListener fragmentExitListener;

    /**
     * Created in onActivityCreated; it hosts the detail activities whose decor views become the
     * pager's pages.
     */
    LocalActivityManager manager = null;

	RootBaseAlertDialog alertDialog;

	private Fragment frg;
	ZJLX_OverTopic_Adapter adapter;

    private CustomListener4Fragment customListener4Fragment;

    private ViewPager zjlx_overtopic_note_ViewPager;
    private FrameLayout zjlx_overtopic_shoucang, zjlx_overtopic_quxiaoshoucang, zjlx_overtopic_startlx;
    FXBJ_Menu menuBean;
    
    private LoadingDialog loadDialog;// 加载数据对话框
    /**
     * Chooses what the start-practice button does: true pops back to the previous fragment, false
     * pushes a new ZJLX_Topic.
     */
    private boolean isStartFromZJLX = false;
    /**
     * Running number given to each parsed topic as TM_SNXH across all groups, starting at 1 and
     * never reset; e.g. groups of 3 and 2 topics get 1 to 5.
     */
    private int topicIndex = 1;// 页面题目的顺序
    /**
     * Only for the first batch does mHandler set the collect buttons from group 0; later page
     * changes are handled by the page listener.
     */
    private boolean isFirstLoad = true;// 是否第一次加载
    
    @SuppressLint("ValidFragment")
	public ZJLX_OverTopic(FragmentHelper fh, FXBJ_Menu menuBean, boolean isStartFromZJLX){
    	this.fh = fh;
    	this.menuBean = menuBean;
    	this.isStartFromZJLX = isStartFromZJLX;
    }


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	FragmentHelper fh;
    
    @Override
    public void onAttach(Activity activity) {
        // 当Fragment 与 Activity建立关联时，初始化接口mbtnListener
    	try {
    		// Both casts must succeed; any failure is rethrown as a ClassCastException naming the
    		// activity.
    		customListener4Fragment = (CustomListener4Fragment) activity;
    		fragmentExitListener = (FragmentExitListener) activity;
    	}catch (Exception e) {
    		throw new ClassCastException(activity.toString() + "must implement mbtnListener");
    	}
        
        super.onAttach(activity);
    }


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	return inflater.inflate(R.layout.zjlx_overtopic, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		

        loadDialog = new LoadingDialog(getActivity());
    	manager = new LocalActivityManager(getActivity(), true);
        // Passing the saved state to dispatchCreate lets the manager restore the activities it
        // hosts.
        manager.dispatchCreate(savedInstanceState);
        
        // Views are looked up on the activity, so the inflated layout must already be attached,
        // which holds by onActivityCreated.
        initUI();

        // The request runs on the thread pool and its result reaches the adapter only through
        // mHandler, so creating the adapter after this call still comes before the first page is
        // added, as long as mHandler runs on this same main thread.
        getData();

        // list is indexed by pager position in onClick, the page listener and the result handler,
        // so it must hold one group per page in the same order as viewList.
        list = new ArrayList<TopicGroupBean>();
        viewList = new ArrayList<View>();
		adapter = new ZJLX_OverTopic_Adapter(viewList,list);
		zjlx_overtopic_note_ViewPager.setAdapter(adapter);
		zjlx_overtopic_note_ViewPager.setOnPageChangeListener(new NoteViewPagerChangeListener());
	}


    private void initUI() {
    	zjlx_overtopic_note_ViewPager = getActivity().findViewById(R.id.zjlx_overtopic_note_ViewPager);
    	zjlx_overtopic_shoucang = getActivity().findViewById(R.id.zjlx_overtopic_note_shoucang);
    	zjlx_overtopic_shoucang.setOnClickListener(this);
    	zjlx_overtopic_quxiaoshoucang = getActivity().findViewById(R.id.zjlx_overtopic_note_quxiaoshoucang);
    	zjlx_overtopic_quxiaoshoucang.setOnClickListener(this);
    	zjlx_overtopic_startlx = getActivity().findViewById(R.id.zjlx_overtopic_note_startlx);
    	zjlx_overtopic_startlx.setOnClickListener(this);
    }

    
    @Override
    public void onResume() {
        super.onResume();
    }


	/**
	 * 初始化数据
	 */
	private void getData() {
		getDataFromServer();// 加载网络数据
	}
	List<TopicGroupBean> list;
	List<View> viewList;

	private void getDataFromServer() {
		loadDialog.setText("正在加载");
		loadDialog.show();

		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("xj_id", menuBean.getMenu_Id()));
		// An anonymous user is sent with an empty yh_id rather than skipping the request.
		parameters.add(new RequestParameter("yh_id", MyApplication.userInfo == null ? "" : MyApplication.userInfo.getYh_id()));
		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_ZJLX_overTopic, parameters,
				new RequestResultCallback() {
					@Override
					public void onSuccess(String result) {
						try {
							List<TopicGroupBean> groupList = new ArrayList<TopicGroupBean>();
							// Expects a JSON array of groups, each with its topics under
							// overyearsTopicVOs and each topic with its options; a missing key
							// throws and the catch below only prints it, so no message is sent and
							// the loading dialog is not dismissed on this path.
							JSONArray jsonArr = new JSONArray(result);
							for (int i = 0; i < jsonArr.length(); i++) {
								JSONObject groupJObj = jsonArr.getJSONObject(i);
								TopicGroupBean groupObj = new TopicGroupBean();
								groupObj.setTopicType(groupJObj.getString("tx_ms"));
								groupObj.setGroupMS(groupJObj.getString("tmz_ms"));
								// id becomes SC_ID, the collection marker that decides which
								// button is shown.
								groupObj.setSC_ID(groupJObj.getString("id"));
								// XJ_ID and ZJ_ID come from the menu rather than from the
								// response.
								groupObj.setXJ_ID(menuBean.getMenu_Id());
								groupObj.setZJ_ID(menuBean.getParent_Id());
								groupObj.setTMZ_ID(groupJObj.getString("overtopicgroup_id"));
								
								List<TopicBean> topicList = new ArrayList<TopicBean>();
								JSONArray topicArr = groupJObj.getJSONArray("overyearsTopicVOs");
								for(int j = 0; j < topicArr.length(); j++){
									JSONObject topicJObj = topicArr.getJSONObject(j);
									TopicBean topicObj = new TopicBean();
									topicObj.setTM_ID(topicJObj.getString("zt_id"));
									topicObj.setTM_TG(topicJObj.getString("zt_tg"));
									topicObj.setTM_RIGHT_XXID(topicJObj.getString("right_xxid"));
									topicObj.setORDER(topicJObj.getString("order"));
									topicObj.setTM_SNXH(topicIndex + "");
									topicIndex++;
									topicObj.setTM_JX(topicJObj.getString("zt_jx"));
									
									List<OptionsBean> optionsList = new ArrayList<OptionsBean>();
									JSONArray optionArr = topicJObj.getJSONArray("options");
									for(int k = 0; k < optionArr.length(); k++){
										JSONObject optionJObj = optionArr.getJSONObject(k);
										OptionsBean optionObj = new OptionsBean();
										optionObj.setTM_ID(optionJObj.getString("zt_id"));
										optionObj.setXX_NR(optionJObj.getString("ztxx_nr"));
										optionObj.setIS_TRUE(optionJObj.getString("is_true"));
										optionObj.setXX_BZ(optionJObj.getString("ztxx_bz"));
										optionObj.setXX_ID(optionJObj.getString("ztxx_id"));
										optionsList.add(optionObj);
									}
									topicObj.setOptionsList(optionsList);
									topicList.add(topicObj);
								}
								groupObj.setTopicList(topicList);
								groupList.add(groupObj);
							}
							// Handing the list to mHandler moves page building onto the handler's
							// thread, since the views and the activity manager are touched there.
							Message msg = new Message();
							msg.what = 1;
							msg.obj = groupList;
							mHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				    @Override
				    public void onFail(Exception e) {
				        e.printStackTrace();
				        if (loadDialog != null) {
				            loadDialog.dismiss();
				        }
				    }
                });

		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}
	
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			List<TopicGroupBean> topicGroupList = (List<TopicGroupBean>) msg.obj;
			// Button state is taken from group 0 because the pager starts on page 0.
			if(isFirstLoad){
				if(topicGroupList != null && topicGroupList.size() > 0){
					if(!topicGroupList.get(0).getSC_ID().equals("-1")){
						zjlx_overtopic_shoucang.setVisibility(View.GONE);
						zjlx_overtopic_quxiaoshoucang.setVisibility(View.VISIBLE);
					}else{
						zjlx_overtopic_shoucang.setVisibility(View.VISIBLE);
						zjlx_overtopic_quxiaoshoucang.setVisibility(View.GONE);
					}
				}
			}
			
			for (int i = 0; i < topicGroupList.size(); i++) {
				// Each group is passed whole as an extra, so TopicGroupBean must be serializable
				// or parcelable.
				Intent intent = new Intent(getActivity(), ZJLX_OverTopic_Details.class);
				intent.putExtra("topic", topicGroupList.get(i));
				// The group index serves as the activity id, e.g. group 2 is started as "2".
				View view = manager.startActivity(i + "", intent).getDecorView();
				adapter.addItem(view, topicGroupList.get(i));
			}
			adapter.notifyDataSetChanged();
			if (isFirstLoad) {
				isFirstLoad = false;
    		}
			if(loadDialog != null){
				loadDialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};
	
	// 收藏题目组,需要题目组ID(tmz_id)------返回值:收藏成功和收藏失败
	private void collectNote(String tmz_id) {
		// 未登录时先去登录，和练习页的收藏一样
		if (MyApplication.userInfo == null) {
			// Confirming opens Login with request code 100; the fragment then returns without
			// sending the collect request.
			alertDialog = new RootBaseAlertDialog(getActivity());
			alertDialog.setdd("友情提示", "登录后才可以收藏，是否现在登录？", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					startActivityForResult(new Intent(getActivity(), Login.class), 100);
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			}, null);
			alertDialog.showDialog();
			return;
		}
		loadDialog.setText("处理中");
		loadDialog.show();

		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		// The request needs the group id, the user id and the profession id stored on
		// MyApplication.
		parameters.add(new RequestParameter("storageOverTopic.OVERTOPICGROUP_ID", tmz_id));
		parameters.add(new RequestParameter("storageOverTopic.YH_ID", MyApplication.userInfo.getYh_id()));
		parameters.add(new RequestParameter("storageOverTopic.ZY_ID", MyApplication.profession_id));
			
		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_ZTZC_CollectLNZT, parameters,
				new RequestResultCallback() {
					@Override
					public void onSuccess(String result) {
						try {
							if (loadDialog != null) {
								loadDialog.dismiss();
							}

							// An empty or null reply sends no message, so no toast appears; the
							// dialog has already been dismissed above.
							if (result != null && !"".equals(result)) {
								JSONObject resultObj = new JSONObject(result);
								boolean success = resultObj.getBoolean("success");
								// The new record id is read before success is checked, so a reply
								// without storageOverTipicid goes to the catch and reports failure
								// even when success is true.
								String sc_id = resultObj.getString("storageOverTipicid");

								if (success) {
									Message msg = new Message();
									msg.what = 1;
									msg.obj = sc_id;
									// what 1 carries the new record id for the handler to store as
									// the group's SC_ID.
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

		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}

	// 取消收藏,需要收藏ID(sc_id)------返回值:取消收藏成功和取消收藏失败
	private void unCollectNote(String SC_ID) {
		loadDialog.setText("处理中");
		loadDialog.show();

		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		// SC_ID here is the record id stored on the group by the list load or by a previous
		// collect.
		parameters.add(new RequestParameter("storOverTopic_id", SC_ID));
		parameters.add(new RequestParameter("yh_id", MyApplication.userInfo.getYh_id()));
			
		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_ZTZC_unCollectLNZT, parameters,
				new RequestResultCallback() {
					@Override
					public void onSuccess(String result) {
						try {
							if (loadDialog != null) {
								loadDialog.dismiss();
							}

							if (result != null && !"".equals(result)) {
								boolean success = new JSONObject(result).getBoolean("success");
								if (success) {
									// what 2 tells the handler to reset the current group's SC_ID
									// to -1.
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

		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("onDestroy");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zjlx_overtopic_note_shoucang: {
			// The target group is the one on the visible page, looked up in list by the pager
			// index.
			int currentNoteIndex = zjlx_overtopic_note_ViewPager.getCurrentItem();
			collectNote(list.get(currentNoteIndex).getTMZ_ID());
			break;
		}
		case R.id.zjlx_overtopic_note_quxiaoshoucang: {
			int currentNoteIndex = zjlx_overtopic_note_ViewPager.getCurrentItem();
			unCollectNote(list.get(currentNoteIndex).getSC_ID());
			break;
		}
		case R.id.zjlx_overtopic_note_startlx:
			if (isStartFromZJLX) {
				// When opened from the practice flow, popping returns to it instead of stacking a
				// second practice fragment.
				fh.pop(getFragmentManager());
			}else {
				fh.add(R.id.content_frame, new ZJLX_Topic(fh, menuBean, true), getFragmentManager());
			}
			// Either way the host is told to ask for confirmation before leaving again.
			fragmentExitListener.setShowDialog(true);
			break;
		
		default:
			break;
		}
	}

	@Override
	public void setListener(FragmentExitListener listener) {
	}


	@Override
	public void onExitFragment() {
		
	}


	@Override
	public void setShowDialog(boolean isShowDialog) {
	}


	@Override
	public void showDialog() {
		// Confirm turns the host's confirmation flag off and then asks it to exit; cancel sets the
		// flag back on and only closes the dialog.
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
		},null);
		alertDialog.showDialog();
	}

	// 滑屏变换NoteViewPager滑屏监听器
    class NoteViewPagerChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		@Override
		public void onPageSelected(int position) {
			// Keeps the two collect buttons in step with the group on the newly selected page, so
			// exactly one of them is visible.
			if(!list.get(position).getSC_ID().equals("-1")){
				zjlx_overtopic_shoucang.setVisibility(View.GONE);
				zjlx_overtopic_quxiaoshoucang.setVisibility(View.VISIBLE);
			}else{
				zjlx_overtopic_shoucang.setVisibility(View.VISIBLE);
				zjlx_overtopic_quxiaoshoucang.setVisibility(View.GONE);
			}
		}
	}
    
    // 用于收藏、取消收藏后刷新数据源
	Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
        	switch (msg.what) {
			case 1:// 刷新数据源
				// The update goes to whichever page is current when the reply arrives, using the
				// pager index into list.
				list.get(zjlx_overtopic_note_ViewPager.getCurrentItem()).setSC_ID(msg.obj.toString());//收藏成功后更新标识
				zjlx_overtopic_shoucang.setVisibility(View.GONE);
				zjlx_overtopic_quxiaoshoucang.setVisibility(View.VISIBLE);
				Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
				break;
			case 2:// 刷新数据源
				// -1 marks the group as uncollected, so the collect button shows again when the
				// page is revisited.
				list.get(zjlx_overtopic_note_ViewPager.getCurrentItem()).setSC_ID("-1");//取消收藏成功后更新标识
				zjlx_overtopic_shoucang.setVisibility(View.VISIBLE);
				zjlx_overtopic_quxiaoshoucang.setVisibility(View.GONE);
				Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
				break;
			case 4:// 刷新数据源
				Toast.makeText(getActivity(), "更新自定义笔记成功", Toast.LENGTH_SHORT).show();
				break;
			// 99 and 98 are the failure codes that collect and uncollect send on a false success
			// flag, a parse error or a network failure.
			case 99:
				Toast.makeText(getActivity(), "收藏失败", Toast.LENGTH_SHORT).show();
				break;
			case 98:
				Toast.makeText(getActivity(), "取消收藏失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}      
        }  
    };  

}
