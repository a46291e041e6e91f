// Stand-in for the drawonphotolib library: dotted brush (dot effect from size and spacing).
package com.km.drawonphotolib.brushes;

import android.graphics.DashPathEffect;
import com.km.drawonphotolib.brushstyles.BrushStyle;

public class DottedBrush extends Brush {
	public DottedBrush() {
		super(BrushStyle.DOTTED);
		setSize(getSize());
	}

	@Override public void setSize(int size) {
		super.setSize(size);
		getPaint().setPathEffect(new DashPathEffect(new float[] { 0, getSize() + getSpacing() }, 0));
	}
}
