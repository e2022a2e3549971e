/*
 * Shows one image loaded asynchronously from the "path" intent extra and makes it zoomable through
 * a PhotoViewAttacher created in onCreate. The options menu toggles zooming and switches the
 * attacher's scale type, and onPrepareOptionsMenu relabels the toggle from the attacher's current
 * zoom state. A tap listener shows the tap position as percentages in a toast, and a matrix
 * listener writes the displayed rectangle into a text view. The attacher is released in onDestroy.
 */
package com.calrevia._ui.imagezoom;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevia.R;
import com.calrevia.base.RootBaseFragmentActivity;
import com.calrevia.utils.imageload.AsynImageLoader;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageZoom extends RootBaseFragmentActivity {

	/**
	 * Takes two floats; each "%%" prints a literal percent sign.
	 */
	static final String PHOTO_TAP_TOAST_STRING = "Photo Tap! X: %.2f %% Y:%.2f %%";

	/**
	 * Keeps the last toast so that a new tap can cancel it before showing its own. Without this,
	 * rapid taps would queue one toast after another.
	 */
	private Toast mCurrentToast;

	private PhotoViewAttacher mAttacher;

	private ImageView mImageView;

	private TextView mCurrMatrixTv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout._ui_imagezoom);

		mImageView = findViewById(R.id.iv_photo);

		mCurrMatrixTv = findViewById(R.id.tv_current_matrix);

		// The loader is given the view, the path extra and a placeholder drawable. The attacher
		// below is created without waiting for the bitmap, and the callback only logs when no
		// bitmap arrives.
		AsynImageLoader.getInstance(ImageZoom.this).showImageAsyn(mImageView,
				getIntent().getStringExtra("path"),
				R.drawable.ic_action_search, new AsynImageLoader.ImageCallback() {

					@Override
					public void loadImage(String url, Bitmap bitmap) {
						if (bitmap == null) {
							System.out.println("未找到图片");
						}
					}
				});

		// Attach zoom handling to the image view
		mAttacher = new PhotoViewAttacher(mImageView);

		// Lets attach some listeners, not required though!
		mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
		mAttacher.setOnPhotoTapListener(new PhotoTapListener());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// mAttacher is assigned in onCreate, so it is set here once onCreate has completed.
		mAttacher.cleanup();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		MenuItem zoomToggle = menu.findItem(R.id.menu_zoom_toggle);
		// The title names the action the toggle will perform: while zooming is on, it offers
		// disable.
		zoomToggle.setTitle(mAttacher.canZoom() ? R.string.menu_zoom_disable
				: R.string.menu_zoom_enable);

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts true so that every listed item reports itself consumed; only unknown items defer
		// to the superclass.
		boolean handled = true;

		switch (item.getItemId()) {
		case R.id.menu_zoom_toggle:
			mAttacher.setZoomable(!mAttacher.canZoom());
			break;

		case R.id.menu_scale_fit_center:
			mAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
			break;

		case R.id.menu_scale_fit_start:
			mAttacher.setScaleType(ImageView.ScaleType.FIT_START);
			break;

		case R.id.menu_scale_fit_end:
			mAttacher.setScaleType(ImageView.ScaleType.FIT_END);
			break;

		case R.id.menu_scale_fit_xy:
			mAttacher.setScaleType(ImageView.ScaleType.FIT_XY);
			break;

		case R.id.menu_scale_scale_center:
			mAttacher.setScaleType(ImageView.ScaleType.CENTER);
			break;

		case R.id.menu_scale_scale_center_crop:
			mAttacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
			break;

		case R.id.menu_scale_scale_center_inside:
			mAttacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			break;

		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}

		return handled;
	}

	private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

		@Override
		public void onPhotoTap(View view, float x, float y) {
			// The attacher reports the tap as fractions of the image, so multiplying by 100 gives
			// percentages. For example, x 0.25 and y 0.5 show "X: 25.00 % Y:50.00 %".
			float xPercentage = x * 100f;
			float yPercentage = y * 100f;

			if (mCurrentToast != null) {
				mCurrentToast.cancel();
			}

			mCurrentToast = Toast.makeText(ImageZoom.this, String.format(
					PHOTO_TAP_TOAST_STRING, xPercentage, yPercentage),
					Toast.LENGTH_SHORT);
			mCurrentToast.show();
		}

	}

	private class MatrixChangeListener implements
			PhotoViewAttacher.OnMatrixChangedListener {

		@Override
		public void onMatrixChanged(RectF rect) {
			// RectF.toString lists the rectangle's left, top, right and bottom edges.
			mCurrMatrixTv.setText(rect.toString());
		}

	}

}
