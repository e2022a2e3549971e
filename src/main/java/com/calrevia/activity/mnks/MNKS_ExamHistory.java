/*
 * Fetches the current user's past mock-exam records and shows them in an expandable list split
 * into unfinished and finished exams. onActivityCreated creates the loading dialog, finds the list
 * view through the host activity, then starts getData, which posts the profession and user ids on
 * the shared thread pool. The success callback parses the reply into the two list fields and
 * converts each finished exam's start and submit times into a duration text. It then sends message
 * 1 to mHandler, which builds the adapter from those same fields, so both lists must be assigned
 * before that message is sent.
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
import android.widget.ExpandableListView;

import com.calrevia.R;
import com.calrevia._ui.LoadingDialog;
import com.calrevia.activity._other.FragmentExitListener;
import com.calrevia.activity.mnks.bean.MNKS_ExamHistoryFinishedBean;
import com.calrevia.activity.mnks.bean.MNKS_ExamHistoryUnFinishBean;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseFragment;
import com.calrevia.network.AsyncHttpPost;
import com.calrevia.network.BaseRequest;
import com.calrevia.network.DefaultThreadPool;
import com.calrevia.network.RequestResultCallback;
import com.calrevia.utils.RequestParameter;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class MNKS_ExamHistory extends RootBaseFragment implements FragmentExitListener {

	/**
	 * Found through the activity rather than the inflated view, so it can only be looked up once
	 * the fragment's layout is attached, which is why initUI runs from onActivityCreated.
	 */
	private ExpandableListView mnks_examhistroy_expand;
	private MNKS_ExamHistroyListAdapter adapter;
	private LoadingDialog loadDialog;
	/**
	 * Filled by the network callback and read by mHandler when it builds the adapter; each fetch
	 * replaces the list rather than appending.
	 */
	private List<MNKS_ExamHistoryUnFinishBean> examUnFinishList;
	private List<MNKS_ExamHistoryFinishedBean> examfinishedList;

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
		View view = inflater.inflate(R.layout.mnks_examhistory, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadDialog = new LoadingDialog(getActivity());
		initUI();

		// 获取已经考试过的历次考试记录
		getData();

	}

	/**
	 * Created while the fragment is constructed, so handleMessage runs on that thread's looper;
	 * message 1 means both record lists are ready.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The activity is wrapped in a WeakReference before it is handed to the adapter.
				adapter = new MNKS_ExamHistroyListAdapter(examUnFinishList, examfinishedList,
						new WeakReference<Context>(getActivity()));
				mnks_examhistroy_expand.setAdapter(adapter);
				break;
			}
		}
	};

	private void initUI() {
		mnks_examhistroy_expand = getActivity().findViewById(R.id.mnks_examhistroy_expand);

	}

	// 获取已经考试过的历次考试记录
	@SuppressLint("SimpleDateFormat")
	private void getData() {
		// One formatter serves every row parsed in the callback, and its pattern must match the
		// server's begin_date and submit_date strings exactly, or parse throws and the whole
		// finished list is dropped.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		loadDialog.setText("正在加载");
		loadDialog.show();

		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		// Both ids come from static MyApplication state, so userInfo must be set before this
		// fragment loads.
		parameters.add(new RequestParameter("zy_id", MyApplication.profession_id));
		parameters.add(new RequestParameter("yh_id", MyApplication.userInfo.getYh_id()));

		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_MNKS_HistoryList, parameters,
				new RequestResultCallback() {

					@Override
					public void onSuccess(String result) {
						// The dialog is dismissed before parsing, so a parse failure leaves it
						// closed but never attaches an adapter.
						if (loadDialog != null) {
							loadDialog.dismiss();
						}
						try {
							JSONObject examAllHisJObj = new JSONObject(result);

							examUnFinishList = new ArrayList<MNKS_ExamHistoryUnFinishBean>();
							// The reply object keys unfinished exams under "0" and finished ones
							// under "1"; if either key is missing or not an array, get or the cast
							// throws, the catch swallows it and message 1 is never sent.
							JSONArray examUnFinishHisArr = (JSONArray) examAllHisJObj.get("0");
							for (int i = 0; i < examUnFinishHisArr.length(); i++) {
								JSONObject examUnFinishJObj = (JSONObject) examUnFinishHisArr.get(i);

								MNKS_ExamHistoryUnFinishBean bean = new MNKS_ExamHistoryUnFinishBean();
								bean.setYh_id(examUnFinishJObj.getString("yh_id"));
								bean.setT_errorcount(examUnFinishJObj.getString("t_errorcount"));
								bean.setLastupdatetime(examUnFinishJObj.getString("lastupdatetime"));
								bean.setUndo_count(examUnFinishJObj.getString("undo_count"));
								bean.setExamTimeMinute(examUnFinishJObj.getString("examTimeMinute"));
								bean.setTempExamID(examUnFinishJObj.getString("tempExamID"));
								bean.setBegin_date(examUnFinishJObj.getString("begin_date"));
								bean.setF_count(examUnFinishJObj.getString("f_count"));
								bean.setSubmit_date(examUnFinishJObj.getString("submit_date"));
								bean.setFinished(examUnFinishJObj.getString("finished"));
								bean.setT_count(examUnFinishJObj.getString("t_count"));
								examUnFinishList.add(bean);

							}

							examfinishedList = new ArrayList<MNKS_ExamHistoryFinishedBean>();
							JSONArray examFinishedHisArr = (JSONArray) examAllHisJObj.get("1");
							for (int i = 0; i < examFinishedHisArr.length(); i++) {
								JSONObject examFinishedJObj = (JSONObject) examFinishedHisArr.get(i);
								MNKS_ExamHistoryFinishedBean bean1 = new MNKS_ExamHistoryFinishedBean();

								bean1.setYh_id(examFinishedJObj.getString("yh_id"));
								bean1.setT_errorcount(examFinishedJObj.getString("t_errorcount"));
								bean1.setLastupdatetime(examFinishedJObj.getString("lastupdatetime"));
								bean1.setUndo_count(examFinishedJObj.getString("undo_count"));
								bean1.setExamTimeMinute(examFinishedJObj.getString("examTimeMinute"));
								bean1.setTempExamID(examFinishedJObj.getString("tempExamID"));
								bean1.setBegin_date(examFinishedJObj.getString("begin_date"));
								bean1.setF_count(examFinishedJObj.getString("f_count"));
								bean1.setSubmit_date(examFinishedJObj.getString("submit_date"));
								bean1.setFinished(examFinishedJObj.getString("finished"));
								bean1.setT_count(examFinishedJObj.getString("t_count"));

								// 用时time = 交卷时间 - 开始时间
								long t1 = sdf.parse(bean1.getSubmit_date()).getTime();
								long t2 = sdf.parse(bean1.getBegin_date()).getTime();
								long time = (t1 - t2) / 1000;// 共计用了多少s
								bean1.setUseTime(convertTime(time));
								examfinishedList.add(bean1);
							}

							// Sent only after both loops succeed, so the adapter never sees one
							// list from this fetch and one from an older fetch.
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
		// The request runs on the shared pool and is also added to the list returned by
		// BaseRequest.getBaseRequests().
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}

	// 将秒转化为时间显示
	private String convertTime(long time) {
		if (time <= 60) {
			return time + "秒";
		} else if (time > 60 && time <= 3600) {
			return (time / 60) + "分" + (time % 60) + "秒";
		} else if (time > 3600) {
			return (time / 3600) + "小时" + (time % 3600) / 60 + "分" + (time % 60) + "秒";
		}
		return null;
	}

	/**
	 * The FragmentExitListener and dialog callbacks below do nothing in this fragment.
	 */
	@Override
	public void setShowDialog(boolean isShowDialog) {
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
}
