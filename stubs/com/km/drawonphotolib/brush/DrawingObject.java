// Stand-in for the drawonphotolib library: placement of a drawing object.
package com.km.drawonphotolib.brush;

public interface DrawingObject {
	int getOriginX();
	int getOriginY();
	float getScaleX();
	int getRotation();
	int getFlags();
}
