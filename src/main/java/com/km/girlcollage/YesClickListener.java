/*
 * On click, reports the confirmation to the dialog's attached listener first, then dismisses the
 * dialog.
 */
package com.km.girlcollage;

import android.view.View;

class YesClickListener implements View.OnClickListener {

	final ConfirmDialogFragment dialog;

	YesClickListener(ConfirmDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.listener.onDialogPositiveClick();
		dialog.dismiss();

	}
}
