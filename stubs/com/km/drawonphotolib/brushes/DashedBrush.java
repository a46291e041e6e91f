// Stand-in for the drawonphotolib library: dashed brush (dash effect from size and spacing).
package com.km.drawonphotolib.brushes;

import android.graphics.DashPathEffect;
import com.km.drawonphotolib.brushstyles.BrushStyle;

public class DashedBrush extends Brush {
	public DashedBrush() {
		super(BrushStyle.DASHED);
		setSize(getSize());
	}

	@Override public void setSize(int size) {
		super.setSize(size);
		getPaint().setPathEffect(new DashPathEffect(new float[] { getSize() * 2, getSize() + getSpacing() }, 0));
	}
}
