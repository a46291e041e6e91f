/*
 * Passes each progress value of the brush-size bar to the activity's sticker view; the start and
 * stop of tracking do nothing.
 */
package com.km.girlcollage.ui;

import android.widget.SeekBar;

class BrushSizeChangeListener implements SeekBar.OnSeekBarChangeListener {
	final StickerActivity activity;

	BrushSizeChangeListener(StickerActivity activity) {
		this.activity = activity;
	}

	/**
	 * fromUser is not checked, so a setProgress call from code resizes the brush too.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// New strokes take the size; strokes already drawn keep theirs.
		activity.stickerView.setBrushSize(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
