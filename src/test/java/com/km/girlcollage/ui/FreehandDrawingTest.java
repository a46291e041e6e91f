/*
 * Robolectric tests of freehand drawing in the collage editor. drawWith opens the editor, enters
 * drawing mode and picks a brush by its label, then checks that the brush chooser has left the
 * layout. Each test draws with stroke and checks the stroke list, paint widths and colours, the
 * undo and redo lists, the stored colour preference and pixels of the rendered screen.
 */
package com.km.girlcollage.ui;

import static com.km.girlcollage.AppDriver.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.km.drawonphotolib.DrawView;
import com.km.girlcollage.R;
import com.km.girlcollage.utils.PhotoSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FreehandDrawingTest {

	/**
	 * Pixel colour the screen shows where no stroke passes over the first cell.
	 */
	static final int GREY = 0xFF3C3C3C;

	/** Create collage, Draw, and the brush picked in the chooser. */
	static StickerActivity drawWith(String brush) {
		StickerActivity editor = openEditor();
		click(editor, R.id.buttonDrawFreeHand);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.includedrawfreehand).getVisibility());
		// The chooser is captured before the pick so it can be checked afterwards for having no
		// parent, which means the pick removed it.
		DrawView chooser = views(editor.colorContainer, DrawView.class).get(0);
		click(editor, brush);
		assertNull(chooser.getParent());
		return editor;
	}

	/** Drags across the first cell at height y, where the screen shows the plain background. */
	static void stroke(StickerActivity editor, float y) {
		// A horizontal drag from x 20 to x 140, so x 80 always lies on the stroke.
		drag(editor.stickerView, 20, y, 140, y);
	}

	@Test
	public void aPickedBrushDrawsStrokesAndTheSeekBarSizesTheNextOne() {
		StickerActivity editor = drawWith("Pen");
		stroke(editor, 150);
		click(editor, R.id.buttonBrushSize);
		((SeekBar) editor.findViewById(R.id.seekBar)).setProgress(40);
		stroke(editor, 300);

		List<BrushStroke> strokes = editor.stickerView.getDrawPathList();
		assertEquals(2, strokes.size());
		// Each stroke keeps its own paint. The first keeps the default width 10, and setting the
		// seek bar to 40 sizes only the strokes drawn after it.
		assertEquals(10f, strokes.get(0).getPaint().getStrokeWidth(), 0f);
		assertEquals(40f, strokes.get(1).getPaint().getStrokeWidth(), 0f);
		assertEquals(6, strokes.get(1).getPoints().size());
		Bitmap screen = screen(editor);
		// With width 10, the stroke at y 150 covers about 145–155, so y 160 shows grey. The
		// width-40 stroke at y 300 covers about 280–320, so y 315 is black.
		assertEquals(Color.BLACK, screen.getPixel(80, 150));
		assertEquals(GREY, screen.getPixel(80, 160));
		assertEquals(Color.BLACK, screen.getPixel(80, 315));
	}

	@Test
	public void theColourPickedWithColourStrokesTheNextLineAndIsSaved() {
		StickerActivity editor = drawWith("Pen");
		pickColour(editor, R.id.buttonColor, 255, 255, 0);
		stroke(editor, 150);

		assertEquals(Color.YELLOW, editor.stickerView.getDrawPathList().get(0).getPaint().getColor());
		// The picked colour is also stored in default preferences under "color_2". The default of
		// 0 means a missing key would fail the test.
		assertEquals(Color.YELLOW, PreferenceManager.getDefaultSharedPreferences(editor).getInt("color_2", 0));
		assertEquals(Color.YELLOW, screen(editor).getPixel(80, 150));
	}

	@Test
	public void undoTakesTheLastStrokeOffTheScreenAndRedoBringsItBack() {
		StickerActivity editor = drawWith("Pen");
		click(editor, R.id.buttonUndo);
		// Undo with no strokes moves nothing to the redo list.
		assertTrue(editor.stickerView.getRedoList().isEmpty());
		stroke(editor, 150);
		stroke(editor, 300);

		click(editor, R.id.buttonUndo);
		assertEquals(1, editor.stickerView.getDrawPathList().size());
		Bitmap screen = screen(editor);
		assertEquals(Color.BLACK, screen.getPixel(80, 150));
		// Undo removed the second stroke, so its row shows the background again. Redo restores it.
		assertEquals(GREY, screen.getPixel(80, 300));

		click(editor, R.id.buttonRedo);
		assertEquals(2, editor.stickerView.getDrawPathList().size());
		assertEquals(Color.BLACK, screen(editor).getPixel(80, 300));
	}

	@Test
	public void doneClosesThePanelAndADragThenMovesItemsInsteadOfDrawing() {
		StickerActivity editor = drawWith("Pen");
		click(editor, R.id.buttonDrawDone);
		assertEquals(View.GONE, editor.findViewById(R.id.includedrawfreehand).getVisibility());
		PhotoSticker sticker = CollageEditorTest.addSticker(editor, 20, 130);

		stroke(editor, 150);
		assertTrue(editor.stickerView.getDrawPathList().isEmpty());
		// With drawing ended, the same 120-pixel drag moves the sticker, so its centre ends at x
		// 160 within half a pixel and no stroke is recorded.
		assertEquals(160, sticker.getCenterX(), 0.5f);

		// Drawing again, the chooser shows the icon of the brush picked last.
		click(editor, R.id.buttonDrawFreeHand);
		assertEquals(1, views(editor.colorContainer, ImageView.class).size());

		// A second tap closes the chooser and leaves the collage in place.
		click(editor, R.id.buttonDrawFreeHand);
		assertTrue(views(editor.colorContainer, DrawView.class).isEmpty());
		// Closing the chooser leaves the sticker view in colorContainer.
		assertSame(editor.colorContainer, editor.stickerView.getParent());
	}
}
