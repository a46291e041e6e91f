// Stand-in for the drawonphotolib library: pattern brush.
package com.km.drawonphotolib.brushes;

import android.content.Context;
import com.km.drawonphotolib.brushstyles.BrushStyle;

public class PatternBrush extends Brush {
	public PatternBrush(Context context) { super(BrushStyle.PATTERN); }
}
