/*
 * Shows the user's notes one per page in a swipeable pager and lets the user move between them,
 * edit and save a note, and collect or uncollect it on the server. Each page is the window of a
 * SCJ_MyNote_Details_Item activity run by a LocalActivityManager and keyed by its page index,
 * which is how the edit and save buttons reach that activity. Pages are built in batches from the
 * shared note list, and selecting a page near the end of the loaded range builds the next batch.
 * Server requests run on a thread pool and report back through handler messages, which update the
 * current note and the buttons.
 */
package com.calrevia.activity.scj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.calrevia.R;
import com.calrevia._ui.LoadingDialog;
import com.calrevia.activity.scj.bean.SCJ_NoteBean;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseFragment;
import com.calrevia.network.AsyncHttpPost;
import com.calrevia.network.BaseRequest;
import com.calrevia.network.DefaultThreadPool;
import com.calrevia.network.RequestResultCallback;
import com.calrevia.utils.RequestParameter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的笔记
 */
@SuppressLint("ValidFragment")
public class SCJ_MyNoteDetails extends RootBaseFragment implements
		View.OnClickListener {
	/**
	 * Holds one item activity for each loaded page, with the page index as a string for its id.
	 */
	LocalActivityManager manager = null;

	/**
	 * The full note list from the caller, which is the same object the list screen holds, so
	 * collect flags and replaced notes written here change that shared list.
	 */
	private List<SCJ_NoteBean> list;
	private List<SCJ_NoteBean> displayList;
	List<View> viewList;

	private ViewPager scj_topic_ViewPager;
	private FrameLayout scj_lastTopic, scj_shoucang, scj_quxiaoshoucang,
			scj_edit, scj_save, scj_nextTopic;

	private int topicCount = 0;
	private int pageSize = 10; // 每页个数
	/**
	 * startNum and endNum bound the pages [startNum, endNum) that the next getData call builds.
	 * changeCount is the page count that triggers the next batch once the selected page comes
	 * within two of it.
	 */
	private int startNum = 0; // 起始条目
	private int endNum = startNum + pageSize;
	private int changeCount = endNum;

	/**
	 * Stays true until the note chosen on the list screen has been shown, and while it is true
	 * getData jumps to selectedIndex.
	 */
	private boolean isFirstLoad = true;
	private int selectedIndex;

	private LoadingDialog loadDialog;
	SCJ_MyNote_Adapter adapter;

	/**
	 * Sizes the first batch so that it includes the chosen note. selectedIndex 3 gives 10 pages
	 * (0..9), and selectedIndex 14 gives 15 pages (0..14). The same value seeds changeCount.
	 */
	@SuppressLint("ValidFragment")
	public SCJ_MyNoteDetails(List<SCJ_NoteBean> list, int selectedIndex) {
		this.list = list;
		this.selectedIndex = selectedIndex;
		// the first batch reaches the selected note
		endNum = changeCount = Math.max(pageSize, selectedIndex + 1);
	}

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
		return inflater.inflate(R.layout.scj_note_details, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// dispatchCreate must run before getData starts any hosted activity.
		this.manager = new LocalActivityManager(getActivity(), true);
		this.manager.dispatchCreate(savedInstanceState);
		loadDialog = new LoadingDialog(getActivity());
		initUI();
		displayList = new ArrayList<SCJ_NoteBean>();
		viewList = new ArrayList<View>();
		// The adapter starts with both lists empty, and getData adds one view and note per page.
		adapter = new SCJ_MyNote_Adapter(viewList, displayList);
		scj_topic_ViewPager.setAdapter(adapter);
		// This is set before getData, so the jump to selectedIndex inside getData goes through
		// onPageSelected.
		scj_topic_ViewPager
				.setOnPageChangeListener(new TopicViewPagerChangeListener());

		getData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Passing true finishes the hosted item activities along with this fragment.
		manager.dispatchDestroy(true);
	}

	private void initUI() {
		scj_topic_ViewPager = getActivity().findViewById(
				R.id.scj_topic_ViewPager);
		scj_lastTopic = getActivity().findViewById(
				R.id.scj_lastTopic);
		scj_lastTopic.setOnClickListener(this);
		scj_shoucang = getActivity()
				.findViewById(R.id.scj_shoucang);
		scj_shoucang.setOnClickListener(this);
		scj_quxiaoshoucang = getActivity().findViewById(
				R.id.scj_quxiaoshoucang);
		scj_quxiaoshoucang.setOnClickListener(this);
		scj_edit = getActivity().findViewById(R.id.scj_edit);
		scj_edit.setOnClickListener(this);
		scj_save = getActivity().findViewById(R.id.scj_save);
		scj_save.setOnClickListener(this);
		scj_nextTopic = getActivity().findViewById(
				R.id.scj_nextTopic);
		scj_nextTopic.setOnClickListener(this);
	}

	/**
	 * Builds pages startNum..endNum-1. The list must be non-null, and on the first call
	 * selectedIndex must be a valid index into it.
	 */
	private void getData() {
		// On the first load the collect buttons follow the chosen note.
		if (isFirstLoad && list != null && list.size() > 0) {
			if (list.get(selectedIndex).isCollect()) {
				scj_shoucang.setVisibility(View.GONE);
				scj_quxiaoshoucang.setVisibility(View.VISIBLE);
			} else {
				scj_shoucang.setVisibility(View.VISIBLE);
				scj_quxiaoshoucang.setVisibility(View.GONE);
			}
		}
		// Clamps the batch to the end of the list. With 5 notes and endNum 10, endNum becomes 5
		// and pages 0..4 are built. Once startNum reaches the size, the loop builds nothing.
		if (endNum > list.size() - 1) {
			endNum = list.size();
		}
		for (int i = startNum; i < endNum; i++) {
			Intent intent = new Intent(getActivity(),
					SCJ_MyNote_Details_Item.class);
			intent.putExtra("note", list.get(i));
			// the activity id is the page index, so edit/save can find it again
			View view = manager.startActivity(i + "", intent)
					.getDecorView();
			adapter.addItem(view, list.get(i));
		}
		adapter.notifyDataSetChanged();
		// For index 0 the flag is cleared here. For any other index, onPageSelected clears it when
		// that page is selected.
		if (isFirstLoad) {
			scj_topic_ViewPager.setCurrentItem(selectedIndex);
			if (selectedIndex == 0) {
				isFirstLoad = false;
			}
		}
	}

	/**
	 * Moves forward by one batch. After pages 0..9 this gives startNum 10, endNum 20 and
	 * changeCount 20.
	 */
	private void loadMoreTopic() {
		startNum = endNum;
		endNum = endNum + pageSize;
		changeCount = changeCount + pageSize;
		getData();
	}

	class TopicViewPagerChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// The button pair follows the selected note's collect flag, so only one of them shows.
			if (list.get(position).isCollect()) {
				scj_shoucang.setVisibility(View.GONE);
				scj_quxiaoshoucang.setVisibility(View.VISIBLE);
			} else {
				scj_shoucang.setVisibility(View.VISIBLE);
				scj_quxiaoshoucang.setVisibility(View.GONE);
			}
			if (isFirstLoad && selectedIndex == position) {
				isFirstLoad = false;
			}
			// Loads the next batch when the selected page is within two of changeCount. With
			// changeCount 10, selecting page 8 gives 10 - 8 = 2 and builds pages 10..19.
			if (changeCount - position <= 2
					&& scj_topic_ViewPager.getChildCount() <= list.size()) {
				loadMoreTopic();
			}

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.scj_shoucang:
			// Collect and uncollect act on the current page's note. Uncollect sends its SC_ID,
			// which the handler fills in after a successful collect.
			int currentNoteIndex = scj_topic_ViewPager.getCurrentItem();
			collectNote(list.get(currentNoteIndex).getChapterID(), list
					.get(currentNoteIndex).getMinutiaID(), list
					.get(currentNoteIndex).getBj_id());
			break;
		case R.id.scj_quxiaoshoucang:
			currentNoteIndex = scj_topic_ViewPager.getCurrentItem();
			unCollectNote(list.get(currentNoteIndex).getSC_ID());
			break;
		case R.id.scj_lastTopic:
			if (scj_topic_ViewPager.getCurrentItem() != 0) {
				scj_topic_ViewPager
						.setCurrentItem(scj_topic_ViewPager.getCurrentItem() - 1);
			}
			break;
		// Edit and save each swap which of the two buttons is visible, so a save always follows an
		// edit on the page shown.
		case R.id.scj_edit:
			((SCJ_MyNote_Details_Item) manager.getActivity(scj_topic_ViewPager
					.getCurrentItem() + "")).edit();
			scj_edit.setVisibility(View.GONE);
			scj_save.setVisibility(View.VISIBLE);
			break;
		case R.id.scj_save:
			((SCJ_MyNote_Details_Item) manager.getActivity(scj_topic_ViewPager
					.getCurrentItem() + "")).save();
			scj_edit.setVisibility(View.VISIBLE);
			scj_save.setVisibility(View.GONE);
			break;
		case R.id.scj_nextTopic:
			// The next button stops at the last note of the list.
			if (scj_topic_ViewPager.getCurrentItem() != list.size() - 1) {
				scj_topic_ViewPager
						.setCurrentItem(scj_topic_ViewPager.getCurrentItem() + 1);
			}
			break;
		}
	}

	/**
	 * 收藏笔记
	 */
	private void collectNote(String chapterID, String minutiaID, String noteID) {
		// Shows the dialog and posts the chapter, minutia, note and user ids. The request runs on
		// the shared thread pool.
		loadDialog.setText("处理中");
		loadDialog.show();
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("storageNote.CHAPTER_ID", chapterID));
		parameters.add(new RequestParameter("storageNote.MINUTIA_ID", minutiaID));
		parameters.add(new RequestParameter("storageNote.NOTE_ID", noteID));
		parameters.add(new RequestParameter("storageNote.YH_ID",
				MyApplication.userInfo.getYh_id()));
		AsyncHttpPost httpget = new AsyncHttpPost(
				InterfaceUrl.URL_FXBJ_CollectNote, parameters,
				new RequestResultCallback() {

					@Override
					public void onSuccess(String response) {
						try {
							if (loadDialog != null) {
								loadDialog.dismiss();
							}
							// A null or empty reply only closes the dialog, sends no message, and
							// leaves the buttons unchanged.
							if (response != null && !"".equals(response)) {
								JSONObject json = new JSONObject(response);
								boolean success = json.getBoolean("success");
								// getString throws when storageNoteid is absent, so such a reply
								// reaches the catch and reports failure (99) even when success is
								// true.
								String sc_id = json.getString("storageNoteid");
								if (success) {
									// Message 1 carries the new SC_ID to the handler.
									Message msg = new Message();
									msg.what = 1;
									msg.obj = sc_id;
									handler.sendMessage(msg);
								} else {
									handler.sendEmptyMessage(99);
								}
							}
						} catch (Exception e) {
							handler.sendEmptyMessage(99);
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(Exception e) {
						if (loadDialog != null) {
							loadDialog.dismiss();
						}
						handler.sendEmptyMessage(99);
						e.printStackTrace();
					}
				});
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}

	/**
	 * Applies server results on the looper of the thread that created the fragment. The codes
	 * mean: 1 collected, 2 uncollected, 98 uncollect failed, 99 collect failed.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Messages that arrive after the fragment has left its activity are dropped.
			if (getActivity() == null) return;
			switch (msg.what) {
			case 1:// 收藏
				// Updates the note on whichever page is shown when the reply arrives.
				list.get(scj_topic_ViewPager.getCurrentItem()).setCollect(true);
				list.get(scj_topic_ViewPager.getCurrentItem()).setSC_ID(
						msg.obj.toString());
				scj_shoucang.setVisibility(View.GONE);
				scj_quxiaoshoucang.setVisibility(View.VISIBLE);
				Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
				break;
			case 2:// 取消收藏
				list.get(scj_topic_ViewPager.getCurrentItem()).setCollect(false);
				scj_shoucang.setVisibility(View.VISIBLE);
				scj_quxiaoshoucang.setVisibility(View.GONE);
				Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT)
						.show();
				break;
			case 98:
				Toast.makeText(getActivity(), "取消收藏失败", Toast.LENGTH_SHORT)
						.show();
				break;
			case 99:
				Toast.makeText(getActivity(), "收藏失败", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	};

	/**
	 * 取消收藏
	 */
	private void unCollectNote(String SC_ID) {
		loadDialog.setText("处理中");
		loadDialog.show();
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("storNote_id", SC_ID));
		parameters.add(new RequestParameter("yh_id",
				MyApplication.userInfo.getYh_id()));
		AsyncHttpPost httpget = new AsyncHttpPost(
				InterfaceUrl.URL_FXBJ_unCollectNote, parameters,
				new RequestResultCallback() {

					@Override
					public void onSuccess(String response) {
						try {
							if (loadDialog != null) {
								loadDialog.dismiss();
							}
							if (response != null && !"".equals(response)) {
								JSONObject json = new JSONObject(response);
								boolean success = json.getBoolean("success");
								// A reply whose success is false, or which fails to parse, reports
								// uncollect failure (98).
								if (success) {
									handler.sendEmptyMessage(2);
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

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Replaces the current page's note in the shared list with the one returned under "note".
		list.set(scj_topic_ViewPager.getCurrentItem(), (SCJ_NoteBean) data
				.getExtras().get("note"));
	}
}
