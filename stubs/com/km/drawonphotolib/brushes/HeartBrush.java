// Stand-in for the drawonphotolib library: heart brush.
package com.km.drawonphotolib.brushes;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class HeartBrush extends Brush {
	public HeartBrush() { super(BrushStyle.HEART); }
}
