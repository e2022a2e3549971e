/*
 * Answer-sheet dialog: setdd flattens the topic groups into one grid of topics and reports taps to
 * the caller's Handler, and showDialog puts the prepared layout into the shown window.
 */
package com.calrevia.activity.mnks;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.activity.ztzc.ZTZC_Datika_Adapter;
import com.calrevia.bean.zjlx.TopicBean;
import com.calrevia.bean.zjlx.TopicGroupBean;

import java.util.ArrayList;
import java.util.List;

public class MNKS_Datika extends AlertDialog {

	LayoutInflater inflater = null;
	View v;
	TextView btn_close;
	GridView gridView;

	List<TopicBean> topicList;

	public MNKS_Datika(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		v = inflater.inflate(R.layout.ztzc_datika, null);
	}

	public void setdd(List<TopicGroupBean> list, final Handler mHandler,
			int count) {
		btn_close = v.findViewById(R.id.ztzc_datika_close);
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		topicList = new ArrayList<TopicBean>();

		for (int i = 0; i < list.size(); i++) {
			for (int j = 0; j < list.get(i).getTopicList().size(); j++) {
				// Each topic is stamped with its group's index, which changes the caller's beans,
				// so a tap can name the group to jump to; topics in the third group get 2.
				list.get(i).getTopicList().get(j).setTmz_index(i);
				topicList.add(list.get(i).getTopicList().get(j));
			}
		}

		gridView = v.findViewById(R.id.ztzc_datika_gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setAdapter(new ZTZC_Datika_Adapter(topicList, getContext(),
				count));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Message msg = new Message();
				// Cells past the last topic, which the adapter may show because it is given count,
				// send what -1 with a 1-based position in arg1; with 10 topics, position 12 sends
				// arg1 13.
				if (position > topicList.size() - 1) {
					msg.what = -1;
					msg.arg1 = position + 1;
				} else {
					msg.what = topicList.get(position).getTmz_index();
				}
				mHandler.sendMessage(msg);
			}
		});
	}

	public void showDialog() {
		show();
		// Set after show(), so this layout replaces the content that AlertDialog installs when it
		// is first shown.
		getWindow().setContentView(v);
	}
}
