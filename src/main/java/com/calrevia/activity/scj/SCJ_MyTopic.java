/*
 * Fragment that loads the user's collected questions for the current profession and lists them by
 * group. getData posts the request on the thread pool. parseJson turns the response into
 * groupList, and mHandler then builds the adapter (message 1) or shows an error toast (message
 * 99). Tapping a group that has sub-groups opens SCJ_MyTopicContainer with that group's list. The
 * list is passed as a Serializable extra, along with a type flag taken from the group name.
 */
package com.calrevia.activity.scj;

import android.app.Activity;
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
import com.calrevia.activity.scj.bean.SCJ_TopicGroupBean;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseFragment;
import com.calrevia.bean.zjlx.OptionsBean;
import com.calrevia.bean.zjlx.TopicBean;
import com.calrevia.bean.zjlx.TopicGroupBean;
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

public class SCJ_MyTopic extends RootBaseFragment {

	private ListView scj_mytopic_listview;
	private SCJ_MyTopicGroupAdapter adapter;
	private LoadingDialog loadDialog;
	/**
	 * Replaced with a new list on each parse. The click listener reads it by the tapped position.
	 */
	private List<SCJ_TopicGroupBean> groupList; // 题组集合
	/**
	 * Shared counter that numbers questions. parseJson resets it to 1 for each top-level group.
	 */
	private int topicIndex = 1; // 题序号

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

		return inflater.inflate(R.layout.scj_mytopic, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// initUI must run first, because message 1 sets the adapter on the list view it finds.
		initUI();
		getData();
	}

