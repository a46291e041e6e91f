/*
 * Robolectric tests that use the editor through AppDriver as a user would: the default template
 * and its add-photo icons, filling and freeing cells, switching templates, sticker tabs, library
 * stickers and text art returned as activity results, styled text, drag and pinch gestures, and
 * the delete dialog. The static helpers chain the driver's steps, and each test asserts on the
 * view's items, the editor's state or pixels of a drawn frame.
 */
package com.km.girlcollage.ui;

import static com.km.girlcollage.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.km.girlcollage.ConfirmDialogFragment;
import com.km.girlcollage.R;
import com.km.girlcollage.StickerItem2;
import com.km.girlcollage.TextStickerItem;
import com.km.girlcollage.utils.PhotoSticker;
import com.km.gallerywithstickerlibrary.gallery.GalleryTabActivity;
import com.km.gallerywithstickerlibrary.sticker.StickerCategoryActivity;
import com.km.textartlib.TextArtLibActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CollageEditorTest {

	/**
	 * The test images are solid, so this colour survives any scaling and a screen pixel can be
	 * compared for equality.
	 */
	static final int PHOTO = 0xFF2040C0;

	/** Taps the add-photo icon of the cell and picks the file in the gallery stand-in. */
	static void addPhoto(StickerActivity editor, int cell, File file) {
		// Cells are numbered from 1 and photos from 0. The tap lands on the centre of the cell's
		// icon.
		tap(editor.stickerView, editor.stickerView.photos.get(cell - 1).centerX, editor.stickerView.photos.get(cell - 1).centerY);
		GalleryTabActivity gallery = followForResult(editor, GalleryTabActivity.class);
		ListView list = views(gallery.getWindow().getDecorView(), ListView.class).get(0);
		int row = 0;
		// Walks the list rows until one shows the file's name.
		while (!((TextView) list.getAdapter().getView(row, null, list)).getText().equals(file.getName())) {
			row++;
		}
		shadowOf(list).performItemClick(row);
		// The result goes back to the editor; the frame drawn after it lets the new item settle
		// into place.
		returnResult(editor, gallery);
		screen(editor);
	}

	/** A 40 x 40 sticker with its top-left corner at (left, top), as the sticker library places one. */
	static PhotoSticker addSticker(StickerActivity editor, int left, int top) {
		PhotoSticker sticker = new PhotoSticker(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), editor.getResources());
		editor.stickerView.addItem(sticker);
		// The centre lands 20 px right of and below the corner, so a sticker placed at (20, 20) is
		// centred at (40, 40).
		editor.stickerView.placeAt(editor, true, new int[] { left, top });
		return sticker;
	}

	/** Taps the item and answers the confirm dialog with the given button. */
	static void tapAndAnswer(StickerActivity editor, StickerItem2 item, int buttonId) {
		tap(editor.stickerView, item.getCenterX(), item.getCenterY());
		idle();
		// The dialog is looked up by its "dialog" tag; its buttons live in the fragment's view.
		ConfirmDialogFragment dialog = (ConfirmDialogFragment) editor.getSupportFragmentManager().findFragmentByTag("dialog");
		dialog.getView().findViewById(buttonId).performClick();
		idle();
	}

	/** Centre of a template cell on the screen: the frame fills the width and is centred. */
	static float[] cellCentre(StickerActivity editor, float[] rect) {
		// Maps 482 template pixels onto the view's width, and centres the scaled 602-pixel height
		// vertically: a view 964 wide gives scale 2 and a frame 1204 tall.
		float scale = editor.stickerView.getWidth() / 482f;
		float top = (editor.stickerView.getHeight() - 602f * scale) / 2f;
		return new float[] { rect[0] * scale, rect[1] * scale + top };
	}

	@Test
	public void createCollageShowsTheTwoPhotoTemplateWithAnAddPhotoIconInEachCell() {
		StickerActivity editor = openEditor();
		assertEquals(R.drawable.gridtemplate_two_photo_1, editor.templateId);
		Bitmap screen = screen(editor);
		assertEquals(2, editor.stickerView.photos.size());
		for (com.km.girlcollage.StickerItem icon : editor.stickerView.photos) {
			// Each icon's centre shows the icon's colour, so the icons are drawn over the frame.
			assertEquals(0xFF4CAF50, screen.getPixel((int) icon.centerX, (int) icon.centerY));
		}
		float[] frameEdge = cellCentre(editor, new float[] { 3, 301 });
		// This template point is expected to show the frame's colour.
		assertEquals(0xFFE91E63, screen.getPixel((int) frameEdge[0], (int) frameEdge[1]));

		// Started with no template, the editor shows the default one.
		StickerActivity plain = org.robolectric.Robolectric.buildActivity(StickerActivity.class).setup().get();
		assertEquals(R.drawable.gridtemplate_two_photo_1, plain.templateId);
		assertEquals(2, plain.stickerView.photos.size());
	}

	@Test
	public void aPhotoPickedForACellFillsThatCellAndLocksIt() throws Exception {
		StickerActivity editor = openEditor();
		File file = photo("cell.png", PHOTO, 300, 400);
		// A tap beside the 48 px add-photo icon opens no picker.
		tap(editor.stickerView, editor.stickerView.photos.get(1).centerX + 36, editor.stickerView.photos.get(1).centerY);
		assertEquals(StickerActivity.class.getName(), shadowOf(editor).peekNextStartedActivityForResult().intent.getComponent().getClassName());
		addPhoto(editor, 2, file);

		StickerItem2 item = (StickerItem2) editor.stickerView.getImages().get(0);
		assertFalse(item.isOverlay());
		// The slot uses the same 1-based number as the cell that was tapped.
		assertEquals(2, item.getSlotIndex());
		float[] centre = cellCentre(editor, new float[] { 358, 301 });
		assertEquals(centre[0], item.getCenterX(), 1f);
		assertEquals(centre[1], item.getCenterY(), 1f);
		// Only the filled cell is locked, so only the other one still offers a photo.
		assertTrue(editor.stickerView.photos.get(1).locked);
		assertFalse(editor.stickerView.photos.get(0).locked);
		assertTrue(editor.importedPaths.contains(file.getAbsolutePath()));
		Bitmap screen = screen(editor);
		assertEquals(PHOTO, screen.getPixel((int) centre[0], (int) centre[1]));
	}

	@Test
	public void aTemplatePickedInTheGridReplacesFrameAndCellsAndRestoresThePhotos() throws Exception {
		StickerActivity editor = openEditor();
		addPhoto(editor, 2, photo("restored.png", PHOTO, 300, 400));
		click(editor, R.id.buttonChangeCollage);
		assertEquals(View.VISIBLE, editor.collagesPanel.getVisibility());

		android.widget.GridView grid = (android.widget.GridView) editor.findViewById(R.id.gridViewLayout);
		// Grid position 6 is the three-photo template, as the next assertion checks.
		shadowOf(grid).performItemClick(6);
		screen(editor);

		assertEquals(R.drawable.gridtemplate_three_photo_1, editor.templateId);
		assertEquals(3, editor.stickerView.photos.size());
		assertEquals(1, editor.stickerView.getImages().size());
		StickerItem2 item = (StickerItem2) editor.stickerView.getImages().get(0);
		// The photo from cell 2 moves to slot 1 of the new template and is placed in that cell.
		assertEquals(1, item.getSlotIndex());
		assertTrue(editor.stickerView.photos.get(0).locked);
		float[] centre = cellCentre(editor, new float[] { 73, 301 });
		assertEquals(centre[0], item.getCenterX(), 1f);
		assertEquals(PHOTO, screen(editor).getPixel((int) centre[0], (int) centre[1]));

		// A wide frame after a tall one fills the width again.
		editor.stickerView.setBackgroundBitmap(Bitmap.createBitmap(10, 100, Bitmap.Config.RGB_565));
		screen(editor);
		Bitmap wide = Bitmap.createBitmap(100, 10, Bitmap.Config.RGB_565);
		wide.eraseColor(Color.RED);
		editor.stickerView.setBackgroundBitmap(wide);
		assertEquals(Color.RED, screen(editor).getPixel(2, editor.stickerView.getHeight() / 2));
	}

	@Test
	public void aStickerTabShowsItsStickersAndATapAddsOneInTheMiddle() {
		StickerActivity editor = openEditor();
		click(editor, R.id.buttonStickers);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.includeStickers).getVisibility());
		editor.categoryContainer.getChildAt(1).performClick();
		android.widget.LinearLayout stickers = (android.widget.LinearLayout) editor.findViewById(R.id.containerSubCategory);
		// The tab at child 1 holds six stickers.
		assertEquals(6, stickers.getChildCount());
		stickers.getChildAt(0).performClick();

		StickerItem2 sticker = (StickerItem2) editor.stickerView.getImages().get(0);
		assertTrue(sticker.isSticker());
		assertTrue(sticker.isOverlay());
		int w = editor.screenSize.x, h = editor.screenSize.y;
		// The sticker's centre must fall in the middle fifth of the screen on both axes.
		assertTrue(sticker.getCenterX() >= 0.4f * w && sticker.getCenterX() < 0.6f * w);
		assertTrue(sticker.getCenterY() >= 0.4f * h && sticker.getCenterY() < 0.6f * h);
	}

	@Test
	public void libraryStickersAndTextArtComeBackAsStickersAndACancelAddsNothing() throws Exception {
		StickerActivity editor = openEditor();
		// A 40 x 40 file in Pictures gives the library list an entry to pick.
		photo("library.png", PHOTO, 40, 40);
		click(editor, R.id.buttonStickers);
		StickerCategoryActivity library = followForResult(editor, StickerCategoryActivity.class);
		shadowOf(views(library.getWindow().getDecorView(), ListView.class).get(0)).performItemClick(0);
		returnResult(editor, library);
		assertEquals(1, editor.stickerView.getImages().size());
		assertTrue(editor.stickerView.getImages().get(0) instanceof PhotoSticker);

		click(editor, R.id.buttonAddText);
		TextArtLibActivity textArt = followForResult(editor, TextArtLibActivity.class);
		views(textArt.getWindow().getDecorView(), EditText.class).get(0).setText("Hello");
		click(textArt, "Done");
		returnResult(editor, textArt);
		assertEquals(2, editor.stickerView.getImages().size());
		PhotoSticker text = (PhotoSticker) editor.stickerView.getImages().get(1);
		// Text art comes back as a bitmap sticker, wider than it is tall for "Hello".
		assertTrue(text.getBitmap().getWidth() > text.getBitmap().getHeight());

		click(editor, R.id.buttonAddText);
		TextArtLibActivity cancelled = followForResult(editor, TextArtLibActivity.class);
		// Backing out returns no result, so the count stays at 2.
		cancelled.onBackPressed();
		returnResult(editor, cancelled);
		assertEquals(2, editor.stickerView.getImages().size());
	}

	@Test
	public void styledTextPreviewsAndDoneAddsATextItem() {
		StickerActivity editor = openEditor();
		click(editor, R.id.buttonAddText);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.includeaddtext).getVisibility());
		((android.widget.Spinner) editor.findViewById(R.id.spinner)).setSelection(1);
		((android.widget.Spinner) editor.findViewById(R.id.spinnerFontSize)).setSelection(1);
		pickColour(editor, R.id.textViewColor, 200, 10, 30);
		((EditText) editor.findViewById(R.id.editText)).setText("Love");

		TextView preview = (TextView) editor.findViewById(R.id.textViewPreview);
		assertEquals("Love", preview.getText().toString());
		assertEquals(Color.rgb(200, 10, 30), preview.getCurrentTextColor());

		click(editor, R.id.buttonDone);
		TextStickerItem text = (TextStickerItem) editor.stickerView.getImages().get(0);
		assertEquals("Love", text.text);
		assertEquals("fonts/DejaVuSerif.ttf", text.getFontPath());
		// The second size entry is 28, scaled by the screen density.
		assertEquals(28 * editor.getResources().getDisplayMetrics().density, text.getTextPaint().getTextSize(), 0.01f);
		assertEquals(Color.rgb(200, 10, 30), text.textColor);
		// The very same instance, since FontLoader gives every caller of a path one cached
		// typeface.
		assertSame(preview.getTypeface(), text.getTextPaint().getTypeface());
	}

	@Test
	public void aDragMovesAnItemTwoFingersScaleAndRotateItAndTheTouchedItemIsRaised() throws Exception {
		StickerActivity editor = openEditor();
		// The centres are (40, 40) for the first sticker and (220, 320) for the top one.
		PhotoSticker first = addSticker(editor, 20, 20);
		PhotoSticker top = addSticker(editor, 200, 300);

		// The drag starts on the first sticker's centre. Its 15 px by 25 px steps pass the 10 px
		// slop at once, so the centre moves by (60, 100).
		drag(editor.stickerView, 40, 40, 100, 140);
		assertEquals(100, first.getCenterX(), 0.5f);
		assertEquals(140, first.getCenterY(), 0.5f);
		// The touched item moves to the end of the list, so it is drawn on top.
		assertSame(first, editor.stickerView.getImages().get(1));

		// Fingers 40 px apart on a horizontal line turn to 80 px apart on a vertical one.
		touch(editor.stickerView, MotionEvent.ACTION_DOWN, 200, 320);
		// The second finger makes a snapshot: span 40, angle 0, midpoint (220, 320).
		touch(editor.stickerView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 320, 240, 320);
		// Span 80 and angle π/2 around the same midpoint give scale 2, a quarter turn and no
		// shift.
		touch(editor.stickerView, MotionEvent.ACTION_MOVE, 220, 280, 220, 360);
		// The lifting finger is left out, so the snapshot taken here has one finger and the next
		// up adds no motion.
		touch(editor.stickerView, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 220, 280, 220, 360);
		touch(editor.stickerView, MotionEvent.ACTION_UP, 220, 280);
		assertEquals(2f, top.getScaleX(), 0.01f);
		assertEquals(Math.PI / 2, top.getAngle(), 0.01);
		assertEquals(220, top.getCenterX(), 0.5f);
		assertSame(top, editor.stickerView.getImages().get(1));
		// The gesture moved, so the final up is no tap and no dialog opens.
		assertNull(editor.getSupportFragmentManager().findFragmentByTag("dialog"));
	}

	@Test
	public void aTapOpensTheConfirmDialogYesRemovesThePhotoAndFreesItsCellNoKeeps() throws Exception {
		StickerActivity editor = openEditor();
		File file = photo("deleted.png", PHOTO, 300, 400);
		addPhoto(editor, 1, file);
		StickerItem2 item = (StickerItem2) editor.stickerView.getImages().get(0);

		tapAndAnswer(editor, item, R.id.buttonDialogNo);
		// Answering no keeps the photo.
		assertEquals(1, editor.stickerView.getImages().size());

		// The sticker is deleted first, then the photo; the checks before each deletion show the
		// sticker's removal leaves the photo's cell and path alone.
		for (StickerItem2 deleted : new StickerItem2[] { addSticker(editor, 20, 20), item }) {
			// A deleted sticker leaves the photo's cell locked and its path imported.
			assertTrue(editor.stickerView.photos.get(0).locked);
			assertTrue(editor.importedPaths.contains(file.getAbsolutePath()));
			tapAndAnswer(editor, deleted, R.id.buttonDialogYes);
		}
		assertTrue(editor.stickerView.getImages().isEmpty());
		// Deleting the photo unlocks its cell and drops its path from the imported set.
		assertFalse(editor.stickerView.photos.get(0).locked);
		assertFalse(editor.importedPaths.contains(file.getAbsolutePath()));
	}
}
