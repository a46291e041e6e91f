/*
 * Refreshes the activity's preview whenever a spinner selection changes. Losing the selection does
 * nothing.
 */
package com.km.girlcollage.ui;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
	final StickerActivity activity;

	SpinnerSelectListener(StickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.updatePreview();

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
