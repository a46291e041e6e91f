/*
 * Turns touch events into calls on a GestureListener that finds, moves, transforms and taps items.
 * Each event is first copied into the shared StickerData. A down picks the item, and begin()
 * records the item's transform and the touch's midpoint, span and angle each time the finger count
 * changes. Moves then apply that snapshot plus the offset, span ratio and turn since it was taken,
 * so the item follows the fingers without drifting.
 */
package com.km.girlcollage;

import android.view.MotionEvent;

/**
 * Turns touches into item gestures: one finger drags the item under it, two fingers scale and
 * rotate it, and a touch that goes down and up without moving is a tap.
 */
public class GestureHelper {

	// How far a finger may wander, in pixels, before a touch is a drag instead of a tap.
	private static final float TAP_SLOP = 10f;

	private GestureListener listener;
	/**
	 * Reused for every event and overwritten each time, so a listener that keeps a touch beyond
	 * the call needs copyFrom.
	 */
	private StickerData current = new StickerData();
	/**
	 * fillTransform fills this object and applyTransform receives it, so the update flags the
	 * listener sets here carry into every move.
	 */
	private StickerItem2.TransformListener transform = new StickerItem2.TransformListener();
	private Object item;
	/**
	 * Once set, it stays true until the next down, so a touch that left the slop or used a second
	 * finger never counts as a tap.
	 */
	private boolean moved;

	// The item's values and the touch when the gesture (or its current finger count) began.
	private float startCenterX, startCenterY, startScale, startScaleX, startScaleY, startAngle;
	private float startX, startY, startSpan, startTouchAngle;
	private int startPointCount;

	public GestureHelper(GestureListener listener) {
		this.listener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		current.set(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			moved = false;
			// moveItem runs even when nothing is hit, with null; begin() then records nothing.
			item = listener.findItemAt(current);
			listener.moveItem(item, current);
			begin();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			// Takes a new snapshot. On a pointer up, StickerData has already dropped the lifting
			// finger, so the recorded count matches the moves that follow.
			moved = true;
			begin();
			break;
		case MotionEvent.ACTION_MOVE:
			// A move whose finger count differs from the snapshot is ignored until begin() runs
			// again.
			if (item != null && current.getPointCount() == startPointCount) {
				float dx = current.getMidX() - startX, dy = current.getMidY() - startY;
				if (Math.abs(dx) > TAP_SLOP || Math.abs(dy) > TAP_SLOP) {
					moved = true;
				}
				if (moved) {
					float ratio = 1f, turn = 0f;
					// One finger has span 0, so the ratio stays 1 and the turn 0; the check also
					// avoids dividing by zero. Example: fingers 40 px apart horizontally that move
					// to 80 px apart vertically give ratio 2 and a turn of atan2(80, 0) - atan2(0,
					// 40) = π/2.
					if (startPointCount > 1 && startSpan > 0) {
						ratio = current.getSpan() / startSpan;
						turn = current.getTouchAngle() - startTouchAngle;
					}
					// The flags are read back from the transform as fillTransform left them;
					// applyTransform's result is ignored.
					transform.set(startCenterX + dx, startCenterY + dy, transform.updateScale, startScale * ratio,
							transform.updateScaleXY, startScaleX * ratio, startScaleY * ratio, transform.updateAngle,
							startAngle + turn);
					listener.applyTransform(item, transform, current);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (item != null && !moved) {
				listener.onItemTouched(item, current);
			}
			// The item is cleared only after the tap check, so a tap still reports it.
			item = null;
			listener.moveItem(null, current);
			break;
		case MotionEvent.ACTION_CANCEL:
			item = null;
			listener.moveItem(null, current);
			break;
		}
		return true;
	}

	/**
	 * Without an item nothing is recorded, so a touch that began on empty space never transforms
	 * anything.
	 */
	private void begin() {
		if (item == null) {
			return;
		}
		listener.fillTransform(item, transform);
		startCenterX = transform.centerX;
		startCenterY = transform.centerY;
		startScale = transform.scale;
		startScaleX = transform.scaleX;
		startScaleY = transform.scaleY;
		startAngle = transform.angle;
		startX = current.getMidX();
		startY = current.getMidY();
		startSpan = current.getSpan();
		startTouchAngle = current.getTouchAngle();
		startPointCount = current.getPointCount();
	}

	/**
	 * The fingers of one touch event: their positions and sizes, and whether any is still down.
	 * A finger that is lifting is left out.
	 */
	public static class StickerData {
		/**
		 * Fingers beyond ten are dropped; only the first two steer a gesture.
		 */
		private static final int MAX_POINTS = 10;
		private float[] xs = new float[MAX_POINTS];
		private float[] ys = new float[MAX_POINTS];
		private float[] sizes = new float[MAX_POINTS];
		private int pointCount;
		private boolean down;

		void set(MotionEvent event) {
			int action = event.getActionMasked();
			int lifting = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
			down = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
			pointCount = 0;
			for (int i = 0; i < event.getPointerCount() && pointCount < MAX_POINTS; i++) {
				if (i != lifting) {
					xs[pointCount] = event.getX(i);
					ys[pointCount] = event.getY(i);
					sizes[pointCount] = event.getSize(i);
					pointCount++;
				}
			}
		}

		public void copyFrom(StickerData other) {
			System.arraycopy(other.xs, 0, xs, 0, MAX_POINTS);
			System.arraycopy(other.ys, 0, ys, 0, MAX_POINTS);
			System.arraycopy(other.sizes, 0, sizes, 0, MAX_POINTS);
			pointCount = other.pointCount;
			down = other.down;
		}

		public float getX() {
			return xs[0];
		}

		public float getY() {
			return ys[0];
		}

		/**
		 * With one finger the midpoint is that finger itself, so it jumps when the count changes,
		 * which is why begin() snapshots again then.
		 */
		float getMidX() {
			return pointCount > 1 ? (xs[0] + xs[1]) / 2f : xs[0];
		}

		float getMidY() {
			return pointCount > 1 ? (ys[0] + ys[1]) / 2f : ys[0];
		}

		float getSpan() {
			return pointCount > 1 ? (float) Math.hypot(xs[1] - xs[0], ys[1] - ys[0]) : 0f;
		}

		float getTouchAngle() {
			return pointCount > 1 ? (float) Math.atan2(ys[1] - ys[0], xs[1] - xs[0]) : 0f;
		}

		public boolean isDown() {
			return down;
		}

		/**
		 * Returns the array itself; entries at or past getPointCount() hold values from earlier
		 * events.
		 */
		public float[] getXs() {
			return xs;
		}

		public float[] getYs() {
			return ys;
		}

		public float[] getSizes() {
			return sizes;
		}

		public int getPointCount() {
			return pointCount;
		}
	}

	public interface GestureListener {
		Object findItemAt(StickerData touchPos);

		void moveItem(Object item, StickerData touchPos);

		void fillTransform(Object item, StickerItem2.TransformListener tl);

		boolean applyTransform(Object item, StickerItem2.TransformListener tl, StickerData touchPos);

		void onItemTouched(Object item, StickerData touchPos);
	}
}
