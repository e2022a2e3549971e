/*
 * Fragment that fetches strategy entries for the current profession and user and turns each JSON
 * item into a BKGL_Bean. It then pages the entries into a ViewPager, six per page. Each page is a
 * BKGL_List_pager activity started in a LocalActivityManager and shown through its decor view.
 * onActivityCreated prepares the dialog, manager, view list and pager, then calls getData. The
 * success callback fills bkgl_list and signals mHandler, which builds the pages and sets the
 * adapter. The loading dialog is dismissed on failure, on a parse error, or after the pages are
 * built.
 */
package com.calrevia.activity.bkgl;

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

import com.calrevia.R;
import com.calrevia._ui.LoadingDialog;
import com.calrevia.activity._other.FragmentHelper;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseFragment;
import com.calrevia.bean.bkgl.BKGL_Bean;
import com.calrevia.network.AsyncHttpPost;
import com.calrevia.network.BaseRequest;
import com.calrevia.network.DefaultThreadPool;
import com.calrevia.network.RequestResultCallback;
import com.calrevia.utils.ApplicationGlobal;
import com.calrevia.utils.RequestParameter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class BKGL_List extends RootBaseFragment{
	
	private FragmentHelper fh;

	private List<BKGL_Bean> bkgl_list;
	
	@SuppressLint("ValidFragment")
	public BKGL_List(FragmentHelper fh) {
		this.fh = fh;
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

		return inflater.inflate(R.layout.bkgl_list, null);
	}
	
	private ViewPager bkgl_list_ViewPager;
	LocalActivityManager manager = null;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		loadDialog = new LoadingDialog(getActivity());
		// 为了能显示出ViewPager中的Activity，需要创建一个LocalActivityManager
		manager = new LocalActivityManager(getActivity(), true);
		// Moves the manager into the created state with the saved state; this must happen before
		// getView starts any embedded activity.
		manager.dispatchCreate(savedInstanceState);
		
		// Created before getData so that mHandler has a list to append pages to.
		viewList = new ArrayList<View>();
		
		// The pager must be found before getData, because mHandler sets its adapter. The lookup
		// goes through the activity, whose view hierarchy already holds this fragment's view at
		// this point.
		initUI();
		getData();
	}
	
	private View getView(String id, Intent intent) {
		// The id string keys the embedded activity in the manager, and the returned window's decor
		// view becomes the page.
		return manager.startActivity(id, intent).getDecorView();
	}
	
	private void initUI(){
		bkgl_list_ViewPager = getActivity().findViewById(R.id.bkgl_list_ViewPager);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("BKGL_List-->onDestroy");
	}

	private void getData() {
		loadDialog.setText("正在加载");
		loadDialog.show();
		
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("zy_id", MyApplication.profession_id));
		// Sends an empty user id when no user is logged in.
		parameters.add(new RequestParameter("yh_id", MyApplication.userInfo == null ? "" : MyApplication.userInfo.getYh_id()));
		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_BKGL_List,parameters,
		new RequestResultCallback() {
			@Override
			public void onSuccess(String response) {
				try {
					// The list is replaced on every reply; a missing key or a malformed item
					// throws and stops before the handler is signalled, and the dialog is
					// dismissed.
					bkgl_list = new ArrayList<BKGL_Bean>();
					JSONObject jsonObj = new JSONObject(response);
					JSONArray array = jsonObj.getJSONArray("strategyInfos");
					for (int i = 0; i < array.length(); i++) {
						 
						JSONObject info = (JSONObject) array.get(i);
						BKGL_Bean obj = new BKGL_Bean();
						obj.setGL_ID(info.getString("PS_ID"));
						obj.setGL_BT(info.getString("PS_BT"));
						obj.setGL_UPDATE_TIME(info.getString("PS_createTime"));
						obj.setGL_READ_COUNT(info.getString("PS_revertCount"));
						obj.setGL_AUTHOR(info.getString("PS_author"));
						obj.setSC_ID(info.getString("storStrategyId"));
						
						// An empty cover leaves the bean's cover unset, and BKGL_big_linearlayout
						// then falls back to a green background. A non-empty cover is prefixed
						// with the image base URL.
						if(!info.getString("PS_cover").equals("")){
							obj.setGL_cover(ApplicationGlobal.imgUrl + info.getString("PS_cover"));
						}
						 
						bkgl_list.add(obj);
						
					}
					// Page building is handed to mHandler, which runs on the looper of the thread
					// that created this fragment, rather than inside this callback.
					mHandler.sendEmptyMessage(1);

				} catch (Exception e) {
					e.printStackTrace();
					loadDialog.dismiss();
				}
			}
			@Override
			public void onFail(Exception e) {
				e.printStackTrace();
				loadDialog.dismiss();
			}
        });
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}
	
	private LoadingDialog loadDialog;
	
	private List<View> viewList;
	/**
	 * Never reset, so page ids keep increasing across loads and each embedded activity gets a
	 * distinct id.
	 */
	int pageCount = 0;
	Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			
			loadDialog.dismiss();
			
			List<BKGL_Bean> pageList = new ArrayList<BKGL_Bean>();
			int everyCount = 0;
			// Fills pageList and emits a page every sixth item. For example, 14 entries give pages
			// after items 6 and 12, and the remaining 2 go to the page added below, 3 pages in
			// all.
			for(int i = 0, j = bkgl_list.size();i<j;i++){				
				everyCount++;
				pageList.add(bkgl_list.get(i));
				
				if(everyCount%6 == 0){//每6个插入一页
					Intent intent = new Intent(getActivity(), BKGL_List_pager.class);  
					intent.putExtra("list", (Serializable)pageList);
					viewList.add(getView(pageCount++ + "", intent));
					pageList .clear();
					everyCount = 0;
				}
			}

			// Adds the leftover page. If the count is a multiple of 6, nothing is left; an empty
			// list yields no pages and an adapter over an empty view list.
			if(pageList.size()>0){
				Intent intent = new Intent(getActivity(), BKGL_List_pager.class);  
				intent.putExtra("list", (Serializable)pageList);
				viewList.add(getView(pageCount++ + "", intent));
				pageList .clear();
			}
			
			// A new adapter is built over the accumulated views each time a load completes.
			bkgl_list_ViewPager.setAdapter(new BKGL_ListViewAdapter(viewList));

			loadDialog.dismiss();
		};
	};
}
