// Stand-in for the drawonphotolib library: plain holder of drawing settings.
package com.km.drawonphotolib.settings;

public class DrawingSettings {
	private int originX, originY, scaleX, rotation, flags;
	public void setOriginX(int v) { originX = v; }
	public void setOriginY(int v) { originY = v; }
	public void setScaleX(int v) { scaleX = v; }
	public void setRotation(int v) { rotation = v; }
	public void setFlags(int v) { flags = v; }
}
