/*
 * Loads the exam sprint papers for the current profession from the server and shows them in an
 * expandable list with every group opened. getDataFromServer shows a loading dialog, then posts
 * the request to the shared thread pool. On success the callback parses the JSON into LNZT_Bean
 * papers with their units and messages mHandler. The handler binds the adapter, expands the groups
 * and dismisses the dialog. Tapping a unit pushes a KQCC_Topic for it onto the shared
 * FragmentHelper above this list. The FragmentExitListener methods here do nothing.
 */
package com.calrevia.activity.kqcc;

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
import com.calrevia.activity.ztzc.ZTZC_List_ExpandAdapter;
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

/**
 * Lint's ValidFragment check is suppressed because the fragment is built through a constructor
 * that takes the FragmentHelper.
 */
@SuppressLint("ValidFragment")
public class KQCC_List extends RootBaseFragment implements FragmentExitListener{
	private CustomListener4Fragment customListener4Fragment;
	List<LNZT_Bean> list;
	private ExpandableListView kqcc_expand;
	private LoadingDialog loadDialog;
	/**
	 * msg.what is ignored; any message rebinds the adapter from the current list field.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			kqcc_expand.setAdapter(new ZTZC_List_ExpandAdapter(list, getActivity()));
			// Read right after setAdapter, while every group is still collapsed, so the flat item
			// count equals the group count.
			int groupCount = kqcc_expand.getCount();
			for (int i = 0; i < groupCount; i++) {
				kqcc_expand.expandGroup(i);
			}
			kqcc_expand.setOnChildClickListener(new onChildClickListener(list));
			if (loadDialog != null) {
				loadDialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};
	
	@SuppressLint("ValidFragment")
	public KQCC_List(FragmentHelper fh) {
		this.fh = fh;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onAttach(Activity activity) {
		try {
			// The host activity must implement CustomListener4Fragment, otherwise attaching throws
			// ClassCastException.
			customListener4Fragment = ((CustomListener4Fragment) activity);
		} catch (Exception e) {
			throw new ClassCastException(
					activity.toString()+"must implement mbtnListener");
		}
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.kqcc_list, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must exist before getData(), because getDataFromServer calls setText and show on it.
		loadDialog=new LoadingDialog(getActivity());
		initUI();
		getData();
	}

	private void initUI() {
		// Looked up through the activity's view tree, which already holds this fragment's view by
		// onActivityCreated.
		kqcc_expand = getActivity().findViewById(R.id.kqcc_expand);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void getData(){
		getDataFromServer();
	}
	
	private void getDataFromServer(){
		loadDialog.setText("正在加载");
		loadDialog.show();
		List<RequestParameter> parameters = new ArrayList<>();
		// The only request parameter is the current profession id from MyApplication.
		parameters.add(new RequestParameter("zy_id", MyApplication.profession_id));
		AsyncHttpPost httpget = new AsyncHttpPost(
				InterfaceUrl.URL_KQCC_getAllExamSprintByZyid, parameters,
				new RequestResultCallback() {
					@Override
					public void onSuccess(String result) {
						System.out.println(result);
						try {
							// Each successful response replaces the list field that the handler
							// reads.
							list = new ArrayList<LNZT_Bean>();
							// Wraps the response so that a top-level JSON array can be read by
							// key. For example "[{...}]" becomes {'startNode':[{...}]}; org.json
							// accepts the single-quoted key.
							JSONObject jobj = new JSONObject("{\'startNode\':"+result+"}");
							JSONArray jarr = (JSONArray) jobj.get("startNode");
							for (int i = 0; i < jarr.length(); i++) {
								JSONObject o = (JSONObject)jarr.get(i);
								LNZT_Bean obj = new LNZT_Bean();
								obj.setLNZT_ID(o.getString("LNZT_ID"));
								obj.setZY_ID(o.getString("ZY_ID"));
								obj.setLNZT_BT(o.getString("LNZT_BT"));
								obj.setLNZT_NF(o.getString("LNZT_NF"));
								List<LNZT_units> units = new ArrayList<LNZT_units>();
								// A paper or unit missing any of these keys throws JSONException.
								// The catch below then skips the handler message, so the list is
								// not bound.
								JSONArray arr = (JSONArray)o.get("units");
								for (int j = 0; j < arr.length(); j++) {
									JSONObject uobj = (JSONObject)arr.get(j);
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
							// Binding is handed to mHandler, which runs on the thread that created
							// the fragment.
							mHandler.sendEmptyMessage(1);
						} catch (Exception e) {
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
		// Besides running on the pool, the request is added to the shared BaseRequest list.
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("ZTZC_List-->onDestroy");
	}
	
	/**
	 * Holds the list that was current when the adapter was bound, so taps resolve against the same
	 * data the adapter shows.
	 */
	class onChildClickListener implements ExpandableListView.OnChildClickListener{
		private List<LNZT_Bean> list;
		public onChildClickListener(List<LNZT_Bean> beans) {
			list = beans;
		}
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			// Uses add rather than replace, keeping this list beneath the topic fragment so
			// popping returns to it; returning false leaves the click unconsumed.
			fh.add(R.id.content_frame, new KQCC_Topic(fh,list.get(groupPosition).getUnits().get(childPosition)), getFragmentManager());
			return false;
		}
		
	}
	
	
	
	private FragmentHelper fh;
	@Override
	public void onExitFragment() {
		
	}
	@Override
	public void setShowDialog(boolean isShowDialog) {
		
	}
	@Override
	public void showDialog() {
		
	}
	@Override
	public void setListener(FragmentExitListener listener) {
		
	}
}
