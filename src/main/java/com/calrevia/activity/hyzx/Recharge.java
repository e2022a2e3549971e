/*
 * Shows the recharge plans for the profession passed in the intent and opens Recharge_Pay with the
 * plan that was tapped. getData posts zy_id on the shared thread pool. The callback parses the
 * reply off the main thread and hands the finished list to mHandler, which builds the adapter on
 * it or toasts a failure. Until that message arrives the list has no adapter, so no row can be
 * tapped.
 */
package com.calrevia.activity.hyzx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.bean.recharge.RechargeBean;
import com.calrevia.network.AsyncHttpPost;
import com.calrevia.network.BaseRequest;
import com.calrevia.network.DefaultThreadPool;
import com.calrevia.network.RequestResultCallback;
import com.calrevia.utils.RequestParameter;
import com.calrevia.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会员充值：所选职业的充值套餐，选择一个进入支付中心
 */
public class Recharge extends RechargeFragmentActivity implements View.OnClickListener {

	private TextView recharge_professionName;
	private ListView recharge_listview;
	private List<RechargeBean> rechargeList = new ArrayList<RechargeBean>();
	private String professionID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge);
		setHeaderName("会员充值", this);
		professionID = getIntent().getStringExtra("professionID");
		recharge_professionName = (TextView) findViewById(R.id.recharge_professionName);
		recharge_professionName.setText(getIntent().getStringExtra("professionName"));
		recharge_listview = (ListView) findViewById(R.id.recharge_listview);
		recharge_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(Recharge.this, Recharge_Pay.class);
				// The position indexes rechargeList, which is the same list object the adapter is
				// built on in mHandler, so rows and beans line up.
				intent.putExtra("rechargeBean", rechargeList.get(position));
				startActivity(intent);
			}
		});
		getData();
	}

	private void getData() {
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		// zy_id is the professionID extra. It is null if the intent carried no such extra.
		parameters.add(new RequestParameter("zy_id", professionID));
		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_GetRechargeList, parameters, new RequestResultCallback() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONArray data = new JSONObject(response).getJSONArray("data");
					List<RechargeBean> list = new ArrayList<RechargeBean>();
					for (int i = 0; i < data.length(); i++) {
						RechargeBean bean = new RechargeBean();
						bean.JsonToField(data.getJSONObject(i));
						// Each plan is stamped with this screen's profession ID, the same value
						// that was sent as zy_id.
						bean.setProfessionID(professionID);
						list.add(bean);
					}
					Message msg = new Message();
					msg.what = 1;
					msg.obj = list;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(Exception e) {
				Message msg = new Message();
				msg.what = 99;
				msg.obj = "获取充值套餐失败";
				mHandler.sendMessage(msg);
			}
		});
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}

	/**
	 * The handler is created as a field while the activity is constructed, so handleMessage runs
	 * on that thread's looper, where views may be touched. A message with what 1 carries the
	 * parsed list, and 99 carries a text to toast.
	 */
	Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				rechargeList = (List<RechargeBean>) msg.obj;
				recharge_listview.setAdapter(new Recharge_Adapter(Recharge.this, rechargeList));
				break;
			case 99:
				ToastUtil.showShortToast(getApplicationContext(), msg.obj.toString());
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.global_backLinear:
			finish();
			break;
		}
	}
}
