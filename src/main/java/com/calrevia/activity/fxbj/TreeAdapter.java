/*
 * Holds a tree of FXBJ_Menu rows as a flat list, where each row's parentLevel gives its depth and
 * its child list holds the rows shown under it when it is expanded. onExpandClick either returns a
 * leaf or toggles a branch. Expanding splices the children in after the row; collapsing removes
 * the run of deeper rows that follows it. Both paths renumber positions and notify the view, and
 * they change the caller's list in place.
 */
package com.calrevia.activity.fxbj;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrevia.bean.fxbj.FXBJ_Menu;

import java.util.ArrayList;
import java.util.List;

public class TreeAdapter extends BaseAdapter {
	private Context context;
	private List<FXBJ_Menu> mParentList;
	
	public TreeAdapter(List<FXBJ_Menu> mParentList,Context context) {
		this.mParentList = mParentList;
		this.context = context;
	}

	@Override
	public int getCount() {
		if(mParentList == null){
			return 0;
		}
		return mParentList.size();
	}

	@Override
	public Object getItem(int position) {
		if(mParentList == null){
			return null;
		}
		return mParentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		return null;
	}
	/**
	 * Returns the row only when it has no children; toggling a branch returns null.
	 */
	public FXBJ_Menu onExpandClick(int position) {
		FXBJ_Menu leaf =null;
		if(!mParentList.get(position).isHasChild()){
			leaf = mParentList.get(position);
		}else if(mParentList.get(position).isExpandAble()){
			mParentList.get(position).setExpandAble(false);
			//将要删除的元素先保存到临时列表
			FXBJ_Menu element = mParentList.get(position);
			List<FXBJ_Menu> temp = new ArrayList<FXBJ_Menu>();
			int i = position+1;
			// For example, if position 2 is at level 0, rows 3 and 4 are at level 1 and row 5 is
			// at level 0, the loop collects rows 3 and 4. Old row 5 then becomes row 3 and gets
			// setPosition(3).
			while(i<mParentList.size() && element.getParentLevel()<mParentList.get(i).getParentLevel()){
				temp.add(mParentList.get(i));
				i++;
			}
			mParentList.removeAll(temp);
			for(i=position+1;i<mParentList.size();i++){
				mParentList.get(i).setPosition(i);
			}
			notifyDataSetChanged();
		}else{
			FXBJ_Menu objElement = mParentList.get(position);
			objElement.setExpandAble(true);
			int level = objElement.getParentLevel();
			level++;
			List<FXBJ_Menu> tempList = objElement.getChildList();
			// Inserting each child at position+1, from the last child to the first, leaves the
			// children in their original order directly after the parent.
			for(int j=tempList.size()-1;j>=0;j--){
				FXBJ_Menu element = tempList.get(j);
				element.setParentLevel(level);
				//元素全部处于折叠后才添加到显示列表
				element.setExpandAble(false);
				mParentList.add(position+1, element);
			}
			for(int j=position+1;j<mParentList.size();j++){
				System.out.println("-----------"+mParentList.get(j).getMenu_mc());
				mParentList.get(j).setPosition(j);
			}
			notifyDataSetChanged();
		}
		return leaf;
	}

}
