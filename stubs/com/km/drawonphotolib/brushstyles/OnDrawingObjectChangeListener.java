// Stand-in for the drawonphotolib library: told when the chosen drawing object changes.
package com.km.drawonphotolib.brushstyles;

public interface OnDrawingObjectChangeListener {
	void onDrawingObjectChanged(Object drawingObject);
}
