// Stand-in for the drawonphotolib library: thin sketch brush.
package com.km.drawonphotolib.brushes;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class SketchBrush extends Brush {
	public SketchBrush(int width, int height) {
		super(BrushStyle.SKETCH);
		setSize(2);
	}
}
