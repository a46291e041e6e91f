// Stand-in for the drawonphotolib library: butt-capped chalk brush.
package com.km.drawonphotolib.brushes;

import android.graphics.Paint;
import com.km.drawonphotolib.brushstyles.BrushStyle;

public class ChalkBrush extends Brush {
	public ChalkBrush() {
		super(BrushStyle.CHALK);
		setStrokeCap(Paint.Cap.BUTT);
	}
}
