/*
 * Holds one bitmap placed by its centre point, with bounds fixed at construction for hit tests and
 * a top-left draw position. The matrix starts as a translation to that corner, while draw paints
 * at drawX and drawY directly.
 */
package com.km.girlcollage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

public class StickerItem {
	
	public float left;
	public float right;
	public float top;
	public float bottom;	
	public Matrix matrix;
	public Matrix tempMatrix;
	public float scale;
	public Boolean selected;
	public RectF bounds;
	private Paint paint;
	public int slotNumber = 0;
	public int slotCount = 0;
	public Bitmap bitmap;
	public float centerX;
	public float centerY;
	public float drawX;
	public float drawY;
	public boolean locked = false;
	
	public StickerItem(Bitmap bitmap, float centerX, float centerY) {
		bounds = new RectF();
		matrix = new Matrix();
		tempMatrix = new Matrix();
		scale = 1.0f;
		selected = false;
		paint = new Paint();
		this.bitmap = bitmap;
		this.centerX = centerX;
		this.centerY = centerY;
		// Bounds match the drawn bitmap: a 100x60 bitmap centred at (200, 150) is drawn from
		// (150, 120), and contains() accepts x 150 to 250 and y 120 to 180.
		left = centerX - bitmap.getWidth() / 2.0f;
		top = centerY - bitmap.getHeight() / 2.0f;
		right = centerX + bitmap.getWidth() / 2.0f;
		bottom = centerY + bitmap.getHeight() / 2.0f;
		bounds.set(left, top, right, bottom);
		drawX = centerX - bitmap.getWidth() / 2.0f;
		drawY = centerY - bitmap.getHeight() / 2.0f;
		resetMatrix();
	}

	/**
	 * Discards any accumulated transform and restores the plain translation to the top-left corner
	 * computed in the constructor.
	 */
	public void resetMatrix() {
		matrix.reset();
		matrix.postTranslate(left, top);
	}

	public void draw(Canvas canvas) {
		paint.setAntiAlias(true);
		// Brackets the draw with save and restore so the canvas state is left as it was.
		canvas.save();
		canvas.drawBitmap(bitmap, drawX, drawY, paint);
		canvas.restore();
	}
	
	/**
	 * Tests against the bounds set in the constructor; later changes to the matrix or the draw
	 * position do not move them.
	 */
	public Boolean contains(float x, float y) {
		return bounds.contains(x, y);
	}
}
