package com.calrevia._ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.calrevia._ui.imagezoom.ImageZoom;
import com.calrevia.utils.ApplicationGlobal;

import org.xml.sax.XMLReader;

/**
 * Makes each image of the text open ImageZoom with the image's address when it is tapped. Html
 * hands the tags it does not know (the document's html and body among them) to this handler; at
 * their end every image span gets a clickable span over it.
 */
public class MyTagHandler implements Html.TagHandler {

	private Context context;

	public MyTagHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		if (opening) {
			return;
		}
		for (ImageSpan image : output.getSpans(0, output.length(), ImageSpan.class)) {
			int start = output.getSpanStart(image);
			int end = output.getSpanEnd(image);
			if (output.getSpans(start, end, ImageClick.class).length == 0) {
				output.setSpan(new ImageClick(image.getSource()), start, end,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	private class ImageClick extends ClickableSpan {

		private String source;

		ImageClick(String source) {
			this.source = source;
		}

		@Override
		public void onClick(View widget) {
			Intent intent = new Intent(context, ImageZoom.class);
			intent.putExtra("path", ApplicationGlobal.imgUrl + source);
			context.startActivity(intent);
		}
	}
}
