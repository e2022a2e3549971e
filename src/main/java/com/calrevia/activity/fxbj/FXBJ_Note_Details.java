/*
 * Shows one note's title and body as HTML with inline images and tappable links, plus the user's
 * own custom note, which stays read-only until edit() unlocks it. save() sends the custom note
 * text to the server: it uses an add request when the stored custom note id is "-1" and an update
 * request otherwise. Both requests run on a shared thread pool and report back through the handler
 * field. The handler applies the result to the in-memory note bean and shows a toast. Touching the
 * layout, the scroll view or the title locks the field again and hides the keyboard.
 */
package com.calrevia.activity.fxbj;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevia.R;
import com.calrevia._ui.LoadingDialog;
import com.calrevia._ui.MyTagHandler;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.bean.fxbj.FXBJ_Note_Bean;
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

public class FXBJ_Note_Details extends Activity{
	private RelativeLayout fxbj_relative;
	private ScrollView fxbj_scrollview;
	private TextView fxbj_note_bt;
	private TextView fxbj_note_nr;
	private EditText fxbj_customNote;
	
	private FXBJ_Note_Bean note;
	
	private LoadingDialog loadDialog;
	
	/**
	 * The handler is created together with the activity, so handleMessage runs on the main looper.
	 * The network callbacks post here instead of changing the note or showing toasts themselves.
	 * For what 3, obj carries the new server id; what 4 has no payload.
	 */
	Handler handler  = new Handler(){
		 @Override
         public void handleMessage(Message msg) {
             switch (msg.what) {
             case 3: //添加自定义笔记
            	 // Replacing the "-1" id with the server's id makes the next save() take the
            	 // update branch instead of adding a second custom note.
            	 FXBJ_Note_Details.this.note.getCustomNote().setZDYBJ_ID(msg.obj.toString());
            	 // The text is read from the field when the message is handled, not taken from the
            	 // request that was sent.
            	 FXBJ_Note_Details.this.note.getCustomNote().setZDYBJ_NR(fxbj_customNote.getText().toString());
            	 Toast.makeText(FXBJ_Note_Details.this, "新增自定义笔记成功", Toast.LENGTH_SHORT).show();
            	 break;
             case 4: //更新自定义笔记
            	 FXBJ_Note_Details.this.note.getCustomNote().setZDYBJ_NR(fxbj_customNote.getText().toString());
            	 Toast.makeText(FXBJ_Note_Details.this, "更新自定义笔记成功", Toast.LENGTH_SHORT).show();
            	 break;
             // Shared failure code for both requests. It is sent for success=false, for an
             // unparsable reply and from onFail.
             case 98:
            	 Toast.makeText(FXBJ_Note_Details.this, "自定义笔记失败", Toast.LENGTH_SHORT).show();
            	 break;
             }
		 }
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs before setContentView, so the policies already cover the layout inflation and
		// the cache lookups in initUI.
		struct();//启用Strict模式,检查程序代码
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fxbj_note_details);
		loadDialog = new LoadingDialog(this);
		// The "note" extra must hold an FXBJ_Note_Bean with a non-null custom note, because initUI
		// and save() call getCustomNote() without checking it.
		note = (FXBJ_Note_Bean)this.getIntent().getExtras().get("note");
		initUI();
	}
	private void initUI(){
		fxbj_relative = findViewById(R.id.fxbj_relative);
		fxbj_relative.setOnTouchListener(new RemoveFocusListener());
		fxbj_scrollview = findViewById(R.id.fxbj_scrollview);
		fxbj_scrollview.setOnTouchListener(new RemoveFocusListener());
		fxbj_note_bt = findViewById(R.id.fxbj_note_bt);
		// ImageGetter resolves <img> sources through the file and memory caches, and MyTagHandler
		// receives the tags that Html does not handle itself.
		fxbj_note_bt.setText(Html.fromHtml(note.getBJ_BT(),new ImageGetter(ImageFileCache.getInstance(),ImageMemoryCache.getInstance(this)),new MyTagHandler(this)));
		fxbj_note_bt.setMovementMethod(LinkMovementMethod.getInstance());  
		fxbj_note_bt.setOnTouchListener(new RemoveFocusListener());
		fxbj_note_nr = findViewById(R.id.fxbj_note_nr);
		fxbj_note_nr.setText(Html.fromHtml(note.getBJ_NR(),new ImageGetter(ImageFileCache.getInstance(),ImageMemoryCache.getInstance(this)),new MyTagHandler(this)));
		fxbj_note_nr.setMovementMethod(LinkMovementMethod.getInstance());  
		fxbj_customNote = findViewById(R.id.fxbj_customNote);
		fxbj_customNote.setText(note.getCustomNote().getZDYBJ_NR());
		// While it is disabled and not focusable in touch mode, the field shows its text but
		// cannot take focus or open the keyboard until edit() is called.
		fxbj_customNote.setEnabled(false);//设置不可编辑状态
		fxbj_customNote.setFocusableInTouchMode(false);
	}
	public void edit(){
		fxbj_customNote.setEnabled(true);
		fxbj_customNote.setFocusableInTouchMode(true);
		fxbj_customNote.requestFocus();//获取焦点
		// Setting the selection to the text length places the cursor after the last character, so
		// typing continues the existing note.
		fxbj_customNote.setSelection(fxbj_customNote.getText().length());
		InputMethodManager inputManager = (InputMethodManager)fxbj_customNote.getContext().
				getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(fxbj_customNote, 0);
	}
	public void save(){
		// "-1" marks a custom note that has not yet been stored on the server; adding it needs the
		// parent note's BJ_ID instead of a custom note id.
		if(note.getCustomNote().getZDYBJ_ID().equals("-1")){
			addCustomNote(fxbj_customNote.getText().toString(),note.getBJ_ID());
		}else{
			updateCustomNote(fxbj_customNote.getText().toString(),note.getCustomNote().getZDYBJ_ID());
		}
		// The field is only relocked if edit() unlocked it. getCurrentFocus() supplies the window
		// token used to hide the keyboard.
		if(fxbj_customNote.isEnabled()){
			fxbj_customNote.setEnabled(false);//设置不可编辑状态
			fxbj_customNote.setFocusableInTouchMode(false);
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	private void addCustomNote(String note,String bj_id){
		loadDialog.setText("处理中");
		loadDialog.show();
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
        parameters.add(new RequestParameter("noteCustom.bj_id", bj_id));
        parameters.add(new RequestParameter("noteCustom.yh_id", MyApplication.userInfo.getYh_id()));
        parameters.add(new RequestParameter("noteCustom.zdybj_nr", note));
        AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_FXBJ_addCustomNote, parameters,
        new RequestResultCallback() {

		   @Override
		   public void onSuccess(String response) {
			try {
				if (loadDialog != null) {
					loadDialog.dismiss();
				}
				// A null or empty reply dismisses the dialog but sends no message, so no toast
				// appears.
				if (response != null && (!("").equals(response))) {
					 JSONObject json = new JSONObject(response);  
		             boolean success = json.getBoolean("success");    
		             // zdybj_id is read before success is checked. A reply without it therefore
		             // throws, is caught, and sends 98 even if success was true.
		             String zdybj_id = json.getString("zdybj_id"); 
		             if (success){
		            	 Message msg = new Message();
		            	 msg.what = 3;
		            	 msg.obj = zdybj_id;
		                 handler.sendMessage(msg);
		             }else{  
		            	 handler.sendEmptyMessage(98);
		             }                             
				}
			}catch(Exception e){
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
	 * The update request carries only the custom note id and the new text; the user id is sent
	 * only when a note is added.
	 */
	private void updateCustomNote(String note,String zdybj_id){
		loadDialog.setText("处理中");
		loadDialog.show();
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
        parameters.add(new RequestParameter("noteCustom.zdybj_id", zdybj_id));
        parameters.add(new RequestParameter("noteCustom.zdybj_nr", note));
        AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_FXBJ_updateCustomNote, parameters,
        new RequestResultCallback() {

		   @Override
		   public void onSuccess(String response) {
			try {
				if (loadDialog != null) {
					loadDialog.dismiss();
				}
				if (response != null && (!("").equals(response))) {
					 JSONObject json = new JSONObject(response);  
		             boolean success = json.getBoolean("success");
		             if (success){
		            	 handler.sendEmptyMessage(4);
		             }else{  
		            	 handler.sendEmptyMessage(98);
		             }                             
				}
			}catch(Exception e){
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
	 * onTouch returns false so the touch is not consumed: the scroll view still scrolls and the
	 * links in the title still respond.
	 */
	class RemoveFocusListener implements OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(fxbj_customNote.isEnabled()){
				fxbj_customNote.setEnabled(false);//设置不可编辑状态
				fxbj_customNote.setFocusableInTouchMode(false);
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			return false;
		}
	}
	/**
	 * The thread policy only logs disk and network access on the calling thread. The VM policy
	 * uses penaltyDeath, so a leaked SQLite object kills the process.
	 */
	public static void struct(){
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build());
	}
}
