// Stand-in for the colour picker dialog: a swatch and three RGB bars.
package com.km.colorpickerview.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import com.km.colorpickerview.picker.ColorPicker;

public class ColorPickerDialog extends AlertDialog implements ColorPicker {
	final SeekBar red, green, blue;
	final View swatch;

	public ColorPickerDialog(Context context, int initialColor) {
		super(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		swatch = new View(context);
		root.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
		red = bar(context, root, Color.red(initialColor));
		green = bar(context, root, Color.green(initialColor));
		blue = bar(context, root, Color.blue(initialColor));
		SeekBar.OnSeekBarChangeListener l = new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar s, int p, boolean fromUser) {
				swatch.setBackgroundColor(getColor());
			}

			public void onStartTrackingTouch(SeekBar s) {
			}

			public void onStopTrackingTouch(SeekBar s) {
			}
		};
		red.setOnSeekBarChangeListener(l);
		green.setOnSeekBarChangeListener(l);
		blue.setOnSeekBarChangeListener(l);
		swatch.setBackgroundColor(getColor());
		setView(root);
	}

	private static SeekBar bar(Context context, LinearLayout root, int value) {
		SeekBar s = new SeekBar(context);
		s.setMax(255);
		s.setProgress(value);
		root.addView(s);
		return s;
	}

	@Override
	public int getColor() {
		return Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress());
	}
}
