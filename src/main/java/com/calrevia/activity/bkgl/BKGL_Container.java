/*
 * Activity that hosts the strategy list inside content_frame through a FragmentHelper and sets a
 * header whose back control this class handles. Pressing back pops the fragment stack through the
 * same helper that placed the list.
 */
package com.calrevia.activity.bkgl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calrevia.R;
import com.calrevia.activity._other.BKGL_ItemClickToHideList;
import com.calrevia.activity._other.CustomListener4Fragment;
import com.calrevia.activity._other.FragmentHelper;
import com.calrevia.base.RootBaseFragmentActivity;

public class BKGL_Container extends RootBaseFragmentActivity implements View.OnClickListener{
	
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.content_frame_bkgl);
		setHeaderName("攻略园", this);
		// ctf must exist before BKGL_List is built, because the list receives it, and before any
		// back click reaches onClick.
		ctf = new FragmentHelper(this);
		ctf.replace(R.id.content_frame, new BKGL_List(ctf), getSupportFragmentManager());
		
		initUI();
	}

	private void initUI(){
	}

	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
	}

	private CustomListener4Fragment customListener4Fragment;
	
	private BKGL_ItemClickToHideList bkgl_itemClickToHideList;

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.global_backLinear:// 返回键
			// Pops through the same helper and the support manager that did the replace in
			// onCreate.
			ctf.pop(getSupportFragmentManager());
			break;
		default:
			break;
		}
	}
	
	/**
	 * Assigned in onCreate; it is null before that runs.
	 */
	FragmentHelper ctf;
	
}
