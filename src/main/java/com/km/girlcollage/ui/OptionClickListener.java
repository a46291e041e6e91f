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

		int flag_id = activity.textureIds[clickedOptionPos];
		// Storing the texture id in flagCount lets TemplateItemClickListener reapply it after a
		// template change.
		activity.flagCount = flag_id;

		Bitmap bitmap = activity.createTexturedBitmap(flag_id);
		activity.stickerView.setBackgroundBitmap(bitmap);
		activity.stickerView.invalidate();

	}
}
