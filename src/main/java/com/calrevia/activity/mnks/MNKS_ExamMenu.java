/*
 * Loads the exam menu list for the current profession and shows it in a ListView; tapping an entry
 * opens MNKS_ExamDes for that entry's menu id. onActivityCreated shows the loading dialog, finds
 * the list view through the activity, then posts type "0" and the profession id on the shared
 * thread pool. The success callback parses a JSON array into menu beans and passes them in a
 * Message's obj to mHandler. mHandler builds the adapter, wires the item clicks and dismisses the
 * dialog.
 */
package com.calrevia.activity.mnks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calrevia.R;
import com.calrevia._ui.LoadingDialog;
import com.calrevia.activity._other.FragmentExitListener;
import com.calrevia.activity._other.FragmentHelper;
import com.calrevia.activity.mnks.bean.MNKS_MenuBean;
import com.calrevia.activity.mnks.juanList.MNKS_MenuListAdapter;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseFragment;
import com.calrevia.network.AsyncHttpPost;
import com.calrevia.network.BaseRequest;
import com.calrevia.network.DefaultThreadPool;
import com.calrevia.network.RequestResultCallback;
import com.calrevia.utils.RequestParameter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class MNKS_ExamMenu extends RootBaseFragment implements View.OnClickListener, FragmentExitListener {
	private FragmentHelper fh;
	private ListView mnks_menuList;
	private MNKS_MenuListAdapter adapter;
	private LoadingDialog loadDialog;

	/**
	 * The helper is kept so that item clicks can push the description fragment into the activity's
	 * content_frame.
	 */
	public MNKS_ExamMenu(FragmentHelper fh) {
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mnks_exam_menu, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadDialog = new LoadingDialog(getActivity());
		initUI();
		getData();
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				@SuppressWarnings("unchecked")
				final List<MNKS_MenuBean> menuList = (List<MNKS_MenuBean>) msg.obj;
				adapter = new MNKS_MenuListAdapter(menuList, new WeakReference<Context>(getActivity()));
				mnks_menuList.setAdapter(adapter);

				mnks_menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// MNKS_ExamDes is added on top, not swapped in, so this menu stays below
						// it in the fragment manager.
						fh.add(R.id.content_frame, new MNKS_ExamDes(menuList.get(position).getMenuID()),
								getFragmentManager());
					}
				});

				// The loading dialog is dismissed here and in onFail, so it stays shown only when
				// parsing throws.
				if (loadDialog != null) {
					loadDialog.dismiss();
				}
				break;
			}
		}
	};

	private void initUI() {
		// Looked up through the activity, so it only works once the fragment's layout is attached.
		mnks_menuList = getActivity().findViewById(R.id.mnks_menuList);
	}

	/**
	 * 获取考试库菜单数据
	 */
	private void getData() {
		loadDialog.setText("正在加载");
		loadDialog.show();

		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("type", "0"));
		parameters.add(new RequestParameter("zy_id", MyApplication.profession_id));

		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_MNKS_getMenuList, parameters,
				new RequestResultCallback() {

					@Override
					public void onSuccess(String result) {
						try {
							List<MNKS_MenuBean> menuList = new ArrayList<MNKS_MenuBean>();
							// The reply must be a top-level JSON array whose elements each carry
							// menu_Id and menu_mc; one missing key throws, and the whole menu is
							// abandoned.
							JSONArray menuArr = new JSONArray(result);
							for (int i = 0; i < menuArr.length(); i++) {
								JSONObject menuJObj = menuArr.getJSONObject(i);
								MNKS_MenuBean menuBean = new MNKS_MenuBean();
								menuBean.setMenuID(menuJObj.getString("menu_Id"));
								menuBean.setMenuName(menuJObj.getString("menu_mc"));
								menuList.add(menuBean);
							}
							// The list travels in msg.obj rather than a field, so each message
							// carries its own result.
							Message msg = new Message();
							msg.what = 1;
							msg.obj = menuList;
							mHandler.sendMessage(msg);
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
		DefaultThreadPool.getInstance().execute(httpget);
		// The request is also added to the list returned by BaseRequest.getBaseRequests().
		BaseRequest.getBaseRequests().add(httpget);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void setListener(FragmentExitListener listener) {

	}

	@Override
	public void onExitFragment() {

	}

	@Override
	public void showDialog() {

	}

	@Override
	public void setShowDialog(boolean isShowDialog) {

	}

}
