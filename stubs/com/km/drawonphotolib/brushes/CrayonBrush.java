// Stand-in for the drawonphotolib library: square-capped crayon brush.
package com.km.drawonphotolib.brushes;

import android.graphics.Paint;
import com.km.drawonphotolib.brushstyles.BrushStyle;

public class CrayonBrush extends Brush {
	public CrayonBrush() {
		super(BrushStyle.CRAYON);
		setStrokeCap(Paint.Cap.SQUARE);
	}
}
