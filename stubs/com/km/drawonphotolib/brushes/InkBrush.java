// Stand-in for the drawonphotolib library: fine ink brush.
package com.km.drawonphotolib.brushes;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class InkBrush extends Brush {
	public InkBrush() {
		super(BrushStyle.INK);
		setSize(5);
	}
}
