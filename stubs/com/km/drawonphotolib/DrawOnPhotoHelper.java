// Stand-in for the drawonphotolib library: shows the brush chooser over the app's screen.
package com.km.drawonphotolib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.km.drawonphotolib.brushstyles.OnDrawingObjectChangeListener;
import com.km.drawonphotolib.settings.DrawingSettings;

public class DrawOnPhotoHelper {
	private final DrawingSettings settings;
	private final DrawView view;
	private boolean drawing;

	public DrawOnPhotoHelper(Activity activity, Bitmap bitmap, boolean b, DrawView.Callback callback,
			OnDrawingObjectChangeListener listener, DrawingSettings settings) {
		this.settings = settings;
		view = new DrawView(activity, bitmap, callback, listener);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		view.setBackgroundColor(Color.WHITE);
	}

	public boolean isDrawing() { return drawing && view.getParent() != null; }

	public void stopDrawing() {
		drawing = false;
		if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
	}

	public View getDrawingView() { return view; }

	public void startDrawing() {
		drawing = true;
		view.setVisibility(View.VISIBLE);
	}
}
