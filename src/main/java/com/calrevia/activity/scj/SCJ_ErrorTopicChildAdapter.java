/*
 * Binds each error-book topic group to a row built from its first topic: the question stem, the
 * user's choice and the right answer. The choice and the answer are turned from comma-separated
 * option IDs into the options' labels. Labels follow the order of the option list, not the order
 * of the IDs, and row views are cached in a ViewHolder.
 */
package com.calrevia.activity.scj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.bean.zjlx.OptionsBean;
import com.calrevia.bean.zjlx.TopicBean;
import com.calrevia.bean.zjlx.TopicGroupBean;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

/**
 * One row per error-book group: the first question's stem, the user's wrong choice and the
 * right answer, both as option letters.
 */
public class SCJ_ErrorTopicChildAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<TopicGroupBean> topicList;

	public SCJ_ErrorTopicChildAdapter(WeakReference<Context> ctx, List<TopicGroupBean> topicList) {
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.scj_errortopic_topic_item, null);
			holder = new ViewHolder();
			holder.topicName = convertView.findViewById(R.id.scj_errortopic_topicName);
			holder.myAnswer = convertView.findViewById(R.id.scj_errortopic_myAnswer);
			holder.topicAnswer = convertView.findViewById(R.id.scj_errortopic_topicAnswer);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only topic 0 is shown, so every group passed in must hold at least one topic.
		TopicBean topic = topicList.get(position).getTopicList().get(0);
		List<String> chosen = Arrays.asList(topic.getChooseOption().split(","));
		List<String> right = Arrays.asList(topic.getTM_RIGHT_XXID().split(","));
		String mine = "", answer = "";
		// Example: options A, B and C have IDs 11, 12 and 13. A choice of "13,11" and a right
		// answer of "12" give mine = AC and answer = B.
		for (OptionsBean option : topic.getOptionsList()) {
			if (chosen.contains(option.getXX_ID())) {
				mine += option.getXX_BZ();
			}
			if (right.contains(option.getXX_ID())) {
				answer += option.getXX_BZ();
			}
		}
		holder.topicName.setText(topic.getTM_TG());
		holder.myAnswer.setText("我的答案：" + mine);
		holder.topicAnswer.setText("正确答案：" + answer);
		return convertView;
	}

	class ViewHolder {
		TextView topicName, myAnswer, topicAnswer;
	}
}
