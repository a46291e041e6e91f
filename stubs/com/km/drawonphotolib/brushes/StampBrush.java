// Stand-in for the drawonphotolib library: stamp brush.
package com.km.drawonphotolib.brushes;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class StampBrush extends Brush {
	public StampBrush() { super(BrushStyle.STAMP); }
}
