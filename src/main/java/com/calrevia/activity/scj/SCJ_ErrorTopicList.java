/*
 * Reuses SCJ_MyTopicList's flow for one paper's wrong questions. Rows come from
 * SCJ_ErrorTopicChildAdapter, and a tapped row opens SCJ_ErrorTopicDetails over the same list at
 * that position.
 */
package com.calrevia.activity.scj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import com.calrevia.activity._other.FragmentHelper;

import java.lang.ref.WeakReference;

/**
 * 错题本：一份试卷的错题，点击打开该题
 */
@SuppressLint("ValidFragment")
public class SCJ_ErrorTopicList extends SCJ_MyTopicList {

	@SuppressLint("ValidFragment")
	public SCJ_ErrorTopicList(FragmentHelper fh) {
		super(fh);
	}

	@Override
	BaseAdapter adapter(WeakReference<Context> ctx) {
		return new SCJ_ErrorTopicChildAdapter(ctx, list);
	}

	@Override
	Fragment details(int position, String type) {
		return new SCJ_ErrorTopicDetails(list, position, type);
	}
}
