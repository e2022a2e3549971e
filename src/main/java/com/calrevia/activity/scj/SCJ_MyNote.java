/*
 * Loads the signed-in user's saved notes for the current profession from the server, groups them,
 * and shows one list row per group. Tapping a row opens SCJ_MyNoteContainer with that group's name
 * and notes. getData shows a loading dialog and queues the request. Its callback hands the body to
 * parseJson, which rebuilds groupList and posts message 1 on success or 99 with error text to
 * mHandler. The handler then binds the adapter or shows a toast on the handler's thread. groupList
 * is shared by the parser, the adapter and the click listener, which indexes it by row position.
 */
package com.calrevia.activity.scj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calrevia.R;
import com.calrevia._ui.LoadingDialog;
import com.calrevia.activity.scj.bean.SCJ_NoteBean;
import com.calrevia.activity.scj.bean.SCJ_NoteGroupBean;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseFragment;
import com.calrevia.network.AsyncHttpPost;
import com.calrevia.network.BaseRequest;
import com.calrevia.network.DefaultThreadPool;
import com.calrevia.network.RequestResultCallback;
import com.calrevia.utils.RequestParameter;
import com.calrevia.utils.ToastUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SCJ_MyNote extends RootBaseFragment{
	
	private ListView scj_mynote_listview;
	private LoadingDialog loadDialog;
	/**
	 * Replaced by a new list on every parse; row positions in the list view map one-to-one onto
	 * its indices.
	 */
	private List<SCJ_NoteGroupBean> groupList;
	private SCJ_MyNoteGroupAdapter adapter;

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
		return inflater.inflate(R.layout.scj_mynote, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initUI runs first so the list view is resolved before any result can reach mHandler and
		// bind to it.
		initUI();
		getData();
	}
	
	private void initUI(){
		// Searches the hosting activity's view tree, so the fragment's layout must already be
		// attached, which holds by onActivityCreated.
		scj_mynote_listview = getActivity().findViewById(R.id.scj_mynote_listview);
	}
	
	/**
	 * Expects an object whose "note" array holds groups, each with "name" and a "notelist" array
	 * of notes carrying every string key read below. Any missing key throws JSONException, which
	 * abandons the parse and posts 99 instead of 1.
	 */
	private void parseJson(String json) {
		groupList = new ArrayList<SCJ_NoteGroupBean>();
		List<SCJ_NoteBean> noteList; // 单一分组内的笔记

		try {
			JSONObject jsonObj = new JSONObject(json);
			JSONArray jsonArray = (JSONArray) jsonObj.get("note");

			// 遍历最外层数组，添加分组名
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject o = (JSONObject) jsonArray.get(i);

				SCJ_NoteGroupBean scj_NoteGroupObj = new SCJ_NoteGroupBean();
				scj_NoteGroupObj.setGroupName(o.getString("name"));

				// Each group gets its own list, so groups never share note objects.
				noteList = new ArrayList<SCJ_NoteBean>();
				// 遍历分组内的笔记
				JSONArray noteArr = (JSONArray) o.get("notelist");
				for (int j = 0; j < noteArr.length(); j++) {
					JSONObject no = (JSONObject) noteArr.get(j);

					SCJ_NoteBean scj_NoteObj = new SCJ_NoteBean();
					scj_NoteObj.setBj_id(no.getString("bj_id"));
					scj_NoteObj.setBj_bjrq(no.getString("bj_bjrq"));
					scj_NoteObj.setBj_bt(no.getString("bj_bt"));
					scj_NoteObj.setBj_create_time(no.getString("bj_create_time"));
					scj_NoteObj.setBj_nr(no.getString("bj_nr"));
					scj_NoteObj.setBj_update_time(no.getString("bj_update_time"));
					scj_NoteObj.setSC_ID(no.getString("storNote_id"));
					// 获取 我的笔记
					scj_NoteObj.setZdybj_nr(no.getString("zdybj_nr"));
					scj_NoteObj.setZdybj_id(no.getString("zdybj_id"));
					// 标识 收藏状态
					scj_NoteObj.setCollect(true);

					noteList.add(scj_NoteObj);
				}
				scj_NoteGroupObj.setNoteList(noteList);
				groupList.add(scj_NoteGroupObj);
			}
		} catch (JSONException e) {
			// what 99 carries the exception text in obj, which the handler shows as a toast; the
			// adapter is not bound.
			Message msg = new Message();
			msg.what = 99;
			msg.obj = e.getMessage();
			mHandler.sendMessage(msg);
			Log.e("SCJ_MyTopic", e.getMessage());
			e.printStackTrace();
			return;
		}

		// Sent only after every group and note parsed without error.
		Message msg = new Message();
		msg.what = 1;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * MyApplication.userInfo must be set before this runs, since its id is read for the request.
	 */
	private void getData(){
		loadDialog = new LoadingDialog(getActivity(), "加载试题中...");
		loadDialog.show();

		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("yh_id", MyApplication.userInfo.getYh_id()));
		parameters.add(new RequestParameter("zy_id", MyApplication.profession_id));	// 专业ID

		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_SCJ_getNote, parameters, new RequestResultCallback() {
			@Override
			public void onSuccess(String json) {
				if (loadDialog != null)
					loadDialog.dismiss();
				try {
					// A null or empty body only dismisses the dialog: nothing is parsed, no
					// message is posted, and the list stays without an adapter.
					if (json != null && !"".equals(json))
						parseJson(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(Exception e) {
				if (loadDialog != null)
					loadDialog.dismiss();
				Message msg = new Message();
				msg.what = 99; // 99--错误, msg.obj--错误信息
				msg.obj = e.toString();
				mHandler.sendMessage(msg);
				Log.e("SCJ_MyTopic", e.toString());
			}
		});

		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}

	/**
	 * Built with no explicit looper, so it uses the looper of the thread that constructs the
	 * fragment. Results arriving after the fragment has left its activity are dropped by the null
	 * check.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (getActivity() == null) return;
			switch (msg.what) {
			case 1:
				adapter = new SCJ_MyNoteGroupAdapter(new WeakReference<Context>(getActivity()), groupList);
				scj_mynote_listview.setAdapter(adapter);
				
				scj_mynote_listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent=new Intent();
						intent.setClass(getActivity(), SCJ_MyNoteContainer.class);
						intent.putExtra("groupName", groupList.get(position).getGroupName());
						// The cast holds because parseJson stores an ArrayList, which is
						// Serializable, as each group's note list.
						intent.putExtra("noteList",(Serializable)groupList.get(position).getNoteList());
						startActivity(intent);
					}
					
				});
				break;
			case 99:
				// obj holds the text set by parseJson's catch or by onFail.
				ToastUtil.showShortToast(getActivity(), msg.obj.toString());
				break;
			default:
				break;
			}
		}
	};
}
