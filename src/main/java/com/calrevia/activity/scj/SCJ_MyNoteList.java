/*
 * Lists the notes passed in the host activity's intent. When one is tapped, it opens
 * SCJ_MyNoteDetails on that note in the content frame through the fragment helper.
 */
package com.calrevia.activity.scj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calrevia.R;
import com.calrevia.activity._other.FragmentHelper;
import com.calrevia.activity.scj.bean.SCJ_NoteBean;
import com.calrevia.base.RootBaseFragment;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 我的笔记
 */
@SuppressLint("ValidFragment")
public class SCJ_MyNoteList extends RootBaseFragment {
	private FragmentHelper fh;
	private ListView scj_mynote_note_listview;
	private SCJ_MyNoteChildAdapter adapter;
	private List<SCJ_NoteBean> list;
	
	@SuppressLint("ValidFragment")
	public SCJ_MyNoteList(FragmentHelper fh) {
		this.fh = fh;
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
		return inflater.inflate(R.layout.scj_mynotelist, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initUI();
		getData();
	}

	private void initUI() {
		scj_mynote_note_listview = getActivity().findViewById(
				R.id.scj_mynote_note_listview);
	}

	private void getData() {
		// The notes arrive as the serializable "noteList" extra. When it is missing or empty, no
		// adapter or click listener is set and the list stays blank.
		list = (List<SCJ_NoteBean>) getActivity().getIntent().getSerializableExtra("noteList");
		if(list!=null&&list.size()>0){
			adapter = new SCJ_MyNoteChildAdapter(new WeakReference<Context>(
					getActivity()), list);
			scj_mynote_note_listview.setAdapter(adapter);
			scj_mynote_note_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Passes the same list object together with the tapped position, so collect
					// flags and edited notes written by the details screen land in this list.
					fh.add(R.id.content_frame, new SCJ_MyNoteDetails(list,position),
							getFragmentManager());
				}
			});
		}
	}
}
