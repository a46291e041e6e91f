package com.km.girlcollage.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.km.girlcollage.R;
import com.km.girlcollage.utils.BitmapLoader;
import com.km.girlcollage.views.ZoomableImageView;

import java.io.File;

/**
 * Shows one saved collage full screen and handles the share and delete buttons.
 */
public class FullImageActivity extends Activity implements View.OnClickListener {

	private BitmapLoader		bitmapLoader;
	private ZoomableImageView	fullImageView;
	private String				imageUrl;
	private LinearLayout	progressBar;

	private Point	screenSize;

	private int	position	= 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fillimage);

		fullImageView = (ZoomableImageView) findViewById(R.id.imageview_full);
		progressBar = (LinearLayout) findViewById(R.id.progressbar);

		// just to fit the image according to screen
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		screenSize = getScreenSize(display);
		// The screen size is passed to the loader so the image fits the display.
		bitmapLoader = new BitmapLoader(this, screenSize.x, screenSize.y);

		imageUrl = getIntent().getStringExtra("url");
		// When the extra is missing, position is -1; here it is only stored.
		position = getIntent().getIntExtra("position", -1);

		// The image loads off the UI thread, and the progress bar stays visible until
		// onPostExecute.
		new LoadImageTask().execute();
		if (com.dexati.adclient.AdManager.canShowAd(getApplication())) {
			com.dexati.adclient.AdManager.showAd();
		}

	}

	@Deprecated
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private static Point getScreenSize(Display display) {
		Point size = new Point();
		// Platforms without Display.getSize throw NoSuchMethodError, so the older getWidth and
		// getHeight are used instead.
		try {
			display.getSize(size);
		} catch (NoSuchMethodError e) {
			size.x = display.getWidth();
			size.y = display.getHeight();
		}
		return size;
	}

	
	/**
	 * Asks the media scanner to rescan the given path, or the whole external storage directory
	 * when path is null.
	 */
	private void scanFile(String path) {
		File file = null;
		if (path == null) {
			file = Environment.getExternalStorageDirectory();
			
		}else{
			file = new File(path);
			
		}

		sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/** AsyncTask to load the original bitmap from the url */
	private class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
		@Override
		protected void onPreExecute() {

		}

		/**
		 * Get the original bitmap
		 */
		@Override
		protected Bitmap doInBackground(String... params) {
			return loadBitmap(params);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			showBitmap(result);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			// show progress update
			updateProgress(values);
		}

		/**
		 * Loads the original bitmap
		 */
		protected Bitmap loadBitmap(String... params) {
			Bitmap bmp = null;
			// A null or empty url gives a null bitmap, so showBitmap only hides the progress bar.
			if ((!TextUtils.isEmpty(imageUrl))) {

				bmp = bitmapLoader.getBitmap(imageUrl, true);
			}

			return bmp;
		}

		/**
		 * Shows the original bitmap and hides the progress bar
		 */
		protected void showBitmap(Bitmap result) {

			// A null result leaves the view empty, but the progress bar is hidden either way.
			if (result != null)
				fullImageView.setImageBitmap(result);

			progressBar.setVisibility(View.GONE);

		}

		/**
		 * Shows the progress
		 */
		protected void updateProgress(Void... values) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ButtonShare: {
			Intent i = new Intent(android.content.Intent.ACTION_SEND);
			Uri imageUri = Uri.fromFile(new File(imageUrl));
			i.setDataAndType(imageUri, "image/png");

			// The same file URI goes in as data and as EXTRA_STREAM, and a chooser lets the user
			// pick the receiving app.
			i.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
			startActivity(Intent.createChooser(i, getString(R.string.share_image_using)));
		}
			break;
		case R.id.ButtonDelete: {
			File imageFile = new File(imageUrl);
			// The result of delete is not checked. The deleted file is rescanned so the media
			// store drops its entry, and then the activity closes.
			if (imageFile.exists())
				imageFile.delete();
			scanFile(imageFile.getPath());
			finish();
		}
			break;

		default:
			break;

		}
	}

	@Override
	public void onBackPressed() {
		// An ad may be shown before the normal back handling runs.
		if (com.dexati.adclient.AdManager.canShowAd(getApplication())) {
			com.dexati.adclient.AdManager.showAd();
		}
		super.onBackPressed();
	}
}
