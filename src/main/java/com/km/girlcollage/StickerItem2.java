package com.km.girlcollage;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A bitmap on the collage with a centre, a scale on each axis and an angle in radians, all in
 * view coordinates. Photos sit in a template cell and are drawn under the frame; everything else
 * is an overlay drawn over it.
 */
public class StickerItem2 {

	private Bitmap bitmap;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private float centerX, centerY, angle;
	private float scaleX = 1f, scaleY = 1f;
	private boolean photo = true;
	private boolean sticker = false;
	// The cell this photo fills, in template pixels; null for items outside any cell.
	private RectF frame;
	private String path;
	private int slotIndex;

	public StickerItem2(Bitmap bitmap, Resources res) {
		this.bitmap = bitmap;
	}

	protected float getWidth() {
		return bitmap.getWidth();
	}

	protected float getHeight() {
		return bitmap.getHeight();
	}

	/**
	 * Fits the item inside the rect, centred on it and keeping its aspect ratio.
	 */
	public void load(Resources res, RectF rect) {
		float scale = Math.min(rect.width() / getWidth(), rect.height() / getHeight());
		setPosition(rect.centerX(), rect.centerY(), scale, scale, 0f);
	}

	/**
	 * Keeps the item where it is.
	 */
	public void load(Resources res) {
		setPosition(centerX, centerY, scaleX, scaleY, angle);
	}

	protected void setPosition(float centerX, float centerY, float scaleX, float scaleY, float angle) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.angle = angle;
	}

	public void draw(Canvas canvas) {
		canvas.save();
		canvas.translate(centerX, centerY);
		canvas.rotate(angle * 180f / (float) Math.PI);
		canvas.scale(scaleX, scaleY);
		drawContent(canvas);
		canvas.restore();
	}

	/**
	 * Draws the item unscaled, centred on the origin.
	 */
	protected void drawContent(Canvas canvas) {
		canvas.drawBitmap(bitmap, -getWidth() / 2f, -getHeight() / 2f, paint);
	}

	public boolean containsPoint(float x, float y) {
		// Turns the point back by the item's angle, so the test runs on the unrotated box.
		double cos = Math.cos(-angle), sin = Math.sin(-angle);
		float dx = x - centerX, dy = y - centerY;
		double rx = dx * cos - dy * sin;
		double ry = dx * sin + dy * cos;
		return Math.abs(rx) <= getWidth() * scaleX / 2f && Math.abs(ry) <= getHeight() * scaleY / 2f;
	}

	public boolean applyTransform(TransformListener tl) {
		float newScaleX = tl.updateScaleXY ? tl.scaleX : tl.updateScale ? tl.scale : scaleX;
		float newScaleY = tl.updateScaleXY ? tl.scaleY : tl.updateScale ? tl.scale : scaleY;
		float newAngle = tl.updateAngle ? tl.angle : angle;
		boolean changed = tl.centerX != centerX || tl.centerY != centerY || newScaleX != scaleX
				|| newScaleY != scaleY || newAngle != angle;
		setPosition(tl.centerX, tl.centerY, newScaleX, newScaleY, newAngle);
		return changed;
	}

	public float getMinX() {
		return centerX - getWidth() * scaleX / 2f;
	}

	public float getMaxX() {
		return centerX + getWidth() * scaleX / 2f;
	}

	public float getMinY() {
		return centerY - getHeight() * scaleY / 2f;
	}

	public float getMaxY() {
		return centerY + getHeight() * scaleY / 2f;
	}

	public void setPhoto(boolean photo) {
		this.photo = photo;
	}

	public void setSticker(boolean sticker) {
		this.sticker = sticker;
	}

	public boolean isSticker() {
		return sticker;
	}

	public boolean isOverlay() {
		return !photo;
	}

	public void setFrame(RectF frame) {
		this.frame = frame;
	}

	public boolean isClipped() {
		return frame != null;
	}

	public RectF getClipRect() {
		return frame;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public void setCellIndex(int cellIndex) {
		slotIndex = cellIndex;
	}

	public int getSlotIndex() {
		return slotIndex;
	}

	public Paint getPaint() {
		return paint;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public float getAngle() {
		return angle;
	}

	/**
	 * The position, scale and angle that a gesture hands to applyTransform. The update flags say
	 * which of uniform scale, separate scales and angle the gesture may change.
	 */
	public static class TransformListener {
		public float centerX, centerY, scale, scaleX, scaleY, angle;
		public boolean updateScale, updateScaleXY, updateAngle;

		public void set(float centerX, float centerY, boolean updateScale, float scale,
				boolean updateScaleXY, float scaleX, float scaleY, boolean updateAngle, float angle) {
			this.centerX = centerX;
			this.centerY = centerY;
			this.updateScale = updateScale;
			this.scale = scale;
			this.updateScaleXY = updateScaleXY;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			this.updateAngle = updateAngle;
			this.angle = angle;
		}
	}
}
