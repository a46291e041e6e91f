/*
 * Keeps typefaces from the app's assets in a static map keyed by path. A path already in the map
 * is not read again, so every caller of that path gets the same Typeface object; applyFont sets it
 * on a text view.
 */
package com.km.girlcollage.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Loads fonts from the assets by path, each once.
 */
public class FontLoader {

	private static HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();

	public static Typeface getTypeface(Context context, String fontPath) {
		Typeface typeface = typefaces.get(fontPath);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
			typefaces.put(fontPath, typeface);
		}
		return typeface;
	}

	public static void applyFont(Context context, TextView textView, String fontPath) {
		textView.setTypeface(getTypeface(context, fontPath));
	}
}
