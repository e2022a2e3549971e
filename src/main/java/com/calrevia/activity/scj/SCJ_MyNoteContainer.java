/*
 * Activity that shows one note group. Its header title is the "groupName" extra, and its frame
 * holds a SCJ_MyNoteList fragment placed through a FragmentHelper. Both the back key and the
 * header's back view pop through that same helper.
 */
package com.calrevia.activity.scj;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.calrevia.R;
import com.calrevia.activity._other.FragmentHelper;
import com.calrevia.base.RootBaseFragmentActivity;

public class SCJ_MyNoteContainer extends RootBaseFragmentActivity implements View.OnClickListener{
	FragmentHelper fh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);
		
		setHeaderName(getIntent().getStringExtra("groupName"),this);
		
		fh = new FragmentHelper(this);
		// The fragment receives the same helper, so it works on the stack this activity pops.
		fh.replace(R.id.content_frame, new SCJ_MyNoteList(fh), getSupportFragmentManager());
		
		initUI();
		getData();
	}
	
	private void initUI() {
		
	}
	
	private void getData() {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back pops the fragment helper; other keys get the default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
		fh.pop(getSupportFragmentManager());
		// After popping, back is reported as not consumed and super is not called for it.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Reaches here because this activity was passed as the header's click listener in
		// onCreate.
		case R.id.global_backLinear:
			fh.pop(getSupportFragmentManager());    
			break;
		default:break;
		}
		
	}
}
