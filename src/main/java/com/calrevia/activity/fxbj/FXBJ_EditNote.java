/*
 * Edits the body of one review note passed in the launching intent under "note"; the title is
 * shown read-only. A custom-note id of -1 means no custom note exists yet, so the body starts from
 * the original text and saving adds one; otherwise it starts from the custom text and saving
 * updates it. Requests run on a thread pool, and their callbacks report to a main-thread Handler
 * through message codes: 3 for added, 4 for updated and 98 for failure. That Handler writes the
 * result into the bean. After a successful update, and on back, the bean is returned with result
 * code 11 and the screen closes.
 */
package com.calrevia.activity.fxbj;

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
import com.calrevia.activity._other.FragmentHelper;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseFragmentActivity;
import com.calrevia.bean.fxbj.FXBJ_Note_Bean;
import com.calrevia.network.AsyncHttpPost;
import com.calrevia.network.BaseRequest;
import com.calrevia.network.DefaultThreadPool;
import com.calrevia.network.RequestResultCallback;
import com.calrevia.utils.RequestParameter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FXBJ_EditNote extends RootBaseFragmentActivity implements View.OnClickListener{

	private TextView fxbj_editnote_bt;
	private EditText fxbj_editnote_nr;
	private Button fxbj_editnote_saveBtn;
	
	private Context ctx;
	private LoadingDialog loadDialog;
	
	/**点击添加或修改自定义笔记的笔记条目*/
	private FXBJ_Note_Bean noteBean;
	
	FragmentHelper fragmentHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fxbj_editnote);
		
		ctx = this;
		setHeaderName("我的笔记", this);
		loadDialog = new LoadingDialog(this);
		
		// The intent must carry extras with a "note" entry; without extras getExtras() returns
		// null and this throws.
		noteBean = (FXBJ_Note_Bean) getIntent().getExtras().get("note");

		initUI();
		getData();
	}
	
	private void initUI() {
		fxbj_editnote_bt = findViewById(R.id.fxbj_editnote_bt);
		
		//设置题目，不可编辑
		fxbj_editnote_bt.setText(noteBean.getBJ_BT());

		fxbj_editnote_nr = findViewById(R.id.fxbj_editnote_nr);
		// parseInt throws NumberFormatException on a non-numeric id; -1 marks a note with no
		// custom version yet.
		if (Integer.parseInt(noteBean.getCustomNote().getZDYBJ_ID()) == -1) {
			// 笔记可信息为原始内容，可编辑
			fxbj_editnote_nr.setText(noteBean.getBJ_NR());
		}else {
			//笔记为自定义笔记
			fxbj_editnote_nr.setText(noteBean.getCustomNote().getZDYBJ_NR());
		}
		
		fxbj_editnote_saveBtn = findViewById(R.id.fxbj_editnote_saveBtn);
		fxbj_editnote_saveBtn.setOnClickListener(this);
	}
	
	private void getData() {
		
	}
	
	/**
	 * 增加自定义笔记
	 * @param note
	 * @param bj_id
	 */
	private void addCustomNote(String note, String bj_id) {
		loadDialog.setText("处理中");
		loadDialog.show();

		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("noteCustom.bj_id", bj_id));
		// MyApplication.userInfo must already be set, or this throws before any request is sent.
		parameters.add(new RequestParameter("noteCustom.yh_id",MyApplication.userInfo.getYh_id()));
		parameters.add(new RequestParameter("noteCustom.zdybj_nr", note));
		
		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_FXBJ_addCustomNote, parameters, new RequestResultCallback() {

			@Override
			public void onSuccess(String str) {
				try {
					if (loadDialog != null) {
						loadDialog.dismiss();
					}
					// A null or empty reply dismisses the dialog but sends no message, so the user
					// sees no toast.
					if(str!=null && !"".equals(str)){
						JSONObject json = new JSONObject(str);
						boolean success = json.getBoolean("success");
						// Read before success is checked, so a reply without zdybj_id throws and
						// reaches the catch, which also sends 98.
						String zdybj_id = json.getString("zdybj_id");
						
						if (success) {
							// Callbacks may run off the main thread, so results go through the
							// handler, which was created on the main thread with the activity.
							Message msg = new Message();
							msg.what=3;
							msg.obj = zdybj_id;
							handler.sendMessage(msg);
						}else {
							handler.sendEmptyMessage(98);
						}
						
					}
				}catch (Exception e) {
					handler.sendEmptyMessage(98);
					e.printStackTrace();
				}

			}

			@Override
			public void onFail(Exception e) {
				e.printStackTrace();
				if (loadDialog != null) {
					loadDialog.dismiss();
				}
				handler.sendEmptyMessage(98);
			}
		});
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}
	
	/**
	 * 修改自定义笔记
	 * 
	 * @param note
	 * @param zdybj_id
	 */
	private void updateCustomNote(String note, String zdybj_id) {
		loadDialog.setText("处理中");
		loadDialog.show();

		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("noteCustom.zdybj_id", zdybj_id));
		parameters.add(new RequestParameter("noteCustom.zdybj_nr", note));

		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_FXBJ_updateCustomNote, parameters, new RequestResultCallback() {
					@Override
					public void onSuccess(String str) {
						try {
							if (loadDialog != null) {
								loadDialog.dismiss();
							}
							if (str != null && !"".equals(str)) {
								JSONObject json = new JSONObject(str);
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
						e.printStackTrace();
						if (loadDialog != null) {
							loadDialog.dismiss();
						}
						handler.sendEmptyMessage(98);
					}
				});
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);

	}
	
	/**
	 * Runs on the main thread and applies each result to the bean and UI; msg.what picks the case.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 3:
				// Storing the new id makes the next save take the update branch. For example, -1
				// becomes "57", so a second save calls updateCustomNote with "57" instead of
				// adding a duplicate.
				noteBean.getCustomNote().setZDYBJ_ID(msg.obj.toString());
				// The body is read from the EditText when the reply is handled, not when the
				// request was sent.
				noteBean.getCustomNote().setZDYBJ_NR(fxbj_editnote_nr.getText().toString());
				Toast.makeText(ctx, "新增自定义笔记成功", Toast.LENGTH_SHORT).show();
				break;
				
			case 4:
				noteBean.getCustomNote().setZDYBJ_NR(fxbj_editnote_nr.getText()
						.toString());
				Toast.makeText(ctx, "更新自定义笔记成功", Toast.LENGTH_SHORT).show();
				
				//更新自定义笔记，关闭当前界面，跳转到笔记界面
				
				Intent data = new Intent(); 
				data.putExtra("note", noteBean); 
				// The caller reads the updated bean back from the "note" extra when it sees result
				// code 11.
				setResult(11, data);
				finish();
				break;
				
			case 98:
				Toast.makeText(ctx,"自定义笔记失败", Toast.LENGTH_SHORT).show();
				break;
				
			default:
				break;
			}
		};
	};
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fxbj_editnote_saveBtn:
			// Uses the same -1 test as initUI to choose between adding and updating.
			if (Integer.parseInt(noteBean.getCustomNote().getZDYBJ_ID()) == -1) {
				//新增自定义笔记
				addCustomNote(fxbj_editnote_nr.getText().toString(), noteBean.getBJ_ID());
			}else {
				//修改现有的自定义笔记
				updateCustomNote(fxbj_editnote_nr.getText().toString(), noteBean.getCustomNote().getZDYBJ_ID());
			}	
			
			break;
			
		case R.id.global_backLinear:
			//返回，关闭当前界面，跳转到笔记界面
			
			Intent data = new Intent(); 
			// The bean only changes after a successful save, so text typed but not saved is not
			// returned.
			data.putExtra("note", noteBean); 
			setResult(11, data);
			finish();
			break;

		default:
			break;
		}
	}
}
