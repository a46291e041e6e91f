package com.km.girlcollage.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Remembers the drawable that the brush chooser reported for the last brush picked.
 */
public class DrawingBitmapSource {

	private static int selectedId = 0;

	public static void select(Context context, int bitmapId) {
		selectedId = bitmapId;
	}

	/**
	 * The last reported drawable as a bitmap, or null before any brush was picked.
	 */
	public static Bitmap getBitmap(Context context) {
		return selectedId == 0 ? null : BitmapFactory.decodeResource(context.getResources(), selectedId);
	}
}
