package com.km.girlcollage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.km.girlcollage.utils.FontLoader;
import com.km.girlcollage.utils.PhotoSticker;

/**
 * A line of text drawn with the given font, size and colour; its box is the text's width by the
 * text size, with the baseline at the bottom.
 */
public class TextStickerItem extends PhotoSticker {

	public String text;
	public int textColor;
	private String fontPath;
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean editable;
	private boolean movable;

	public TextStickerItem(String text, String fontPath, int fontSize, int color, String hexColor,
			Resources res, Context context) {
		super(null, res);
		this.text = text;
		this.fontPath = fontPath;
		textColor = color;
		textPaint.setTypeface(FontLoader.getTypeface(context, fontPath));
		textPaint.setTextSize(fontSize);
		textPaint.setColor(color);
	}

	@Override
	protected float getWidth() {
		return textPaint.measureText(text);
	}

	@Override
	protected float getHeight() {
		return textPaint.getTextSize();
	}

	/**
	 * Puts the text at its own size with its bottom-left corner at the rect's.
	 */
	@Override
	public void load(Resources res, RectF rect) {
		setPosition(rect.left + getWidth() / 2f, rect.bottom - getHeight() / 2f, 1f, 1f, 0f);
	}

	@Override
	protected void drawContent(Canvas canvas) {
		canvas.drawText(text, -getWidth() / 2f, getHeight() / 2f, textPaint);
	}

	public String getFontPath() {
		return fontPath;
	}

	public Paint getTextPaint() {
		return textPaint;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setMovable(boolean movable) {
		this.movable = movable;
	}
}
