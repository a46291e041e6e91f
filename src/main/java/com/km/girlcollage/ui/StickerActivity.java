/*
 * Runs a collage editor screen built around one StickerView: the picked template bitmap is the
 * background, and the user adds photos to template cells, stickers, text, freehand strokes and
 * textures through bottom panels that slide open and shut. Photo, text-art and sticker choices
 * come back through onActivityResult and are turned into items on the view. State carries across
 * calls: pendingCellIndex from onButtonClick to the gallery result, selectedObject from onTap to
 * the confirm dialog, and brushConfig from onDrawingObjectChanged to the next openHandDrawing.
 * Saving calls renderFinalBitmap, which scales every screen-space item onto a copy of the template
 * bitmap, then writes a JPEG and adds a MediaStore row.
 */
package com.km.girlcollage.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dexati.adclient.AdClient;
import com.image.loader.core.SyncImageLoader;
import com.km.colorpickerview.dialog.ColorPickerDialog;
import com.km.drawonphotolib.DrawOnPhotoHelper;
import com.km.drawonphotolib.brush.DrawingObject;
import com.km.drawonphotolib.brushstyles.OnDrawingObjectChangeListener;
import com.km.drawonphotolib.settings.DrawingSettings;
import com.km.girlcollage.ConfirmDialogFragment;
import com.km.girlcollage.FontSpinnerAdapter;
import com.km.girlcollage.GridTemplates;
import com.km.girlcollage.R;
import com.km.girlcollage.StickerItem2;
import com.km.girlcollage.TextStickerItem;
import com.km.girlcollage.GestureHelper.StickerData;
import com.km.girlcollage.utils.BitmapLoader;
import com.km.girlcollage.utils.BitmapUtils;
import com.km.girlcollage.utils.DrawingBitmapSource;
import com.km.girlcollage.utils.FontLoader;
import com.km.girlcollage.utils.PhotoSticker;
import com.km.gallerywithstickerlibrary.gallery.GalleryConstants;
import com.km.gallerywithstickerlibrary.gallery.GalleryTabActivity;
import com.km.gallerywithstickerlibrary.sticker.StickerCategoryActivity;
import com.km.girlcollage.views.StickerView;
import com.km.textartlib.TextArtLibActivity;
import com.km.textartlib.TextArtConstants;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Class file responsbile for UI initilization and manage every actions
 * performed by user
 */
