// Stand-in for the drawonphotolib library: soft-edged brush.
package com.km.drawonphotolib.brushes;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class SoftBrush extends Brush {
	public SoftBrush() {
		super(BrushStyle.SOFT);
		setSoftness(6);
	}
}
