/*
 * Shows an answer-card dialog: a grid of numbered cells, one per question, whose taps are reported
 * to the caller's Handler. setdd flattens the grouped questions into one list and tags each
 * question with its group index. It then binds the grid and wires the close button and the cell
 * clicks. showDialog displays the view inflated in the constructor.
 */
package com.calrevia.activity.ztzc;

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

public class ZTZC_Datika extends AlertDialog{
	LayoutInflater inflater = null;
	View contentView;
	TextView btn_close;
	GridView gridView;
	List<TopicBean> topicList;
	public ZTZC_Datika(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.ztzc_datika, null);
	}
	
	public void setdd(List<TopicGroupBean> list,final Handler mHandler,int count){
		btn_close = contentView.findViewById(R.id.ztzc_datika_close);
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ZTZC_Datika.this.dismiss();
			}
		});
		// Groups of sizes 3 and 2, for example, flatten to five topics with group indices
		// 0,0,0,1,1.
		topicList = new ArrayList<TopicBean>();
		//将所有的以组分开的题集合成一个集合
		for(int i=0;i<list.size();i++){
			for(int j=0;j<list.get(i).getTopicList().size();j++){
				list.get(i).getTopicList().get(j).setTmz_index(i);
				topicList.add(list.get(i).getTopicList().get(j));
			}
		}
		
		gridView = contentView.findViewById(R.id.ztzc_datika_gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setAdapter(new ZTZC_Datika_Adapter(topicList, getContext(),count));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Message msg = new Message();
				// The grid shows count cells, which may exceed the flattened list. With five
				// topics and count 7, tapping cell 6 sends what -1 and arg1 6, while a real topic
				// sends its group index as what.
				if(position>topicList.size()-1){//未选中
					msg.what = -1;
					msg.arg1 = position+1;
				}else{
					msg.what = topicList.get(position).getTmz_index();
				}
				mHandler.sendMessage(msg);
			}
		});
	}
	
	

	public void showDialog() {
		// show() must run first so that the window content set afterwards replaces the layout
		// AlertDialog installs when it is created.
		show();
		getWindow().setContentView(contentView);
	}
}
