/*
 * Refreshes the activity's preview on every text edit through onTextChanged. The before and after
 * callbacks do nothing.
 */
package com.km.girlcollage.ui;

import android.text.Editable;
import android.text.TextWatcher;

class TextChangeWatcher implements TextWatcher {
	final StickerActivity activity;

	TextChangeWatcher(StickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.updatePreview();
	}

}
