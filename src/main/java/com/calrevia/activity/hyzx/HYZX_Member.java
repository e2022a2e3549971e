/*
 * Fetches the logged-in user's points and membership list and shows them. getData posts yh_id on
 * the shared thread pool. The callback parses the reply into a MemberBean on that thread and
 * passes it to mHandler, which fills the points label, the empty notice and the list on the main
 * thread. A request failure is shown as a toast.
 */
package com.calrevia.activity.hyzx;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseFragmentActivity;
import com.calrevia.bean.Profession_Bean;
import com.calrevia.bean.hyzx.MemberAuthBean;
import com.calrevia.bean.hyzx.MemberBean;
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
 * 我的会员：登录用户的积分和已开通会员的职业
 */
public class HYZX_Member extends RootBaseFragmentActivity implements View.OnClickListener {

	private TextView member_integral, memberAuth_noAuth;
	private ListView memberAuth_listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member);
		setHeaderName("我的会员", this);
		member_integral = findViewById(R.id.member_integral);
		memberAuth_noAuth = findViewById(R.id.memberAuth_noAuth);
		memberAuth_listview = findViewById(R.id.memberAuth_listview);
		getData();
	}

	/**
	 * Requires a logged-in user. The reply carries YHID, USER_JF and a data array with one entry
	 * per profession membership.
	 */
	private void getData() {
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("yh_id", MyApplication.userInfo.getYh_id()));
		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_GetMemberList, parameters, new RequestResultCallback() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject o = new JSONObject(response);
					MemberBean member = new MemberBean();
					member.setYhid(o.getString("YHID"));
					member.setIntegral(o.getString("USER_JF"));
					List<MemberAuthBean> list = new ArrayList<MemberAuthBean>();
					// Each entry becomes a MemberAuthBean holding its id, a Profession_Bean built
					// from zy_id and zy_mc, and its open and over times.
					JSONArray data = o.getJSONArray("data");
					for (int i = 0; i < data.length(); i++) {
						JSONObject a = data.getJSONObject(i);
						MemberAuthBean auth = new MemberAuthBean();
						auth.setMemberAuthID(a.getString("MEM_ID"));
						Profession_Bean profession = new Profession_Bean();
						profession.setZY_ID(a.getString("zy_id"));
						profession.setZY_MC(a.getString("zy_mc"));
						auth.setProfession(profession);
						auth.setOpenTime(a.getString("openTime"));
						auth.setOverTime(a.getString("overTime"));
						list.add(auth);
					}
					member.setMemberAuthList(list);
					// The bean travels in msg.obj, so the views change only on the main thread,
					// where mHandler runs.
					Message msg = new Message();
					msg.what = 1;
					msg.obj = member;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(Exception e) {
				Message msg = new Message();
				msg.what = 99;
				// The text travels in msg.obj and is shown by case 99.
				msg.obj = "获取会员信息失败";
				mHandler.sendMessage(msg);
			}
		});
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}

	/**
	 * Created during construction on the main thread, so its messages are handled there.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				MemberBean member = (MemberBean) msg.obj;
				member_integral.setText(member.getIntegral());
				// An empty membership list shows the no-membership notice: a data array of length
				// 0 shows it, while one of length 2 hides it and lists two rows.
				memberAuth_noAuth.setVisibility(member.getMemberAuthList().isEmpty() ? View.VISIBLE : View.GONE);
				// A new adapter is set on each reply rather than an old one being updated.
				memberAuth_listview.setAdapter(new HYZX_Member_Adapter(HYZX_Member.this, member.getMemberAuthList()));
				break;
			case 99:
				ToastUtil.showShortToast(getApplicationContext(), msg.obj.toString());
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Any click, such as one on the header's back control, closes the screen.
		finish();
	}
}
