/*
 * Edits the custom text of one favourite note passed in through the intent. The save button posts
 * to the server, adding a custom note when the bean's zdybj_id is -1 and updating the existing one
 * otherwise. Network callbacks report back through the handler with codes 3 (added), 4 (updated)
 * or 98 (failed). A successful update, and the back button, return the bean to the caller with
 * result code 11 and close the screen. A successful add keeps the screen open.
 */
package com.calrevia.activity.scj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevia.R;
import com.calrevia._ui.LoadingDialog;
import com.calrevia.activity.scj.bean.SCJ_NoteBean;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseFragmentActivity;
import com.calrevia.network.AsyncHttpPost;
import com.calrevia.network.BaseRequest;
import com.calrevia.network.DefaultThreadPool;
import com.calrevia.network.RequestResultCallback;
import com.calrevia.utils.RequestParameter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 文件说明 收藏夹 我的笔记 编辑笔记
 */
public class SCJ_EditNote extends RootBaseFragmentActivity implements
		View.OnClickListener {
	private LoadingDialog loadDialog;
	private Context ctx;
	private SCJ_NoteBean noteBean;

	/** 知识笔记的标题,内容 */
	private TextView fxbj_editnote_bt;
	private EditText fxbj_editnote_nr;
	private Button fxbj_editnote_saveBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fxbj_editnote);
		ctx = this;
		setHeaderName("我的笔记", this);
		loadDialog = new LoadingDialog(SCJ_EditNote.this);

		// Requires an intent extra "note" holding an SCJ_NoteBean; initUI and onClick both read
		// it.
		noteBean = (SCJ_NoteBean) getIntent().getExtras().get("note");

		initUI();
		getData();
	}

	private void initUI() {
		fxbj_editnote_bt = findViewById(R.id.fxbj_editnote_bt);
		fxbj_editnote_bt.setText(noteBean.getBj_bt());
		fxbj_editnote_nr = findViewById(R.id.fxbj_editnote_nr);
		// zdybj_id must parse as an int. Both branches fill the content box the same way.
		if (Integer.parseInt(noteBean.getZdybj_id()) == -1) {
			fxbj_editnote_nr.setText(noteBean.getZdybj_nr());
		} else {
			fxbj_editnote_nr.setText(noteBean.getZdybj_nr());
		}
		fxbj_editnote_saveBtn = findViewById(R.id.fxbj_editnote_saveBtn);
		fxbj_editnote_saveBtn.setOnClickListener(this);
	}

	private void getData() {

	}

	/**
	 * Sends the note id, the logged-in user's id and the text. On success the server's new
	 * zdybj_id is passed to the handler as message 3.
	 */
	private void addCustomNote(String note, String bj_id) {
		loadDialog.setText("处理中");
		loadDialog.show();
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters
				.add(new RequestParameter("noteCustom.bj_id", bj_id));
		parameters.add(new RequestParameter("noteCustom.yh_id",
				MyApplication.userInfo.getYh_id()));
		parameters.add(new RequestParameter("noteCustom.zdybj_nr", note));
		AsyncHttpPost httpget = new AsyncHttpPost(
				InterfaceUrl.URL_FXBJ_addCustomNote, parameters,
				new RequestResultCallback() {

					@Override
					public void onSuccess(String result) {
						try {
							if (loadDialog != null)
								loadDialog.dismiss();
							// A null or empty response only dismisses the dialog; no message is
							// sent, so the user sees no toast.
							if (result != null && !"".equals(result)) {
								JSONObject json = new JSONObject(result);
								boolean success = json.getBoolean("success");
								// Read before success is checked, so a reply without zdybj_id
								// throws and ends in message 98 even when success is true.
								String zdybj_id = json.getString("zdybj_id");
								if (success) {
									Message msg = new Message();
									msg.what = 3;
									msg.obj = zdybj_id;
									handler.sendMessage(msg);
								} else {
									handler.sendEmptyMessage(98);
								}
							}
						} catch (Exception e) {
							handler.sendEmptyMessage(98);
							e.printStackTrace();
						}

					}

					@Override
					public void onFail(Exception e) {
						if (loadDialog != null)
							loadDialog.dismiss();
						handler.sendEmptyMessage(98);
						e.printStackTrace();
					}
				});
		// The request runs on the shared pool and is also recorded in BaseRequest's list.
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}

	private void updateCustomNote(String note, String zdybj_id) {
		loadDialog.setText("处理中");
		loadDialog.show();
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("noteCustom.zdybj_id",
				zdybj_id));
		parameters.add(new RequestParameter("noteCustom.zdybj_nr", note));
		AsyncHttpPost httpget = new AsyncHttpPost(
				InterfaceUrl.URL_FXBJ_updateCustomNote, parameters,
				new RequestResultCallback() {

					@Override
					public void onSuccess(String result) {
						try {
							if (loadDialog != null)
								loadDialog.dismiss();
							if (result != null && !"".equals(result)) {
								JSONObject json = new JSONObject(result);
								boolean success = json.getBoolean("success");
								if (success) {
									handler.sendEmptyMessage(4);
								} else {
									handler.sendEmptyMessage(98);
								}
							}
						} catch (Exception e) {
							handler.sendEmptyMessage(98);
							e.printStackTrace();
						}

					}

					@Override
					public void onFail(Exception e) {
						if (loadDialog != null)
							loadDialog.dismiss();
						handler.sendEmptyMessage(98);
						e.printStackTrace();
					}
				});
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}

	/**
	 * Created with the activity, so messages from the network callbacks are handled on the thread
	 * that built it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				// Storing the new id means the next save takes the update path instead of adding a
				// second note.
				noteBean.setZdybj_id(msg.obj.toString());
				noteBean.setZdybj_nr(fxbj_editnote_nr.getText().toString());
				Toast.makeText(ctx, "新增自定义笔记成功", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				noteBean.setZdybj_nr(fxbj_editnote_nr.getText().toString());
				Toast.makeText(ctx, "更新自定义笔记成功", Toast.LENGTH_SHORT).show();
				Intent data=new Intent();
				data.putExtra("note", noteBean);
				// Result code 11 with the updated bean lets the caller refresh its copy.
				setResult(11, data);
				finish();
				break;
			case 98:
				Toast.makeText(ctx, "自定义笔记失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fxbj_editnote_saveBtn:
			// For example, a bean with zdybj_id "-1" is added under its bj_id, while one with "25"
			// is updated under id 25.
			if (Integer.parseInt(noteBean.getZdybj_id()) == -1) {
				addCustomNote(fxbj_editnote_nr.getText().toString(),
						noteBean.getBj_id());
			} else {
				updateCustomNote(fxbj_editnote_nr.getText().toString(),
						noteBean.getZdybj_id());
			}

			break;
		case R.id.global_backLinear:
			// Returning the bean here also passes on an id and text saved by an earlier add.
			Intent data=new Intent();
			data.putExtra("note", noteBean);
			setResult(11, data);
			finish();
			break;
		}
	}
}
