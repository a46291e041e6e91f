package com.km.girlcollage.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener {
	final View view;

	ExpandAnimationListener(View view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Ends at the panel's natural height even when the last frame was skipped.
		view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		view.requestLayout();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
