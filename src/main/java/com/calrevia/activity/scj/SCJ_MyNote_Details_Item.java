/*
 * Shows one saved note from the favourites and lets the user keep a custom note beside it.
 * onCreate reads the SCJ_NoteBean passed under the "note" extra. It renders the note's title and
 * body as HTML with inline images and clickable links, and fills a read-only edit box with the
 * custom note text. edit() unlocks the box and opens the keyboard. save() sends the text to the
 * server, adding a new custom note when the bean's custom id is "-1" and updating it otherwise,
 * then locks the box again. The network callbacks report back through the handler, which updates
 * the bean and shows a toast.
 */
package com.calrevia.activity.scj;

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
import com.calrevia.activity.scj.bean.SCJ_NoteBean;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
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
 * Description: 收藏夹笔记详情界面
 */
public class SCJ_MyNote_Details_Item extends Activity {

	/**
	 * Bean from the intent. Its zdybj_id decides between add and update in save(), and it is
	 * replaced with the server's new id after a successful add.
	 */
	private SCJ_NoteBean note;

	private RelativeLayout scj_relative;// 父布局
	private ScrollView scj_scrollview;
	private TextView scj_note_bt;
	private TextView scj_note_nr;
	
	/**
	 * Custom note box. It stays disabled and not focusable in touch mode except between edit() and
	 * the next save() or an outside touch.
	 */
	private EditText scj_customNote;

