/*
 * Shows the chapter tree for chapter practice. onActivityCreated shows a loading dialog and posts
 * the profession id to the server on the shared thread pool. On success parseNodes turns the JSON
 * tree into FXBJ_Menu nodes and messages mHandler. The handler then builds the tree adapter,
 * expands the first chapter, wires item clicks and closes the dialog. Both subjectList and the
 * dialog are shared between the network thread and the handler.
 */
package com.calrevia.activity.zjlx;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calrevia.R;
import com.calrevia._ui.LoadingDialog;
import com.calrevia.activity._other.FragmentExitListener;
import com.calrevia.activity._other.FragmentHelper;
import com.calrevia.activity.fxbj.DetaiTreeAdapter;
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

/**
 * 章节练习的章节目录：章展开出小节，点小节进入练习
 */
@SuppressLint("ValidFragment")
public class ZJLX_List extends RootBaseFragment implements FragmentExitListener {

	DetaiTreeAdapter adapter;
	private ListView zjlx_expand;
	List<FXBJ_Menu> subjectList;
	private LoadingDialog loadDialog;
	private FragmentHelper fragmentHelper;

	/**
	 * The callback runs on a pool thread, so the UI work is done here, on the thread that created
	 * the fragment.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// A new adapter is built each time a result arrives, over the subjectList that
			// onSuccess just set.
			adapter = new DetaiTreeAdapter(subjectList, getActivity());
			zjlx_expand.setAdapter(adapter);
			// 默认展开第一章
			if (subjectList.size() > 0) {
				adapter.onExpandClick(0);
			}
			zjlx_expand.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// 章：展开或收起；小节：进入练习
					FXBJ_Menu menuBean = adapter.onExpandClick(position);
					if (menuBean != null) {
						// add, unlike replace, keeps the chapter list under the practice screen,
						// so popping returns to the list.
						fragmentHelper.add(R.id.content_frame, new ZJLX_Topic(fragmentHelper, menuBean, false), getFragmentManager());
					}
				}
			});
			if (loadDialog != null) {
				loadDialog.dismiss();
			}
			super.handleMessage(msg);
		};
	};

	public ZJLX_List(FragmentHelper fragmentHelper) {
		this.fragmentHelper = fragmentHelper;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.zjlx_list, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadDialog = new LoadingDialog(getActivity());
		// Found through the activity because the fragment's view is already attached by the time
		// onActivityCreated runs.
		zjlx_expand = getActivity().findViewById(R.id.zjlx_expand);
		getDataFromServer();
	}

	private void getDataFromServer() {
		loadDialog.setText("正在加载");
		loadDialog.show();
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("zy_id", MyApplication.profession_id));
		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_ZJLX_getChapter, parameters, new RequestResultCallback() {
			@Override
			public void onSuccess(String result) {
				try {
					// Any parse error, such as a node missing menuList, is caught below, and then
					// no message is sent to the handler.
					subjectList = parseNodes(new JSONArray(result), 0);
					mHandler.sendEmptyMessage(1);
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
		// Registering the request lets BaseRequest.cancelAllRequest stop it. If the request has
		// already finished, add refuses it.
		BaseRequest.getBaseRequests().add(httpget);
	}

	/**
	 * 把章节树的JSON转成FXBJ_Menu树，index是上一层的层级，章为1，小节为2
	 */
	private List<FXBJ_Menu> parseNodes(JSONArray jsonArray, int index) throws Exception {
		List<FXBJ_Menu> nodes = new ArrayList<FXBJ_Menu>();
		// Level numbers come from incrementing index: the top call passes 0, so chapters get 1,
		// and their menuList children are parsed with 1 and get 2.
		index++;
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jObj = jsonArray.getJSONObject(i);
			FXBJ_Menu menuBean = new FXBJ_Menu();
			menuBean.setIs_kp(jObj.getString("is_kp"));
			menuBean.setMenu_Id(jObj.getString("menu_Id"));
			menuBean.setMenu_mc(jObj.getString("menu_mc"));
			menuBean.setParent_Id(jObj.getString("parent_Id"));
			menuBean.setParentLevel(index);
			// The position is the node's index among its siblings, not in the whole tree.
			menuBean.setPosition(i);
			menuBean.setExpandAble(false);
			JSONArray children = jObj.getJSONArray("menuList");
			menuBean.setHasChild(children.length() > 0);
			// Recursion only happens for a non-empty menuList; leaves keep hasChild false and have
			// no child list set.
			if (children.length() > 0) {
				menuBean.setChildList(parseNodes(children, index));
			}
			nodes.add(menuBean);
		}
		return nodes;
	}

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
