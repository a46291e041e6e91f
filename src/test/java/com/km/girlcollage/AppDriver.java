package com.km.girlcollage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.km.girlcollage.ui.MainActivity;
import com.km.girlcollage.ui.StickerActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as a user would: starts activities the app starts, clicks, touches, and hands
 * results back.
 */
public final class AppDriver {

	public static MainActivity startMain() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Start screen, Create Collage, and the editor's first frame. */
	public static StickerActivity openEditor() {
		MainActivity main = startMain();
		click(main, "Create Collage");
		StickerActivity editor = follow(main, StickerActivity.class);
		screen(editor);
		return editor;
	}

	/** Builds the activity that the given one started last. */
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (!intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("started " + intent.getComponent());
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Builds the activity that the given one started for a result. */
	public static <T extends Activity> T followForResult(Activity from, Class<T> type) {
		ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
		if (!started.intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("started " + started.intent.getComponent());
		}
		return Robolectric.buildActivity(type, started.intent).setup().get();
	}

	/** Hands the finished callee's result to the caller, as Android does. */
	public static void returnResult(Activity caller, Activity callee) {
		ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		shadowOf(caller).receiveResult(started.intent, shadowOf(callee).getResultCode(),
				shadowOf(callee).getResultIntent());
		idle();
	}

	/** Draws the window as a frame on the device would, and gives the picture. */
	public static Bitmap screen(Activity activity) {
		idle();
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
	}

	public static void click(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		idle();
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Opens the colour picker with the view and picks the colour on its R, G and B bars. */
	public static void pickColour(Activity activity, int viewId, int red, int green, int blue) {
		click(activity, viewId);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		List<SeekBar> bars = views(picker.getWindow().getDecorView(), SeekBar.class);
		bars.get(0).setProgress(red);
		bars.get(1).setProgress(green);
		bars.get(2).setProgress(blue);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * One touch event as the window hands it to the view; xy holds x and y of each finger in the
	 * view. The raw screen coordinates lie 60 px lower, as below a status bar.
	 */
	public static void touch(View view, int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1] + 60;
			coords[i].size = 0.5f;
			coords[i].pressure = 1f;
		}
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
		event.offsetLocation(0, -60);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A one-finger drag from (x0, y0) to (x1, y1). */
	public static void drag(View view, float x0, float y0, float x1, float y1) {
		touch(view, MotionEvent.ACTION_DOWN, x0, y0);
		for (int i = 1; i <= 4; i++) {
			touch(view, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4);
		}
		touch(view, MotionEvent.ACTION_UP, x1, y1);
	}

	public static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	/** A solid PNG of the given colour in the device's Pictures folder. */
	public static File photo(String name, int color, int width, int height) throws Exception {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		File file = new File(dir, name);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Empties the save folder. */
	public static File saveDir() {
		File dir = new File(GridTemplates.SAVE_DIR);
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
		return dir;
	}

	public static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}
}
