/*
 * Grows a view's height from zero toward targetHeight in step with the animation time.
 */
package com.km.girlcollage.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ExpandAnimation extends Animation {
	final View view;
	final int targetHeight;

	ExpandAnimation(View v, int targetHeight) {
		this.view = v;
		this.targetHeight = targetHeight;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {

		// Intermediate frames scale the target, so 300 at time 0.5 gives 150. The last frame
		// switches to WRAP_CONTENT, so the content decides the final height.
		view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);

		view.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
