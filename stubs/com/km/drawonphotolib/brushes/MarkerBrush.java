// Stand-in for the drawonphotolib library: semi-transparent marker brush.
package com.km.drawonphotolib.brushes;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class MarkerBrush extends Brush {
	public MarkerBrush() {
		super(BrushStyle.MARKER);
		setColor(getColor());
	}

	@Override public void setColor(int color) { super.setColor((color & 0x00FFFFFF) | 0x80000000); }
}
