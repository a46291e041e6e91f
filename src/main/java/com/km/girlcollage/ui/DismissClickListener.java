/*
 * Dialog button handler whose click does nothing, so pressing the button only lets the dialog
 * close.
 */
package com.km.girlcollage.ui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final StickerActivity activity;

	DismissClickListener(StickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing, just dismiss

	}
}
