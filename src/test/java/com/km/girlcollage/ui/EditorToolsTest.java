/*
 * Robolectric tests that drive the collage editor's textures, save, help and back handling through
 * the AppDriver helpers, clicking views by id or by text. The save tests read back the JPEG the
 * editor writes, along with the media-store insert and the toast. The texture test reads the frame
 * bitmap directly, so it compares exact pixels. Saved images lose detail to JPEG, so their pixels
 * are compared with near.
 */
package com.km.girlcollage.ui;

import static com.km.girlcollage.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.km.girlcollage.R;
import com.km.girlcollage.StickerItem2;
import com.km.girlcollage.TextStickerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {

	/**
	 * Colour the saved tests expect on plain frame pixels outside any cell; it is only ever
	 * compared through near.
	 */
	static final int FRAME = 0xFFE91E63;

	/** Whether two colours differ by at most 40 in each channel, as JPEG leaves them. */
	static boolean near(int expected, int actual) {
		// Each RGB channel is checked on its own and alpha is ignored. For example, expected
		// 0xFF2040C0 passes against red 0x48 (a difference of 40) but fails against 0x49.
		return Math.abs(Color.red(expected) - Color.red(actual)) <= 40
				&& Math.abs(Color.green(expected) - Color.green(actual)) <= 40
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) <= 40;
	}

	/** Asserts that the frame's opaque pixels carry the tiled texture and its cells stay clear. */
	static void assertTextured(StickerActivity editor, int textureId, int cellX, int cellY) {
		Bitmap frame = editor.stickerView.getBitmap();
		// The cast requires the texture resource to decode as a BitmapDrawable.
		Bitmap texture = ((BitmapDrawable) editor.getResources().getDrawable(textureId)).getBitmap();
		// Samples x = 0, 3, …, 39 on row 5. Taking x modulo the texture width means that, if the
		// texture is narrower than 40, the later samples check that it repeats from the frame's
		// left edge.
		for (int x = 0; x < 40; x += 3) {
			assertEquals(texture.getPixel(x % texture.getWidth(), 5 % texture.getHeight()), frame.getPixel(x, 5));
		}
		// A cell point must be fully transparent (0), so the texture fills only the frame and
		// leaves the photo cells cut out.
		assertEquals(0, frame.getPixel(cellX, cellY));
	}

	@Test
	public void aTextureFillsTheFrameAndStaysAfterATemplateChange() {
		StickerActivity editor = openEditor();
		click(editor, R.id.buttonTextures);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.includetexture).getVisibility());
		LinearLayout strip = (LinearLayout) editor.findViewById(R.id.containerTextures);
		// The strip holds twenty thumbnails, and child 3 is the fourth, which applies texture4.
		assertEquals(20, strip.getChildCount());
		strip.getChildAt(3).performClick();
		assertTextured(editor, R.drawable.texture4, 124, 301);

		click(editor, R.id.buttonChangeCollage);
		// Grid item 12 selects the four-photo template. A cell of that template lies at (124,152),
		// so the same texture checked there shows it was reapplied to the new frame rather than
		// reset.
		shadowOf((GridView) editor.findViewById(R.id.gridViewLayout)).performItemClick(12);
		assertEquals(R.drawable.gridtemplate_four_photo_1, editor.templateId);
		assertTextured(editor, R.drawable.texture4, 124, 152);
	}

	@Test
	public void saveWritesTheCollageWithPhotosUnderTheFrameAndTheRestOverIt() throws Exception {
		File saveDir = saveDir();
		StickerActivity editor = openEditor();
		// Puts a solid-colour 300×400 photo into cell 1 so its colour can be found in the saved
		// file.
		CollageEditorTest.addPhoto(editor, 1, photo("saved.png", 0xFF2040C0, 300, 400));
		click(editor, R.id.buttonStickers);
		editor.categoryContainer.getChildAt(0).performClick();
		((LinearLayout) editor.findViewById(R.id.containerSubCategory)).getChildAt(2).performClick();
		// The picked sticker is the second item in the sticker view's list and the text added
		// below is the third, which is why indices 1 and 2 are read.
		StickerItem2 sticker = (StickerItem2) editor.stickerView.getImages().get(1);
		click(editor, R.id.buttonAddText);
		// White is picked before typing so the text can be found by counting near-white pixels.
		pickColour(editor, R.id.textViewColor, 255, 255, 255);
		((EditText) editor.findViewById(R.id.editText)).setText("WWW");
		click(editor, R.id.buttonDone);
		TextStickerItem text = (TextStickerItem) editor.stickerView.getImages().get(2);
		click(editor, R.id.buttonDrawFreeHand);
		click(editor, "Pen");
		// A short pen stroke in view coordinates, checked later at saved x 241 on the row mapped
		// from y 60.
		drag(editor.stickerView, 150, 60, 170, 60);
		click(editor, R.id.buttonDrawDone);

		click(editor, R.id.buttonSave);
		File[] files = saveDir.listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName().matches("\\d+\\.jpg"));
		Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
		// The saved image is always 482×602 here, whatever the view size. So view coordinates are
		// mapped by scale, and y has imageBounds.top subtracted first: view y 60 becomes (60 −
		// top) × scale.
		assertEquals(482, saved.getWidth());
		assertEquals(602, saved.getHeight());
		float scale = 482f / editor.stickerView.getWidth();
		float top = editor.stickerView.imageBounds.top;
		// A point inside cell 1 showing the photo's colour means the photo shows through the cell,
		// while (5,450) still shows the frame colour.
		assertTrue(near(0xFF2040C0, saved.getPixel(30, 200)));
		assertTrue(near(FRAME, saved.getPixel(5, 450)));
		int stickerColour = sticker.getBitmap().getPixel(32, 32);
		// The sticker's centre, mapped into the saved image, must match a pixel of the sticker
		// bitmap, so stickers are drawn over the frame.
		assertTrue(near(stickerColour, saved.getPixel((int) (sticker.getCenterX() * scale), (int) ((sticker.getCenterY() - top) * scale))));
		// Counts near-white pixels inside the text item's mapped bounding box. Glyphs cover only
		// part of the box, so the test asks for more than 20 rather than all of them.
		int white = 0;
		for (int x = (int) (text.getMinX() * scale); x < text.getMaxX() * scale; x++) {
			for (int y = (int) ((text.getMinY() - top) * scale); y < (text.getMaxY() - top) * scale; y++) {
				white += near(Color.WHITE, saved.getPixel(x, y)) ? 1 : 0;
			}
		}
		assertTrue(white > 20);
		// The pen draws black unless a colour is picked.
		assertTrue(near(Color.BLACK, saved.getPixel(241, (int) ((60 - top) * scale))));

		// The first insert adds the saved file to the external images table, with its path in the
		// "_data" column.
		ShadowContentResolver.InsertStatement row = shadowOf(editor.getContentResolver()).getInsertStatements().get(0);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
		assertEquals(files[0].getPath(), row.getContentValues().getAsString("_data"));
		assertEquals("Collage saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveWithNothingAddedWritesThePlainFrameAndAFailedWriteReportsNothing() throws Exception {
		File saveDir = saveDir();
		StickerActivity editor = openEditor();
		click(editor, R.id.buttonSave);
		Bitmap saved = BitmapFactory.decodeFile(saveDir.listFiles()[0].getPath());
		assertTrue(near(FRAME, saved.getPixel(241, 301)));
		// A cell left without a photo comes out black in the JPEG.
		assertTrue(near(Color.BLACK, saved.getPixel(124, 301)));

		// A file where the folder should be makes the write fail.
		saveDir();
		// Replacing the save folder with a plain file makes the next write fail.
		saveDir.delete();
		try {
			saveDir.createNewFile();
			click(editor, R.id.buttonSave);
			// After the failed save the counts stay at one each, so a failed write adds no media
			// row and shows no toast.
			assertEquals(1, shadowOf(editor.getContentResolver()).getInsertStatements().size());
			assertEquals(1, ShadowToast.shownToastCount());
		} finally {
			// Restores the folder even when an assertion above fails.
			saveDir.delete();
			saveDir.mkdirs();
		}
	}

	@Test
	public void helpShowsScreenOneThenTwoThenCloses() {
		StickerActivity editor = openEditor();
		View panel = editor.findViewById(R.id.includeHelp);
		ImageView image = (ImageView) editor.findViewById(R.id.imageViewHelp);
		TextView next = (TextView) editor.findViewById(R.id.buttonHelpScreenNext);
		// Running two rounds shows that reopening help starts again at screen one. The pixel at
		// (5,5) identifies which help image is shown.
		for (int round = 0; round < 2; round++) {
			click(editor, R.id.buttonHelp);
			assertEquals(View.VISIBLE, panel.getVisibility());
			assertEquals(0xFF1E5AC8, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5));
			assertEquals("Next", next.getText().toString());
			click(editor, R.id.buttonHelpScreenNext);
			assertEquals(0xFF1EA050, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5));
			assertEquals("Close", next.getText().toString());
			click(editor, R.id.buttonHelpScreenNext);
			assertEquals(View.GONE, panel.getVisibility());
		}
	}

	@Test
	public void backClosesTheOpenPanelFirstThenLeaves() {
		StickerActivity editor = openEditor();
		click(editor, R.id.buttonTextures);
		editor.onBackPressed();
		// Lets posted work run before the panel's visibility is read.
		idle();
		assertEquals(View.GONE, editor.findViewById(R.id.includetexture).getVisibility());
		// The first back press only closes the open panel, and the second finishes the activity.
		assertFalse(editor.isFinishing());
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}
}
