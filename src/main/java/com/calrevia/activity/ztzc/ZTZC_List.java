/*
 * Fetches the past-exam list for MyApplication.profession_id, parses it into LNZT_Bean groups that
 * each hold LNZT_units children, and shows them in an expandable list. The request runs on
 * DefaultThreadPool while a loading dialog is up. A successful parse stores the list and signals
 * mHandler, which binds the adapter, expands every group, installs the child click listener and
 * dismisses the dialog. Tapping a unit adds a ZTZC_Topic for it on top of the list in
 * content_frame. The hosting activity must implement CustomListener4Fragment.
 */
package com.calrevia.activity.ztzc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.calrevia.R;
import com.calrevia._ui.LoadingDialog;
import com.calrevia.activity._other.CustomListener4Fragment;
import com.calrevia.activity._other.FragmentExitListener;
import com.calrevia.activity._other.FragmentHelper;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseFragment;
import com.calrevia.bean.ztzc.LNZT_Bean;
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

@SuppressLint("ValidFragment")
public class ZTZC_List extends RootBaseFragment implements FragmentExitListener {

	@SuppressLint("ValidFragment")
	public ZTZC_List(FragmentHelper fragmentHelper) {
		this.fragmentHelper = fragmentHelper;
	}

	private CustomListener4Fragment customListener4Fragment;
	List<LNZT_Bean> list;
	private LoadingDialog loadDialog;
	/** 自测列表 */
	private ExpandableListView ztzc_expand;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the fragment, which is
	 * the main thread when the container creates it in onCreate, so the view work below runs
	 * there. The message code is not read.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			ztzc_expand.setAdapter(new ZTZC_List_ExpandAdapter(list,getActivity()));
			// Right after setAdapter every group is collapsed, so the flat item count equals the
			// group count. It is read once because expanding groups raises it.
			int groupCount = ztzc_expand.getCount();  
			for (int i = 0; i < groupCount; i++) {  
				ztzc_expand.expandGroup(i);  
			} 
			ztzc_expand.setOnChildClickListener(new onChildClickListener(
					list));
			if (loadDialog != null)
				loadDialog.dismiss();
			super.handleMessage(msg);
		};
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity) {
		try {
			// Throws a ClassCastException naming the activity when the activity lacks
			// CustomListener4Fragment.
			this.customListener4Fragment = (CustomListener4Fragment) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString()
					+ "must implement mbtnListener");
		}
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ztzc_list, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The dialog is created before getData, which shows it. The list view is looked up from
		// the activity because the fragment's layout is attached by this point.
		loadDialog = new LoadingDialog(getActivity());
		initUI();
		getData();
	}

	private void initUI() {
		ztzc_expand = getActivity().findViewById(R.id.ztzc_expand);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	private FragmentHelper fragmentHelper;
	
	class onChildClickListener implements ExpandableListView.OnChildClickListener {
		
		private List<LNZT_Bean> list;

		public onChildClickListener(List<LNZT_Bean> list) {
			this.list = list;
		}
				
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
				int childPosition, long id) {
			// Group and child positions index the list captured when the adapter was bound;
			// returning false leaves the click unconsumed.
			fragmentHelper.add(R.id.content_frame, new ZTZC_Topic(fragmentHelper,list.get(groupPosition).getUnits().get(childPosition)), getFragmentManager());
			return false;
		}
	}

	private void getData() {
		getDataFromServer();
	}

	private void getDataFromServer() {
			loadDialog.setText("正在加载"); 
			loadDialog.show(); 
			List<RequestParameter> parameters = new ArrayList<RequestParameter>();
			parameters.add(new RequestParameter("zy_id",MyApplication.profession_id));
			AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_ZTZC_overYearList,parameters,
			new RequestResultCallback() {
				@Override
				public void onSuccess(String response) {
					try{
						list = new ArrayList<LNZT_Bean>();
						// The response is a bare JSON array, so it is wrapped in an object under
						// startNode and read back out.
						JSONArray jsonArray = (JSONArray) new JSONObject("{'startNode':"+response+"}").get("startNode");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = (JSONObject) jsonArray.get(i);
							
							LNZT_Bean obj = new LNZT_Bean();
							obj.setLNZT_ID(jsonObject.getString("LNZT_ID"));
							obj.setZY_ID(jsonObject.getString("ZY_ID"));
							obj.setLNZT_BT(jsonObject.getString("LNZT_BT"));
							obj.setLNZT_NF(jsonObject.getString("LNZT_NF"));
							
							List<LNZT_units> units = new ArrayList<LNZT_units>();
							JSONArray unitsArr = (JSONArray)jsonObject.get("units");
							for (int j = 0; j < unitsArr.length(); j++) {
								JSONObject uobj = (JSONObject) unitsArr.get(j);
								LNZT_units unitsObj = new LNZT_units();
								unitsObj.setZTDY_ID(uobj.getString("ZTDY_ID"));
								unitsObj.setLNZT_ID(uobj.getString("LNZT_ID"));
								unitsObj.setZTDY_MC(uobj.getString("ZTDY_MC"));
								unitsObj.setORDER(uobj.getString("ORDER"));
								units.add(unitsObj);
							}
							obj.setUnits(units);
							list.add(obj);
						}
						
						// Sent only after the whole response parses. On any parsing error the
						// exception is printed, no message goes out and the list view stays
						// unbound.
						mHandler.sendEmptyMessage(1);
					}catch(Exception e){
						e.printStackTrace();
					}
				}

				@Override
				public void onFail(Exception e) {
					// A failed request only dismisses the dialog and prints the error.
					if (loadDialog != null)
						loadDialog.dismiss();
					e.printStackTrace();
				}
			});
			// The request runs on the shared pool and is also recorded in BaseRequest's list.
			DefaultThreadPool.getInstance().execute(httpget);
			BaseRequest.getBaseRequests().add(httpget);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("ZTZC_List-->onDestroy");
		
	}

	/**
	 * These callbacks do nothing, so a showDialog request sent here by the container shows
	 * nothing.
	 */
	@Override
	public void onExitFragment() {
		
	}

	@Override
	public void showDialog() { }

	@Override
	public void setShowDialog(boolean isShowDialog) { }

	@Override
	public void setListener(FragmentExitListener listener) {}
}
