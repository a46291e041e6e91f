// Stand-in for the drawonphotolib library: plain brush chooser built in code.
package com.km.drawonphotolib;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.km.drawonphotolib.brushes.*;
import com.km.drawonphotolib.brushstyles.OnDrawingObjectChangeListener;

import java.util.function.Supplier;

public class DrawView extends ScrollView {
	public interface Callback {
		void onBitmapSelected(DrawView drawView, int bitmapId);
		void onCancelled(DrawView drawView);
	}

	private final LinearLayout list;

	public DrawView(Context context, Bitmap bitmap, Callback callback, OnDrawingObjectChangeListener listener) {
		super(context);
		list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		addView(list);
		if (bitmap != null) {
			ImageView image = new ImageView(context);
			image.setImageBitmap(bitmap);
			list.addView(image);
		}
		Supplier<View> size = () -> getParent() instanceof View ? (View) getParent() : this;
		Supplier<?>[] brushes = { PenBrush::new, MarkerBrush::new, PencilBrush::new, CrayonBrush::new,
				() -> new SprayBrush(size.get().getWidth(), size.get().getHeight()),
				() -> new SketchBrush(size.get().getWidth(), size.get().getHeight()), SoftBrush::new, ChalkBrush::new,
				InkBrush::new, NeonBrush::new, GlowBrush::new, DashedBrush::new, DottedBrush::new, StampBrush::new,
				StarBrush::new, HeartBrush::new, CircleBrush::new, () -> new PatternBrush(context) };
		String[] names = { "Pen", "Marker", "Pencil", "Crayon", "Spray", "Sketch", "Soft", "Chalk", "Ink", "Neon", "Glow",
				"Dashed", "Dotted", "Stamp", "Star", "Heart", "Circle", "Pattern" };
		for (int i = 0; i < names.length; i++) {
			Supplier<?> brush = brushes[i];
			addButton(names[i], v -> {
				if (listener != null) listener.onDrawingObjectChanged(brush.get());
				if (callback != null) callback.onBitmapSelected(this, android.R.drawable.ic_menu_edit);
				leave();
			});
		}
		addButton("Cancel", v -> {
			if (callback != null) callback.onCancelled(this);
			leave();
		});
	}

	private void addButton(String text, View.OnClickListener click) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(click);
		list.addView(button);
	}

	private void leave() {
		if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
	}
}
