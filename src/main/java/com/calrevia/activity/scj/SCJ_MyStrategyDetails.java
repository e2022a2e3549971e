/*
 * Shows one strategy's title and content as HTML and lets the user collect it or remove it from
 * their collection. The bean arrives as the intent extra "strategy". Its SC_ID decides which of
 * the two buttons is visible: "-1" means not collected, and any other value is the collection
 * record id. Each button click posts a request on the shared thread pool. The request callback
 * only sends a message code (55, 56 or 99) to mHandler, and the handler updates SC_ID, shows a
 * toast and swaps the buttons.
 */
package com.calrevia.activity.scj;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevia.R;
import com.calrevia._ui.LoadingDialog;
import com.calrevia._ui.MyTagHandler;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseFragmentActivity;
import com.calrevia.bean.bkgl.BKGL_Bean;
import com.calrevia.network.AsyncHttpPost;
import com.calrevia.network.BaseRequest;
import com.calrevia.network.DefaultThreadPool;
import com.calrevia.network.RequestResultCallback;
import com.calrevia.utils.ImageGetter;
import com.calrevia.utils.RequestParameter;
import com.calrevia.utils.imageload.ImageFileCache;
import com.calrevia.utils.imageload.ImageMemoryCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 攻略信息（我的攻略、收藏的攻略查看详情）
 */
public class SCJ_MyStrategyDetails extends RootBaseFragmentActivity implements View.OnClickListener {

