/*
 * Hosts the favourites screen, swapping four fragments in one content frame as the footer tabs are
 * clicked. onCreate shows the topic fragment at once and leaves the other tabs empty in fragMap.
 * footerClick reads the clicked view's tag, restyles every footer tab, then builds the tab's
 * fragment on its first click or shows it again if hidden. hideOtherFragment keeps only that tab's
 * fragment visible. Fragments are hidden rather than removed, so each one keeps its state between
 * tab switches.
 */
package com.calrevia.activity.scj;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.base.RootBaseFragmentActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 收藏夹的容器
 * 
 */
public class SCJ_Container extends RootBaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Keyed by footer tag; a null value means that tab's fragment has not been built yet, which is
	 * what footerClick tests to decide between creating and re-showing.
	 */
	private Map<String, Fragment> fragMap = new HashMap<String, Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scj_frame);
		setHeaderName("收藏夹", this);
		Fragment mytopic = new SCJ_MyTopic();
		fragMap.put("myTopic", mytopic);
		fragMap.put("myNote", null);
		fragMap.put("myStrategy", null);
		fragMap.put("errorTopic", null);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// Replace clears whatever the frame held, and since myTopic is the only built fragment,
		// nothing needs hiding at start.
		transaction.replace(R.id.content_frame, mytopic);
		transaction.commit();
	}

	public void footerClick(View v) {
		String tag = (String) v.getTag();
		changeFooterIconState(v);
		Fragment currFrag = this.fragMap.get(tag);

		// On first click the fragment is stored before others are hidden, and is added visible. A
		// tab that is already visible matches neither branch, so clicking it again changes nothing
		// but the footer style.
		if (currFrag == null) {
			currFrag = initFragmentByTag(tag);
			fragMap.put(tag, currFrag);
			hideOtherFragment(tag);
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.add(R.id.content_frame, currFrag);
			transaction.commit();
		} else if (currFrag.isHidden()) {
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.show(currFrag);
			transaction.commit();
			hideOtherFragment(tag);
		}

	}

	/**
	 * 点击底部的按钮时改变按钮的背景色以及图标
	 * 
	 * @param v
	 */
	private void changeFooterIconState(View v) {
		LinearLayout parent = (LinearLayout) v.getParent();
		for (int i = 0; i < parent.getChildCount(); i++) {
			FrameLayout child = (FrameLayout) parent.getChildAt(i);
			// Each FrameLayout's tag also names its drawables. For example, the tag "myNote" gives
			// scj_mynote_h when selected and scj_mynote otherwise, resolved by name at runtime
			// through getIdentifier.
			final String imgName = child.getTag().toString();
			if (parent.getChildAt(i).getTag().equals(v.getTag())) {
				child.setBackgroundColor(Color.WHITE);
				((TextView) child.getChildAt(0))
						.setBackgroundResource(getResources()
								.getIdentifier(
										getPackageName()
												+ ":drawable/scj_"
												+ imgName.toLowerCase() + "_h",
										null, null));
			} else {
				child.setBackgroundColor(getResources().getColor(R.color.ededed));
				((TextView) child.getChildAt(0))
						.setBackgroundResource(getResources().getIdentifier(
								getPackageName() + ":drawable/scj_"
										+ imgName.toLowerCase(), null, null));
			}
		}
	}

	/**
	 * 根据tag创建对应的Fragment
	 */
	private Fragment initFragmentByTag(String tag) {
		Fragment fragment = null;
		// A tag matching none of the four names leaves the result null.
		if ("myTopic".equals(tag)) {
			fragment = new SCJ_MyTopic();
		} else if("myNote".equals(tag)){
			fragment = new SCJ_MyNote();
		}else if("myStrategy".equals(tag)){
			fragment = new SCJ_MyStrategy();
		}else if("errorTopic".equals(tag)){
			fragment = new SCJ_ErrorTopic();
		}

		return fragment;
	}

	/**
	 * 隐藏除tag外的其他frag
	 * 
	 * @param tag
	 */
	private void hideOtherFragment(String tag) {
		// All hides go into one transaction; null placeholders and fragments already hidden are
		// skipped.
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		Iterator<String> keys = fragMap.keySet().iterator();
		while (keys.hasNext()) {
			String key = keys.next();
			if (!key.equals(tag)) {
				Fragment value = fragMap.get(key);
				if (value != null && value.isHidden() == false) {
					transaction.hide(value);
				}
			}
		}
		transaction.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();  
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.global_backLinear:
			finish();
			break;
		}
	}

}
