// Stand-in for the drawonphotolib library: strongly glowing brush.
package com.km.drawonphotolib.brushes;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class GlowBrush extends Brush {
	public GlowBrush() {
		super(BrushStyle.GLOW);
		setSoftness(12);
	}
}
