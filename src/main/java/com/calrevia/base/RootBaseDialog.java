/*
 * Shows a dialog with a title, a message and an OK button, plus a cancel button when a cancel
 * handler is given. The constructor only stores the texts and handlers. When the view is inflated,
 * onCreateView passes the root_base_dialog layout to initUI, which binds them. The interface
 * methods and onClick have empty bodies, so clicks reach only the handlers passed in.
 */
package com.calrevia.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.activity._other.FragmentExitListener;

/**
 * 公共基础类
 *
 */
@SuppressLint("ValidFragment")
public class RootBaseDialog extends DialogFragment implements View.OnClickListener,FragmentExitListener{

	private String title; private String content; 
	private View.OnClickListener okListener;
	private View.OnClickListener cancelListener;
	private TextView dialog_content; 
	private TextView dialog_title; 
	private TextView dialog_cancel;
	private TextView dialog_ok;
	private View dialog_fenge;
	
	/**
	 * The values are kept only in fields for initUI to read later. A null cancelListener is the
	 * signal for the OK-only layout.
	 */
	@SuppressLint("ValidFragment")
	public RootBaseDialog(String title,String content,View.OnClickListener okListener,View.OnClickListener cancelListener) {
		this.title=title;
		this.content=content;
		this.okListener=okListener;
		this.cancelListener=cancelListener;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.root_base_dialog, container,false);
		initUI(v);
		return v;
	}
	
	/**
	 * This must run on the freshly inflated view. The TextView fields are assigned only here, so
	 * they stay null until onCreateView runs.
	 */
	private void initUI(View v){
		dialog_content=v.findViewById(R.id.dialog_content);
		dialog_content.setText(content);
		dialog_title=v.findViewById(R.id.dialog_title);
		dialog_title.setText(title);
		dialog_cancel=v.findViewById(R.id.dialog_cancel);
		// With no cancel handler, both the cancel button and dialog_fenge become GONE.
		// dialog_fenge is looked up only in this branch, so that field stays null when a handler
		// exists.
		if(cancelListener==null){
			dialog_cancel.setVisibility(View.GONE);
			dialog_fenge=v.findViewById(R.id.dialog_fenge);
			dialog_fenge.setVisibility(View.GONE);
		}else{
			dialog_cancel.setOnClickListener(cancelListener);
		}
		dialog_ok=v.findViewById(R.id.dialog_ok);
		// okListener is attached exactly as given, and nothing in this class calls dismiss.
		// Closing the dialog is left to the supplied listeners.
		dialog_ok.setOnClickListener(okListener);
	}

	@Override
	public void onClick(View v) {}
	@Override
	public void onExitFragment() {}
	@Override
	public void setListener(FragmentExitListener listener) {}
	@Override
	public void setShowDialog(boolean isShowDialog) {}
	@Override
	public void showDialog() {}

}
