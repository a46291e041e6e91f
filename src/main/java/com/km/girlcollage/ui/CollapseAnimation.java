/*
 * Shrinks a view's height from initialHeight toward zero, then hides it on the last frame.
 */
package com.km.girlcollage.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CollapseAnimation extends Animation {
	final View view;
	final int initialHeight;

	CollapseAnimation(View view, int initialHeight) {
		this.view = view;
		this.initialHeight = initialHeight;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {

		// On the final frame the view becomes GONE. Before that, with initialHeight 200 at time
		// 0.25, the height is 200 - 50 = 150.
		if (interpolatedTime == 1) {
			view.setVisibility(View.GONE);
		} else {
			view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
			view.requestLayout();
		}
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
