/*
 * A modal loading dialog in the customDialog style that shows one message line; setText changes
 * the message at any time, and the two-argument constructor sets it at once.
 */
package com.calrevia._ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.calrevia.R;

/**
 * A small dialog with a message, shown while something loads.
 */
public class LoadingDialog extends Dialog {

	private TextView message;

	public LoadingDialog(Context context) {
		super(context, R.style.customDialog);
		setContentView(R.layout.global_tips_loading);
		message = findViewById(R.id.tips_loading_msg);
	}

	public LoadingDialog(Context context, String text) {
		this(context);
		setText(text);
	}

	public void setText(String text) {
		message.setText(text);
	}
}
