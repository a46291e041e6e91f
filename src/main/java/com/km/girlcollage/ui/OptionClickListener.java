package com.km.girlcollage.ui;

import android.graphics.Bitmap;
import android.view.View;

class OptionClickListener implements View.OnClickListener {
	final StickerActivity activity;

	OptionClickListener(StickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// view ids are offset by 1000 from the option index
		int clickedOptionPos = v.getId() - 1000;

		int textureId = activity.textureIds[clickedOptionPos];
		// Storing the texture id in selectedTextureId lets TemplateItemClickListener reapply it after a
		// template change.
		activity.selectedTextureId = textureId;

		Bitmap bitmap = activity.createTexturedBitmap(textureId);
		activity.stickerView.setBackgroundBitmap(bitmap);
		activity.stickerView.invalidate();

	}
}
