/*
 * Fragment that lists the topic groups passed to the hosting activity in its topicList extra.
 * Tapping a row adds a details fragment over content_frame through the shared FragmentHelper. The
 * adapter and details hooks are overridden by the error-book subclass, which reuses the rest of
 * this flow.
 */
package com.calrevia.activity.scj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.calrevia.R;
import com.calrevia.activity._other.FragmentHelper;
import com.calrevia.base.RootBaseFragment;
import com.calrevia.bean.zjlx.TopicGroupBean;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 我的题目：一组收藏的题目，点击打开该题
 */
@SuppressLint("ValidFragment")
public class SCJ_MyTopicList extends RootBaseFragment {
	private FragmentHelper fh;
	private ListView scj_mytopic_topic_listview;
	/**
	 * Package-private so that subclasses can hand the same list to their adapter and their details
	 * screen.
	 */
	List<TopicGroupBean> list;

	@SuppressLint("ValidFragment")
	public SCJ_MyTopicList(FragmentHelper fh) {
		this.fh = fh;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.scj_mytopiclist, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views and extras are read through the activity, whose layout contains this fragment's
		// view by the time onActivityCreated runs. list must be set before adapter() is called,
		// because the adapter is built on it.
		scj_mytopic_topic_listview = getActivity().findViewById(R.id.scj_mytopic_topic_listview);
		list = (List<TopicGroupBean>) getActivity().getIntent().getSerializableExtra("topicList");
		final String type = getActivity().getIntent().getStringExtra("type");
		scj_mytopic_topic_listview.setAdapter(adapter(new WeakReference<Context>(getActivity())));
		scj_mytopic_topic_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				fh.add(R.id.content_frame, details(position, type), getFragmentManager());
			}
		});
	}

	/** The rows of the list. */
	BaseAdapter adapter(WeakReference<Context> ctx) {
		return new SCJ_MyTopicChildAdapter(ctx, list);
	}

	/** The screen a row opens. */
	Fragment details(int position, String type) {
		return new SCJ_TopicDetails(list, position, type);
	}
}
