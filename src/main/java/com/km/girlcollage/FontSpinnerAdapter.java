/*
 * Adapts a list of strings to a spinner, using one row layout for both the closed view and the
 * drop-down. When enabled, each row is drawn in the font at the same index of a parallel font
 * array through FontLoader.
 */
package com.km.girlcollage;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.km.girlcollage.utils.FontLoader;

import java.util.ArrayList;

public class FontSpinnerAdapter extends ArrayAdapter<String> {

	private Activity activity;
	LayoutInflater inflater;
	private ArrayList<String> items;
	private boolean applyFont;
	
	private String[] fonts = null;

	public FontSpinnerAdapter(Context context, int textViewResourceId,
			ArrayList<String> objects, boolean applyFonts, String[] fonts) {
		super(context, textViewResourceId, objects);
		this.fonts = fonts;
		activity = (Activity) context;
		items = objects;
		applyFont = applyFonts;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getRowView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getRowView(position, convertView, parent);

	}

	/**
	 * Inflates a new row on every call and ignores convertView. When applyFont is set, fonts needs
	 * at least as many entries as items, or a high position overruns it. Text is trimmed before
	 * display.
	 */
	public View getRowView(int position, View convertView, ViewGroup parent) {

		View row = inflater.inflate(R.layout.spinner_row, parent, false);
		String strItem = items.get(position);
		TextView textViewFont = (TextView) row.findViewById(R.id.textViewFont);
		
		if(applyFont) {
			FontLoader.applyFont(activity, textViewFont, fonts[position]);
		}

		textViewFont.setText(strItem.trim());

		return row;
	}

}
