/*
 * Shows saved topic groups one per page in a swipeable pager, lets the user step between them, and
 * collects or uncollects the current group over HTTP. The constructor takes the group list, the
 * starting index and a type flag. onActivityCreated builds the pager and loads the first batch of
 * pages. The page-change listener loads further batches of pageSize groups as the user nears the
 * end of what is loaded. Each page is the decor view of an SCJ_Topic_Details_Item activity hosted
 * by a LocalActivityManager, and network callbacks report back through handler messages that
 * update SC_ID, swap the collect/uncollect buttons and show toasts.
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
import com.calrevia.bean.zjlx.TopicBean;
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
 * The lint check is suppressed because the data comes through a constructor with arguments instead
 * of a no-argument constructor plus a Bundle.
 */
@SuppressLint("ValidFragment")
public class SCJ_ErrorTopicDetails extends RootBaseFragment implements
		View.OnClickListener {
	/**
	 * Hosts one embedded activity per loaded page; it is created in onActivityCreated and torn
	 * down in onDestroy.
	 */
	LocalActivityManager manager=null;

	/**
	 * Every group passed in. A pager index is used directly as an index into this list by onClick,
	 * handler and the page listener, so pages must be added in list order.
	 */
	private List<TopicGroupBean> list;
	/**
	 * Filled by adapter.addItem alongside viewList, so it holds only the groups already turned
	 * into pages.
	 */
	private List<TopicGroupBean> displayList;
	private int topicCount=0;
	private LoadingDialog loadDialog;
	
	private ViewPager scj_topic_ViewPager;
	List<View> viewList;
	SCJ_Topic_Adapter adapter;
	
	private FrameLayout scj_lastTopic;
	private FrameLayout scj_nextTopic;
	private FrameLayout scj_shoucang;
	private FrameLayout scj_quxiaoshoucang;
	private FrameLayout scj_share;
	private FrameLayout scj_jx;
	
	private String type;//1模拟考试，2真题自测

	
	
	/**
	 * startNum and endNum below form the half-open range [startNum, endNum) that the next getData
	 * call turns into pages; changeCount is the prefetch mark compared against the selected page.
	 */
	private int pageSize=10;
	private int startNum=0;
	private int endNum=pageSize;
	private int changeCount=pageSize;
	private boolean isFirstLoad=true;
	/**
	 * A running 1-based number written into each topic; it is never reset, so numbering continues
	 * across batches instead of restarting at 1.
	 */
	private int topicIndex=1;
	String appID="YOUR_WECHAT_APP_ID";
	String contentUrl="http://www.baidu.com";

	private int position;//点击的题目

	public  SCJ_ErrorTopicDetails(List<TopicGroupBean> list,int position,String type) {
		this.list=list;
		this.position=position;
		this.type=type;
		// The first batch must reach the starting page: for position 3 both become 10, and for
		// position 14 both become 15 so that page 14 exists before setCurrentItem.
		endNum=changeCount=Math.max(pageSize,position+1);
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
		// Inflated with no parent; initUI later finds these views through the activity, which only
		// works once this view is in the activity's hierarchy.
		return inflater.inflate(R.layout.scj_topic_details, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		manager = new LocalActivityManager(getActivity(), true);
		// Passes the saved state on so the manager can restore the activities it hosts.
		manager.dispatchCreate(savedInstanceState);
		loadDialog=new LoadingDialog(getActivity());
		// initUI must run before getData, which sets the button visibility, and the adapter must
		// exist before getData calls addItem.
		initUI();
		displayList=new ArrayList<TopicGroupBean>();
		viewList=new ArrayList<View>();
		adapter=new SCJ_Topic_Adapter(viewList,displayList);
		scj_topic_ViewPager.setAdapter(adapter);
		scj_topic_ViewPager.setOnPageChangeListener(new TopicViewPagerChangeListener());
		if(list.get(0).getTopicList().size()>1)
		{
			list.get(0).getGroupMS();
		}
		else
		{
			list.get(0).getTopicList().get(0).getTM_TG();
		}
		getData();
		// Runs after getData so the requested page has already been added.
		scj_topic_ViewPager.setCurrentItem(position);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Destroys the hosted page activities, passing true because they are finishing.
		manager.dispatchDestroy(true);
	}

	private void initUI() {
		scj_topic_ViewPager=getActivity().findViewById(R.id.scj_topic_ViewPager);
		
		scj_lastTopic=getActivity().findViewById(R.id.scj_lastTopic);
		scj_lastTopic.setOnClickListener(this);
		
		scj_shoucang=getActivity().findViewById(R.id.scj_shoucang);
		scj_shoucang.setOnClickListener(this);
		
		scj_quxiaoshoucang=getActivity().findViewById(R.id.scj_quxiaoshoucang);
		scj_quxiaoshoucang.setOnClickListener(this);
		
		scj_jx=getActivity().findViewById(R.id.scj_jx);
		scj_jx.setOnClickListener(this);
		
		scj_nextTopic=getActivity().findViewById(R.id.scj_nextTopic);
		scj_nextTopic.setOnClickListener(this);
		
		scj_share=getActivity().findViewById(R.id.scj_share);
		scj_share.setOnClickListener(this);
	}
	/**
	 * Turns list[startNum, endNum) into pages. The first call also sets the collect buttons from
	 * group 0's SC_ID, where a non-empty value means already collected.
	 */
	private void getData() {
		if(isFirstLoad&&list!=null&&list.size()>0)
		{
			if(!list.get(0).getSC_ID().equals(""))
			{
				scj_shoucang.setVisibility(View.GONE);
				scj_quxiaoshoucang.setVisibility(View.VISIBLE);
			}
			else
			{
				scj_shoucang.setVisibility(View.VISIBLE);
				scj_quxiaoshoucang.setVisibility(View.GONE);
			}
		}
		// Clamps to the list end. With 25 groups, batches cover 0–9, 10–19, then 20–24. Once
		// everything is loaded, a later call finds startNum equal to endNum and adds nothing.
		if(endNum>list.size()-1)
		{
			endNum=list.size();
		}
		// For each group, numbers its topics, starts a detail activity with the group as the
		// "topic" extra, and adds that activity's window view as a page.
		for(int i=startNum;i<endNum;i++)
		{
			for(int j=0;j<list.get(i).getTopicList().size();j++)
			{
				list.get(i).getTopicList().get(j).setTM_SNXH(topicIndex+"");
				topicIndex++;
			}
			Intent intent = new Intent(getActivity(),
					SCJ_Topic_Details_Item.class);
			intent.putExtra("topic",list.get(i));
			// The activity id is built from startNum plus the index, which keeps ids from one
			// batch apart from those of earlier batches.
			View v = manager.startActivity(startNum+i+"",intent).getDecorView();
			adapter.addItem(v,list.get(i));
		}
		adapter.notifyDataSetChanged();
		isFirstLoad=false;
	}
	private void loadMoreTopic()
	{
		// Moves the window forward one batch and raises the prefetch mark by the same amount, e.g.
		// from [0,10) with mark 10 to [10,20) with mark 20.
		startNum=endNum;
		endNum+=pageSize;
		changeCount+=pageSize;
		getData();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.scj_shoucang://收藏
			// The pager index is also the list index of the group being collected.
			int currentNoteIndex0=scj_topic_ViewPager.getCurrentItem();
			// Type "1" (模拟考试) groups are question-bank groups, collected at the chapter endpoint
			// with chapter, section and group ids; the others are past-paper groups.
			if(type.equals("1"))
			{
				collectTopic(list.get(currentNoteIndex0).getZJ_ID(),list.get(currentNoteIndex0).getXJ_ID(),list.get(currentNoteIndex0).getTMZ_ID());
			}
			else
			{
				collectLNZTTopic(list.get(currentNoteIndex0).getTMZ_ID());
			}
			
			break;
		case R.id.scj_quxiaoshoucang://取消收藏
			int currentNoteIndex=scj_topic_ViewPager.getCurrentItem();
			if(type.equals("1"))
			{
				// Joins the SC_IDs of the group's topics, skipping "-1". For example, ids 5, -1
				// and 7 give "5,".
				String sc_ids="";
				for(int i=0;i<list.get(currentNoteIndex).getTopicList().size();i++)
				{
					System.out.println("题目ID"+list.get(currentNoteIndex).getTopicList().get(i).getSC_ID());
					if(!list.get(currentNoteIndex).getTopicList().get(i).getSC_ID().equals("-1"))
					{
						sc_ids+=list.get(currentNoteIndex).getTopicList().get(i).getSC_ID()+",";
					}
				}
				if(!sc_ids.equals(""))
				{
					// Strips the trailing comma, so "5,7," becomes "5,7"; if every topic had "-1",
					// no request is sent.
					deleteErrorTopic(sc_ids.substring(0,sc_ids.length()-1));
				}
			}
			else
			{
				String sc_ids="";
				for(int i=0;i<list.get(currentNoteIndex).getTopicList().size();i++)
				{
					System.out.println("题目ID"+list.get(currentNoteIndex).getTopicList().get(i).getSC_ID());
					if(!list.get(currentNoteIndex).getTopicList().get(i).getSC_ID().equals("-1"))
					{
						sc_ids+=list.get(currentNoteIndex).getTopicList().get(i).getSC_ID()+",";
					}
				}
				if(!sc_ids.equals(""))
				{
					deleteErrorOverTopic(sc_ids.substring(0,sc_ids.length()-1));
				}
			}
			
			
			break;
		case R.id.scj_lastTopic:
			// Stops at the first page rather than wrapping.
			if(scj_topic_ViewPager.getCurrentItem()!=0)
			{
				scj_topic_ViewPager.setCurrentItem(scj_topic_ViewPager.getCurrentItem()-1);
			}
			break;
		case R.id.scj_nextTopic:
			// Stops at the last index of list, even if that page has not been loaded yet.
			if(scj_topic_ViewPager.getCurrentItem()!=list.size()-1)
			{
				scj_topic_ViewPager.setCurrentItem(scj_topic_ViewPager.getCurrentItem()+1);
			}
			break;
		
		default:
			break;
		}
	}
	 /**
	  * Created with the no-argument constructor, so messages are handled on the thread that built
	  * the fragment; the request callbacks send codes 1, 99, 2 and 98 here instead of touching
	  * views themselves.
	  */
	 Handler handler = new Handler()
	    {
	      public void handleMessage(Message msg)
	      {
	        // Drops the message if the fragment is no longer attached, since the toasts and
	        // finish() need an activity.
	        if (getActivity() == null) return;
	        switch (msg.what)
	        {
	        // The id is stored on whichever group is current when the message arrives, which may
	        // differ from the one that was current when the request was sent.
	        case 1: 
	        	//设置收藏ID，改变按钮
	        	list.get(scj_topic_ViewPager.getCurrentItem()).setSC_ID(msg.obj.toString());
	        	scj_shoucang.setVisibility(View.GONE);
				scj_quxiaoshoucang.setVisibility(View.VISIBLE);
	        	Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
	          break;
	        case 99: 
	        	Toast.makeText(getActivity(), "收藏失败", Toast.LENGTH_SHORT).show();
	          break;
	        case 2: 
	        	//设置取消收藏ID，改变按钮
	        	list.get(scj_topic_ViewPager.getCurrentItem()).setSC_ID("");
	        	scj_shoucang.setVisibility(View.VISIBLE);
				scj_quxiaoshoucang.setVisibility(View.GONE);
	        	Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
	        	// After a successful uncollect, the host activity is closed rather than leaving
	        	// the user on the page.
	        	getActivity().finish();
	          break;
	        case 98: 
	        	Toast.makeText(getActivity(), "取消收藏失败", Toast.LENGTH_SHORT).show();
	          break;
	        }
	      }
	    };
	   //TopicBean选中章节练习去收藏
	    private void collectTopic(String chapterID,String minutiaID,String topicID)
		  {
		    // Collects a chapter-practice group, sending chapter, section and group ids plus the
		    // user id and profession id held in MyApplication.
		    loadDialog.setText("处理中");
		    loadDialog.show();	
			    List parameters=new ArrayList();
			    parameters.add(new RequestParameter("storageTopic.CHAPTER_ID",chapterID));
			    parameters.add(new RequestParameter("storageTopic.MINUTIA_ID",minutiaID));
			    parameters.add(new RequestParameter("storageTopic.TOPICGROUP_ID",topicID));
			    parameters.add(new RequestParameter("storageTopic.YH_ID",MyApplication.userInfo.getYh_id()));
			    parameters.add(new RequestParameter("storageTopic.ZY_ID",MyApplication.profession_id));
			    AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_ZJLX_CollectZJLX, parameters,
			    	    new RequestResultCallback()
			    	    {
			    	      public void onSuccess(String result)
			    	      {         
			    	        try 
			    	        {
			    	        	if(loadDialog!=null){
			    					loadDialog.dismiss();
			    				}
			    	        	// An empty or null response dismisses the dialog but sends no
			    	        	// message, so the buttons stay as they were and no toast appears.
			    	        	if(result != null&&!"".equals(result)){
			    	    			JSONObject jsonObject=new JSONObject(result);
			    	    			boolean success=jsonObject.getBoolean("success");
			    	    			// getString throws if the key is absent; the catch then
			    	    			// reports failure 99 even when success was true.
			    	    			String sc_id=jsonObject.getString("storagetopicid");
			    	    			if(success){
				    	        		 Message msg = new Message();
				 	                 msg.what = 1;
				 	                msg.obj=sc_id;
				 	                handler.sendMessage(msg);
			    	    			}else{
			    	    				handler.sendEmptyMessage(99);
			    	    			}
			    	        	}

			    				
			    	        }
			    	        catch (Exception e)
			    	        {
			    	        	handler.sendEmptyMessage(99);
			    	          e.printStackTrace();
			    	        }
			    	        
			    	        
			    	      }
			    	      public void onFail(Exception e)
			    	      {
			    	        	if(loadDialog!=null){
			    					loadDialog.dismiss();
			    				}
			    	        	handler.sendEmptyMessage(99);
			    	        e.printStackTrace();
			    	      }
			    	     }); 
			    	// Runs the request on the shared pool and records it in BaseRequest's list.
			    	DefaultThreadPool.getInstance().execute(httpget);
			    	BaseRequest.getBaseRequests().add(httpget);
			  
		  }
	    //练练自测收藏
	    private void collectLNZTTopic(String lnztID)
		  {
		    // Same flow as collectTopic, but it sends only the past-paper group id and reads the
		    // new id from "storageOverTipicid".
		    loadDialog.setText("处理中");
		    loadDialog.show();	
			    List parameters=new ArrayList();
			    parameters.add(new RequestParameter("storageOverTopic.OVERTOPICGROUP_ID",lnztID));
			    parameters.add(new RequestParameter("storageOverTopic.YH_ID",MyApplication.userInfo.getYh_id()));
			    parameters.add(new RequestParameter("storageOverTopic.ZY_ID",MyApplication.profession_id));
			    AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_ZTZC_CollectLNZT, parameters,
			    	    new RequestResultCallback()
			    	    {
			    	      public void onSuccess(String result)
			    	      {         
			    	        try 
			    	        {
			    	        	if(loadDialog!=null){
			    					loadDialog.dismiss();
			    				}
			    	        	if(result != null&&!"".equals(result)){
			    	    			JSONObject jsonObject=new JSONObject(result);
			    	    			boolean success=jsonObject.getBoolean("success");
			    	    			String sc_id=jsonObject.getString("storageOverTipicid");
			    	    			if(success){
				    	        		 Message msg = new Message();
				 	                 msg.what = 1;
				 	                msg.obj=sc_id;
				 	                handler.sendMessage(msg);
			    	    			}else{
			    	    				handler.sendEmptyMessage(99);
			    	    			}
			    	        	}

			    				
			    	        }
			    	        catch (Exception e)
			    	        {
			    	        	handler.sendEmptyMessage(99);
			    	          e.printStackTrace();
			    	        }
			    	        
			    	        
			    	      }
			    	      public void onFail(Exception e)
			    	      {
			    	        	if(loadDialog!=null){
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
	     * Deletes the past-paper SC_IDs joined in onClick; success sends 2 and failure or a parse
	     * error sends 98, and no id is read back.
	     */
	    private void deleteErrorOverTopic(String sc_ids)
		  {
		    loadDialog.setText("处理中");
		    loadDialog.show();	
			    List parameters=new ArrayList();
			    parameters.add(new RequestParameter("storErrorOverTopic_ids",sc_ids));//收藏题目ID
			   
			    AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_SCJ_deleteErrorOverTopic, parameters,
			    	    new RequestResultCallback()
			    	    {
			    	      public void onSuccess(String result)
			    	      {         
			    	        try 
			    	        {
			    	        	if(loadDialog!=null){
			    					loadDialog.dismiss();
			    				}
			    	        	if(result != null&&!"".equals(result)){
			    	    			JSONObject jsonObject=new JSONObject(result);
			    	    			boolean success=jsonObject.getBoolean("success");
			    	    			if(success){
			    	    				handler.sendEmptyMessage(2);
			    	    			}else{
			    	    				handler.sendEmptyMessage(98);
			    	    			}
			    	        	}

			    				
			    	        }
			    	        catch (Exception e)
			    	        {
			    	        	handler.sendEmptyMessage(98);
			    	          e.printStackTrace();
			    	        }
			    	        
			    	        
			    	      }
			    	      public void onFail(Exception e)
			    	      {
			    	        	if(loadDialog!=null){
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
	     * Deletes the chapter-practice SC_IDs joined in onClick; it follows the same 2/98
	     * reporting as deleteErrorOverTopic.
	     */
	    private void deleteErrorTopic(String sc_ids)
		  {
		    loadDialog.setText("处理中");
		    loadDialog.show();	
			    List parameters=new ArrayList();
			    parameters.add(new RequestParameter("storErrorTopic_ids",sc_ids));//收藏题目ID
			   
			    AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_SCJ_deleteErrorTopic, parameters,
			    	    new RequestResultCallback()
			    	    {
			    	      public void onSuccess(String result)
			    	      {         
			    	        try 
			    	        {
			    	        	if(loadDialog!=null){
			    					loadDialog.dismiss();
			    				}
			    	        	if(result != null&&!"".equals(result)){
			    	    			JSONObject jsonObject=new JSONObject(result);
			    	    			boolean success=jsonObject.getBoolean("success");
			    	    			if(success){
			    	    				handler.sendEmptyMessage(2);
			    	    			}else{
			    	    				handler.sendEmptyMessage(98);
			    	    			}
			    	        	}

			    				
			    	        }
			    	        catch (Exception e)
			    	        {
			    	        	handler.sendEmptyMessage(98);
			    	          e.printStackTrace();
			    	        }
			    	        
			    	        
			    	      }
			    	      public void onFail(Exception e)
			    	      {
			    	        	if(loadDialog!=null){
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
	 * Keeps the buttons in step with the selected group and triggers batch loading as the user
	 * swipes.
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
			
			// The same rule getData applies to group 0: a non-empty SC_ID shows the uncollect
			// button.
			if(!list.get(index).getSC_ID().equals(""))
			{
				scj_shoucang.setVisibility(View.GONE);
				scj_quxiaoshoucang.setVisibility(View.VISIBLE);
			}
			else
			{
				scj_shoucang.setVisibility(View.VISIBLE);
				scj_quxiaoshoucang.setVisibility(View.GONE);
			}
			if(isFirstLoad)
			{
				isFirstLoad=false;
			}
			// Prefetches when the selected page is within 2 of the mark. With the mark at 10,
			// selecting index 8 loads the next batch and moves the mark to 20.
			if(changeCount-index<=2&&scj_topic_ViewPager.getChildCount()<=list.size())
			{
				loadMoreTopic();
			}
			
			if(list.get(scj_topic_ViewPager.getCurrentItem()).getTopicList().size()>1)
			{
				list.get(scj_topic_ViewPager.getCurrentItem()).getGroupMS();
			}
			else
			{
				list.get(scj_topic_ViewPager.getCurrentItem()).getTopicList().get(0).getTM_TG();
			}
		}
	}
}
