// Stand-in for the drawonphotolib library: plain pen brush.
package com.km.drawonphotolib.brushes;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class PenBrush extends Brush {
	public PenBrush() { super(BrushStyle.PEN); }
}
