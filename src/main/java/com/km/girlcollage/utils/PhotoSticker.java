package com.km.girlcollage.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.km.girlcollage.StickerItem2;

/**
 * A sticker from a bitmap: not a photo, so it is drawn over the frame.
 */
public class PhotoSticker extends StickerItem2 {

	private boolean selected;

	public PhotoSticker(Bitmap bitmap, Resources res) {
		super(bitmap, res);
		setPhoto(false);
		setSticker(true);
	}

	/**
	 * Places the sticker at its own size with its top-left corner at topLeft.
	 */
	public void placeAt(Resources res, int[] topLeft) {
		setPosition(topLeft[0] + getWidth() / 2f, topLeft[1] + getHeight() / 2f, 1f, 1f, 0f);
	}

	public boolean isSelected() {
		return selected;
	}
}
