/*
 * Shows an answer sheet dialog that lays the questions of every group out as one numbered grid.
 * Tapping a cell sends a message to the caller's handler identifying the group that question
 * belongs to. setdd must run before showDialog, because it wires the grid and close button inside
 * contentView.
 */
package com.calrevia.activity.kqcc;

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
import com.calrevia.bean.zjlx.TopicBean;
import com.calrevia.bean.zjlx.TopicGroupBean;

import java.util.ArrayList;
import java.util.List;

public class KQCC_Datika extends AlertDialog{
	GridView gridView;
	LayoutInflater inflater = null;
    View contentView;
    TextView btn_close;
    List<TopicBean> topicList;
	public KQCC_Datika(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.ztzc_datika, null);
	}
	
	public void setdd(List<TopicGroupBean> list,final Handler mHandler,int count){
		btn_close = contentView.findViewById(R.id.ztzc_datika_close);
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KQCC_Datika.this.dismiss();
			}
		});
		topicList = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			for (int j = 0; j < list.get(i).getTopicList().size(); j++) {
				// Stores the group index on each question bean, which changes the caller's
				// objects, so a tapped cell can be mapped back to its group.
				list.get(i).getTopicList().get(j).setTmz_index(i);
				topicList.add(list.get(i).getTopicList().get(j));
			}
		}
		gridView = contentView.findViewById(R.id.ztzc_datika_gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The grid length comes from count rather than topicList size, so it can hold more cells
		// than there are flattened questions.
		gridView.setAdapter(new KQCC_Datika_Adapter(topicList,getContext(),count));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Message msg = new Message();
				// Cells past the flattened list send what = -1 with arg1 as the 1-based cell
				// number. For example, with 5 questions and count 7, tapping position 6 sends what
				// -1 and arg1 7. Other cells send the group index as what.
				if (position>topicList.size()-1) {
					msg.what=-1;
					msg.arg1=position+1;
				} else {
					msg.what = topicList.get(position).getTmz_index();
				}
				mHandler.sendMessage(msg);
			}
		});
	}

	public void showDialog() {
		show();
		// The custom view is installed after show(), replacing the layout the AlertDialog sets up
		// when it is first shown.
		getWindow().setContentView(contentView);
	}

}
