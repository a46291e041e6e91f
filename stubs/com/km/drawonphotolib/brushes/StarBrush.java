// Stand-in for the drawonphotolib library: star brush.
package com.km.drawonphotolib.brushes;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class StarBrush extends Brush {
	public StarBrush() { super(BrushStyle.STAR); }
}
