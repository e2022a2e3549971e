/*
 * Shows one strategy article passed as the "bkgl_bean" extra, fetches its body and the user's
 * collection id, and lets the user load and post comments, collect, uncollect and share it. Each
 * request goes through post, which shows the loading dialog and runs an AsyncHttpPost on the
 * thread pool. The Reply callbacks parse the JSON on that thread and send a numbered message to
 * mHandler, which dismisses the dialog and updates the views on the main thread. The bean is
 * shared state: replies write the body, collection id and comment count into it, and showCollect
 * and showCommentCount read them back.
 */
package com.calrevia.activity.bkgl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevia.R;
import com.calrevia._ui.LoadingDialog;
import com.calrevia._ui.MyTagHandler;
import com.calrevia.activity.sysmain.Login;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseDialog;
import com.calrevia.base.RootBaseFragmentActivity;
import com.calrevia.bean.bkgl.BKGL_Bean;
import com.calrevia.bean.bkgl.BKGL_Comment;
import com.calrevia.network.AsyncHttpPost;
import com.calrevia.network.BaseRequest;
import com.calrevia.network.DefaultThreadPool;
import com.calrevia.network.RequestResultCallback;
import com.calrevia.utils.ApplicationGlobal;
import com.calrevia.utils.ImageGetter;
import com.calrevia.utils.RequestParameter;
import com.calrevia.utils.UmengShareManager;
import com.calrevia.utils.imageload.AsynImageLoader;
import com.calrevia.utils.imageload.ImageFileCache;
import com.calrevia.utils.imageload.ImageMemoryCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 攻略详情：封面、标题、作者、时间、评论数、正文，评论列表与发表评论，收藏、取消收藏、分享。
 * 由攻略园的图块和首页轮播打开，extra "bkgl_bean"。
 */
public class BKGL_Details extends RootBaseFragmentActivity implements View.OnClickListener {

