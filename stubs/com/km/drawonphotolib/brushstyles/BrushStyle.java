// Stand-in for the drawonphotolib library: brush style constants.
package com.km.drawonphotolib.brushstyles;

public class BrushStyle {
	public static final int PEN = 1, MARKER = 2, PENCIL = 3, CRAYON = 4, SPRAY = 5, SKETCH = 6, SOFT = 7, CHALK = 8, INK = 9,
			NEON = 10, GLOW = 11, DASHED = 12, DOTTED = 13, STAMP = 14, STAR = 15, HEART = 16, CIRCLE = 17, PATTERN = 18;
}
