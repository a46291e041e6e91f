// Stand-in for the synchronous image loader: decodes a file path.
package com.image.loader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class SyncImageLoader {
	private static final SyncImageLoader INSTANCE = new SyncImageLoader();

	public static SyncImageLoader getInstance() {
		return INSTANCE;
	}

	public Bitmap loadBitmap(String path) {
		if (path == null) return null;
		try {
			return BitmapFactory.decodeFile(path);
		} catch (RuntimeException | OutOfMemoryError e) {
			return null;
		}
	}
}
