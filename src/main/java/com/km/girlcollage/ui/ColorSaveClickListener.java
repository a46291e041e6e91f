/*
 * Positive-button handler for the color picker dialog. It applies the picked color to the brush
 * only while the activity's colorPending flag is set. It always saves the color under "color_2"
 * and then refreshes the preview.
 */
package com.km.girlcollage.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class ColorSaveClickListener implements DialogInterface.OnClickListener {
	final StickerActivity activity;
	final com.km.colorpickerview.picker.ColorPicker colorPicker;
	final SharedPreferences preferences;

	ColorSaveClickListener(StickerActivity activity, com.km.colorpickerview.picker.ColorPicker colorPicker, SharedPreferences preferences) {
		this.activity = activity;
		this.colorPicker = colorPicker;
		this.preferences = preferences;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Clearing the flag means a later save leaves the brush color unchanged unless the flag is
		// set again.
		if (activity.colorPending) {
			activity.stickerView.setBrushColor(colorPicker.getColor());
			activity.colorPending = false;
		}

		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt("color_2", colorPicker.getColor());
		// commit writes synchronously, so the value is stored before updatePreview runs.
		edit.commit();
		activity.updatePreview();
	}

}
