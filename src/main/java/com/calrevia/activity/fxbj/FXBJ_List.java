/*
 * Loads the chapter tree for MyApplication.profession_id from the server and shows it in a
 * ListView through DetaiTreeAdapter. The network callback parses the nested JSON into FXBJ_Menu
 * objects and signals mHandler. On the main thread, mHandler then builds the adapter, applies row
 * 0's click handling and wires up item clicks. A click that resolves to a menu pushes an FXBJ_Note
 * fragment on top through the shared FragmentHelper. The exit-listener methods do nothing.
 */
package com.calrevia.activity.fxbj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.calrevia.R;
import com.calrevia._ui.LoadingDialog;
import com.calrevia.activity._other.CustomListener4Fragment;
import com.calrevia.activity._other.FragmentExitListener;
import com.calrevia.activity._other.FragmentHelper;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseFragment;
import com.calrevia.bean.fxbj.FXBJ_Menu;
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
public class FXBJ_List extends RootBaseFragment implements FragmentExitListener{

	DetaiTreeAdapter adapter;
	private ListView fxbj_expand;

	private CustomListener4Fragment customListener4Fragment;
	
	List<FXBJ_Menu> subjectList;

	private LoadingDialog loadDialog;
	
	/**
	 * Ignores msg.what; it is only sent after a successful parse, with subjectList filled.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {

			adapter = new DetaiTreeAdapter(subjectList, getActivity());
			fxbj_expand.setAdapter(adapter);
			// Applies the same handling a click on row 0 gets, before any user input.
			adapter.onExpandClick(0);
			
			fxbj_expand.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// 模仿 expandableListview 的点击处理
					FXBJ_Menu menuBean = adapter.onExpandClick(position);
					// A null return means the click opens no note screen.
					if (menuBean != null) {
						// Uses add, not replace, so this list stays underneath and popping returns
						// to it.
						fragmentHelper.add(R.id.content_frame, new FXBJ_Note(fragmentHelper,menuBean,false),  getFragmentManager());
					}
				}
			});
			
			if (loadDialog != null) {
				loadDialog.dismiss();
			}
			
			super.handleMessage(msg);
		};
	};

	ExpandableListView.OnChildClickListener stvClickEvent = new ExpandableListView.OnChildClickListener() {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			String msg = "parent id:" + String.valueOf(groupPosition)
					+ ",children id:" + String.valueOf(childPosition);
			return false;
		}
	};
	private FragmentHelper fragmentHelper;

	@SuppressLint("ValidFragment")
	public FXBJ_List(FragmentHelper fragmentHelper) {
		this.fragmentHelper = fragmentHelper;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity) {
		try {
			// The host activity must implement CustomListener4Fragment, or attaching throws
			// ClassCastException.
			customListener4Fragment = (CustomListener4Fragment) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString()
					+ "must implement mbtnListener");
		}
		super.onAttach(activity);

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fxbj_list, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadDialog = new LoadingDialog(getActivity());

		initUI();
		getData();
	}

	private void initUI() {
		// Found through the activity, which works because this fragment's view is already in the
		// content frame by onActivityCreated.
		fxbj_expand = getActivity().findViewById(R.id.fxbj_expand);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void getData() {
		getDataFromServer();
	}
	
	private void getDataFromServer(){
		loadDialog.setText("正在加载");
		loadDialog.show();
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("zy_id", MyApplication.profession_id));
		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_FXBJ_getChapter, parameters, new RequestResultCallback() {
			@Override
			public void onSuccess(String str) {
				try {
					subjectList = new ArrayList<FXBJ_Menu>();
					// Json的解析类对象   
					JSONObject jsonParser = new JSONObject("{'startNode':"+str+"}");   
		    		JSONArray jsonArray = (JSONArray) jsonParser.get("startNode");  
		    		subjectList = parseNodes(jsonArray, subjectList, 0);
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
					if (loadDialog != null) {
						loadDialog.dismiss();
					}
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
	
	/**
	 * Recursively turns one JSON array level into menus, appending them to subjectList and
	 * returning it. The level is incremented first, so top-level nodes get level 1 and their
	 * children level 2. For example, [A{menuList:[B]}, C] gives A (level 1, position 0, has a
	 * child), B (level 2, position 0) and C (level 1, position 1). An exception stops this level's
	 * loop and returns only the nodes added before it.
	 */
	private List<FXBJ_Menu> parseNodes(JSONArray jsonArray,List<FXBJ_Menu> subjectList,int index) {
		try {
			index ++;
			for (int i = 0; i< jsonArray.length(); i++) {
				JSONObject jObj = jsonArray.getJSONObject(i);
				FXBJ_Menu menuBean = new FXBJ_Menu();
				menuBean.setIs_kp(jObj.getString("is_kp"));
				menuBean.setMenu_Id(jObj.getString("menu_Id"));
				menuBean.setMenu_mc(jObj.getString("menu_mc"));
				menuBean.setParent_Id(jObj.getString("parent_Id"));
				menuBean.setParentLevel(index);
				menuBean.setPosition(i);
				menuBean.setExpandAble(false);
				// A node without a menuList array throws here, which ends parsing of its level.
				menuBean.setHasChild(jObj.getJSONArray("menuList").length() > 0);
			
				if (jObj.getJSONArray("menuList").length() > 0) {
					List<FXBJ_Menu> childlist = new ArrayList<FXBJ_Menu>();
					childlist = parseNodes(jObj.getJSONArray("menuList"),childlist,index);
					menuBean.setChildList(childlist);
				}
				
				subjectList.add(menuBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return subjectList;
	}

	/**
	 * Empty, so when this fragment is the container's exit listener, showDialog requests do
	 * nothing; it also never turns the container's confirmation on.
	 */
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