	private LoadingDialog loadDialog;
	
	
    /**
     * Results of the add and update requests arrive here as message codes: 3 carries the new
     * custom note id in obj, 4 marks a successful update, and 98 marks any failure. The bean's
     * text is read from the box when the message is handled, so the bean only changes after the
     * server confirms.
     */
    Handler handler = new Handler() {   
        public void handleMessage(Message msg) {   
            switch (msg.what) {   
            case 3:
        		note.setZdybj_id(msg.obj.toString());
        		note.setZdybj_nr(scj_customNote.getText().toString());
        		Toast.makeText(SCJ_MyNote_Details_Item.this, "新增自定义笔记成功", Toast.LENGTH_SHORT).show();
        		break;
            case 4:
        		note.setZdybj_nr(scj_customNote.getText().toString());
        		Toast.makeText(SCJ_MyNote_Details_Item.this, "更新自定义笔记成功", Toast.LENGTH_SHORT).show();
        		break;
            case 98:
        		Toast.makeText(SCJ_MyNote_Details_Item.this, "自定义笔记失败", Toast.LENGTH_SHORT).show();
        		break;
	        default:
	            break;  
            }   
        }   
    };
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// StrictMode policies are installed before the layout is inflated, so disk and network
		// work on this thread is logged from then on. The VM policy also ends the process when a
		// leaked SQLite object is found.
		struct();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
		setContentView(R.layout.scj_mynote_details_item);
		loadDialog = new LoadingDialog(this);
		// getExtras() must be non-null and hold the bean under "note", because initUI reads it at
		// once.
		note = (SCJ_NoteBean) getIntent().getExtras().get("note");
		initUI();
	}
	
	private void initUI(){
		scj_relative = findViewById(R.id.scj_note_relative);
		scj_relative.setOnTouchListener(new RemoveFocusListener());
		
		scj_scrollview = findViewById(R.id.scj_note_scrollview);
		scj_scrollview.setOnTouchListener(new RemoveFocusListener());
		
		scj_note_bt = findViewById(R.id.scj_note_bt);
		// The title is parsed as HTML. ImageGetter loads img sources through the file and memory
		// caches, and MyTagHandler receives the tags that Html does not handle itself.
		scj_note_bt.setText(Html.fromHtml(note.getBj_bt(), new ImageGetter(
				ImageFileCache.getInstance(),
				ImageMemoryCache.getInstance(this)), new MyTagHandler(this)));
		scj_note_bt.setMovementMethod(LinkMovementMethod.getInstance());// 设置超链接可以进行点击
		// Touches on the title end editing; the body text view gets no such listener.
		scj_note_bt.setOnTouchListener(new RemoveFocusListener());
		
		scj_note_nr = findViewById(R.id.scj_note_nr);
		scj_note_nr.setText(Html.fromHtml(note.getBj_nr(), new ImageGetter(
				ImageFileCache.getInstance(),
				ImageMemoryCache.getInstance(this)), new MyTagHandler(this)));
		scj_note_nr.setMovementMethod(LinkMovementMethod.getInstance());// 设置超链接可以进行点击
		
		scj_customNote = findViewById(R.id.scj_note_customNote);
		scj_customNote.setText(note.getZdybj_nr());
		scj_customNote.setEnabled(false);
		scj_customNote.setFocusableInTouchMode(false);

	}
	
	/**
	 * Enters edit mode: enables the box, allows touch focus, focuses it, moves the cursor to the
	 * end and asks the input method to show the keyboard. The keyboard request comes after
	 * requestFocus because showSoftInput acts on the focused view.
	 */
	public void edit(){
		scj_customNote.setEnabled(true);
		scj_customNote.setFocusableInTouchMode(true);
		scj_customNote.requestFocus();
		// The cursor goes to the end of the text in the box.
		scj_customNote.setSelection(scj_customNote.getText().length());
		InputMethodManager inputManager = (InputMethodManager)scj_customNote.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(scj_customNote, 0);
	}
	
	public void save(){
    	// A custom id of "-1" means no custom note exists yet, so a new one is created against
    	// bj_id. Any other value is the id of the custom note to overwrite. Both requests run
    	// asynchronously, so the box is locked below before the server answers.
    	if(note.getZdybj_id().equals("-1")){
    		addCustomNote(scj_customNote.getText().toString(), note.getBj_id());
	    } else {
	    	updateCustomNote(scj_customNote.getText().toString(), note.getZdybj_id());
	    }
    	
    	// The keyboard is hidden only if the box was in edit mode.
    	if(scj_customNote.isEnabled()){
    		scj_customNote.setEnabled(false);
    		scj_customNote.setFocusableInTouchMode(false);
    		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
    			.hideSoftInputFromWindow(scj_customNote.getWindowToken(),
                      InputMethodManager.HIDE_NOT_ALWAYS);
    	}
	}

	/**
	 * Posts the text with the note id and the current user's yh_id. A reply counts as success only
	 * if it parses as JSON with success true and a zdybj_id string; a missing field throws and
	 * becomes code 98. A null or empty reply dismisses the dialog and sends no message.
	 */
	private void addCustomNote(String note, final String bj_id) {
		loadDialog.setText("处理中");
        loadDialog.show();
        
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("noteCustom.bj_id", bj_id));
		parameters.add(new RequestParameter("noteCustom.yh_id", MyApplication.userInfo.getYh_id()));
		parameters.add(new RequestParameter("noteCustom.zdybj_nr", note));
		
		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_FXBJ_addCustomNote, parameters, new RequestResultCallback() {
			@Override
			public void onSuccess(String result) {
				try {
					if (loadDialog != null) {
						loadDialog.dismiss();
					}
					if (result != null && !"".equals(result)) {
						JSONObject jsonObject = new JSONObject(result);
						boolean success = jsonObject.getBoolean("success");
						String zdybj_id = jsonObject.getString("zdybj_id");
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
				if (loadDialog != null) {
					loadDialog.dismiss();
				}
				handler.sendEmptyMessage(98);
				e.printStackTrace();
			}
		});
		// The request runs on the shared pool and is also registered in BaseRequest's shared list.
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}
	
	
	/**
	 * Follows the same flow as addCustomNote, but identifies the row by zdybj_id alone. It only
	 * needs success in the reply and sends code 4.
	 */
	private void updateCustomNote(String note, String zdybj_id) {
		loadDialog.setText("处理中");
        loadDialog.show();
        
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("noteCustom.zdybj_id", zdybj_id));
		parameters.add(new RequestParameter("noteCustom.zdybj_nr", note));
		
		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_FXBJ_updateCustomNote, parameters, new RequestResultCallback() {
			@Override
			public void onSuccess(String result) {
				try {
					if (loadDialog != null) {
						loadDialog.dismiss();
					}
					if (result != null && !"".equals(result)) {
						JSONObject jsonObject = new JSONObject(result);
						boolean success = jsonObject.getBoolean("success");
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
				if (loadDialog != null) {
					loadDialog.dismiss();
				}
				handler.sendEmptyMessage(98);
				e.printStackTrace();
			}
		});
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}

    /**
     *  触摸屏幕，取消编辑框焦点
     */
    class RemoveFocusListener implements OnTouchListener{
		/**
		 * Leaves edit mode and hides the keyboard when the box is enabled. Returning false in both
		 * cases leaves the touch unconsumed, so scrolling and link taps on the touched view still
		 * work.
		 */
		public boolean onTouch(View v,MotionEvent event){
	    	if(scj_customNote.isEnabled()){
	    		scj_customNote.setEnabled(false);
	    		scj_customNote.setFocusableInTouchMode(false);
	    		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
	    				.hideSoftInputFromWindow(scj_customNote.getWindowToken(),
	                      InputMethodManager.HIDE_NOT_ALWAYS);
          		return false;
	    	}
			return false;
		}
	}


    /**
     * 开启 StrictMode 检测磁盘、网络操作及数据库对象泄漏
     */
    public static void struct() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads().detectDiskWrites()
                .detectNetwork()
                .penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
                .build());
    }
}