	/**
	 * The article being shown; its GL_NR, SC_ID and GL_READ_COUNT are rewritten by replies, so the
	 * views take their state from this bean rather than from a reply.
	 */
	private BKGL_Bean bkgl_bean;
	/**
	 * One dialog serves every request: post resets its text and shows it, and each message handled
	 * by mHandler dismisses it.
	 */
	private LoadingDialog loadDialog;
	private RootBaseDialog rootBaseDialog;
	private TextView bkgl_content, bkgl_loadComment;
	private LinearLayout bkgl_commentLinear;
	private ListView bkgl_commentListView;
	private EditText bkgl_commentEdit;
	private View bkgl_collect, bkgl_uncollect;
	/**
	 * The same list object the comment adapter holds; message 2 refills it in place so the adapter
	 * sees the change.
	 */
	private List<BKGL_Comment> commentList = new ArrayList<BKGL_Comment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bkgl_details);
		setHeaderName("攻略园", this);
		// initUI and getData both dereference this bean, so the extra must be present.
		bkgl_bean = (BKGL_Bean) getIntent().getSerializableExtra("bkgl_bean");
		// The dialog must exist before getData runs, because getData's post shows it.
		loadDialog = new LoadingDialog(this);
		initUI();
		getData();
	}

	private void initUI() {
		// The cover view is made visible only when the article has a cover address.
		if (bkgl_bean.getGL_cover() != null) {
			ImageView bkgl_image = findViewById(R.id.bkgl_image);
			bkgl_image.setVisibility(View.VISIBLE);
			AsynImageLoader.getInstance(this).showImageAsyn(bkgl_image, bkgl_bean.getGL_cover(), R.drawable.ic_launcher1,
					new AsynImageLoader.ImageCallback() {
						@Override
						public void loadImage(String url, Bitmap bitmap) {
						}
					});
		}
		TextView bkgl_bt = findViewById(R.id.bkgl_bt);
		// The header shows the title in bold, then the author and update time in small type on a
		// second line, separated by a full-width space.
		bkgl_bt.setText(Html.fromHtml("<b>" + bkgl_bean.getGL_BT() + "</b><br/><small>" + bkgl_bean.getGL_AUTHOR()
				+ "　" + bkgl_bean.getGL_UPDATE_TIME() + "</small>"));

		bkgl_content = findViewById(R.id.bkgl_content);
		bkgl_loadComment = findViewById(R.id.bkgl_loadComment);
		bkgl_loadComment.setOnClickListener(this);
		// The count starts from the bean's GL_READ_COUNT and is replaced by the real number of
		// comments once they load.
		showCommentCount();
		bkgl_commentLinear = findViewById(R.id.bkgl_commentLinear);
		bkgl_commentListView = findViewById(R.id.bkgl_commentListView);
		// The adapter keeps commentList itself, so the handler must refill that list rather than
		// assign a new one.
		bkgl_commentListView.setAdapter(new BKGL_CommentAdapter(commentList, this));
		bkgl_commentEdit = findViewById(R.id.bkgl_commentEdit);
		findViewById(R.id.bkgl_submitcomment).setOnClickListener(this);
		findViewById(R.id.bkgl_share).setOnClickListener(this);
		bkgl_collect = findViewById(R.id.bkgl_collect);
		bkgl_collect.setOnClickListener(this);
		bkgl_uncollect = findViewById(R.id.bkgl_uncollect);
		bkgl_uncollect.setOnClickListener(this);
		showCollect();
	}

	private void showCommentCount() {
		bkgl_loadComment.setText("查看评论（" + bkgl_bean.getGL_READ_COUNT() + "）");
	}

	/**
	 * SC_ID为-1表示未收藏；首页轮播的攻略不带SC_ID，以正文请求返回的为准。
	 */
	private void showCollect() {
		// For example, an SC_ID of "-1" or null shows bkgl_collect, and an SC_ID of "17" shows
		// bkgl_uncollect.
		boolean collected = bkgl_bean.getSC_ID() != null && !bkgl_bean.getSC_ID().equals("-1");
		bkgl_collect.setVisibility(collected ? View.GONE : View.VISIBLE);
		bkgl_uncollect.setVisibility(collected ? View.VISIBLE : View.GONE);
	}

	/**
	 * 正文（列表中不带正文）和当前用户的收藏id
	 */
	private void getData() {
		List<RequestParameter> list = new ArrayList<RequestParameter>();
		list.add(new RequestParameter("strategy_id", bkgl_bean.getGL_ID()));
		// When no user is logged in, yh_id is sent empty.
		list.add(new RequestParameter("yh_id", MyApplication.userInfo == null ? "" : MyApplication.userInfo.getYh_id()));
		post("正在加载", InterfaceUrl.URL_BKGL_ZW, list, new Reply() {
			@Override
			public void onSuccess(String str) {
				try {
					JSONObject obj = new JSONObject(str);
					// The body and collection id are stored only on success; message 1 then
					// renders the body and redraws the collect buttons.
					if (obj.getBoolean("success")) {
						bkgl_bean.setGL_NR(obj.getString("PS_zw"));
						bkgl_bean.setSC_ID(obj.getString("storStrategyId"));
						mHandler.sendEmptyMessage(1);
					} else {
						mHandler.sendEmptyMessage(99);
					}
				} catch (Exception e) {
					mHandler.sendEmptyMessage(99);
					e.printStackTrace();
				}
			}
		});
	}

	private void loadComment() {
		List<RequestParameter> list = new ArrayList<RequestParameter>();
		list.add(new RequestParameter("post_id", bkgl_bean.getGL_ID()));
		post("正在加载", InterfaceUrl.URL_Comment_List, list, new Reply() {
			@Override
			public void onSuccess(String str) {
				try {
					// The reply must hold a comments array. Each entry is copied field by field,
					// and getString throws on a missing field, so the whole reply then counts as a
					// failure (99).
					JSONArray array = new JSONObject(str).getJSONArray("comments");
					List<BKGL_Comment> comments = new ArrayList<BKGL_Comment>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject info = array.getJSONObject(i);
						BKGL_Comment comment = new BKGL_Comment();
						comment.setPL_ID(info.getString("PL_ID"));
						comment.setYH_ID(info.getString("YH_ID"));
						comment.setYH_NAME(info.getString("YH_NAME"));
						comment.setPL_NR(info.getString("PL_NR"));
						comment.setPL_DATE(info.getString("PL_DATE"));
						comments.add(comment);
					}
					// The list travels in msg.obj instead of being written to commentList here, so
					// the list the ListView reads changes only on the main thread.
					Message msg = new Message();
					msg.what = 2;
					msg.obj = comments;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(99);
					e.printStackTrace();
				}
			}
		});
	}

	private void submitComment() {
		// askLogin returns true when no user is logged in, after offering the login screen, so no
		// request is sent.
		if (askLogin("登录后才可以评论，是否现在登录？")) {
			return;
		}
		List<RequestParameter> list = new ArrayList<RequestParameter>();
		list.add(new RequestParameter("post_id", bkgl_bean.getGL_ID()));
		// userInfo is non-null here because askLogin returned false.
		list.add(new RequestParameter("yh_id", MyApplication.userInfo.getYh_id()));
		list.add(new RequestParameter("pl_nr", bkgl_commentEdit.getText().toString()));
		post("处理中", InterfaceUrl.URL_Comment_Submit, list, new Reply() {
			@Override
			public void onSuccess(String str) {
				try {
					// Success reloads the comments through message 3; a false flag or an
					// unreadable reply shows the comment-failure toast (98) instead of the generic
					// one.
					mHandler.sendEmptyMessage(new JSONObject(str).getBoolean("success") ? 3 : 98);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(98);
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 与SCJ_MyStrategyDetails相同：收藏成功返回收藏id（消息55）
	 */
	private void doCollect() {
		if (askLogin("登录后才可以收藏，是否现在登录？")) {
			return;
		}
		List<RequestParameter> list = new ArrayList<RequestParameter>();
		list.add(new RequestParameter("storageStrategy.STRATEGY_ID", bkgl_bean.getGL_ID()));
		list.add(new RequestParameter("storageStrategy.YH_ID", MyApplication.userInfo.getYh_id()));
		list.add(new RequestParameter("storageStrategy.ZY_ID", MyApplication.profession_id));
		post("处理中", InterfaceUrl.URL_Collect, list, new Reply() {
			@Override
			public void onSuccess(String str) {
				try {
					JSONObject obj = new JSONObject(str);
					boolean success = obj.getBoolean("success");
					// The collection id is read before success is checked, so a reply without
					// storageStrategyid counts as a failure even when success is true.
					String sc_id = obj.getString("storageStrategyid");
					if (success) {
						Message msg = new Message();
						msg.what = 55;
						// Message 55 stores this id in the bean, so a later uncollect can send it.
						msg.obj = sc_id;
						mHandler.sendMessage(msg);
					} else {
						mHandler.sendEmptyMessage(99);
					}
				} catch (Exception e) {
					mHandler.sendEmptyMessage(99);
					e.printStackTrace();
				}
			}
		});
	}

	private void doUnCollect() {
		if (askLogin("登录后才可以取消收藏，是否现在登录？")) {
			return;
		}
		List<RequestParameter> list = new ArrayList<RequestParameter>();
		// Uncollect is keyed by the collection id stored in the bean, not by the article id.
		list.add(new RequestParameter("storageStrategy.ID", bkgl_bean.getSC_ID()));
		post("处理中", InterfaceUrl.URL_UnCollect, list, new Reply() {
			@Override
			public void onSuccess(String str) {
				try {
					// On success, message 56 sets SC_ID back to -1, which showCollect reads as not
					// collected.
					mHandler.sendEmptyMessage(new JSONObject(str).getBoolean("success") ? 56 : 99);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(99);
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 请求失败时提示"操作失败"
	 */
	private abstract class Reply implements RequestResultCallback {
		@Override
		public void onFail(Exception e) {
			// Since each handled message dismisses the loading dialog, a network failure also
			// closes it.
			mHandler.sendEmptyMessage(99);
			e.printStackTrace();
		}
	}

	/**
	 * Shows the loading dialog with the given text, runs the request on the shared thread pool and
	 * adds it to BaseRequest's list.
	 */
	private void post(String text, String url, List<RequestParameter> list, Reply reply) {
		loadDialog.setText(text);
		loadDialog.show();
		AsyncHttpPost httpget = new AsyncHttpPost(url, list, reply);
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}

	/**
	 * 未登录时询问是否登录，返回true表示未登录
	 */
	private boolean askLogin(String content) {
		if (MyApplication.userInfo != null) {
			return false;
		}
		// The first listener confirms: it closes the prompt and opens Login for a result with
		// request code 100. The second listener only closes the prompt.
		rootBaseDialog = new RootBaseDialog("友情提示", content, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rootBaseDialog.dismiss();
				startActivityForResult(new Intent(BKGL_Details.this, Login.class), 100);
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rootBaseDialog.dismiss();
			}
		});
		rootBaseDialog.setStyle(R.style.customDialog, R.style.customDialog);
		rootBaseDialog.setCancelable(true);
		rootBaseDialog.show(getSupportFragmentManager(), "login");
		return true;
	}

	private void share() {
		// The index of the chosen entry selects the share call below, so this array's order must
		// match the switch cases; for example, QQ空间 is index 3 and goes to shareQZone.
		final String[] platforms = { "新浪微博", "腾讯微博", "QQ好友", "QQ空间", "微信好友", "微信朋友圈", "短信" };
		new AlertDialog.Builder(this).setTitle("分享到").setItems(platforms, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				UmengShareManager share = UmengShareManager.getInstance();
				String title = bkgl_bean.getGL_BT();
				String text = title + " —— " + bkgl_bean.getGL_AUTHOR();
				String img = bkgl_bean.getGL_cover();
				// Only the QQ, QZone, WeChat and Moments calls receive this link; the other calls
				// get the title, text and cover only.
				String url = ApplicationGlobal.appUrl;
				switch (which) {
				case 0:
					share.shareSinaWeibo(BKGL_Details.this, title, text, img);
					break;
				case 1:
					share.shareTencentWeibo(BKGL_Details.this, title, text, img);
					break;
				case 2:
					share.shareQQ(BKGL_Details.this, title, text, img, url);
					break;
				case 3:
					share.shareQZone(BKGL_Details.this, title, text, img, url);
					break;
				case 4:
					share.shareWechat(BKGL_Details.this, title, text, img, url);
					break;
				case 5:
					share.shareWechatMoments(BKGL_Details.this, title, text, img, url);
					break;
				// Index 6, the last entry, lands here.
				default:
					share.shareShortMessage(BKGL_Details.this, title, text, img);
					break;
				}
			}
		}).show();
	}

	@Override
	public void onClick(View v) {
		// Handles the ids registered in initUI, plus the back control, which finishes the screen.
		switch (v.getId()) {
		case R.id.global_backLinear:
			finish();
			break;
		case R.id.bkgl_loadComment:
			loadComment();
			break;
		case R.id.bkgl_submitcomment:
			submitComment();
			break;
		case R.id.bkgl_collect:
			doCollect();
			break;
		case R.id.bkgl_uncollect:
			doUnCollect();
			break;
		case R.id.bkgl_share:
			share();
			break;
		}
	}

	/**
	 * 1 正文，2 评论列表，3 评论成功，55 收藏成功，56 取消收藏成功，98 评论失败，99 操作失败
	 */
	Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// Dismissed first for every message, so both success and failure close the dialog that
			// post opened.
			loadDialog.dismiss();
			switch (msg.what) {
			case 1:
				// ImageGetter loads inline images through the file and memory caches, and
				// MyTagHandler makes each image open ImageZoom when tapped.
				bkgl_content.setText(Html.fromHtml(bkgl_bean.getGL_NR(), new ImageGetter(ImageFileCache.getInstance(),
						ImageMemoryCache.getInstance(BKGL_Details.this)), new MyTagHandler(BKGL_Details.this)));
				// Without LinkMovementMethod, the clickable image spans would not receive taps.
				bkgl_content.setMovementMethod(LinkMovementMethod.getInstance());
				// The body reply may have changed SC_ID, so the buttons are redrawn.
				showCollect();
				break;
			case 2:
				commentList.clear();
				commentList.addAll((List<BKGL_Comment>) msg.obj);
				((BKGL_CommentAdapter) bkgl_commentListView.getAdapter()).notifyDataSetChanged();
				// The label follows the loaded comments: for example, four comments give 查看评论（4）.
				bkgl_bean.setGL_READ_COUNT(String.valueOf(commentList.size()));
				showCommentCount();
				// Makes the comment section visible once comments arrive.
				bkgl_commentLinear.setVisibility(View.VISIBLE);
				break;
			case 3:
				bkgl_commentEdit.setText("");
				Toast.makeText(BKGL_Details.this, "评论成功", Toast.LENGTH_SHORT).show();
				// Reloads the list so the new comment appears, which shows the loading dialog
				// again.
				loadComment();
				break;
			case 55:
				bkgl_bean.setSC_ID((String) msg.obj);
				Toast.makeText(BKGL_Details.this, "收藏成功", Toast.LENGTH_SHORT).show();
				showCollect();
				break;
			case 56:
				bkgl_bean.setSC_ID("-1");
				Toast.makeText(BKGL_Details.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
				showCollect();
				break;
			case 98:
				Toast.makeText(BKGL_Details.this, "评论失败", Toast.LENGTH_SHORT).show();
				break;
			case 99:
				Toast.makeText(BKGL_Details.this, "操作失败", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
}
