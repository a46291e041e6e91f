// Stand-in for the drawonphotolib library: lightly glowing neon brush.
package com.km.drawonphotolib.brushes;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class NeonBrush extends Brush {
	public NeonBrush() {
		super(BrushStyle.NEON);
		setSoftness(4);
	}
}
