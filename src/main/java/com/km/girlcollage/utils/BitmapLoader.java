package com.km.girlcollage.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image files no larger than needed for a target width and height.
 */
public class BitmapLoader {

	private int width;
	private int height;

	public BitmapLoader(Context context, int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * With fitToSize, the sample size is the largest power of two that keeps the decoded image at
	 * least the target width or height; without it, the image decodes at full size.
	 */
	public BitmapFactory.Options getOptions(String path, boolean fitToSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		while (fitToSize && options.outWidth / (sampleSize * 2) >= width
				&& options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return options;
	}

	public Bitmap getBitmap(String path, boolean fitToSize) {
		return BitmapUtils.decodeBitmap(path, getOptions(path, fitToSize));
	}
}
