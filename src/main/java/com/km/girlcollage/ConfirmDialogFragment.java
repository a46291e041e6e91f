/*
 * Shows a frameless, themed yes/no dialog whose host activity must implement NoticeDialogListener.
 * onAttach stores the host as the listener, and onCreateView wires the yes button to
 * YesClickListener, which calls the listener and then dismisses. The no button gets
 * CancelClickListener, which only dismisses.
 */
package com.km.girlcollage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class ConfirmDialogFragment extends DialogFragment {

	NoticeDialogListener listener;

	public static ConfirmDialogFragment newInstance() {
		return new ConfirmDialogFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, R.style.DialogTheme);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement the interface fails here at attach time with a readable
		// message, rather than later when the yes button is clicked.
		try {
			listener = (NoticeDialogListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement NoticeDialogListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.layout_dialog, container, false);

		Button yesButton = (Button) view.findViewById(R.id.buttonDialogYes);
		Button cancelButton = (Button) view.findViewById(R.id.buttonDialogNo);

		yesButton.setOnClickListener(new YesClickListener(this));
		
		cancelButton.setOnClickListener(new CancelClickListener(this));

		return view;
	}

	public interface NoticeDialogListener {
		public void onDialogPositiveClick();
	}
}
