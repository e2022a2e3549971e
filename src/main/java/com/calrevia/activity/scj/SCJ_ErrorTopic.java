/*
 * Fetches the user's wrong-answer data from the server each time the fragment resumes, parses it
 * into two fixed top-level groups, and shows them as an expanded two-level list. getData runs an
 * AsyncHttpPost on a thread pool, and its callback hands the response to parseJson. parseJson
 * rebuilds errorTopicList and then posts message 1 to mHandler, which builds the adapter and click
 * listener. Failures post message 99 with error text for a toast. Clicking a child opens
 * SCJ_ErrorTopicContainer with that child's topic groups, so initUI must have found the list view
 * before any message 1 is handled.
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
import android.widget.ExpandableListView;

import com.calrevia.R;
import com.calrevia._ui.LoadingDialog;
import com.calrevia.activity.scj.bean.SCJ_TopicGroupBean;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseFragment;
import com.calrevia.bean.scj.ErrorTopicGroup;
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

/**
 * 错题本第一页
 */
public class SCJ_ErrorTopic extends RootBaseFragment {

	/**
	 * Found through the activity's view hierarchy in initUI, not through the view returned by
	 * onCreateView, and must be set before mHandler handles message 1.
	 */
	private ExpandableListView scj_error_topic_listview;
	private SCJ_ErrorTopicAdapter adapter;
	/**
	 * Replaced by each parseJson call; after a successful parse it holds exactly two groups, index
	 * 0 named 模拟考试 and index 1 named 真题自测, which the click listener indexes by groupPosition.
	 */
	List<ErrorTopicGroup> errorTopicList;
	private LoadingDialog loadDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/*
	 * 以下为处理网络返回后的UI事件，能更新到主线程
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A message can arrive after the fragment has left its activity; getActivity() is then
			// null and the message is dropped, since both the adapter and the toast need a
			// context.
			if (getActivity() == null) return;
			switch (msg.what) {
			case 1:     // 更新错题列表UI
				// A fresh adapter is built for every message 1, so each reload replaces the whole
				// list instead of updating rows in place.
				adapter = new SCJ_ErrorTopicAdapter(new WeakReference<>(getActivity()), errorTopicList);
				scj_error_topic_listview.setAdapter(adapter);
				// 列表默认展开
				int groupCount = scj_error_topic_listview.getCount();
				for (int i = 0; i < groupCount; i++) {
					scj_error_topic_listview.expandGroup(i);
				}
				// 子项的事件监听
				scj_error_topic_listview
						.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
							@Override
							public boolean onChildClick(ExpandableListView parent,
									View v, int groupPosition, int childPosition, long id) {
								Intent intent = new Intent();
								intent.setClass(getActivity(), SCJ_ErrorTopicContainer.class);
								// Child childPosition of group groupPosition is one
								// SCJ_TopicGroupBean, built from one entry of the server's
								// topiclist array.
								intent.putExtra("groupName", errorTopicList.get(groupPosition).getGroupName());
								// The extra carries the child's list of TopicGroupBean, so those must
								// stay Serializable.
								intent.putExtra("topicList", (Serializable) errorTopicList.get(groupPosition).getTopicGroupList().get(childPosition).getTopicGroupList());
								// The flag follows the fixed group names set in parseJson: "1" for
								// the group filled from JSON entries of type "1", and "2" for the
								// group filled from every other type.
								if (errorTopicList.get(groupPosition).getGroupName().equals("模拟考试")) {
									intent.putExtra("type", "1");
								} else {
									intent.putExtra("type", "2");
								}
								
								
								startActivity(intent);
								
								// Returning false reports the click as unhandled to the list view;
								// the new activity has already been started either way.
								return false;
							}
						});
				
				break;
			case 99:     // 请求失败或出错
				// msg.obj is the error text.
				ToastUtil.showShortToast(getActivity(), msg.obj.toString());
				break;
			default:
				break;
			}

		}

	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflated without a parent, so layout params on the layout's root are not resolved
		// against container.
		View view = inflater.inflate(R.layout.scj_errortopic, null);

		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The list view lookup goes through the activity, so it can only succeed once the
		// fragment's view is attached, which is why it runs here and not in onCreateView.
		initUI();
	}

	private void initUI() {
		scj_error_topic_listview = getActivity().findViewById(R.id.scj_error_topic_listview);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the list each time the fragment becomes visible
		// again, for example on return from SCJ_ErrorTopicContainer.
		getData();
	}

	/**
	 * 数据的解析
	 * 
	 * @param json
	 */
	private void parseJson(String json) {
		errorTopicList = new ArrayList<ErrorTopicGroup>();
		
		// Entries are sorted into two buckets by their type field: "1" goes to
		// mnks_topicGroupList, and any other value goes to ztzc_topicGroupList.
		List<SCJ_TopicGroupBean> mnks_topicGroupList = new ArrayList<SCJ_TopicGroupBean>();
		List<SCJ_TopicGroupBean> ztzc_topicGroupList = new ArrayList<SCJ_TopicGroupBean>();
		try {
			JSONObject jo = new JSONObject(json);
			JSONArray jsonArray = (JSONArray) jo.get("topiclist");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject o = (JSONObject) jsonArray.get(i);
				// getString throws JSONException when a key is missing, and that ends the whole
				// parse, not just this entry.
				if (o.getString("type").equals("1")) {		// 模拟考试
					SCJ_TopicGroupBean topicGroupObj = new SCJ_TopicGroupBean();
					topicGroupObj.setGroupName(o.getString("name"));
					
					List<TopicGroupBean> topicGroupList = new ArrayList<TopicGroupBean>();
					JSONArray topicGroupArr = o.getJSONArray("grouplist");
					for (int j = 0; j < topicGroupArr.length() ; j++) {
						JSONObject topicGroupJObj = topicGroupArr.getJSONObject(j);
						TopicGroupBean topicGroupBean = new TopicGroupBean();
						// The other branch reads different keys (overtopicgroup_id, tmz_ms, id)
						// into these same TopicGroupBean setters, so later screens get one shape
						// from both sources.
						topicGroupBean.setTMZ_ID(topicGroupJObj.getString("tmz_id"));
						topicGroupBean.setGroupMS(topicGroupJObj.getString("timuzuMS"));
						topicGroupBean.setSC_ID(topicGroupJObj.getString("stortopic_id"));
						topicGroupBean.setTopicType(topicGroupJObj.getString("tx_ms"));
						// Only this branch sets menu_id; groups from the other branch leave it
						// unset.
						topicGroupBean.setMenu_id(topicGroupJObj.getString("menu_id"));
						List<TopicBean> topicList = new ArrayList<TopicBean>();
						JSONArray topicArr = topicGroupJObj.getJSONArray("topicVOs");
						for (int k = 0; k < topicArr.length() ; k++) {
							JSONObject topicJObj = topicArr.getJSONObject(k);
							TopicBean topicBean = new TopicBean();
							topicBean.setTM_TG(topicJObj.getString("TM_TG"));
							topicBean.setTM_ID(topicJObj.getString("TM_ID"));
							topicBean.setSC_ID(topicJObj.getString("storErrorTopic_id"));
							// IS_DTP is read only for this branch's topics.
							topicBean.setIS_DTP(topicJObj.getString("IS_DTP"));
							// The server's recorded wrong option id is stored as the chosen
							// option, so the review screen can show the user's earlier answer.
							topicBean.setChooseOption(topicJObj.getString("TM_ERROR_XXID"));
							topicBean.setORDER(topicJObj.getString("ORDER"));
							topicBean.setTM_JX(topicJObj.getString("TM_JX"));
							topicBean.setTM_LSDA(topicJObj.getString("TM_LSDA"));
							topicBean.setTM_RIGHT_XXID(topicJObj.getString("TM_RIGHT_XXID"));
							topicBean.setTM_SNXH(topicJObj.getString("TM_SNXH"));
							List<OptionsBean> optionsList = new ArrayList<OptionsBean>();
							// Every option key is required; one option without, say, XX_NR aborts
							// the parse through the JSONException catch.
							JSONArray optionsArr = topicJObj.getJSONArray("optionsList");
							for (int optionIndex = 0; optionIndex < optionsArr.length() ; optionIndex++) {
								JSONObject optionsJObj = optionsArr.getJSONObject(optionIndex);
								OptionsBean optionBean = new OptionsBean();
								optionBean.setTM_ID(optionsJObj.getString("TM_ID"));
								optionBean.setXX_BZ(optionsJObj.getString("XX_BZ"));
								optionBean.setXX_ID(optionsJObj.getString("XX_ID"));
								optionBean.setXX_NR(optionsJObj.getString("XX_NR"));
								optionBean.setIS_TRUE(optionsJObj.getString("IS_TRUE"));
								optionsList.add(optionBean);
							}
							topicBean.setOptionsList(optionsList);
							topicList.add(topicBean);
						}
						topicGroupBean.setTopicList(topicList);
						topicGroupList.add(topicGroupBean);
					}
					topicGroupObj.setTopicGroupList(topicGroupList);
					mnks_topicGroupList.add(topicGroupObj);
				} else {		// 真题自测
					SCJ_TopicGroupBean topicGroupObj = new SCJ_TopicGroupBean();
					topicGroupObj.setGroupName(o.getString("name"));
					
					List<TopicGroupBean> topicGroupList = new ArrayList<TopicGroupBean>();
					JSONArray topicGroupArr = o.getJSONArray("grouplist");
					for (int j = 0; j < topicGroupArr.length() ; j++) {
						JSONObject topicGroupJObj = topicGroupArr.getJSONObject(j);
						TopicGroupBean topicGroupBean = new TopicGroupBean();
						topicGroupBean.setTMZ_ID(topicGroupJObj.getString("overtopicgroup_id"));
						topicGroupBean.setGroupMS(topicGroupJObj.getString("tmz_ms"));
						topicGroupBean.setSC_ID(topicGroupJObj.getString("id"));
						topicGroupBean.setTopicType(topicGroupJObj.getString("tx_ms"));
						List<TopicBean> topicList = new ArrayList<TopicBean>();
						// This branch nests its topics under overyearsTopicVOs and their options
						// under overyearsOptions, with ZT-prefixed keys mapped onto the same
						// TopicBean and OptionsBean fields.
						JSONArray topicArr = topicGroupJObj.getJSONArray("overyearsTopicVOs");
						for (int k = 0; k < topicArr.length() ; k++) {
							JSONObject topicJObj = topicArr.getJSONObject(k);
							TopicBean topicBean = new TopicBean();
							topicBean.setTM_TG(topicJObj.getString("ZT_TG"));
							topicBean.setTM_ID(topicJObj.getString("ZT_ID"));
							topicBean.setSC_ID(topicJObj.getString("storErrorOverTopic_id"));
							topicBean.setChooseOption(topicJObj.getString("ERROR_XXID"));
							topicBean.setORDER(topicJObj.getString("ORDER"));
							topicBean.setTM_JX(topicJObj.getString("ZT_JX"));
							topicBean.setTM_LSDA(topicJObj.getString("ZT_LSDA"));
							topicBean.setTM_RIGHT_XXID(topicJObj.getString("RIGHT_XXID"));
							topicBean.setTM_SNXH(topicJObj.getString("ZT_SNXH"));
							List<OptionsBean> optionsList = new ArrayList<OptionsBean>();
							JSONArray optionsArr = topicJObj.getJSONArray("overyearsOptions");
							for (int optionIndex = 0; optionIndex < optionsArr.length() ; optionIndex++) {
								JSONObject optionsJObj = optionsArr.getJSONObject(optionIndex);
								OptionsBean optionBean = new OptionsBean();
								optionBean.setTM_ID(optionsJObj.getString("ZT_ID"));
								optionBean.setXX_BZ(optionsJObj.getString("ZTXX_BZ"));
								optionBean.setXX_ID(optionsJObj.getString("ZTXX_ID"));
								optionBean.setXX_NR(optionsJObj.getString("ZTXX_NR"));
								optionBean.setIS_TRUE(optionsJObj.getString("IS_TRUE"));
								optionsList.add(optionBean);
							}
							topicBean.setOptionsList(optionsList);
							topicList.add(topicBean);
						}
						topicGroupBean.setTopicList(topicList);
						topicGroupList.add(topicGroupBean);
					}
					topicGroupObj.setTopicGroupList(topicGroupList);
					ztzc_topicGroupList.add(topicGroupObj);
				}

			}
			
			// Both groups are added even when empty, so a successful parse always shows two
			// headers. For example, a topiclist with three type "1" entries gives group 0 three
			// children and group 1 none.
			ErrorTopicGroup errorTopicGroupBean = new ErrorTopicGroup();
			errorTopicGroupBean.setGroupName("模拟考试");
			errorTopicGroupBean.setTopicGroupList(mnks_topicGroupList);
			errorTopicList.add(errorTopicGroupBean);
			
			ErrorTopicGroup errorTopicGroupBean1 = new ErrorTopicGroup();
			errorTopicGroupBean1.setGroupName("真题自测");
			errorTopicGroupBean1.setTopicGroupList(ztzc_topicGroupList);
			errorTopicList.add(errorTopicGroupBean1);
		} catch (JSONException e) {
			Message msg = new Message();
			msg.what = 99;
			// The exception message becomes the toast text shown by case 99.
			msg.obj = e.getMessage();           
			mHandler.sendMessage(msg);
			Log.e("SCJ_ErrorTopic", e.getMessage());
			e.printStackTrace();
			// Returning here skips message 1, so the adapter is not rebuilt after a parse error.
			return;
		}
		// 调用handleMessage()更新UI
		Message msg = new Message();
		// Sent only after errorTopicList is fully built, so the handler never sees a list from
		// this call that is still being filled.
		msg.what = 1;
		mHandler.sendMessage(msg);

	}
	

	/**
	 * 从服务器获取错题数据
	 */
	private void getData() {
		
		// A new dialog is created on every resume; the reference is overwritten, so only the
		// latest one is dismissed when the request ends.
		loadDialog = new LoadingDialog(getActivity(), "加载试题中...");
		loadDialog.show();

		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		// Profession and user ids come from application-wide state, so MyApplication.userInfo must
		// be set before this fragment resumes.
		parameters.add(new RequestParameter("zy_id", MyApplication.profession_id));
		parameters.add(new RequestParameter("yh_id", MyApplication.userInfo.getYh_id()));

		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_SCJ_getErrorTopic, parameters,
				new RequestResultCallback() {
					@Override
					public void onSuccess(String response) {
						
						// The dialog is dismissed before parsing, so it closes even if parseJson
						// throws.
						if (loadDialog != null) {
							loadDialog.dismiss();
						}
						try {
							// A null or empty response is skipped without any message, so the list
							// keeps whatever it showed before.
							if (null != response && !"".equals(response)) {
								parseJson(response);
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
						// toString includes the exception's class name as well as its message,
						// unlike the parse-error path, which uses only the message.
						msg.obj = e.toString();           
						mHandler.sendMessage(msg);
						Log.e("SCJ_MyTopic", e.toString());
					}
				});
		// The request runs on the shared pool and is also recorded in BaseRequest's shared list.
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}

}
