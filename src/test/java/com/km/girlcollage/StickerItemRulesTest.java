/*
 * Robolectric tests of item geometry on real bitmaps: fitting into a rect, hit tests under
 * rotation, which transform flags apply, where stickers and text are placed, placing through a
 * StickerView, and the sample size used to decode a photo.
 */
package com.km.girlcollage;

import static org.junit.Assert.*;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import com.km.girlcollage.utils.BitmapLoader;
import com.km.girlcollage.utils.PhotoSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StickerItemRulesTest {

	final Resources res = RuntimeEnvironment.getApplication().getResources();

	StickerItem2 item(int width, int height) {
		return new StickerItem2(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888), res);
	}

	@Test
	public void loadFitsTheItemInsideTheRectAndHitsFollowItsRotation() {
		StickerItem2 item = item(100, 50);
		// For a 100 x 50 item in a 400 x 400 rect the scale is min(4, 8) = 4. The item is then 400
		// x 200, centred at (200, 200): y runs from 100 to 300, so (390, 200) is inside and (200,
		// 390) is outside.
		item.load(res, new RectF(0, 0, 400, 400));
		assertEquals(4f, item.getScaleX(), 0f);
		assertEquals(100f, item.getMinY(), 0f);
		assertEquals(300f, item.getMaxY(), 0f);
		assertTrue(item.containsPoint(390, 200));
		assertFalse(item.containsPoint(200, 390));

		StickerItem2.TransformListener turn = new StickerItem2.TransformListener();
		// A quarter turn swaps the box to 200 wide by 400 tall, so the two hit results swap.
		turn.set(200, 200, true, 4f, false, 4f, 4f, true, (float) Math.PI / 2);
		item.applyTransform(turn);
		assertFalse(item.containsPoint(390, 200));
		assertTrue(item.containsPoint(200, 390));
	}

	@Test
	public void aTransformChangesOnlyWhatItsFlagsAllowAndReportsAChange() {
		StickerItem2 item = item(10, 10);
		StickerItem2.TransformListener tl = new StickerItem2.TransformListener();
		// updateScaleXY wins over the uniform scale 3. With updateAngle off, the angle stays 0.
		tl.set(10, 20, false, 3f, true, 2f, 5f, false, 1f);
		assertTrue(item.applyTransform(tl));
		assertEquals(2f, item.getScaleX(), 0f);
		assertEquals(5f, item.getScaleY(), 0f);
		assertEquals(0f, item.getAngle(), 0f);
		assertEquals(20f, item.getCenterY(), 0f);

		// With only the uniform flag on, both axes become 3. A second identical call changes
		// nothing and returns false.
		tl.set(10, 20, true, 3f, false, 2f, 5f, true, 1f);
		assertTrue(item.applyTransform(tl));
		assertEquals(3f, item.getScaleY(), 0f);
		assertEquals(1f, item.getAngle(), 0f);
		assertFalse(item.applyTransform(tl));
	}

	@Test
	public void stickersAndTextTakeTheirOwnSizeAtTheGivenCorner() {
		PhotoSticker sticker = new PhotoSticker(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888), res);
		// A 40 x 20 sticker whose corner is at (10, 30) gets centre (30, 40), so minX is 10 and
		// maxY is 50.
		sticker.placeAt(res, new int[] { 10, 30 });
		assertEquals(10f, sticker.getMinX(), 0f);
		assertEquals(50f, sticker.getMaxY(), 0f);
		assertTrue(sticker.isOverlay());
		assertFalse(item(1, 1).isOverlay());

		TextStickerItem text = new TextStickerItem("Hi", "fonts/DejaVuSans.ttf", 30, Color.RED, "#FFFF0000", res,
				RuntimeEnvironment.getApplication());
		// The text keeps scale 1, with its left edge at 100 and its bottom at 150.
		text.load(res, new RectF(100, 100, 200, 150));
		assertEquals(100f, text.getMinX(), 0.01f);
		assertEquals(150f, text.getMaxY(), 0.01f);
		assertEquals(100f + text.getTextPaint().measureText("Hi"), text.getMaxX(), 0.01f);

		// Applied to all, the place reaches the sticker below a plain item on top.
		com.km.girlcollage.views.StickerView view = new com.km.girlcollage.views.StickerView(RuntimeEnvironment.getApplication());
		view.addItem(sticker);
		view.addItem(item(1, 1));
		view.placeAt(RuntimeEnvironment.getApplication(), false, new int[] { 70, 80 });
		assertEquals(70f, sticker.getMinX(), 0f);
	}

	@Test
	public void aPhotoDecodesAtTheLargestHalvingThatStillCoversTheTarget() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		BitmapLoader loader = new BitmapLoader(RuntimeEnvironment.getApplication(), 300, 200);
		// An 800 x 600 file with a 300 x 200 target: sample 2 gives 400 x 300, which still covers
		// the target, while sample 4 would give 200 x 150, so the loop stops at 2.
		assertEquals(400, loader.getBitmap(file.getPath(), true).getWidth());
		assertEquals(800, loader.getBitmap(file.getPath(), false).getWidth());
		// decodeFile gives null for a file that doesn't exist.
		assertNull(loader.getBitmap(file.getPath() + ".missing", true));
	}
}
