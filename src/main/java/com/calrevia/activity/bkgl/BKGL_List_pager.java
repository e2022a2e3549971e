/*
 * Builds one page of strategy tiles from the serialized "list" extra, placing up to six articles
 * into four rows.
 */
package com.calrevia.activity.bkgl;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.calrevia.R;
import com.calrevia.base.RootBaseFragmentActivity;
import com.calrevia.bean.bkgl.BKGL_Bean;

import java.util.List;

/**
 * 攻略园的一页（嵌在BKGL_List的ViewPager中）：最多六篇攻略，
 * 第一行大图块，第二行两个文字块，第三行大图块，第四行两个文字块。
 */
public class BKGL_List_pager extends RootBaseFragmentActivity {

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bkgl_list_pager);

		// BKGL_List clears the list right after starting the page, so the tiles are built here.
		List<BKGL_Bean> list = (List<BKGL_Bean>) getIntent().getSerializableExtra("list");
		LinearLayout[] rows = { findViewById(R.id.bkgl_list_pager_lin1),
				findViewById(R.id.bkgl_list_pager_lin2),
				findViewById(R.id.bkgl_list_pager_lin3),
				findViewById(R.id.bkgl_list_pager_lin4) };
		// Row of each article index: 0 and 3 are big tiles alone in rows 0 and 2, while 1–2 and
		// 4–5 share rows 1 and 3.
		int[] rowOf = { 0, 1, 1, 2, 3, 3 };
		for (int i = 0; i < list.size(); i++) {
			if (i == 0 || i == 3) {
				rows[rowOf[i]].addView(new BKGL_big_linearlayout(this, list.get(i)));
			} else {
				// 行中只剩一个文字块时，它独占一行
				boolean isSingle = (i == 1 || i == 4) && i == list.size() - 1;
				rows[rowOf[i]].addView(new BKGL_label_linearlayout(this, list.get(i), isSingle));
			}
		}
	}
}