	private void initUI() {

		// Looked up through the activity. By onActivityCreated the fragment's inflated layout is
		// part of the activity's view tree.
		scj_mytopic_listview = getActivity().findViewById(R.id.scj_mytopic_listview);

	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Drops messages that arrive after the fragment has left its activity, since every
			// case needs a context.
			if (getActivity() == null) return;
			switch (msg.what) {
			case 1:
				adapter = new SCJ_MyTopicGroupAdapter(new WeakReference<>(getActivity()), groupList);
				scj_mytopic_listview.setAdapter(adapter);

				scj_mytopic_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						// A group with no sub-groups opens nothing and shows a toast instead.
						if (groupList.get(position).getTopicGroupList().size() > 0) {
							Intent intent = new Intent();
							intent.setClass(getActivity(), SCJ_MyTopicContainer.class);
							intent.putExtra("groupName", groupList.get(position).getGroupName());
							// parseJson builds each sub-group list as an ArrayList, which is
							// Serializable, so this cast holds for lists it built.
							intent.putExtra("topicList", (Serializable) groupList.get(position).getTopicGroupList());
							// The flag depends on the group name. parseJson, by contrast, picks
							// its parsing branch from the JSON "type" field.
							if (groupList.get(position).getGroupName().equals("历年真题")) {// 历年真题
								intent.putExtra("type", "1");
							} else {
								intent.putExtra("type", "2");
							}
							startActivity(intent);
						} else {
							ToastUtil.showShortToast(getActivity(), "当前收藏历年真题为0，请前去收藏");
						}

					}
				});

				break;
			case 99:
				// msg.obj carries the error text, either the JSONException message or the network
				// exception's string.
				ToastUtil.showShortToast(getActivity(), msg.obj.toString());
				break;
			}
		};
	};

	/**
	 * Builds groupList from "topiclist". Groups with type "1" use the tmz_id/topicVOs/optionsList
	 * keys, whose question fields start with TM_. Every other type uses the
	 * overtopicgroup_id/overyearsTopicVOs/overyearsOptions keys, whose fields start with ZT_ or
	 * ZTXX_. Both shapes fill the same bean classes, so the adapters need no branching.
	 */
	private void parseJson(String str) {
		groupList = new ArrayList<>();
		try {
			JSONObject topicobj = new JSONObject(str);

			JSONArray topiclist = (JSONArray) topicobj.get("topiclist"); // 题组

			for (int i = 0; i < topiclist.length(); i++) {
				JSONObject sngroupobj = (JSONObject) topiclist.get(i);

				if (sngroupobj.getString("type").equals("1")) {
					// Numbering runs across all sub-groups in this group. For example, two
					// sub-groups with 3 and 2 questions get TM_SNXH values "1" to "5".
					topicIndex = 1;
					SCJ_TopicGroupBean scj_TopicGroupObj = new SCJ_TopicGroupBean();
					scj_TopicGroupObj.setGroupName(sngroupobj.getString("name")); // 组名

					List<TopicGroupBean> topicGroupList = new ArrayList<>();
					JSONArray grouplist = sngroupobj.getJSONArray("grouplist"); // 组list
					for (int j = 0; j < grouplist.length(); j++) {
						JSONObject sngroupdes = grouplist.getJSONObject(j);
						TopicGroupBean topicGroupObj = new TopicGroupBean();
						topicGroupObj.setTMZ_ID(sngroupdes.getString("tmz_id"));// id
						topicGroupObj.setGroupMS(sngroupdes.getString("timuzuMS")); // 题目含有的信息
						// The collection record id for this sub-group.
						topicGroupObj.setSC_ID(sngroupdes.getString("stortopic_id"));
						topicGroupObj.setTopicType(sngroupdes.getString("tx_ms")); // 类型
						List<TopicBean> topicList = new ArrayList<>();
						JSONArray topicVOs = sngroupdes.getJSONArray("topicVOs");
						for (int k = 0; k < topicVOs.length(); k++) {
							JSONObject topic = topicVOs.getJSONObject(k);
							TopicBean topicObj = new TopicBean();
							topicObj.setTM_TG(topic.getString("TM_TG")); // 题干
							topicObj.setTM_ID(topic.getString("TM_ID")); // 题号
							topicObj.setTM_SNXH(topicIndex + ""); // 题序号
							topicIndex++;
							topicObj.setORDER(topic.getString("ORDER")); // 题目顺序
							topicObj.setIS_DTP(topic.getString("IS_DTP")); // 是否带图片
							topicObj.setTM_RIGHT_XXID(topic.getString("TM_RIGHT_XXID"));
							topicObj.setTM_JX(topic.getString("TM_JX")); // 解析
							topicObj.setTM_LSDA(topic.getString("TM_LSDA")); // 历史答案
							List<OptionsBean> optionsList = new ArrayList<>();
							JSONArray options = topic.getJSONArray("optionsList");
							for (int optionIndex = 0; optionIndex < options.length(); optionIndex++) {
								JSONObject option = options.getJSONObject(optionIndex); // 选项
								OptionsBean optionObj = new OptionsBean();
								optionObj.setTM_ID(option.getString("TM_ID"));
								optionObj.setXX_BZ(option.getString("XX_BZ")); // 选项标志
								optionObj.setXX_ID(option.getString("XX_ID")); // 选项ID
								optionObj.setIS_TRUE(option.getString("IS_TRUE")); // 是否正确
								optionObj.setXX_NR(option.getString("XX_NR")); // 选项内容
								optionsList.add(optionObj);
							}
							topicObj.setOptionsList(optionsList);
							topicList.add(topicObj);
						}
						topicGroupObj.setTopicList(topicList);
						topicGroupList.add(topicGroupObj);
					}

					scj_TopicGroupObj.setTopicGroupList(topicGroupList);
					groupList.add(scj_TopicGroupObj);

				} else {
					topicIndex = 1;
					SCJ_TopicGroupBean scj_TopicGroupObj = new SCJ_TopicGroupBean();
					scj_TopicGroupObj.setGroupName(sngroupobj.getString("name")); // 组名

					List<TopicGroupBean> topicGroupList = new ArrayList<>();
					JSONArray grouplist = sngroupobj.getJSONArray("grouplist"); // 组list
					for (int j = 0; j < grouplist.length(); j++) {
						JSONObject sngroupdes = grouplist.getJSONObject(j);// 历年题组list
						TopicGroupBean topicGroupObj = new TopicGroupBean();
						topicGroupObj.setTMZ_ID(sngroupdes.getString("overtopicgroup_id"));// id
						topicGroupObj.setGroupMS(sngroupdes.getString("tmz_ms")); // 题目含有的信息
						// For this shape the collection record id comes from "id".
						topicGroupObj.setSC_ID(sngroupdes.getString("id"));
						topicGroupObj.setTopicType(sngroupdes.getString("tx_ms")); // 类型
						List<TopicBean> topicList = new ArrayList<>();
						JSONArray topicVOs = sngroupdes.getJSONArray("overyearsTopicVOs");
						for (int k = 0; k < topicVOs.length(); k++) {
							JSONObject topic = topicVOs.getJSONObject(k); // 一道历年题
							TopicBean topicObj = new TopicBean();
							// This shape has no ORDER or IS_DTP fields, so those bean values are
							// not set here.
							topicObj.setTM_ID(topic.getString("ZT_ID")); // 题号
							topicObj.setTM_TG(topic.getString("ZT_TG")); // 题干
							topicObj.setTM_JX(topic.getString("ZT_JX")); // 解析
							topicObj.setTM_LSDA(topic.getString("ZT_LSDA")); // 历史答案
							topicObj.setTM_SNXH(topicIndex + ""); // 题序号
							topicIndex++;
							topicObj.setTM_RIGHT_XXID(topic.getString("RIGHT_XXID"));
							List<OptionsBean> optionsList = new ArrayList<>();
							JSONArray options = topic.getJSONArray("overyearsOptions");
							for (int optionIndex = 0; optionIndex < options.length(); optionIndex++) {
								JSONObject option = options.getJSONObject(optionIndex); // 选项
								OptionsBean optionObj = new OptionsBean();
								optionObj.setTM_ID(option.getString("ZT_ID"));
								optionObj.setXX_BZ(option.getString("ZTXX_BZ")); // 选项标志
								optionObj.setXX_ID(option.getString("ZTXX_ID")); // 选项ID
								optionObj.setIS_TRUE(option.getString("IS_TRUE")); // 是否正确
								optionObj.setXX_NR(option.getString("ZTXX_NR")); // 选项内容
								optionsList.add(optionObj);
							}
							topicObj.setOptionsList(optionsList);
							topicList.add(topicObj);
						}
						topicGroupObj.setTopicList(topicList);
						topicGroupList.add(topicGroupObj);
					}

					scj_TopicGroupObj.setTopicGroupList(topicGroupList);
					groupList.add(scj_TopicGroupObj);
				}

			}

		} catch (JSONException e1) {
			// Any JSONException stops the parse and returns early, so message 1 is not sent and
			// the list view keeps its previous adapter.
			Message msg = new Message();
			msg.what = 99;
			msg.obj = e1.getMessage();
			mHandler.sendMessage(msg);
			Log.e("SCJ_MyTopic", e1.getMessage());
			e1.printStackTrace();
			return;
		}
		// Sent only after the whole response has parsed.
		Message msg = new Message();
		msg.what = 1;
		mHandler.sendMessage(msg);
	}

	private void getData() {
		// A new dialog is created for each call. Both callbacks dismiss it before doing anything
		// else.
		loadDialog = new LoadingDialog(getActivity(), "加载试题中...");
		loadDialog.show();
		List<RequestParameter> list = new ArrayList<RequestParameter>();

		list.add(new RequestParameter("yh_id", MyApplication.userInfo.getYh_id()));
		list.add(new RequestParameter("zy_id", MyApplication.profession_id));
		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_SCJ_getTopic, list, new RequestResultCallback() {
			@Override
			public void onSuccess(String str) {
				if (loadDialog != null) {
					loadDialog.dismiss();
				}
				try {
					// A null or empty body sends no message, so the list stays unset with no
					// toast.
					if (str != null && !"".equals(str)) {
						parseJson(str);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(Exception e) {
				if (loadDialog != null) {
					loadDialog.dismiss();
				}
				Message msg = new Message();
				msg.what = 99;
				msg.obj = e.toString();
				mHandler.sendMessage(msg);
				Log.e("SCJ_MyTopic", e.toString());
			}
		});
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}
}
