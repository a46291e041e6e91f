// Stand-in for the drawonphotolib library: thin pencil brush.
package com.km.drawonphotolib.brushes;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class PencilBrush extends Brush {
	public PencilBrush() {
		super(BrushStyle.PENCIL);
		setSize(3);
	}
}