	/**
	 * bkgl_bt shows the strategy title and scj_strategy_nr shows its content, both rendered from
	 * HTML.
	 */
	private TextView bkgl_bt, scj_strategy_nr;
	private BKGL_Bean bkgl_bean;
	private LoadingDialog loadDialog;
	/**
	 * The collect and uncollect buttons. Exactly one is visible at a time, set by initUI and then
	 * by mHandler after each request.
	 */
	private FrameLayout scj_shoucang, scj_quxiaoshoucang;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.scj_mystrategy_details);
		setHeaderName("我的攻略", SCJ_MyStrategyDetails.this);
		// The bean must be read before initUI, which uses its title, content and SC_ID.
		bkgl_bean = (BKGL_Bean) getIntent().getExtras().get("strategy");
		loadDialog = new LoadingDialog(SCJ_MyStrategyDetails.this);
		initUI();
		getData();
	}

	private void initUI() {

		bkgl_bt = findViewById(R.id.bkgl_bt);
		// The ImageGetter, backed by the file and memory image caches, loads images for <img>
		// tags. MyTagHandler receives tags that Html does not handle itself.
		bkgl_bt.setText(Html.fromHtml(bkgl_bean.getGL_BT(), new ImageGetter(ImageFileCache.getInstance(), ImageMemoryCache
				.getInstance(SCJ_MyStrategyDetails.this)), new MyTagHandler(SCJ_MyStrategyDetails.this)));
		// Without LinkMovementMethod, links in the rendered HTML would show but could not be
		// tapped.
		bkgl_bt.setMovementMethod(LinkMovementMethod.getInstance());

		scj_strategy_nr = findViewById(R.id.scj_strategy_nr);
		scj_strategy_nr.setText(Html.fromHtml(bkgl_bean.getGL_NR(), new ImageGetter(ImageFileCache.getInstance(), ImageMemoryCache
				.getInstance(SCJ_MyStrategyDetails.this)), new MyTagHandler(SCJ_MyStrategyDetails.this)));
		scj_strategy_nr.setMovementMethod(LinkMovementMethod.getInstance());

		scj_shoucang = findViewById(R.id.scj_shoucang);
		scj_shoucang.setOnClickListener(this);
		scj_quxiaoshoucang = findViewById(R.id.scj_quxiaoshoucang);
		scj_quxiaoshoucang.setOnClickListener(this);
		//sc-1   表示未收藏
		if (bkgl_bean.getSC_ID().equals("-1")) {
			scj_shoucang.setVisibility(View.VISIBLE);
			scj_quxiaoshoucang.setVisibility(View.GONE);
		} else {
			scj_shoucang.setVisibility(View.GONE);
			scj_quxiaoshoucang.setVisibility(View.VISIBLE);
		}
	}

	private void getData() {

	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	/**
	 * Sends the strategy id, user id and profession id. On success the server's new collection
	 * record id travels in message 55 so the handler can store it.
	 */
	private void doCollect() {
		loadDialog.setText("处理中");
		loadDialog.show();
		List<RequestParameter> list = new ArrayList<RequestParameter>();
		list.add(new RequestParameter("storageStrategy.STRATEGY_ID", bkgl_bean.getGL_ID()));
		list.add(new RequestParameter("storageStrategy.YH_ID", MyApplication.userInfo.getYh_id()));
		list.add(new RequestParameter("storageStrategy.ZY_ID", MyApplication.profession_id));
		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_Collect, list, new RequestResultCallback() {
			@Override
			public void onSuccess(String str) {
				try {
					if (loadDialog != null) {
						loadDialog.dismiss();
					}
					// A null or empty body closes the dialog but sends no message, so no toast
					// appears and the buttons stay as they are.
					if (str != null && !"".equals(str)) {
						JSONObject obj = new JSONObject(str);
						boolean success = obj.getBoolean("success");
						// This is read before success is checked. A body without
						// "storageStrategyid" throws, and the catch below reports it as failure
						// 99.
						String sc_id = obj.getString("storageStrategyid");
						if (success) {
							Message msg = new Message();
							msg.what = 55;
							msg.obj = sc_id;
							mHandler.sendMessage(msg);
						} else {
							mHandler.sendEmptyMessage(99);
						}
					}
				} catch (Exception e) {
					mHandler.sendEmptyMessage(99);
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(Exception e) {
				if (loadDialog != null) {
					loadDialog.dismiss();
				}
				mHandler.sendEmptyMessage(99);
				e.printStackTrace();
			}
		});
		// Runs the request on the pool and also adds it to the shared BaseRequest list.
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}

	/**
	 * Uses the bean's current SC_ID, which is either the one passed in or the one stored by
	 * message 55, as the record to delete.
	 */
	private void doUnCollect() {
		loadDialog.setText("处理中");
		loadDialog.show();
		List<RequestParameter> list = new ArrayList<RequestParameter>();
		list.add(new RequestParameter("storageStrategy.ID", bkgl_bean.getSC_ID()));
		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_UnCollect, list, new RequestResultCallback() {
			@Override
			public void onSuccess(String str) {
				try {
					if (loadDialog != null) {
						loadDialog.dismiss();
					}
					if (str != null && !"".equals(str)) {
						JSONObject obj = new JSONObject(str);
						boolean success = obj.getBoolean("success");
						if (success) {
							Message msg = new Message();
							msg.what = 56;
							mHandler.sendMessage(msg);
						} else {
							mHandler.sendEmptyMessage(99);
						}
					}
				} catch (Exception e) {
					mHandler.sendEmptyMessage(99);
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(Exception e) {
				if (loadDialog != null) {
					loadDialog.dismiss();
				}
				mHandler.sendEmptyMessage(99);
				e.printStackTrace();
			}
		});
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.global_backLinear:
			finish();
			break;
		case R.id.scj_shoucang:
			doCollect();
			break;
		case R.id.scj_quxiaoshoucang:
			doUnCollect();
			break;
		}
	}

	/**
	 * Handles three codes: 99 is any failure, 55 means collected (msg.obj holds the new record
	 * id), and 56 means uncollected. Only this handler changes the views and the bean.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 99:
				Toast.makeText(SCJ_MyStrategyDetails.this, "操作失败", Toast.LENGTH_SHORT).show();
				break;
			case 55:
				// Stores the new record id so a later uncollect click targets this record.
				bkgl_bean.setSC_ID(msg.obj + "");
				Toast.makeText(SCJ_MyStrategyDetails.this, "收藏成功", Toast.LENGTH_SHORT).show();
				scj_shoucang.setVisibility(View.GONE);
				scj_quxiaoshoucang.setVisibility(View.VISIBLE);
				break;
			case 56:
				// Resets SC_ID to "-1", the same marker initUI uses for the not-collected state.
				bkgl_bean.setSC_ID("-1");
				Toast.makeText(SCJ_MyStrategyDetails.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
				scj_shoucang.setVisibility(View.VISIBLE);
				scj_quxiaoshoucang.setVisibility(View.GONE);
				break;
			}
			super.handleMessage(msg);
		};
	};
}
