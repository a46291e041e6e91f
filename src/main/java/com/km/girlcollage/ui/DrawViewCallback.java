/*
 * DrawView callback. When a bitmap is picked, it passes the id and activity to
 * DrawingBitmapSource.select. On a pick or a cancel, it makes the color container non-clickable.
 */
package com.km.girlcollage.ui;

import com.km.drawonphotolib.DrawView;
import com.km.girlcollage.utils.DrawingBitmapSource;

class DrawViewCallback implements DrawView.Callback {

	final StickerActivity activity;

	DrawViewCallback(StickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBitmapSelected(DrawView drawView, int bitmapId) {
		DrawingBitmapSource.select(activity, bitmapId);
		activity.colorContainer.setClickable(false);
	}

	@Override
	public void onCancelled(DrawView drawView) {
		activity.colorContainer.setClickable(false);

	}

}
