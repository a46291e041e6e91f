/*
 * Renders and edits a photo collage in one custom View: a background bitmap scaled to fit,
 * tappable template slots, photo, text and image stickers, and freehand brush strokes. Touches go
 * three ways. In draw-hand mode each gesture builds a Brush that becomes a BrushStroke on release.
 * Otherwise a down on an unlocked slot is reported to ButtonClickListener, and everything else
 * goes to GestureHelper, which calls back into findItemAt, moveItem, fillTransform, applyTransform
 * and onItemTouched. The items list is shared by hit testing and drawing, and its order decides
 * which item is on top within each kind. imageBounds is filled in only by onDraw once a background
 * bitmap is set, and mapPoint reads it, so the background should be set and drawn before setLayout
 * runs.
 */
package com.km.girlcollage.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.km.drawonphotolib.brushes.Brush;
import com.km.drawonphotolib.brushes.ChalkBrush;
import com.km.drawonphotolib.brushes.CircleBrush;
import com.km.drawonphotolib.brushes.CrayonBrush;
import com.km.drawonphotolib.brushes.DashedBrush;
import com.km.drawonphotolib.brushes.DottedBrush;
import com.km.drawonphotolib.brushes.GlowBrush;
import com.km.drawonphotolib.brushes.HeartBrush;
import com.km.drawonphotolib.brushes.InkBrush;
import com.km.drawonphotolib.brushes.MarkerBrush;
import com.km.drawonphotolib.brushes.NeonBrush;
import com.km.drawonphotolib.brushes.PatternBrush;
import com.km.drawonphotolib.brushes.PenBrush;
import com.km.drawonphotolib.brushes.PencilBrush;
import com.km.drawonphotolib.brushes.SketchBrush;
import com.km.drawonphotolib.brushes.SoftBrush;
import com.km.drawonphotolib.brushes.SprayBrush;
import com.km.drawonphotolib.brushes.StampBrush;
import com.km.drawonphotolib.brushes.StarBrush;
import com.km.drawonphotolib.brushstyles.BrushStyle;
import com.km.girlcollage.GestureHelper;
import com.km.girlcollage.GestureHelper.StickerData;
import com.km.girlcollage.GridTemplates;
import com.km.girlcollage.R;
import com.km.girlcollage.StickerItem;
import com.km.girlcollage.StickerItem2;
import com.km.girlcollage.TextStickerItem;
import com.km.girlcollage.utils.PhotoSticker;
import com.km.girlcollage.ui.BrushStroke;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View implements
		GestureHelper.GestureListener {
	/**
	 * init sets round, anti-aliased stroke settings, and setBrushColor and setBrushSize set its
	 * color and width; strokes in onDraw are drawn with each BrushStroke's own paint instead.
	 */
	private Paint brushPaint = new Paint();

	/**
	 * Margins of the fitted background inside the view, written by onDraw. Top and bottom both
	 * hold the vertical margin, and left and right both hold the horizontal one. After onDraw one
	 * of the two pairs is zero; mapPoint offsets by left and top.
	 */
	public RectF imageBounds = new RectF();
	/**
	 * Holds StickerItem2, TextStickerItem and PhotoSticker objects. Later entries draw later
	 * within their own kind and are hit-tested first, and moveItem moves a touched item to the
	 * end.
	 */
	private ArrayList<Object> items = new ArrayList<Object>();
	private GestureHelper gestureHelper = new GestureHelper(this);
	/**
	 * Latest gesture position, copied in by moveItem and applyTransform and read only to draw the
	 * touch circles.
	 */
	private StickerData touchState = new StickerData();

	private boolean showTouchCircles = true;

	/**
	 * Bit 1 sets the flag passed beside the angle to the transform listener, and bit 2 switches
	 * from the averaged scale to separate X and Y scales; the value 1 gives averaged scale with
	 * the angle flag set.
	 */
	private int transformFlags = 1;

	private Paint touchPaint = new Paint();
	/**
	 * Template slots built by setLayout; a locked slot is neither drawn nor tappable.
	 */
	public ArrayList<StickerItem> photos = new ArrayList<StickerItem>();

	/**
	 * Fitted to the view in onDraw, and also the source size for mapPoint, which needs it
	 * non-null.
	 */
	Bitmap backgroundBitmap;

	private TapListener tapListener;

	private ButtonClickListener buttonClickListener;

	private Bitmap photoBitmap;
	/**
	 * Passed back to ButtonClickListener with the tapped slot number.
	 */
	private int templateId;

	public StickerView(Context context) {
		// Delegates down to the three-argument constructor, so init runs once per constructor in
		// the chain.
		this(context, null);
		this.context = context;
		init();

	}

	/**
	 * Set by the constructors and passed to PatternBrush.
	 */
	private Context context;
	private int brushColor = 0xFFFFFFFF;
	private int brushSize = 10;
	public List<Brush> brushes = new ArrayList<Brush>();
	private Brush currentBrush;
	private boolean drawHandMode;
	private float drawingSoftness;
	private int drawingColor;
	private int drawingSpacing;
	/**
	 * Compared against BrushStyle constants on each ACTION_DOWN; assigned only through
	 * setDrawingObject.
	 */
	private int brushStyle;
	/**
	 * Every point of the current draw-hand gesture, restarted on each ACTION_DOWN and handed to
	 * the BrushStroke on ACTION_UP.
	 */
	private ArrayList<PointF> touchPoints = new ArrayList<PointF>();

	public StickerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		init();
	}

	public StickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	/**
	 * Finished strokes, drawn in order above all stickers; setDrawPathList swaps in a caller's
	 * list, and onDraw then draws that list.
	 */
	private ArrayList<BrushStroke> drawPathList = new ArrayList<BrushStroke>();

	private ArrayList<BrushStroke> undoList = new ArrayList<BrushStroke>();

	private ArrayList<BrushStroke> redoList = new ArrayList<BrushStroke>();

	private Point photoSize;

	private StickerItem selectedPhoto;

	private boolean isBusy = false;

	/**
	 * Each constructor in the chain calls this, so it must stay repeatable: it resets the
	 * background, creates a new brushPath and re-applies the same paint settings.
	 */
	public void init() {
		setBackgroundResource(R.drawable.bg_main);
		brushPath = new Path();
		brushPaint.setStrokeJoin(Paint.Join.ROUND);
		brushPaint.setStrokeCap(Paint.Cap.ROUND);
		brushPaint.setStyle(Paint.Style.STROKE);
		brushPaint.setAntiAlias(true);
		brushPaint.setDither(true);

	}

	/**
	 * Appends on top of the z-order. updateItemBounds, and placeAt with onlyToSelected, act on
	 * this last item, so call them right after adding.
	 */
	public void addItem(Object obj) {
		items.add(obj);

	}

	/**
	 * Loads the most recently added item. With bounds r, a StickerItem2 loads if the item is one
	 * and a TextStickerItem otherwise; without r only a StickerItem2 is loaded. items must not be
	 * empty, since index - 1 would be -1.
	 */
	public void updateItemBounds(Context context, RectF r) {
		Resources res = context.getResources();
		int index = items.size();
		if (r != null) {
			if (items.get(index - 1) instanceof StickerItem2) {
				((StickerItem2) items.get(index - 1)).load(res, r);

			} else {
				((TextStickerItem) items.get(index - 1)).load(res, r);

			}
		} else {
			if (items.get(index - 1) instanceof StickerItem2) {
				((StickerItem2) items.get(index - 1)).load(res);

			}
		}
	}

	/**
	 * With onlyToSelected, places only the last item, and only if it is a PhotoSticker. Otherwise
	 * it scans from the bottom for the first selected PhotoSticker or TextStickerItem, or for the
	 * last item, and places the PhotoSticker just below it. Example: [A, B selected, C] places A;
	 * [A, B, C] with none selected places B.
	 */
	public void placeAt(Context context, boolean onlyToSelected,
			int[] topLeft) {
		Resources res = context.getResources();
		int index = items.size();
		if (onlyToSelected) {
			if (items.get(index - 1) instanceof PhotoSticker) {
				((PhotoSticker) items.get(index - 1)).placeAt(res, topLeft);
			}
		} else {
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i) instanceof PhotoSticker) {
					// apply to the layer below the selected one
					if (((PhotoSticker) items.get(i)).isSelected()
							|| items.size() == (i + 1)) {
						// Targets the layer one below the first selected item, or below the last
						// item if none is selected. Index 0 targets itself. Only a PhotoSticker
						// target is placed.
						int targetIndex = (i == 0) ? (i) : (i - 1);

						if (items.get(targetIndex) instanceof PhotoSticker)
							((PhotoSticker) items.get(targetIndex)).placeAt(res, topLeft);
						break;
					}
				} else {
					// A non-PhotoSticker ends the scan only when it is a selected TextStickerItem
					// or the last item; a StickerItem2 anywhere else is passed over.
					if ((items.get(i) instanceof TextStickerItem && ((TextStickerItem) items.get(i)).isSelected())
							|| items.size() == (i + 1)) {
						int targetIndex = (i == 0) ? (i) : (i - 1);
						if (items.get(targetIndex) instanceof PhotoSticker)
							((PhotoSticker) items.get(targetIndex)).placeAt(res, topLeft);
						break;
					}
				}
			}
		}
	}

	public void setOnTapListener(TapListener l) {
		tapListener = l;
	}

	/**
	 * Paints in fixed layers: non-overlay StickerItem2s, touch circles, the fitted background,
	 * unlocked slots, overlay StickerItem2s, PhotoStickers, finished strokes, and last the brush
	 * in progress. Each later layer paints over the earlier ones.
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		int index = items.size();

		for (int i = 0; i < index; i++) {
			if (items.get(i) instanceof StickerItem2
					&& !((StickerItem2) items.get(i)).isOverlay()) {
				((StickerItem2) items.get(i)).draw(canvas);
			}
		}
		if (showTouchCircles) {
			drawTouchCircles(canvas);
		}
		// Fits the bitmap to the view width, keeping its aspect ratio, with equal margins above
		// and below. Example: a 1000x500 bitmap in a 1080x1920 view gets height 540 and a top
		// margin of 690.
		if (backgroundBitmap != null) {
			float newRatio = ((1f * backgroundBitmap.getWidth()) / (1f * backgroundBitmap
					.getHeight()));

			float newHeight = (1f * getWidth()) / newRatio;
			float newWidth = getWidth();
			imageBounds.top = ((getHeight() - newHeight) / 2f);
			imageBounds.bottom = ((getHeight() - newHeight) / 2f);
			imageBounds.left = 0f;
			imageBounds.right = 0f;
			// Too tall at full width, so it fits the height instead with side margins. Example: a
			// 500x1000 bitmap in the same view would need height 2160, so it becomes 960x1920 with
			// 60 pixels each side.
			if (newHeight > (getHeight() * 1f)) {
				newHeight = getHeight();
				newWidth = (getHeight() * 1f) * newRatio;
				imageBounds.left = ((getWidth() - newWidth) / 2f);
				imageBounds.right = ((getWidth() - newWidth) / 2f);
				imageBounds.top = 0f;
				imageBounds.bottom = 0f;
				Log.e("View", getHeight() + " height : newHeight" + newHeight);
			}
			// Built from the margins plus the fitted size, so the first example draws into (0,
			// 690, 1080, 1230).
			Rect r = new Rect((int) imageBounds.left, (int) imageBounds.top,
					(int) (newWidth + imageBounds.left),
					(int) (newHeight + imageBounds.top));
			canvas.drawBitmap(backgroundBitmap, null, r, null);
		}

		// Locked slots are skipped, since selectPhoto locks a slot once it is chosen.
		for (int i = 0; i < photos.size(); i++) {
			if (!photos.get(i).locked) {
				photos.get(i).draw(canvas);
			}

		}
		for (int i = 0; i < index; i++) {
			if (items.get(i) instanceof StickerItem2
					&& ((StickerItem2) items.get(i)).isOverlay()) {
				((StickerItem2) items.get(i)).draw(canvas);
			}
		}
		for (int i = 0; i < index; i++) {
			if (items.get(i) instanceof PhotoSticker) {
				((PhotoSticker) items.get(i)).draw(canvas);
			}
		}
		for (BrushStroke stroke : drawPathList) {
			canvas.drawPath(stroke.getPath(), stroke.getPaint());
		}

		if (currentBrush != null) {
			currentBrush.draw(canvas);
		}

	}

	/**
	 * Draws only while a gesture is down and for at most two pointers. Each circle's radius is 40
	 * times the pointer size, so size 0.5 gives 20, and two pointers are joined by a thicker line.
	 */
	private void drawTouchCircles(Canvas canvas) {
		if (!touchState.isDown())
			return;
		touchPaint.setColor(0xFF00FF00);
		touchPaint.setStrokeWidth(1);
		touchPaint.setStyle(Paint.Style.STROKE);
		touchPaint.setAntiAlias(true);

		float xx[] = touchState.getXs();

		float yy[] = touchState.getYs();

		float ss[] = touchState.getSizes();

		int touches = touchState.getPointCount();
		float radius = 20;
		touches = Math.min(2, touches);
		for (int i = 0; i < touches; i++) {
			canvas.drawCircle(xx[i], yy[i], radius * ss[i] * 2, touchPaint);
		}
		if (touches == 2) {
			touchPaint.setStrokeWidth(2);
			canvas.drawLine(xx[0], yy[0], xx[1], yy[1], touchPaint);
		}
	}

	Path brushPath;

	/**
	 * In draw-hand mode every event returns true, so GestureHelper never sees those touches.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isDrawHandMode()) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				touchPoints = new ArrayList<PointF>();
			}
			// Appended for every event of the gesture, DOWN and UP included, so the list always
			// holds at least the first point.
			touchPoints.add(new PointF(event.getX(), event.getY()));
			// getAction is not masked, so secondary-pointer actions match no case here and only
			// add a point.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				// Each style gets a new brush with drawingColor and brushSize. SOFT also takes
				// drawingSoftness, the stamp, star, heart, circle and pattern brushes take
				// drawingSpacing, and SPRAY and SKETCH are given the view size. A style that
				// matches none leaves currentBrush unchanged.
				if (brushStyle == BrushStyle.PEN) {
					currentBrush = new PenBrush();
					currentBrush.setColor(drawingColor);
					currentBrush.setSize(brushSize);
					currentBrush.handleTouch(event);
				} else if (brushStyle == BrushStyle.MARKER) {
					currentBrush = new MarkerBrush();
					currentBrush.setColor(drawingColor);
					currentBrush.setSize(brushSize);
					currentBrush.handleTouch(event);
				} else if (brushStyle == BrushStyle.PENCIL) {
					currentBrush = new PencilBrush();
					currentBrush.setColor(drawingColor);
					currentBrush.setSize(brushSize);
					currentBrush.handleTouch(event);
				} else if (brushStyle == BrushStyle.CRAYON) {
					currentBrush = new CrayonBrush();
					currentBrush.setColor(drawingColor);
					currentBrush.setSize(brushSize);
					currentBrush.handleTouch(event);
				} else if (brushStyle == BrushStyle.SPRAY) {
					currentBrush = new SprayBrush(getWidth(), getHeight());
					currentBrush.setColor(drawingColor);
					currentBrush.setSize(brushSize);
					currentBrush.handleTouch(event);
				} else if (brushStyle == BrushStyle.SKETCH) {
					currentBrush = new SketchBrush(getWidth(), getHeight());
					currentBrush.setColor(drawingColor);
					currentBrush.setSize(brushSize);
					currentBrush.handleTouch(event);
				} else if (brushStyle == BrushStyle.SOFT) {
					currentBrush = new SoftBrush();
					currentBrush.setColor(drawingColor);
					currentBrush.setSize(brushSize);
					currentBrush.setSoftness(drawingSoftness);
					currentBrush.handleTouch(event);
				} else if (brushStyle == BrushStyle.CHALK) {
					currentBrush = new ChalkBrush();
					currentBrush.setColor(drawingColor);
					currentBrush.setSize(brushSize);
					currentBrush.handleTouch(event);
				} else if (brushStyle == BrushStyle.INK) {
					currentBrush = new InkBrush();
					currentBrush.setColor(drawingColor);
					currentBrush.setSize(brushSize);
					currentBrush.handleTouch(event);
				} else if (brushStyle == BrushStyle.NEON) {
					currentBrush = new NeonBrush();
					currentBrush.setColor(drawingColor);
					currentBrush.setSize(brushSize);
					currentBrush.handleTouch(event);
				} else if (brushStyle == BrushStyle.GLOW) {
					currentBrush = new GlowBrush();
					currentBrush.setColor(drawingColor);
					currentBrush.setSize(brushSize);
					currentBrush.handleTouch(event);
				} else if (brushStyle == BrushStyle.DASHED) {
					currentBrush = new DashedBrush();
					currentBrush.setColor(drawingColor);
					currentBrush.setSize(brushSize);
					currentBrush.handleTouch(event);
				} else if (brushStyle == BrushStyle.DOTTED) {
					currentBrush = new DottedBrush();
					currentBrush.setColor(drawingColor);
					currentBrush.setSize(brushSize);
					currentBrush.handleTouch(event);
				} else if (brushStyle == BrushStyle.STAMP) {
					currentBrush = new StampBrush();
					currentBrush.setColor(drawingColor);
					currentBrush.setSize(brushSize);
					currentBrush.setSpacing(drawingSpacing);
					currentBrush.handleTouch(event);
				} else if (brushStyle == BrushStyle.STAR) {
					currentBrush = new StarBrush();
					currentBrush.setColor(drawingColor);
					currentBrush.setSize(brushSize);
					currentBrush.setSpacing(drawingSpacing);
					currentBrush.handleTouch(event);
				} else if (brushStyle == BrushStyle.HEART) {
					currentBrush = new HeartBrush();
					currentBrush.setColor(drawingColor);
					currentBrush.setSize(brushSize);
					currentBrush.setSpacing(drawingSpacing);
					currentBrush.handleTouch(event);
				} else if (brushStyle == BrushStyle.CIRCLE) {
					currentBrush = new CircleBrush();
					currentBrush.setColor(drawingColor);
					currentBrush.setSize(brushSize);
					currentBrush.setSpacing(drawingSpacing);
					currentBrush.handleTouch(event);
				} else if (brushStyle == BrushStyle.PATTERN) {
					currentBrush = new PatternBrush(context);
					currentBrush.setColor(drawingColor);
					currentBrush.setSize(brushSize);
					currentBrush.setSpacing(drawingSpacing);
					currentBrush.setStrokeCap(Paint.Cap.ROUND);
					currentBrush.handleTouch(event);
				}

				break;
			case MotionEvent.ACTION_MOVE:
				// Moves with no active brush are ignored.
				if (currentBrush != null)
					currentBrush.handleTouch(event);
				break;

			case MotionEvent.ACTION_UP:
				if (currentBrush != null) {
					// The stroke joins the finished list, sharing the brush's path, before the brush
					// handles the final UP event. currentBrush is then cleared so onDraw does not
					// draw it twice.
					drawPathList.add(new BrushStroke(currentBrush.getPath(), currentBrush.getPaint(), touchPoints));
					currentBrush.handleTouch(event);
					currentBrush = null;
				}

				break;

			}

			// Redraws after every event so the in-progress brush follows the finger.
			invalidate();
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// View-local coordinates, as the slots are drawn, are tested against the slots. Locked
			// slots are skipped, so a filled slot no longer opens the picker.
			float tempX = event.getX();
			float tempY = event.getY();
			for (int i = 0; i < photos.size(); i++) {
				StickerItem item = photos.get(i);
				if (item != null && item.contains(tempX, tempY)
						&& !item.locked) {
					// buttonClickListener must be set before a tap can land on an unlocked slot;
					// returning here keeps this DOWN from GestureHelper.
					buttonClickListener.onButtonClick(templateId,
							item.slotNumber);

					return true;
				}
			}
		}
		// Any other touch, including the rest of a gesture that began on a slot, goes to
		// GestureHelper, which calls back into the methods below.
		return gestureHelper.onTouchEvent(event);
	}

	public void setOnButtonClickListener(ButtonClickListener l) {
		buttonClickListener = l;
	}

	/**
	 * Searches in a fixed priority: text stickers, then PhotoStickers, then overlay StickerItem2s,
	 * then the remaining StickerItem2s, each from the top of items down. A text sticker under a
	 * photo sticker still wins the touch; null means nothing was hit.
	 */
	@Override
	public Object findItemAt(StickerData s) {
		float fx = s.getX();
		float fy = s.getY();
		int n = items.size();
		for (int i = n - 1; i >= 0; i--) {
			Object d = items.get(i);
			if (d instanceof TextStickerItem) {
				if (((TextStickerItem) d).containsPoint(fx, fy))
					return d;
			}
		}
		for (int i = n - 1; i >= 0; i--) {
			Object d = items.get(i);
			if (d instanceof PhotoSticker) {
				if (((PhotoSticker) d).containsPoint(fx, fy))
					return d;
			}
		}
		for (int i = n - 1; i >= 0; i--) {
			Object d = items.get(i);

			if (d instanceof StickerItem2) {
				if (((StickerItem2) d).isOverlay())
					if (((StickerItem2) d).containsPoint(fx, fy))
						return d;
			}
		}
		// Overlays already failed the check above, so in effect this pass finds non-overlay
		// StickerItem2s.
		for (int i = n - 1; i >= 0; i--) {
			Object d = items.get(i);

			if (d instanceof StickerItem2) {
				if (((StickerItem2) d).containsPoint(fx, fy))
					return d;
			}
		}

		return null;
	}

	/**
	 * Removing and re-adding moves the item to the end of items, which raises it within its own
	 * drawing layer and makes it hit first; items of other kinds keep their layer order.
	 */
	@Override
	public void moveItem(Object drawable, StickerData pos) {
		touchState.copyFrom(pos);
		if (drawable != null) {
			items.remove(drawable);
			items.add(drawable);
		}
		invalidate();
	}

	/**
	 * Loads the item's current center, scales and angle into the listener, with flags taken from
	 * transformFlags. Anything that is not a TextStickerItem or PhotoSticker is cast to
	 * StickerItem2.
	 */
	@Override
	public void fillTransform(Object drawable,
			StickerItem2.TransformListener tl) {
		if (drawable instanceof TextStickerItem) {
			TextStickerItem d = (TextStickerItem) drawable;
			// The averaged scale is (scaleX + scaleY) / 2, so 1.2 and 0.8 give 1.0.
			tl.set(d.getCenterX(), d.getCenterY(),
					(transformFlags & 2) == 0,
					(d.getScaleX() + d.getScaleY()) / 2,
					(transformFlags & 2) != 0,
					d.getScaleX(),
					d.getScaleY(),
					(transformFlags & 1) != 0,
					d.getAngle());
		} else if (drawable instanceof PhotoSticker) {
			PhotoSticker d = (PhotoSticker) drawable;

			tl.set(d.getCenterX(), d.getCenterY(),

			(transformFlags & 2) == 0,

			(d.getScaleX() + d.getScaleY()) / 2,

			(transformFlags & 2) != 0,

			d.getScaleX(),

			d.getScaleY(),

			(transformFlags & 1) != 0,

			d.getAngle());
		} else {
			StickerItem2 d = (StickerItem2) drawable;

			tl.set(d.getCenterX(), d.getCenterY(),

			(transformFlags & 2) == 0,

			(d.getScaleX() + d.getScaleY()) / 2,

			(transformFlags & 2) != 0,

			d.getScaleX(),

			d.getScaleY(),

			(transformFlags & 1) != 0,

			d.getAngle());
		}
	}

	/**
	 * Any drawable that is not a StickerItem2 takes the PhotoSticker branch. The view is
	 * invalidated only when the item reports a change, and that result goes back to GestureHelper.
	 */
	@Override
	public boolean applyTransform(Object drawable,
			StickerItem2.TransformListener tl, StickerData pos) {
		touchState.copyFrom(pos);
		boolean changed = false;
		if (drawable instanceof StickerItem2) {
			changed = ((StickerItem2) drawable).applyTransform(tl);
		} else {
			changed = ((PhotoSticker) drawable).applyTransform(tl);
		}
		if (changed)
			invalidate();
		return changed;
	}

	public Bitmap getBitmap() {
		return backgroundBitmap;
	}

	/**
	 * Always returns 0; the invalidate lets onDraw recompute imageBounds for the new bitmap.
	 */
	public int setBackgroundBitmap(Bitmap tempBackgroundBitmap) {
		this.backgroundBitmap = tempBackgroundBitmap;
		invalidate();
		return 0;

	}

	/**
	 * Rebuilds all slots for a template and drops earlier locks. Each template row's first two
	 * values are mapped from background-bitmap to view coordinates to place a StickerItem showing
	 * bitmap. mapPoint needs a background bitmap, and it reads imageBounds from an earlier onDraw.
	 */
	public void setLayout(int templateId, Bitmap bitmap, Point imageSize) {
		this.templateId = templateId;
		this.photoBitmap = bitmap;
		this.photoSize = imageSize;

		photos.clear();
		float[][] template = GridTemplates.getTemplateRects(templateId);

		for (int i = 0; i < template.length; i++) {
			PointF pntFrom = mapPoint(imageSize, template[i][0], template[i][1]);
			StickerItem s = new StickerItem(bitmap, pntFrom.x, pntFrom.y);
			// The 1-based slot number goes to ButtonClickListener and is matched against
			// getSlotIndex in removeItem.
			s.slotNumber = i + 1;
			s.slotCount = template.length;
			photos.add(s);
		}
	}

	// Maps a point given in background bitmap coordinates into view coordinates
	public PointF mapPoint(Point imageSize, float x, float y) {
		PointF result = new PointF();
		Bitmap map = getBitmap();
		float mappedX, mappedY;
		float viewWidth, viewHeight;

		// imageSize is used as the view size, and the content area is that size minus twice each
		// margin. Example: 1080x1920 with top margin 690 and a 1000x500 bitmap maps (500, 250) to
		// (540, 960).
		viewWidth = imageSize.x;
		viewHeight = imageSize.y;
		int bitmapHeight = map.getHeight();
		int bitmapWidth = map.getWidth();

		// Content height and width are truncated to whole pixels before scaling.
		int ny = (int) (viewHeight - imageBounds.top * 2f);
		mappedX = (int) (viewWidth - imageBounds.left * 2f) * 1f / bitmapWidth * 1f * x
				+ imageBounds.left;
		mappedY = y * (ny * 1f / bitmapHeight * 1f) + imageBounds.top;
		result.x = mappedX;
		result.y = mappedY;
		return result;
	}

	/**
	 * Returns the live list, so changes made through it alter what is drawn and hit-tested.
	 */
	public ArrayList<Object> getImages() {
		return items;
	}

	@Override
	public void onItemTouched(Object drawable, StickerData touchPos) {
		tapListener.onTap(drawable, touchPos);
	}

	public interface TapListener {
		public void onTap(Object drawable, StickerData touchPos);
	}

	public interface ButtonClickListener {
		public void onButtonClick(int templateId, int index);
	}

	/**
	 * Only a non-overlay StickerItem2 frees a slot: each slot whose slotNumber equals its
	 * getSlotIndex is unlocked, so it is drawn and tappable again.
	 */
	public void removeItem(Object removedObject) {
		if (removedObject instanceof StickerItem2) {
			if (!((StickerItem2) removedObject).isOverlay()) {
				// free the photo slot this item occupied
				for (StickerItem item : photos) {
					if (item.slotNumber == ((StickerItem2) removedObject)
							.getSlotIndex()) {
						item.locked = false;
					}
				}
			}
		}

		items.remove(removedObject);
		invalidate();
	}

	/**
	 * index is 0-based into photos, while onButtonClick reports slotNumber, which is index + 1, so
	 * slot 3 is index 2. Locking hides the slot and stops taps on it.
	 */
	public void selectPhoto(int index) {
		selectedPhoto = photos.get(index);
		photos.get(index).locked = true;
	}

	public boolean isDrawHandMode() {
		return drawHandMode;
	}

	public void setDrawHandMode(boolean drawHandMode) {
		this.drawHandMode = drawHandMode;
	}

	public int getBrushColor() {
		return brushColor;
	}

	/**
	 * drawingColor is what each new brush takes on ACTION_DOWN; a stroke already in progress keeps
	 * its color.
	 */
	public void setBrushColor(int colorcode) {
		brushColor = colorcode;
		drawingColor = colorcode;
		brushPaint.setColor(colorcode);
	}

	public int getBrushSize() {
		return brushSize;
	}

	/**
	 * Takes effect on the next ACTION_DOWN; a stroke already in progress keeps its size.
	 */
	public void setBrushSize(int newSize) {
		brushSize = newSize;
		brushPaint.setStrokeWidth(brushSize);
	}

	public ArrayList<BrushStroke> getUndoList() {
		return undoList;
	}

	public void setUndoList(ArrayList<BrushStroke> undoList) {
		this.undoList = undoList;
	}

	public ArrayList<BrushStroke> getRedoList() {
		return redoList;
	}

	public void setRedoList(ArrayList<BrushStroke> redoList) {
		this.redoList = redoList;
	}

	public ArrayList<BrushStroke> getDrawPathList() {
		return drawPathList;
	}

	/**
	 * Returns a new list built from each stroke's copy(), so later changes to drawPathList don't
	 * reach it; the declared CloneNotSupportedException passes to the caller.
	 */
	public List<BrushStroke> getClonableDrawPathList()
			throws CloneNotSupportedException {
		List<BrushStroke> clonableDrawPathList = new ArrayList<BrushStroke>(
				drawPathList.size());

		for (BrushStroke stroke : drawPathList) {
			clonableDrawPathList.add(stroke.copy());
		}

		return clonableDrawPathList;
	}

	/**
	 * Replaces the list onDraw draws from. The list is used as given, so the caller's later edits
	 * show on the next redraw.
	 */
	public void setDrawPathList(ArrayList<BrushStroke> drawPathList) {
		this.drawPathList = drawPathList;
	}

	/**
	 * Makes the given Brush the one drawn and copies its color, size, softness, spacing and style,
	 * so the next draw-hand gesture starts a brush with the same settings. brushColor is not
	 * updated, so getBrushColor still returns the earlier value. The object must be a Brush for
	 * the cast to succeed.
	 */
	public void setDrawingObject(Object drawnObject) {
		currentBrush = (Brush) drawnObject;
		drawingColor = currentBrush.getColor();
		brushSize = currentBrush.getSize();
		drawingSoftness = currentBrush.getSoftness();
		drawingSpacing = currentBrush.getSpacing();
		brushStyle = currentBrush.getStyle();

	}
}
