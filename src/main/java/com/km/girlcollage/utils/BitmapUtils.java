package com.km.girlcollage.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

	/**
	 * Decodes the file with the given options; null when it can't be decoded.
	 */
	public static Bitmap decodeBitmap(String path, BitmapFactory.Options options) {
		return BitmapFactory.decodeFile(path, options);
	}
}
