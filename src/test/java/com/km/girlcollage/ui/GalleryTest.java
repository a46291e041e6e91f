/*
 * Robolectric tests of the saved-collage gallery and the full-image viewer. saveCollages writes
 * three solid-colour JPEGs with rising modification times, plus a subfolder. openGallery starts
 * from the main screen and builds the gallery from the intent the main screen started. openFirst
 * taps the first cell and follows into the full-image activity. Images load on background threads,
 * so waitFor polls until the expected state appears.
 */
package com.km.girlcollage.ui;

import static com.km.girlcollage.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.km.girlcollage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	/**
	 * Colour i fills file i, so a decoded pixel shows which file a cell holds.
	 */
	static final int[] COLOURS = { 0xFFFF0000, 0xFF00FF00, 0xFF0000FF };

	/** Three saved collages, the last one newest, and a folder beside them. */
	static File[] saveCollages(String name) throws Exception {
		File dir = saveDir();
		dir.mkdirs();
		// The subfolder must not be listed, as the grid expects exactly three items.
		new File(dir, "folder").mkdir();
		File[] files = new File[3];
		for (int i = 0; i < 3; i++) {
			files[i] = new File(dir, name + i + ".jpg");
			Bitmap bitmap = Bitmap.createBitmap(48, 60, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(COLOURS[i]);
			try (FileOutputStream out = new FileOutputStream(files[i])) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			}
			// Times are 1e9 × (i + 1) ms, so file 2 is newest and the expected grid order is files
			// 2, 1, 0.
			files[i].setLastModified(1_000_000_000L * (i + 1));
		}
		return files;
	}

	static ActivityController<GalleryActivity> openGallery() {
		MainActivity main = startMain();
		click(main, "View Collages");
		ActivityController<GalleryActivity> gallery = Robolectric.buildActivity(GalleryActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		// Rendering once lets the grid create the child cells that the grid test counts.
		screen(gallery.get());
		return gallery;
	}

	static FullImageActivity openFirst(GalleryActivity gallery) throws Exception {
		shadowOf((GridView) gallery.findViewById(R.id.gridview)).performItemClick(0);
		FullImageActivity full = followForResult(gallery, FullImageActivity.class);
		waitFor(() -> full.findViewById(R.id.progressbar).getVisibility() == View.GONE);
		return full;
	}

	/** Lets the image loader's threads and the main looper run until done, without a frame. */
	static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
		// Makes up to 100 tries 50 ms apart, about five seconds, idling the main looper each time
		// so loader results get delivered. The final assertion fails if the condition never held.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void theGridListsEverySavedFileNewestFirstAndLoadsEachWithAFadeIn() throws Exception {
		File[] files = saveCollages("grid");
		GridView grid = (GridView) openGallery().get().findViewById(R.id.gridview);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals(3, grid.getChildCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(files[2 - i].getAbsolutePath(), grid.getAdapter().getItem(i));
			ImageView image = (ImageView) grid.getChildAt(i).findViewById(R.id.imageView1);
			// The mask drops the low four bits of each channel to allow for JPEG loss: red
			// 0xFFFF0000 decoded as 0xFFFE0102 masks to 0xFFF00000 on both sides.
			int colour = COLOURS[2 - i] & 0xFFF0F0F0;
			waitFor(() -> colour == (((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(24, 30) & 0xFFF0F0F0));
		}
		// A cell bound again shows the loaded image at once, fading it in.
		for (int i = 0; i < 3; i++) {
			// A fresh view with no recycled cell gets the already-loaded image straight away, and
			// the attached animation is the fade-in.
			assertNotNull(grid.getAdapter().getView(i, null, grid).findViewById(R.id.imageView1).getAnimation());
		}
	}

	@Test
	public void aTapShowsTheFullImageAndAPinchZoomsIt() throws Exception {
		File[] files = saveCollages("full");
		FullImageActivity full = openFirst(openGallery().get());
		// The first cell is the newest file, whose path the viewer receives in the "url" extra.
		assertEquals(files[2].getAbsolutePath(), full.getIntent().getStringExtra("url"));
		ImageView image = (ImageView) full.findViewById(R.id.imageview_full);
		assertNotNull(image.getDrawable());
		screen(full);
		float[] before = new float[9], after = new float[9];
		image.getImageMatrix().getValues(before);

		touch(image, MotionEvent.ACTION_DOWN, 60, 200);
		// Two pointers start 200 px apart. Each of the five moves widens the gap by 20, to 300,
		// and the image's x-scale must grow by more than 1.2 times.
		touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 200, 260, 200);
		for (int step = 1; step <= 5; step++) {
			touch(image, MotionEvent.ACTION_MOVE, 60 - 10 * step, 200, 260 + 10 * step, 200);
		}
		touch(image, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 200, 310, 200);
		touch(image, MotionEvent.ACTION_UP, 10, 200);
		image.getImageMatrix().getValues(after);
		assertTrue(after[Matrix.MSCALE_X] / before[Matrix.MSCALE_X] > 1.2f);
	}

	@Test
	public void shareSendsTheImageThroughAChooser() throws Exception {
		File[] files = saveCollages("share");
		FullImageActivity full = openFirst(openGallery().get());
		click(full, R.id.ButtonShare);
		Intent chooser = shadowOf(full).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		assertEquals(Uri.fromFile(files[2]), send.getParcelableExtra(Intent.EXTRA_STREAM));
		// The file URI is sent both as the stream extra and as the intent data.
		assertEquals(Uri.fromFile(files[2]), send.getData());
	}

	@Test
	public void deleteRemovesTheFileAndTheGalleryNoLongerListsIt() throws Exception {
		File[] files = saveCollages("delete");
		ActivityController<GalleryActivity> gallery = openGallery();
		FullImageActivity full = openFirst(gallery.get());
		// The gallery is stopped before the delete, so restarting it makes it list the folder
		// again: two files remain, with files[1] now the newest.
		gallery.pause().stop();
		click(full, R.id.ButtonDelete);
		assertFalse(files[2].exists());
		assertTrue(full.isFinishing());
		gallery.restart().resume();
		GridView grid = (GridView) gallery.get().findViewById(R.id.gridview);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(files[1].getAbsolutePath(), grid.getAdapter().getItem(0));
	}

	@Test
	public void withoutAUrlTheFullImageHidesTheProgressAndShowsNothing() throws Exception {
		// Without an intent extra there is no url, so loading ends with the progress bar hidden
		// and no drawable set.
		FullImageActivity full = Robolectric.buildActivity(FullImageActivity.class).setup().get();
		waitFor(() -> full.findViewById(R.id.progressbar).getVisibility() == View.GONE);
		assertNull(((ImageView) full.findViewById(R.id.imageview_full)).getDrawable());
	}
}
