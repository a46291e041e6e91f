/*
 * Closes the given confirm dialog on click without calling its listener, unlike YesClickListener.
 */
package com.km.girlcollage;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final ConfirmDialogFragment dialog;

	CancelClickListener(ConfirmDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
