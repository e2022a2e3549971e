/*
 * Adapter for the sub-groups of one collected group. Each row uses the sub-group's description in
 * one of two ways. When GroupMS is empty, the row shows the first question's stem and the text of
 * its first option marked correct. When GroupMS is not empty, the row renders it as HTML, with
 * images and links, and hides the answer line.
 */
package com.calrevia.activity.scj;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia._ui.MyTagHandler;
import com.calrevia.bean.zjlx.OptionsBean;
import com.calrevia.bean.zjlx.TopicBean;
import com.calrevia.bean.zjlx.TopicGroupBean;
import com.calrevia.utils.ImageGetter;
import com.calrevia.utils.imageload.ImageFileCache;
import com.calrevia.utils.imageload.ImageMemoryCache;

import java.lang.ref.WeakReference;
import java.util.List;

public class SCJ_MyTopicChildAdapter extends BaseAdapter {
	private WeakReference<Context> ctx;
	private LayoutInflater inflater;

	private List<TopicGroupBean> topicList;

	public SCJ_MyTopicChildAdapter(WeakReference<Context> ctx, List<TopicGroupBean> topicList) {
		this.ctx = ctx;
		// The inflater is taken from the context once, while the weak reference still holds it.
		inflater = LayoutInflater.from(ctx.get());
		this.topicList = topicList;
	}

	@Override
	public int getCount() {
		return topicList.size();
	}

	@Override
	public Object getItem(int position) {
		return topicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Row views are recycled, so the holder keeps the two text views instead of looking them
		// up again each time.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.scj_mytopic_topic_item, null);
			holder = new ViewHolder();
			holder.topicName = convertView.findViewById(R.id.scj_mytopic_topicName);
			holder.topicAnswer = convertView.findViewById(R.id.scj_mytopic_topicAnswer);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// An empty description means a single-question group. This path needs at least one
		// question in the list.
		if (topicList.get(position).getGroupMS().equals("")) {
			holder.topicAnswer.setVisibility(View.VISIBLE);
			holder.topicName.setText(topicList.get(position).getTopicList().get(0).getTM_TG());
			for (int i = 0; i < topicList.get(position).getTopicList().get(0).getOptionsList().size(); i++) {
				// Stops at the first option whose IS_TRUE is "1".
				if (topicList.get(position).getTopicList().get(0).getOptionsList().get(i).getIS_TRUE().equals("1")) {
					holder.topicAnswer.setText(topicList.get(position).getTopicList().get(0).getOptionsList().get(i).getXX_NR());
					break;
				}
			}
		} else {
			// The image getter and tag handler are built from ctx.get() each time a row binds.
			holder.topicName.setText(
					Html.fromHtml(topicList.get(position).getGroupMS(), new ImageGetter(ImageFileCache.getInstance(), ImageMemoryCache
							.getInstance(ctx.get())), new MyTagHandler(ctx.get())));
			holder.topicName.setMovementMethod(LinkMovementMethod.getInstance());
			// Hiding the answer is needed because a recycled row may come from the single-question
			// path, which made it visible.
			holder.topicAnswer.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		TextView topicName, topicAnswer;
	}

}
