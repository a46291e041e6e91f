// Stand-in for the drawonphotolib library: lightly blurred spray brush.
package com.km.drawonphotolib.brushes;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class SprayBrush extends Brush {
	public SprayBrush(int width, int height) {
		super(BrushStyle.SPRAY);
		setSoftness(3);
	}
}
