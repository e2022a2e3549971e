/*
 * Shows an alert dialog built from a custom layout. The constructor inflates the layout, setdd
 * fills the title, content and buttons, and showDialog displays the dialog with that view as its
 * content.
 */
package com.calrevia.base;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrevia.R;

public class RootBaseAlertDialog extends AlertDialog {
	
	LayoutInflater inflater = null;
	View view ;
	public RootBaseAlertDialog(Context context) {
		super(context);
		inflater =LayoutInflater.from(context);
		view = inflater.inflate(R.layout.root_base_alertdialog, null);
	}
	/**
	 * A null cancelListener hides both the cancel button and its separator; a null
	 * okText keeps the layout's default OK text.
	 */
	public void setdd(String title,String content,android.view.View.OnClickListener okListener,
			android.view.View.OnClickListener cancelListener,String okText){
		((TextView)view.findViewById(R.id.dialog_title)).setText(title);
		((TextView)view.findViewById(R.id.dialog_content)).setText(content);
		view.findViewById(R.id.dialog_ok).setOnClickListener(okListener);
		if(okText != null)
			((TextView)view.findViewById(R.id.dialog_ok)).setText(okText);
		if(cancelListener == null){
			view.findViewById(R.id.dialog_fenge).setVisibility(View.GONE);
			view.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
		}else
		
		view.findViewById(R.id.dialog_cancel).setOnClickListener(cancelListener);
	}
	
	
	
	public void showDialog(){
			show();
			// The content view is set after show() because AlertDialog installs its own layout
			// when first shown, which would replace a view set earlier.
			getWindow().setContentView(view);
		
	}

}
