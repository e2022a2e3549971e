/*
 * Loads the exam papers for a menu id and shows them in a list, where tapping a paper starts
 * MNKS_NewExam. onActivityCreated shows a loading dialog and hands the request to
 * DefaultThreadPool. onSuccess parses the JSON array into MNKS_JuanBean items and passes them to
 * mHandler as a what=1 message. The handler sets the adapter and the click listener and dismisses
 * the dialog.
 */
package com.calrevia.activity.mnks;

import android.app.Activity;
import android.content.Intent;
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
import com.calrevia.activity.mnks.bean.MNKS_JuanBean;
import com.calrevia.activity.mnks.juanList.MNKS_JuanListAdapter;
import com.calrevia.base.InterfaceUrl;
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

public class MNKS_ExamDes extends RootBaseFragment implements View.OnClickListener,
		FragmentExitListener {

	private ListView mnks_juanList;
	private LoadingDialog loadDialog;
	private MNKS_JuanListAdapter adapter;
	private String menu_id;

	/**
	 * menu_id serves both as the request parameter and as an extra handed to MNKS_NewExam.
	 */
	public MNKS_ExamDes(String menu_id) {
		this.menu_id = menu_id;
	}

	/**
	 * Created along with the fragment, so it handles messages on that thread's looper; it acts
	 * only on what == 1.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				@SuppressWarnings("unchecked")
				final List<MNKS_JuanBean> juanList = (List<MNKS_JuanBean>) msg.obj;
				adapter = new MNKS_JuanListAdapter(juanList,
						new WeakReference<>(getActivity()));
				mnks_juanList.setAdapter(adapter);
				mnks_juanList
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Intent intent = new Intent();
								intent.setClass(getActivity(),
										MNKS_NewExam.class);
								// The bean is passed as an extra, so MNKS_JuanBean must be
								// Serializable or Parcelable for this call to compile.
								intent.putExtra("juan", juanList.get(position));
								intent.putExtra("menu_id", menu_id);
								getActivity().startActivity(intent);
							}
						});

				// The loading dialog is dismissed here on success and in onFail when the request
				// fails. If the parse fails, it stays open.
				if (loadDialog != null) {
					loadDialog.dismiss();
				}
				break;
			}

		};
	};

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
		return inflater.inflate(R.layout.mnks_exam_des, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadDialog = new LoadingDialog(getActivity());
		initUI();
		getData();
	}

	private void initUI() {
		// Found through the activity, so the fragment's layout must already be attached.
		mnks_juanList = getActivity().findViewById(
				R.id.mnks_juanList);
	}

	private void getData() {
		loadDialog.setText("正在加载");
		loadDialog.show();

		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("menu_id", menu_id));

		AsyncHttpPost httpget = new AsyncHttpPost(
				InterfaceUrl.URL_MNKS_getJuanList, parameters,
				new RequestResultCallback() {

					@Override
					public void onSuccess(String response) {
						// Expects a JSON array of objects with juanID and juanName strings; a
						// missing key or a non-array body is caught below and only logged, and no
						// message reaches mHandler.
						try {
							List<MNKS_JuanBean> juanList = new ArrayList<MNKS_JuanBean>();
							JSONArray juanArr = new JSONArray(response);
							for (int i = 0; i < juanArr.length(); i++) {
								JSONObject juanJObj = juanArr.getJSONObject(i);
								MNKS_JuanBean juanBean = new MNKS_JuanBean();
								juanBean.setJuanID(juanJObj.getString("juanID"));
								juanBean.setJuanName(juanJObj
										.getString("juanName"));
								juanList.add(juanBean);
							}

							// The list goes to mHandler instead of the views being touched here,
							// so list view work happens on the handler's thread.
							Message msg = new Message();
							msg.what = 1;
							msg.obj = juanList;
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
		// The running request is also added to the shared BaseRequest list.
		BaseRequest.getBaseRequests().add(httpget);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * These listener methods are empty; implementing FragmentExitListener satisfies the cast in
	 * MNKS_Container.onAttachFragment.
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
