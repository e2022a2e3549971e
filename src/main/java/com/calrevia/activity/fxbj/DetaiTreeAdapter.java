/*
 * Draws the rows of the knowledge tree that TreeAdapter supplies. It picks one of three layouts by
 * node level, and a leading icon by whether the node has children and is expanded.
 */
package com.calrevia.activity.fxbj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.bean.fxbj.FXBJ_Menu;

import java.util.List;

/**
 * 知识树的行：第1、2层及更深的节点分别用 global_expand_level1/2/3，行首图标表示展开、折叠或小节
 */
public class DetaiTreeAdapter extends TreeAdapter {

	/**
	 * LAYOUTS and TEXTS are indexed by view type, so each index must pair a layout with the text
	 * id inside it.
	 */
	private static final int[] LAYOUTS = { R.layout.global_expand_level1,
			R.layout.global_expand_level2, R.layout.global_expand_level3 };
	private static final int[] TEXTS = { R.id.expand_level1_txt,
			R.id.expand_level2_txt, R.id.expand_level3_txt };

	private LayoutInflater inflater;

	public DetaiTreeAdapter(List<FXBJ_Menu> list, Context context) {
		super(list, context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getViewTypeCount() {
		return LAYOUTS.length;
	}

	@Override
	public int getItemViewType(int position) {
		int level = ((FXBJ_Menu) getItem(position)).getParentLevel();
		// Clamps the level into 1–3 and shifts it to 0–2: level 1 gives 0, level 2 gives 1, level
		// 5 gives 2, and level 0 or below gives 0.
		return Math.max(1, Math.min(level, LAYOUTS.length)) - 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if (convertView == null) {
			// The ListView hands back only views of the same type, so a recycled view has this
			// layout and contains TEXTS[type].
			convertView = inflater.inflate(LAYOUTS[type], parent, false);
		}
		FXBJ_Menu menu = (FXBJ_Menu) getItem(position);
		int icon;
		if (!menu.isHasChild()) {
			icon = R.drawable.knowledgetree_leaf;
		} else if (type == 0) {
			icon = menu.isExpandAble() ? R.drawable.knowledgetree_rootexpanded
					: R.drawable.knowledgetree_rootunexpanded;
		} else {
			icon = menu.isExpandAble() ? R.drawable.knowledgetree_expanded
					: R.drawable.knowledgetree_unexpanded;
		}
		TextView txt = convertView.findViewById(TEXTS[type]);
		txt.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
		txt.setText(menu.getMenu_mc());
		return convertView;
	}
}
