package com.calrevia.activity.fxbj;

import android.content.Context;

import com.calrevia.bean.fxbj.FXBJ_Menu;

import java.util.List;

public class DetaiTreeAdapter extends TreeAdapter {

	public DetaiTreeAdapter(List<FXBJ_Menu> list, Context context) {
		super(list, context);
	}
}