public class StickerActivity extends FragmentActivity implements View.OnClickListener, OnDrawingObjectChangeListener,
		ConfirmDialogFragment.NoticeDialogListener, StickerView.ButtonClickListener, StickerView.TapListener {

	/**
	 * Static save folder, set and created if missing in onCreate; saveBitmapToGallery builds its
	 * own File for the same path.
	 */
	private static File saveDir;

	/**
	 * Starting brush size, used both as the seek bar's first progress and as the view's first
	 * brush size, so the two start equal.
	 */
	public static int defaultBrushSize = 50;

	/**
	 * Panel holding the template grid; like the other panels it is toggled in onClick and closed
	 * first by onBackPressed when visible.
	 */
	LinearLayout collagesPanel;
	private LinearLayout helpPanel;

	/**
	 * The font spinner's position indexes fontPaths, so the font_names and font_path resource
	 * arrays must keep the same length and order.
	 */
	private Spinner fontSpinner;
	private Spinner fontSizeSpinner;
	private EditText textInput;
	private String[] fontPaths;
	/**
	 * Display density, used to turn the spinner's font size into pixels.
	 */
	private float density;

	/**
	 * Resource id of the current template drawable, from the "frame" extra; placeStickerFromFile
	 * reads its cell rectangles from it.
	 */
	int templateId;
	// The texture picked last, or 0 for the plain frame.
	int selectedTextureId;

	private GridView layoutGrid;

	/**
	 * Add-photo icon, decoded without density scaling and handed to stickerView.setLayout.
	 */
	Bitmap addPhotoIcon;

	/**
	 * Set to true only by the brush colour button before the picker opens; the colour text view
	 * opens the same picker without setting it.
	 */
	boolean colorPending;

	private LinearLayout brushSizePanel;
	private SeekBar brushSizeBar;
	private ImageView helpImage;
	private TextView helpNextButton;

	/**
	 * The helper's drawing view while drawing is on; it must be the same view instance to be
	 * removed from colorContainer later.
	 */
	private View handView;

	/**
	 * Brush settings rebuilt on each onDrawingObjectChanged and passed to the next
	 * DrawOnPhotoHelper; null until the first change.
	 */
	private DrawingSettings brushConfig;
	private DrawingObject drawingObject;

	/**
	 * Copies of the latest drawing object's values; scaleX is truncated to int here, so a scale of
	 * 1.7 is stored as 1.
	 */
	private int originX;
	private int originY;
	private int scaleX;
	private int rotation;
	private int flags;

	/**
	 * Created lazily by openHandDrawing and reused while it reports it is drawing.
	 */
	public DrawOnPhotoHelper drawHelper;

	/**
	 * Screen size in pixels, the reference for mapping between on-screen and template-bitmap
	 * coordinates.
	 */
	Point screenSize;
	StickerView stickerView;

	private RelativeLayout texturesLayout;
	private RelativeLayout categoryLayout;
	private RelativeLayout subCategoryLayout;
	private LinearLayout textureContainer;
	LinearLayout categoryContainer;
	private LinearLayout subCategoryContainer;
	private TextView previewText;

	private LinearLayout drawPanel;
	private LinearLayout addTextPanel;
	private LinearLayout stickersPanel;
	private LinearLayout texturePanel;

	/**
	 * Request code for the text art screen; it must differ from 100 (gallery) and 1001 (sticker
	 * picker) in onActivityResult.
	 */
	private final int textArtRequestCode = 1100;

	/**
	 * Texture thumbnails; populateTextureCategories gives thumbnail i the view id 1000 + i.
	 */
	int textureIds[] = { R.drawable.texture1, R.drawable.texture2, R.drawable.texture3, R.drawable.texture4,
			R.drawable.texture5, R.drawable.texture6, R.drawable.texture7, R.drawable.texture8,
			R.drawable.texture9, R.drawable.texture10, R.drawable.texture11, R.drawable.texture12,
			R.drawable.texture13, R.drawable.texture14, R.drawable.texture15, R.drawable.texture16,
			R.drawable.texture17, R.drawable.texture18, R.drawable.texture19, R.drawable.texture20 };

	/**
	 * Parallel to categorySelectedIcons; category i matches showSubCategory case i (0 love, 1
	 * messages, 2 girl items).
	 */
	int[] categoryIcons = {

	R.drawable.selector_button_cat_love, R.drawable.selector_button_cat_message,
			R.drawable.selector_button_cat_girlsitem };

	int[] categorySelectedIcons = { R.drawable.btn_love_selected, R.drawable.ic_messages_selected,
			R.drawable.ic_girlsitems_selected };

	/**
	 * Sticker resources for the messages category, shown by showSubCategory(1).
	 */
	private int[] messageStickerIds = { R.drawable.sticker_girl_message_1, R.drawable.sticker_girl_message_2,
			R.drawable.sticker_girl_message_3, R.drawable.sticker_girl_message_4, R.drawable.sticker_girl_message_5,
			R.drawable.sticker_girl_message_6 };

	/**
	 * Love stickers shown by showSubCategory(0), and girl-item stickers shown by
	 * showSubCategory(2).
	 */
	private int[] loveStickerIds = { R.drawable.sticker_love_1, R.drawable.sticker_love_2, R.drawable.sticker_love_3,
			R.drawable.sticker_love_4, R.drawable.sticker_love_5, R.drawable.sticker_love_6 };
	private int[] girlItemStickerIds = { R.drawable.sticker_girl_items1, R.drawable.sticker_girl_items2,
			R.drawable.sticker_girl_items3, R.drawable.sticker_girl_items4, R.drawable.sticker_girl_items5,
			R.drawable.sticker_girl_items6, R.drawable.sticker_girl_items7, R.drawable.sticker_girl_items8,
			R.drawable.sticker_girl_items9, R.drawable.sticker_girl_items11, R.drawable.sticker_girl_items12 };

	/**
	 * Paths of photos placed from the gallery; onDialogPositiveClick drops a path when its photo
	 * item is deleted.
	 */
	ArrayList<String> importedPaths = new ArrayList<String>();
	private ArrayList<String> fontNames = new ArrayList<String>();

	boolean enabled = true;
	/**
	 * Created with title and message in onCreate.
	 */
	ProgressDialog progressDialog = null;
	/**
	 * Tracks the brush size bar's visibility; buttonBrushSize toggles it and buttonDrawDone forces
	 * it closed.
	 */
	private boolean brushPanelOpen = false;
	/**
	 * Starting brush colour given to the view in onCreate.
	 */
	private int brushColor = Color.WHITE;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, or the framework throws
		// because content is already added.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_sticker);

		// Both output and cache folders are made up front so later writes do not fail on a missing
		// parent.
		saveDir = new File(GridTemplates.SAVE_DIR);
		if (!saveDir.exists()) {
			saveDir.mkdirs();
		}

		File tempDirectory = new File(GridTemplates.CACHE_DIR);
		if (!tempDirectory.exists()) {
			tempDirectory.mkdirs();
		}

		// A missing extras bundle or missing "frame" key both leave this default template.
		templateId = R.drawable.gridtemplate_two_photo_1;// default template
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// If the "frame" extra is missing, the default template stays.
			templateId = extras.getInt("frame", templateId);
		}

		// The activity receives the view's taps (onTap) and cell button presses (onButtonClick).
		stickerView = ((StickerView) findViewById(R.id.sticker));
		stickerView.setOnTapListener(this);
		stickerView.setOnButtonClickListener(this);

		helpImage = (ImageView) findViewById(R.id.imageViewHelp);
		helpNextButton = (TextView) findViewById(R.id.buttonHelpScreenNext);
		// The help panel always opens on its first screen.
		helpImage.setImageResource(R.drawable.help_screen_1);

		brushSizePanel = (LinearLayout) findViewById(R.id.layoutSeekBarBrushSize);

		// Container that receives the freehand drawing view in openHandDrawing.
		colorContainer = (RelativeLayout) findViewById(R.id.colorRelative);

		texturesLayout = (RelativeLayout) findViewById(R.id.layoutTextures);
		subCategoryLayout = (RelativeLayout) findViewById(R.id.layoutSubCategory);
		categoryLayout = (RelativeLayout) findViewById(R.id.layoutCategory);

		// ContainerLayouts
		textureContainer = (LinearLayout) findViewById(R.id.containerCategory);

		// panels
		drawPanel = (LinearLayout) findViewById(R.id.includedrawfreehand);
		addTextPanel = (LinearLayout) findViewById(R.id.includeaddtext);
		stickersPanel = (LinearLayout) findViewById(R.id.includeStickers);
		texturePanel = (LinearLayout) findViewById(R.id.includetexture);
		collagesPanel = (LinearLayout) findViewById(R.id.includeCollages);

		helpPanel = (LinearLayout) findViewById(R.id.includeHelp);

		subCategoryContainer = (LinearLayout) findViewById(R.id.containerSubCategory);
		textureContainer = (LinearLayout) findViewById(R.id.containerTextures);
		categoryContainer = (LinearLayout) findViewById(R.id.containerCategory);

		// //////////////////////////////////////////////////////////////////////////
		// ////////////////////// SCREEN CONFIGURATION
		// ///////////////////////////////
		// //////////////////////////////////////////////////////////////////////////

		screenSize = getScreenSize(((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay());

		// Template decoded with density scaling, icon at its raw pixel size; both use RGB_565, so
		// neither keeps an alpha channel.
		Bitmap bitmap = loadResourceBitmap(templateId, true);

		addPhotoIcon = loadResourceBitmap(R.drawable.ic_addphoto_normal, false);

		// The template is the background that photo frames and saved output are measured against.
		stickerView.setBackgroundBitmap(bitmap);
		stickerView.invalidate();

		// //////////////////////////////////////////////////////////////////////////
		// ////////////////////// POPULATE DEFAULT DATA
		// ///////////////////////////////
		// //////////////////////////////////////////////////////////////////////////
		populateTextureCategories();
		populateStickerCategories();

		// text art
		fontSpinner = (Spinner) findViewById(R.id.spinner);
		fontSizeSpinner = (Spinner) findViewById(R.id.spinnerFontSize);
		textInput = (EditText) findViewById(R.id.editText);
		previewText = (TextView) findViewById(R.id.textViewPreview);

		// Typing in the text box calls updatePreview through the watcher.
		attachTextWatcher();

		// Cleared first so a repeated onCreate does not append the names twice.
		fontNames.clear();
		String[] fontNames1 = this.getResources().getStringArray(R.array.font_names);
		fontPaths = this.getResources().getStringArray(R.array.font_path);

		for (int i = 0; i < fontNames1.length; i++) {
			fontNames.add(fontNames1[i]);
		}

		ArrayList<String> fontSizes = new ArrayList<String>();
		String fSizes[] = this.getResources().getStringArray(R.array.fontSize);
		for (int i = 0; i < fSizes.length; i++) {
			fontSizes.add(fSizes[i]);
		}
		// Font names get a font-aware adapter with fontPaths; sizes use the plain mode with no
		// paths.
		FontSpinnerAdapter fontNameAdapter = new FontSpinnerAdapter(this, R.layout.spinner_row, fontNames, true,
				fontPaths);
		fontSpinner.setAdapter(fontNameAdapter);
		fontSpinner.setSelection(0);

		FontSpinnerAdapter fontSizeAdapter = new FontSpinnerAdapter(this, R.layout.spinner_row, fontSizes, false, null);
		fontSizeSpinner.setAdapter(fontSizeAdapter);
		fontSizeSpinner.setSelection(0);

		// Font selection also refreshes the preview through SpinnerSelectListener.
		setupFontSpinner();
		// //////////////////////////////////////////////////////////////////////////

		stickerView.setLayout(templateId, addPhotoIcon, screenSize);

		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(getString(R.string.please_wait));
		progressDialog.setMessage(getString(R.string.creating_collage));

		density = getResources().getDisplayMetrics().density;
		// populate the template grid
		ImageAdapter adapter = new ImageAdapter(this, GridTemplates.templateIcons);
		layoutGrid = (GridView) findViewById(R.id.gridViewLayout);
		layoutGrid.setAdapter(adapter);
		layoutGrid.setOnItemClickListener(new TemplateItemClickListener(StickerActivity.this, GridTemplates.templateIcons));

		// Seek bar changes reach the view through BrushSizeChangeListener.
		brushSizeBar = (SeekBar) findViewById(R.id.seekBar);
		brushSizeBar.setProgress(defaultBrushSize);
		brushSizeBar.setOnSeekBarChangeListener(new BrushSizeChangeListener(this));

		stickerView.setBrushColor(brushColor);
		stickerView.setBrushSize(defaultBrushSize);

		// An ad is shown only if one is already loaded; nothing waits for one.
		if (AdClient.isAdReady(getApplication())) {
			AdClient.showAd();
		}
	}

	private void setupFontSpinner() {
		fontSpinner.setOnItemSelectedListener(new SpinnerSelectListener(StickerActivity.this));
	}

	/**
	 * Rebuilds the preview from the text box, the "color_2" colour preference (black if unset) and
	 * the selected font. The size string is parsed with 20 as the fallback when it is not a
	 * number, then multiplied by density, so "24" at density 2.0 gives 48.
	 */
	protected void updatePreview() {

		String text = textInput.getText().toString();
		int color = PreferenceManager.getDefaultSharedPreferences(StickerActivity.this).getInt("color_2",
				Color.BLACK);

		String fSize = fontSizeSpinner.getSelectedItem().toString();
		int fontSize =20;
		try {
			fontSize = Integer.parseInt(fSize);
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}

		fontSize = (int) (fontSize * density);
		
		// Empty font path when fontPaths is null; otherwise the entry at the spinner's position.
		String fontPath  = (fontPaths!=null)? fontPaths[fontSpinner.getSelectedItemPosition()] : "";

		FontLoader.applyFont(getBaseContext(), previewText, fontPath);
		previewText.setText(text);
		previewText.setTextColor(color);
	}

	private void attachTextWatcher() {
		textInput.addTextChangedListener(new TextChangeWatcher(StickerActivity.this));
	}

	/**
	 * Display.getSize exists only from API 13; on older systems the call throws NoSuchMethodError
	 * and the deprecated width and height getters are used.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private static Point getScreenSize(Display display) {
		Point displaySize = new Point();
		try {
			display.getSize(displaySize);
		} catch (NoSuchMethodError err) {
			displaySize.x = display.getWidth();
			displaySize.y = display.getHeight();
		}
		return displaySize;
	}

	@Override
	public void onBackPressed() {
		// Back closes only the first visible panel in this order: draw, text, collages, stickers,
		// textures, help. The screen is left only when none is open.
		if (drawPanel.getVisibility() == View.VISIBLE) {
			collapse(drawPanel);
		} else if (addTextPanel.getVisibility() == View.VISIBLE) {
			collapse(addTextPanel);
		} else if (collagesPanel.getVisibility() == View.VISIBLE) {
			collapse(collagesPanel);
		}

		else if (stickersPanel.getVisibility() == View.VISIBLE) {
			collapse(stickersPanel);
		} else if (texturePanel.getVisibility() == View.VISIBLE) {
			collapse(texturePanel);
		} else if (helpPanel.getVisibility() == View.VISIBLE) {
			collapse(helpPanel);
		} else {
			if (AdClient.isAdReady(getApplication())) {
				AdClient.showAd();
			}
			super.onBackPressed();
		}
	}

	/**
	 * Writes the bitmap as a JPEG at quality 100 into the save folder under the current time in
	 * milliseconds plus ".jpg", then registers it with MediaStore.
	 */
	private void saveBitmapToGallery(Bitmap bmpimage) {
		String folder = GridTemplates.SAVE_DIR;

		File file = new File(folder);
		if (!file.exists()) {
			file.mkdirs();
		}

		String savingTime = System.currentTimeMillis() + ".jpg";
		String fullpath = folder + File.separator + savingTime;

		File resultFile = new File(fullpath);

		Uri newUri = Uri.fromFile(resultFile);
		OutputStream fop = null;
		// An IOException returns before the MediaStore insert, so no toast or ad follows a failed
		// write.
		if (newUri != null) {

			// Image Saving
			try {
				fop = getContentResolver().openOutputStream(newUri);
				if (fop != null) {
					bmpimage.compress(Bitmap.CompressFormat.JPEG, 100, fop);
				}
			} catch (IOException e) {
				return;
			} finally {
				// If openOutputStream returned null, close throws here and the empty catch absorbs
				// it.
				try {
					fop.close();
				} catch (Exception ex) {

				}
			}
			// The bucket id is the hash of the lower-cased folder path and the bucket name is the
			// lower-cased folder name; _size is read after the write has finished.
			try {
				// Data Base insertion
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.TITLE, getString(R.string.app_name));
				values.put(MediaStore.Images.Media.DISPLAY_NAME, savingTime);
				values.put(MediaStore.Images.Media.DESCRIPTION, "App Image");
				values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
				values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
				values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
				values.put(MediaStore.Images.Media.BUCKET_ID, file.toString().toLowerCase().hashCode());
				values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getName().toLowerCase());
				values.put("_size", resultFile.length());
				values.put("_data", fullpath);
				getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				// The toast and ad follow only a successful insert; any failure there is only
				// logged.
				Toast.makeText(getApplicationContext(), R.string.collage_saved, Toast.LENGTH_LONG).show();
				if (AdClient.isAdReady(getApplication())) {
					AdClient.showAd();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	/**
	 * pendingCellIndex is 1-based, since placeStickerFromFile subtracts 1; placement reads the
	 * templateId field, not pendingTemplateId.
	 */
	private int pendingTemplateId, pendingCellIndex;

	@Override
	public void onButtonClick(int templateId, int cellIndex) {

		// The tapped cell is kept because the gallery answers later; for request code 100,
		// onActivityResult places the photo in pendingCellIndex.
		pendingTemplateId = templateId;
		pendingCellIndex = cellIndex;

		// The gallery is asked for one image under request code 100, which onActivityResult routes
		// to the cell placement.
		Intent intent = new Intent(this, GalleryTabActivity.class);
		intent.putExtra(GalleryConstants.TITLE, "Select any image");
		intent.putExtra(GalleryConstants.ALLOW_MULTIPLE, false);
		startActivityForResult(intent, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, for any request, sets RESULT_CANCELED on this activity.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:
				try {

					// The path is recorded before placement, so it stays in importedPaths even if
					// placement throws and the exception is only logged.
					String filePath = data.getStringExtra("path");
					importedPaths.add(filePath);
					placeStickerFromFile(filePath, pendingCellIndex);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				break;
			// The text art screen returns an image file path in "textimgurl", which is added as an
			// ordinary picture sticker.
			case textArtRequestCode:
				if (data != null) {
					try {
						String path = data.getStringExtra("textimgurl");
						if (path != null) {
							addStickerFromPath(path);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			// The sticker picker returns a list of paths; each one that loads becomes a
			// PhotoSticker. For a 1080x1600 view and a 200x300 bitmap, the top-left is (540-100,
			// 533-100) = (440, 433): centred across, about a third down.
			case 1001:
				try {
					// Repeats the outer check, so it always passes inside this branch.
					if (resultCode == RESULT_OK) {
						ArrayList<String> pathList = data.getStringArrayListExtra("StickerpathList");
						if (pathList != null) {
							for (int i = 0; i < pathList.size(); i++) {
								String string = pathList.get(i);
								Bitmap tempBitmap = SyncImageLoader.getInstance().loadBitmap(string);
								if (tempBitmap != null) {
									PhotoSticker st = new PhotoSticker(tempBitmap, getResources());
									stickerView.addItem(st);
									int posX = stickerView.getWidth() / 2 - tempBitmap.getWidth() / 2;
									int posY = stickerView.getHeight() / 3 - tempBitmap.getHeight() / 3;
									int[] topLeft = new int[] { posX, posY };
									stickerView.placeAt(this, true, topLeft);
								}
							}
							// One redraw after the whole list, not one per sticker.
							stickerView.invalidate();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		} else {
			try {
				setResult(RESULT_CANCELED);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Decodes at full size; a file that cannot be decoded gives null and adds nothing. Placement
	 * uses the same centre-across, third-down arithmetic as the sticker picker result.
	 */
	private void addStickerFromPath(String filePath) {
		Bitmap tempBitmap = BitmapFactory.decodeFile(filePath);
		if (tempBitmap != null) {
			PhotoSticker st = new PhotoSticker(tempBitmap, getResources());
			stickerView.addItem(st);
			int posX = stickerView.getWidth() / 2 - tempBitmap.getWidth() / 2;
			int posY = stickerView.getHeight() / 3 - tempBitmap.getHeight() / 3;
			int[] topLeft = new int[] { posX, posY };
			stickerView.placeAt(this, true, topLeft);

			stickerView.invalidate();
		}
	}

	void placeStickerFromFile(String filePath, int cellIndex) {
		// Each template row holds {centre x, centre y, width, height} in template-bitmap
		// coordinates; cellIndex is 1-based, so cell 1 reads row 0.
		float[][] rectangles = GridTemplates.getTemplateRects(templateId);

		float cx = rectangles[cellIndex - 1][0];
		float cy = rectangles[cellIndex - 1][1];
		float width = rectangles[cellIndex - 1][2];
		float height = rectangles[cellIndex - 1][3];

		// Centre form turned into edges: row {300, 200, 400, 200} gives left 100, top 100, right
		// 500, bottom 300.
		RectF templateFrame = new RectF(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2);

		// The photo is decoded with options from a loader bounded by half the screen in each
		// direction.
		BitmapLoader loader = new BitmapLoader(this, screenSize.x / 2, screenSize.y / 2);
		BitmapFactory.Options options = loader.getOptions(filePath, true);

		Bitmap mainBitmap = BitmapUtils.decodeBitmap(filePath, options);

		// The cell frame is converted from bitmap space to screen space for the view, while the
		// item keeps the bitmap-space frame.
		RectF rect = mapRectToBitmap(screenSize, templateFrame);

		Resources res = getResources();

		StickerItem2 item = new StickerItem2(mainBitmap, res);
		item.setFrame(templateFrame);
		item.setPath(filePath);
		// Marked as a photo, not a sticker, so renderFinalBitmap draws it under the template and
		// onDialogPositiveClick tracks its path.
		item.setSticker(false);
		item.setCellIndex(cellIndex);
		stickerView.addItem(item);
		stickerView.updateItemBounds(getBaseContext(), rect);
		stickerView.selectPhoto(cellIndex - 1);
		stickerView.invalidate();
	}

	@Override
	public void onClick(View v) {
		// Each panel button toggles its own panel, collapses the others and sets draw mode; the
		// draw button alone turns draw mode on.
		switch (v.getId()) {
		case R.id.buttonDrawFreeHand:
			if (drawPanel.getVisibility() == View.VISIBLE) {
				collapse(drawPanel);
			} else {
				expand(drawPanel);
			}
			stickerView.setDrawHandMode(true);
			if (addTextPanel.getVisibility() == View.VISIBLE) {
				collapse(addTextPanel);
			}
			if (collagesPanel.getVisibility() == View.VISIBLE) {
				collapse(collagesPanel);
			}
			if (stickersPanel.getVisibility() == View.VISIBLE) {
				collapse(stickersPanel);
			}
			if (texturePanel.getVisibility() == View.VISIBLE) {
				collapse(texturePanel);
			}

			// Toggles the drawing helper as well as the panel, so a second press of the draw
			// button stops drawing.
			openHandDrawing();
			break;
		case R.id.buttonAddText:
			if (addTextPanel.getVisibility() == View.VISIBLE) {
				collapse(addTextPanel);
			} else {
				expand(addTextPanel);
			}
			stickerView.setDrawHandMode(false);
			if (drawPanel.getVisibility() == View.VISIBLE) {
				collapse(drawPanel);
			}
			if (collagesPanel.getVisibility() == View.VISIBLE) {
				collapse(collagesPanel);
			}
			if (stickersPanel.getVisibility() == View.VISIBLE) {
				collapse(stickersPanel);
			}
			if (texturePanel.getVisibility() == View.VISIBLE) {
				collapse(texturePanel);
			}

			// Text is made in the external text art screen; the styling extras pass this app's own
			// drawables to it.
			Intent intent = new Intent(StickerActivity.this, TextArtLibActivity.class);
			intent.putExtra(TextArtConstants.ENABLEDEBUGGING, false);
			intent.putExtra(TextArtConstants.OPTIONS_BUTTON_PICTURE, R.drawable.ic_back);
			intent.putExtra(TextArtConstants.DONE_BUTTON_PICTURE, R.drawable.selector_done_sticker);
			intent.putExtra(TextArtConstants.SELECTIONCOLOR, R.drawable.tab_selectbackground_selected);
			intent.putExtra(TextArtConstants.SELECTEDITEMCOLOR, R.drawable.tab_selectbackground_selected);
			intent.putExtra(TextArtConstants.FONTLIBRARYCOLOR, false);
			intent.putExtra(TextArtConstants.ENABLELINETOOL, false);
			intent.putExtra(TextArtConstants.THUMBNAILPICTURE, R.drawable.thumb_txtart);
			intent.putExtra(TextArtConstants.COLORTHUMBNAILPICTURE, R.drawable.bg_seekbar1);
			intent.putExtra(TextArtConstants.BACKGROUNDPICTURE, R.drawable.bg_main);
			intent.putExtra(TextArtConstants.ADJUSTTHUMBNAILPICTURE, R.drawable.bg_fontsize_txtart);
			startActivityForResult(intent, textArtRequestCode);
			break;
		case R.id.buttonTextures:
			if (texturePanel.getVisibility() == View.VISIBLE) {
				collapse(texturePanel);
			} else {
				expand(texturePanel);
			}
			stickerView.setDrawHandMode(false);
			if (addTextPanel.getVisibility() == View.VISIBLE) {
				collapse(addTextPanel);
			}
			if (collagesPanel.getVisibility() == View.VISIBLE) {
				collapse(collagesPanel);
			}
			if (stickersPanel.getVisibility() == View.VISIBLE) {
				collapse(stickersPanel);
			}
			if (drawPanel.getVisibility() == View.VISIBLE) {
				collapse(drawPanel);
			}
			break;
		case R.id.buttonStickers:
			if (stickersPanel.getVisibility() == View.VISIBLE) {
				collapse(stickersPanel);
			} else {
				expand(stickersPanel);
			}
			stickerView.setDrawHandMode(false);
			if (addTextPanel.getVisibility() == View.VISIBLE) {
				collapse(addTextPanel);
			}
			if (collagesPanel.getVisibility() == View.VISIBLE) {
				collapse(collagesPanel);
			}
			if (texturePanel.getVisibility() == View.VISIBLE) {
				collapse(texturePanel);
			}
			if (drawPanel.getVisibility() == View.VISIBLE) {
				collapse(drawPanel);
			}
			stickerView.setDrawHandMode(false);
			// The sticker picker result returns under request code 1001.
			Intent ii = new Intent(this, StickerCategoryActivity.class);
			ii.putExtra("back_button", R.drawable.ic_backarrow);
			ii.putExtra("done_button", R.drawable.selector_done_btn_large);
			ii.putExtra("top_bar", R.drawable.bg_tab);
			startActivityForResult(ii, 1001);
			break;
		case R.id.buttonSave:
			// The view's bitmap is fetched and its result dropped; saving uses renderFinalBitmap's
			// composed output.
			stickerView.getBitmap();
			saveBitmapToGallery(renderFinalBitmap());
			break;

		case R.id.buttonChangeCollage:
			if (collagesPanel.getVisibility() == View.VISIBLE) {
				collapse(collagesPanel);
			} else {
				expand(collagesPanel);
			}
			stickerView.setDrawHandMode(false);
			if (addTextPanel.getVisibility() == View.VISIBLE) {
				collapse(addTextPanel);
			}

			if (stickersPanel.getVisibility() == View.VISIBLE) {
				collapse(stickersPanel);
			}

			if (texturePanel.getVisibility() == View.VISIBLE) {
				collapse(texturePanel);
			}
			if (drawPanel.getVisibility() == View.VISIBLE) {
				collapse(drawPanel);
			}
			break;

		case R.id.buttonBrushSize:
			if (brushPanelOpen) {
				brushPanelOpen = false;
				brushSizePanel.setVisibility(View.GONE);
			} else {
				brushPanelOpen = true;
				brushSizePanel.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.buttonColor:
			colorPending = true;
			openColorPicker();
			break;
		case R.id.buttonUndo:
			// Undo moves the newest stroke onto the redo list and redo moves it back; an empty
			// list changes nothing, and the view still redraws.
			List<BrushStroke> stList = stickerView.getDrawPathList();

			if (stList.size() > 0) {
				BrushStroke st = stList.remove(stList.size() - 1);
				stickerView.getRedoList().add(st);
			}

			stickerView.invalidate();
			break;
		case R.id.buttonRedo:
			List<BrushStroke> redoList = stickerView.getRedoList();
			if (redoList.size() > 0) {
				BrushStroke st = redoList.remove(redoList.size() - 1);
				stickerView.getDrawPathList().add(st);
			}
			stickerView.invalidate();
			break;

		case R.id.buttonDone:
			// A random spot in the middle 30% of the screen: at width 1080, x1 = 378 and x2 = 702,
			// so x falls in [378, 702). nextInt needs x2 > x1, which holds for any screen wider
			// than a few pixels.
			Random r = new Random();
			int x1 = (int) (screenSize.x * 0.35);
			int y1 = (int) (screenSize.y * 0.35);
			int x2 = screenSize.x - x1;
			int y2 = screenSize.y - y1;

			int x = x1 + r.nextInt(x2 - x1);
			int y = y1 + r.nextInt(y2 - y1);

			String text = textInput.getText().toString();
			Resources res = getResources();
			int color = PreferenceManager.getDefaultSharedPreferences(StickerActivity.this).getInt("color_2",
					Color.BLACK);
			// The mask keeps all 32 bits, and %06X only sets a minimum width, so opaque black
			// 0xFF000000 gives "#FF000000".
			String hexColor = colorToHex(color);

			String fSize = fontSizeSpinner.getSelectedItem().toString();
			int fontSize = 20;
			try {
				fontSize = Integer.parseInt(fSize);
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
			}
			// Same parse, fallback 20 and density scaling as updatePreview, so the sticker matches
			// the preview size.
			fontSize = (int) (fontSize * density);
			String fontPath  = (fontPaths!=null)? fontPaths[fontSpinner.getSelectedItemPosition()] : "";
			
			TextStickerItem sticker = new TextStickerItem(text, fontPath , fontSize, color, hexColor, res, getBaseContext());
			sticker.setEditable(true);
			sticker.setMovable(true);

			stickerView.addItem(sticker);

			// Starting bounds of 100 by 50 pixels with the random point as the bottom-left corner.
			RectF rect = new RectF(x, y - 50, x + 100, y);

			stickerView.updateItemBounds(this, rect);
			stickerView.invalidate();
			collapse(addTextPanel);
			break;

		case R.id.buttonDrawDone:
			// Closes the brush size bar too, so it is not left open when the draw panel reopens.
			if (brushPanelOpen) {
				brushPanelOpen = false;
				brushSizePanel.setVisibility(View.GONE);
			}
			collapse(drawPanel);
			stickerView.setDrawHandMode(false);
			break;
		case R.id.textViewColor:
			// Opens the picker without setting colorPending.
			openColorPicker();
			break;
		case R.id.buttonHelp:
			// Resets the help panel to screen one and tags the button "next", so each opening
			// starts from the first screen.
			helpImage.setImageResource(R.drawable.help_screen_1);
			Drawable d = getResources().getDrawable(R.drawable.selector_button_help_next);
			helpNextButton.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
			helpNextButton.setText("Next");
			helpNextButton.setTag("next");
			expand(helpPanel);
			break;
		case R.id.buttonHelpScreenNext:
			// Two steps driven by the tag: "next" shows the second screen and retags the button
			// "close"; "close" hides the panel.
			if (v.getTag().equals("next")) {
				helpImage.setImageResource(R.drawable.help_screen_2);
				Drawable drawable = getResources().getDrawable(R.drawable.selector_button_help_close);
				helpNextButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
				helpNextButton.setText("Close");
				v.setTag("close");
			} else if (v.getTag().equals("close")) {
				collapse(helpPanel);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Starts or stops freehand drawing, so two calls in a row return to the first state.
	 */
	public void openHandDrawing() {
		// A new helper is created unless one is drawing, given brushConfig from the latest
		// onDrawingObjectChanged; before the first change that field is null.
		if (drawHelper == null || !drawHelper.isDrawing())
			drawHelper = new DrawOnPhotoHelper(this, DrawingBitmapSource.getBitmap(this), true, new DrawViewCallback(this),
					this, brushConfig);

		// While drawing, the helper's view is removed and drawing stops; otherwise its view is
		// attached to colorContainer, the container is made clickable, and drawing starts.
		if (drawHelper.isDrawing()) {
			colorContainer.removeView(handView);
			drawHelper.stopDrawing();
		} else {
			handView = drawHelper.getDrawingView();
			colorContainer.setClickable(true);
			colorContainer.addView(handView);
			drawHelper.startDrawing();
		}
	}

	/**
	 * Holds the freehand drawing view; onDrawingObjectChanged sets it unclickable again.
	 */
	RelativeLayout colorContainer;

	/**
	 * The "color_2" preference is the shared text colour: the picker starts from it, and
	 * updatePreview and buttonDone read it (black if unset). OK passes the preferences to
	 * ColorSaveClickListener; Cancel uses DismissClickListener.
	 */
	public void openColorPicker() {
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		int initialColor = preferences.getInt("color_2", Color.BLACK);
		Log.d("mColorPicker", "initial value:" + initialColor);
		final ColorPickerDialog picker = new ColorPickerDialog(this, initialColor);

		picker.setTitle("Pick a Color!");

		picker.setButton(Dialog.BUTTON_POSITIVE, getString(android.R.string.ok), new ColorSaveClickListener(this,
				picker, preferences));
		picker.setButton(Dialog.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DismissClickListener(this));

		picker.show();
	}

	/**
	 * Formats the colour as upper-case hex with at least six digits.
	 */
	private String colorToHex(int argb) {
		return String.format("#%06X", (0xFFFFFFFF & argb));
	}

	/**
	 * @return final bitmap
	 */
	public Bitmap renderFinalBitmap() {

		// A mutable ARGB_8888 copy is needed because a Canvas can only draw into a mutable bitmap.
		// Layers go on in this order: photos, template, stickers, text, brush strokes.
		Bitmap result = stickerView.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
		List<BrushStroke> mList;
		// If the stroke list cannot be cloned, the template copy is returned without any items.
		try {
			mList = stickerView.getClonableDrawPathList();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return result;
		}

		ArrayList<BrushStroke> newPathList = new ArrayList<BrushStroke>();
		for (BrushStroke currStroke : mList) {

			Path strokePath = new Path();

			// Stroke samples are first moved from screen space into bitmap space.
			List<PointF> strokePoints = toScaledPoints(currStroke.getPoints().iterator());

			// The first sample starts the path. Each middle sample adds a quadratic curve whose
			// control point is the previous sample and whose end is the midpoint of the two.
			// Samples (0,0), (10,0), (10,10) give moveTo(0,0), quadTo(0,0, 5,0), lineTo(10,10).
			for (int i = 0; i < strokePoints.size(); i++) {
				if (i == 0) {
					strokePath.moveTo(strokePoints.get(i).x, strokePoints.get(i).y);
				} else if (i == strokePoints.size() - 1) {
					strokePath.lineTo(strokePoints.get(i).x, strokePoints.get(i).y);
				} else {
					float midX = (strokePoints.get(i - 1).x + strokePoints.get(i).x) / 2;
					float midY = (strokePoints.get(i - 1).y + strokePoints.get(i).y) / 2;
					strokePath.quadTo(strokePoints.get(i - 1).x, strokePoints.get(i - 1).y, midX, midY);
				}
			}
			// Path and Paint are copied because the stroke pass below scales the paint's width;
			// drawing with the view's own paint would change it too.
			BrushStroke pPath = new BrushStroke(new Path(strokePath), new Paint(currStroke.getPaint()));
			newPathList.add(pPath);
		}

		// Text items are gathered first so they can be drawn in their own pass after photos and
		// stickers.
		ArrayList<Object> items = stickerView.getImages();

		ArrayList<Object> textStickerItemList = new ArrayList<Object>();

		for (int l = 0; l < items.size(); l++) {
			Object item = items.get(l);

			if (item instanceof TextStickerItem) {
				textStickerItemList.add(item);
			}

		}

		Canvas cv = new Canvas(result);

		// build relation between screenwidth anf final bitmap
		float currentScreenWidth = screenSize.x;
		float currentScreenHeight = screenSize.y;

		float hRatio = result.getHeight() / currentScreenHeight;
		float wRatio = result.getWidth() / currentScreenWidth;

		// calulate image bounds on screen
		final int templatePhotoHeight = result.getHeight();
		final int templatePhotoWidth = result.getWidth();
		// The on-screen image size is the screen minus equal insets on both sides. For a 1080x1920
		// screen with left inset 0 and top inset 420, that is 1080x1080; with a 2000x2000 bitmap,
		// both multipliers are 2000/1080, about 1.85.
		int photoHeightActual = (int) (currentScreenHeight - (stickerView.imageBounds.top * 2));
		int photoWidthActual = (int) (currentScreenWidth - (stickerView.imageBounds.left * 2));

		float heightMultiplier = (templatePhotoHeight * 1f / photoHeightActual * 1f);
		float widthMultiplier = (templatePhotoWidth * 1f / photoWidthActual * 1f);
		Rect outerFrameRect = new Rect(0, 0, result.getWidth(), result.getHeight());

		// First pass draws only photo items (StickerItem2 with isSticker false). Any item that is
		// not a TextStickerItem is expected to be a StickerItem2.
		for (Object item : items) {
			Paint pt = null;
			Bitmap bitmap = null;
			Float r = 0f;
			float tLeft = 0f;
			float tRight = 0f;
			float tBottom = 0f;
			float tTop = 0f;
			boolean clip = false;
			RectF boundingRect = null;
			StickerItem2 stickerItem = null;
			if (item instanceof StickerItem2) {

				stickerItem = (StickerItem2) item;

				pt = stickerItem.getPaint();
				bitmap = stickerItem.getBitmap();
				clip = stickerItem.isClipped();
				boundingRect = stickerItem.getClipRect();
				r = stickerItem.getAngle();
				tLeft = stickerItem.getMinX();
				tRight = stickerItem.getMaxX();
				tBottom = stickerItem.getMaxY();
				tTop = stickerItem.getMinY();

			}
			if (!(item instanceof TextStickerItem)) {

				if (!stickerItem.isSticker()) {
					tLeft = (tLeft) - stickerView.imageBounds.left;
					tRight = (tRight) - stickerView.imageBounds.right;

					tTop = (tTop) - stickerView.imageBounds.top;
					tBottom = (tBottom) - stickerView.imageBounds.bottom;
					// convert it to canvas size as per device size
					tLeft = tLeft * widthMultiplier;
					tRight = tRight * widthMultiplier;

					tTop = tTop * heightMultiplier;
					tBottom = tBottom * heightMultiplier;

					RectF dst = new RectF(tLeft, tTop, tRight, tBottom);

					cv.save();

					float pX = (tLeft + tRight) / 2;
					float pY = (tBottom + tTop) / 2;

					// The clip is set after save and before rotation, so it stays axis-aligned in
					// bitmap space and restore removes it.
					if (clip) {
						cv.clipRect(boundingRect);
					}

					// Rotates about the item's centre; the angle is stored in radians, so π/2
					// becomes 90 degrees.
					cv.translate(pX, pY);
					cv.rotate(((r * 180) / (float) Math.PI));
					cv.translate(-pX, -pY);
					if (bitmap != null) {
						cv.drawBitmap(bitmap, null, dst, pt);

					}
					cv.restore();
				}
			}

		}

		// The template is drawn over the photos, so its opaque parts cover them and the photos
		// show only where it lets them through.
		cv.drawBitmap(stickerView.getBitmap(), 0, 0, null);

		// Second pass draws sticker items on top of the template, with no clipping.
		for (Object item : items) {
			Paint pt = null;
			Bitmap bitmap = null;
			Float r = 0f;
			float tLeft = 0f;
			float tRight = 0f;
			float tBottom = 0f;
			float tTop = 0f;
			StickerItem2 stickerItem = null;
			if (item instanceof StickerItem2) {

				stickerItem = (StickerItem2) item;

				pt = stickerItem.getPaint();
				bitmap = stickerItem.getBitmap();
				r = stickerItem.getAngle();
				tLeft = stickerItem.getMinX();
				tRight = stickerItem.getMaxX();
				tBottom = stickerItem.getMaxY();
				tTop = stickerItem.getMinY();

			}
			if (!(item instanceof TextStickerItem)) {

				if (stickerItem.isSticker()) {
					tLeft = (tLeft) - stickerView.imageBounds.left;
					tRight = (tRight) - stickerView.imageBounds.right;

					tTop = (tTop) - stickerView.imageBounds.top;
					tBottom = (tBottom) - stickerView.imageBounds.bottom;
					// convert it to canvas size as per device size
					tLeft = tLeft * widthMultiplier;
					tRight = tRight * widthMultiplier;

					tTop = tTop * heightMultiplier;
					tBottom = tBottom * heightMultiplier;

					RectF dst = new RectF(tLeft, tTop, tRight, tBottom);

					cv.save();

					float pX = (tLeft + tRight) / 2;
					float pY = (tBottom + tTop) / 2;

					cv.translate(pX, pY);
					cv.rotate(((r * 180) / (float) Math.PI));
					cv.translate(-pX, -pY);
					if (bitmap != null) {
						cv.drawBitmap(bitmap, null, dst, pt);

					}
					cv.restore();

				}
			}

		}
		// draw text
		for (Object item : textStickerItemList) {
			Float r = 0f;
			float tLeft = 0f;
			float tRight = 0f;
			float tBottom = 0f;
			float tTop = 0f;
			String text = "";
			TextStickerItem textStickerItem = null;
			if (item instanceof TextStickerItem) {
				textStickerItem = (TextStickerItem) item;
				r = textStickerItem.getAngle();
				tLeft = textStickerItem.getMinX();
				tRight = textStickerItem.getMaxX();
				tBottom = textStickerItem.getMaxY();
				tTop = textStickerItem.getMinY();
				text = textStickerItem.text;
			}
			tLeft = (tLeft) - stickerView.imageBounds.left;
			tRight = (tRight) - stickerView.imageBounds.right;

			tTop = (tTop) - stickerView.imageBounds.top;
			tBottom = (tBottom) - stickerView.imageBounds.bottom;
			// convert it to canvas size as per device size
			tLeft = tLeft * widthMultiplier;
			tRight = tRight * widthMultiplier;

			tTop = tTop * heightMultiplier;
			tBottom = tBottom * heightMultiplier;

			RectF dst = new RectF(tLeft, tTop, tRight, tBottom);

			cv.save();

			float pX = (tRight + tLeft) / 2;
			float pY = (tTop + tBottom) / 2;

			cv.translate(pX, pY);
			cv.rotate(((r * 180) / (float) Math.PI));
			cv.translate(-pX, -pY);
			Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);

			pt.setColor(textStickerItem.textColor);

			 Typeface typeface = FontLoader.getTypeface(getBaseContext(), textStickerItem.getFontPath());
			 pt.setTypeface(typeface);
			 pt.setStyle(Paint.Style.FILL);
			 // The on-screen text size is scaled by the width multiplier, so text keeps its size
			 // relative to the image.
			 pt.setTextSize(textStickerItem.getTextPaint().getTextSize() * widthMultiplier);
			 pt.setShadowLayer(2.0f, 0.0f, 1.0f, Color.BLACK);
			 cv.drawText(text, tLeft,tBottom, pt);
			 cv.restore();

		}
		// draw brush strokes
		for (BrushStroke stroke : newPathList) {
			Paint pt = stroke.getPaint();
			pt.setStrokeWidth(pt.getStrokeWidth() * widthMultiplier);
			cv.drawPath(stroke.getPath(), pt);
		}

		return result;

	}

	/**
	 * to convert all paths coordinates from screen sizes to create pathrs with
	 * actual bitmap sizes
	 * 
	 * @param points
	 * @return
	 */
	private List<PointF> toScaledPoints(Iterator<PointF> points) {
		List<PointF> pointsList = new ArrayList<PointF>();
		while (points.hasNext()) {

			PointF currentPoint = points.next();
			// calculations
			Bitmap templatePhoto = stickerView.getBitmap();
			float currentScreenWidth = screenSize.x;
			float currentScreenHeight = screenSize.y;

			final int templatePhotoHeight = templatePhoto.getHeight();
			final int templatePhotoWidth = templatePhoto.getWidth();

			int photoHeightActual = (int) (currentScreenHeight - (stickerView.imageBounds.top * 2));
			int photoWidthActual = (int) (currentScreenWidth - (stickerView.imageBounds.left * 2));

			float heightMultiplier = (templatePhotoHeight * 1f / photoHeightActual * 1f);
			float widthMultiplier = (templatePhotoWidth * 1f / photoWidthActual * 1f);

			float pointX = currentPoint.x - stickerView.imageBounds.left;
			float pointY = currentPoint.y - stickerView.imageBounds.top;

			// current Screen Resolution ,
			pointsList.add(new PointF(widthMultiplier * pointX, pointY * heightMultiplier));
		}
		return pointsList;
	}

	private void populateTextureCategories() {
		// Each texture thumbnail gets view id 1000 + index and an OptionClickListener.
		texturesLayout.setVisibility(View.VISIBLE);
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view;
		for (int i = 0; i < textureIds.length; i++) {
			view = inflater.inflate(R.layout.layout_category, null);
			view.setId(1000 + i);
			view.setOnClickListener(new OptionClickListener(StickerActivity.this));
			ImageView ivCatImage = (ImageView) view.findViewById(R.id.imageViewCategoryIcon);
			ivCatImage.setBackgroundResource(textureIds[i]);
			textureContainer.addView(view);
		}

	}

	/**
	 * Tiles the texture across a bitmap the size of the view's bitmap, then copies transparency:
	 * wherever a source pixel is exactly 0 (fully transparent), the output is made transparent;
	 * every other pixel keeps the texture, including partly transparent ones.
	 */
	protected Bitmap createTexturedBitmap(int textureId) {
		Bitmap bitmap = stickerView.getBitmap();

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		Rect bounds = new Rect(0, 0, width, height);
		BitmapDrawable textureDrawable = (BitmapDrawable) getResources().getDrawable(textureId);
		textureDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

		Bitmap texturedBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(texturedBitmap);
		textureDrawable.setBounds(bounds);
		textureDrawable.draw(canvas);

		// Two int arrays of width × height are held at once, so memory grows with the template
		// size.
		int size = bounds.width() * bounds.height();
		int[] sourcePixels = new int[size];
		int[] texturedPixels = new int[size];

		bitmap.getPixels(sourcePixels, 0, bounds.width(), 0, 0, bounds.width(), bounds.height());
		texturedBitmap.getPixels(texturedPixels, 0, bounds.width(), 0, 0, bounds.width(), bounds.height());

		for (int i = 0; i < size; i++) {
			if (sourcePixels[i] == 0x00000000) {
				texturedPixels[i] = 0x00000000;
			}
		}

		texturedBitmap.setPixels(texturedPixels, 0, bounds.width(), 0, 0, bounds.width(), bounds.height());

		return texturedBitmap;
	}

	/**
	 * Decodes a drawable as RGB_565 with dithering; inScaled true applies density scaling and
	 * false keeps the raw pixel size. Returns null if decoding throws.
	 */
	Bitmap loadResourceBitmap(int template, boolean originalSize) {
		Bitmap frameBitmap = null;
		try {
			// Load the actual HD image from resources
			BitmapFactory.Options bfOptions = new BitmapFactory.Options();
			bfOptions.inDither = true;
			bfOptions.inPreferredConfig = Bitmap.Config.RGB_565;

			if (originalSize) {
				bfOptions.inScaled = true;
			} else {
				bfOptions.inScaled = false;
			}
			frameBitmap = BitmapFactory.decodeResource(getResources(), template, bfOptions);

		} catch (Exception e) {
			Log.v("ERROR", e.toString());
		}
		return frameBitmap;
	}

	/**
	 * Grid adapter over template icon resource ids; it reuses a recycled row when given one, and
	 * getItem returns the boxed resource id.
	 */
	class ImageAdapter extends BaseAdapter {

		private Context context;
		private final int[] resourceIds;

		public ImageAdapter(Context context, int[] resourceId) {
			this.context = context;
			this.resourceIds = resourceId;
		}

		@Override
		public int getCount() {
			return resourceIds.length;
		}

		@Override
		public Object getItem(int position) {

			return resourceIds[position];
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; selection relies on the position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View gridView;
			if (convertView == null) {

				gridView = inflater.inflate(R.layout.grid_item, null);

			} else {
				gridView = convertView;
			}

			ImageView imageView = (ImageView) gridView.findViewById(R.id.grid_image);

			imageView.setImageResource(resourceIds[position]);

			return gridView;
		}
	}

	@Override
	public void onTap(Object object, StickerData data) {
		// The tapped item is kept for the confirm dialog; a positive answer arrives in
		// onDialogPositiveClick.
		selectedObject = object;
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Create and show the dialog.
		DialogFragment newFragment = ConfirmDialogFragment.newInstance();
		newFragment.show(transaction, "dialog");
	}

	private Object selectedObject;

	@Override
	public void onDialogPositiveClick() {
		// For a photo item, its path is also dropped from importedPaths; remove takes only the
		// first match if the same path was imported twice.
		if ((selectedObject instanceof StickerItem2) && !((StickerItem2) selectedObject).isSticker()) {

			if (importedPaths.contains(((StickerItem2) selectedObject).getPath())) {
				importedPaths.remove(((StickerItem2) selectedObject).getPath());
			}
		}
		// Removal happens for any stored object, sticker or text included.
		stickerView.removeItem(selectedObject);
	}

	/**
	 * Converts a template-bitmap rectangle to screen space, the reverse of the scaling in
	 * toScaledPoints: multiply by on-screen size over bitmap size, then add the inset. With
	 * on-screen 1080, bitmap 2000 and insets (0, 420), a left of 100 becomes 54 and a top of 100
	 * becomes 474.
	 */
	public RectF mapRectToBitmap(Point screenSize, RectF frame) {

		RectF mappedRect = new RectF();
		Bitmap templatePhoto = stickerView.getBitmap();
		float currentScreenWidth = screenSize.x;
		float currentScreenHeight = screenSize.y;

		final int templatePhotoHeight = templatePhoto.getHeight();
		final int templatePhotoWidth = templatePhoto.getWidth();

		int photoHeightActual = (int) (currentScreenHeight - (stickerView.imageBounds.top * 2));
		int photoWidthActual = (int) (currentScreenWidth - (stickerView.imageBounds.left * 2));

		float heightMultiplier = (photoHeightActual * 1f / templatePhotoHeight * 1f);
		float widthMultiplier = (photoWidthActual * 1f / templatePhotoWidth * 1f);

		float left = frame.left;
		float right = frame.right;
		float top = frame.top;
		float bottom = frame.bottom;

		float finalTop;
		float finalLeft;
		float finalBottom;
		float finalRight;

		finalLeft = (left * widthMultiplier) + stickerView.imageBounds.left;
		finalRight = (right * widthMultiplier) + stickerView.imageBounds.right;
		finalTop = (top * heightMultiplier) + stickerView.imageBounds.top;
		finalBottom = (bottom * heightMultiplier) + stickerView.imageBounds.bottom;

		mappedRect.set(finalLeft, finalTop, finalRight, finalBottom);
		return mappedRect;
	}

	private void populateStickerCategories() {
		// The sub-category row stays hidden until a category is chosen.
		subCategoryLayout.setVisibility(View.GONE);
		categoryLayout.setVisibility(View.VISIBLE);
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view;
		for (int i = 0; i < categoryIcons.length; i++) {
			view = inflater.inflate(R.layout.layout_item_sticker, null);
			// The view id is the category index, the value showSubCategory switches on; the tag
			// holds the selected-state icon.
			view.setId(i);
			view.setTag(Integer.valueOf(categorySelectedIcons[i]));
			view.setOnClickListener(new CategoryClickListener(StickerActivity.this));
			TextView catName = (TextView) view.findViewById(R.id.textView_cat_name);
			catName.setText("");
			ImageView ivCatImage = (ImageView) view.findViewById(R.id.imageViewCategoryIcon);
			ivCatImage.setImageResource(categoryIcons[i]);
			categoryContainer.addView(view);
		}
	}

	/**
	 * index must be 0, 1 or 2; any other value leaves the array null and the loop throws. Old
	 * items are cleared first, so each call shows only one category.
	 */
	final void showSubCategory(int index) {
		subCategoryContainer.removeAllViews();
		subCategoryLayout.setVisibility(View.VISIBLE);

		int[] subCategoryIds = null;
		switch (index) {
		case 0:
			subCategoryIds = loveStickerIds;
			break;
		case 1:
			subCategoryIds = messageStickerIds;
			break;
		case 2:
			subCategoryIds = girlItemStickerIds;
			break;
		default:
			break;
		}

		View view;
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < subCategoryIds.length; i++) {
			view = inflater.inflate(R.layout.layout_item, null);
			// Each sticker view is tagged with its drawable id, and the listener gets the whole
			// category array.
			view.setId(1000 + i);
			view.setTag(Integer.valueOf(subCategoryIds[i]));
			view.setOnClickListener(new StickerAddClickListener(StickerActivity.this, subCategoryIds));
			ImageView ivCatImage = (ImageView) view.findViewById(R.id.imageViewItemIcon);
			ivCatImage.setImageResource(subCategoryIds[i]);
			subCategoryContainer.addView(view);
		}
	}

	// ///////////////////////////////////////////////////////////
	// Utility Functions
	// ///////////////////////////////////////////////////////////

	public static void expand(final View v) {
		// The target height is measured first, then height is set to 0 before the view is shown,
		// so the animation grows from nothing to that height.
		v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		final int targetHeight = v.getMeasuredHeight();

		v.getLayoutParams().height = 0;
		v.setVisibility(View.VISIBLE);
		Animation a = new ExpandAnimation(v, targetHeight);
		// Duration is one millisecond per dp of height: 300 px at density 2.0 gives 150 ms.
		a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
		v.startAnimation(a);
		a.setAnimationListener(new ExpandAnimationListener(v));
	}

	public static void collapse(final View v) {
		// Collapses from the current measured height, with the same millisecond-per-dp duration as
		// expand.
		final int initialHeight = v.getMeasuredHeight();
		Animation a = new CollapseAnimation(v, initialHeight);

		a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
		v.startAnimation(a);
	}

	@Override
	public void onDrawingObjectChanged(Object fDrawingObject) {
		// A null object leaves the previous settings in place; in every case the drawing container
		// is made unclickable.
		if (fDrawingObject != null) {
			stickerView.setDrawingObject(fDrawingObject);
			drawingObject = (DrawingObject) fDrawingObject;

			originX = drawingObject.getOriginX();
			originY = drawingObject.getOriginY();

			scaleX = (int) drawingObject.getScaleX();

			rotation = drawingObject.getRotation();

			flags = drawingObject.getFlags();

			// Update settings Dialog data
			brushConfig = new DrawingSettings();
			brushConfig.setOriginX(originX);
			brushConfig.setOriginY(originY);
			brushConfig.setScaleX(scaleX);
			brushConfig.setRotation(rotation);
			brushConfig.setFlags(flags);
		}
		colorContainer.setClickable(false);
	}

}
