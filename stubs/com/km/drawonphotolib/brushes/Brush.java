// Stand-in for the drawonphotolib library: base brush that records a touch path and draws it with its paint.
package com.km.drawonphotolib.brushes;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import com.km.drawonphotolib.brush.DrawingObject;

public abstract class Brush implements DrawingObject {
	private final int style;
	private final Path path = new Path();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float softness, lastX, lastY;
	private int spacing = 10;

	protected Brush(int style) {
		this.style = style;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(10);
	}

	public void setColor(int color) { paint.setColor(color); }
	public int getColor() { return paint.getColor(); }
	public void setSize(int size) { paint.setStrokeWidth(size); }
	public int getSize() { return (int) paint.getStrokeWidth(); }

	public void setSoftness(float softness) {
		this.softness = softness;
		paint.setMaskFilter(softness > 0 ? new BlurMaskFilter(softness, BlurMaskFilter.Blur.NORMAL) : null);
	}

	public float getSoftness() { return softness; }
	public void setSpacing(int spacing) { this.spacing = spacing; }
	public int getSpacing() { return spacing; }
	public void setStrokeCap(Paint.Cap cap) { paint.setStrokeCap(cap); }
	public int getStyle() { return style; }

	public void handleTouch(MotionEvent e) {
		float x = e.getX(), y = e.getY();
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			path.moveTo(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
			break;
		case MotionEvent.ACTION_UP:
			path.lineTo(x, y);
			break;
		}
		lastX = x;
		lastY = y;
	}

	public void draw(Canvas c) { c.drawPath(path, paint); }
	public Path getPath() { return path; }
	public Paint getPaint() { return paint; }
	@Override public int getOriginX() { return 0; }
	@Override public int getOriginY() { return 0; }
	@Override public float getScaleX() { return 1f; }
	@Override public int getRotation() { return 0; }
	@Override public int getFlags() { return 0; }
}
