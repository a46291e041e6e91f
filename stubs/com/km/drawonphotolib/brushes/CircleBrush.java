// Stand-in for the drawonphotolib library: circle brush.
package com.km.drawonphotolib.brushes;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class CircleBrush extends Brush {
	public CircleBrush() { super(BrushStyle.CIRCLE); }
}
