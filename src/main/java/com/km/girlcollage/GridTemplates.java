/*
 * Stores collage layout data: the template icon resources, and four-float slot rows for 30
 * templates, six for each photo count from two to six. A caller maps a chosen icon to its full
 * template drawable with getTemplateId, then passes that id to getTemplateRects to get the slot
 * array. Each lookup returns a neutral value for unknown ids, 0 or null, so callers must check
 * before use. The two directory paths are built from external storage once, when the class is
 * first loaded.
 */
package com.km.girlcollage;

import android.os.Environment;

import java.io.File;

public class GridTemplates {

	/**
	 * A folder inside the public DCIM directory, with no trailing separator, unlike CACHE_DIR, so
	 * callers must add one before a file name.
	 */
	public static final String SAVE_DIR = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
			+ File.separator + "girlcollage";
	/**
	 * Resolved once, at class load, under the external storage root; the trailing separator lets a
	 * file name be appended directly.
	 */
	public static final String CACHE_DIR = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ "appvendor"
			+ File.separator
			+ "girlcollage"
			+ File.separator + "cache" + File.separator;

	/**
	 * Ordered by photo count, six icons each, from two to six photos, so position p is template (p
	 * mod 6) + 1 of photo count (p / 6) + 2. For example, p = 14 gives 14 / 6 = 2, so four photos,
	 * and 14 mod 6 = 2, so template 3: ic_gridtemplate_four_photo_3. Every entry is a key that
	 * getTemplateId recognises.
	 */
	public static int[] templateIcons = {
			R.drawable.ic_gridtemplate_two_photo_1,
			R.drawable.ic_gridtemplate_two_photo_2,
			R.drawable.ic_gridtemplate_two_photo_3,
			R.drawable.ic_gridtemplate_two_photo_4,
			R.drawable.ic_gridtemplate_two_photo_5,
			R.drawable.ic_gridtemplate_two_photo_6,
			R.drawable.ic_gridtemplate_three_photo_1,
			R.drawable.ic_gridtemplate_three_photo_2,
			R.drawable.ic_gridtemplate_three_photo_3,
			R.drawable.ic_gridtemplate_three_photo_4,
			R.drawable.ic_gridtemplate_three_photo_5,
			R.drawable.ic_gridtemplate_three_photo_6,
			R.drawable.ic_gridtemplate_four_photo_1,
			R.drawable.ic_gridtemplate_four_photo_2,
			R.drawable.ic_gridtemplate_four_photo_3,
			R.drawable.ic_gridtemplate_four_photo_4,
			R.drawable.ic_gridtemplate_four_photo_5,
			R.drawable.ic_gridtemplate_four_photo_6,
			R.drawable.ic_gridtemplate_five_photo_1,
			R.drawable.ic_gridtemplate_five_photo_2,
			R.drawable.ic_gridtemplate_five_photo_3,
			R.drawable.ic_gridtemplate_five_photo_4,
			R.drawable.ic_gridtemplate_five_photo_5,
			R.drawable.ic_gridtemplate_five_photo_6,
			R.drawable.ic_gridtemplate_six_photo_1,
			R.drawable.ic_gridtemplate_six_photo_2,
			R.drawable.ic_gridtemplate_six_photo_3,
			R.drawable.ic_gridtemplate_six_photo_4,
			R.drawable.ic_gridtemplate_six_photo_5,
			R.drawable.ic_gridtemplate_six_photo_6, };

	/**
	 * Six templates, each with two slots of four floats, indexed as twoPhotoRects[template -
	 * 1][slot]. The field is not final and its rows are handed out by reference, so any edit
	 * changes later lookups.
	 */
	static float[][][] twoPhotoRects = {
			{ { 124, 301, 226, 582 }, { 358, 301, 226, 582 } },
			{ { 102, 301, 180, 579 }, { 336, 301, 268, 579 } },
			{ { 144, 301, 268, 580 }, { 378, 301, 179, 580 } },
			{ { 239, 219, 460, 419 }, { 239, 513, 460, 149 } },
			{ { 239, 86, 460, 149 }, { 239, 380, 460, 419 } },
			{ { 239, 153, 460, 283 }, { 239, 447, 460, 287 } }, };

	/**
	 * Same shape as twoPhotoRects, with three slots in every template row.
	 */
	static float[][][] threePhotoRects = {
			{ { 73, 301, 124, 581 }, { 245, 301, 202, 581 },
					{ 413, 301, 115, 581 } },
			{ { 86, 301, 150, 581 }, { 238, 301, 135, 581 },
					{ 392, 301, 156, 581 } },
			{ { 73, 301, 124, 581 }, { 205, 301, 122, 581 },
					{ 373, 301, 201, 581 } },
			{ { 239, 106, 460, 185 }, { 239, 302, 460, 189 },
					{ 239, 498, 460, 185 } },
			{ { 239, 74, 460, 122 }, { 239, 301, 460, 313 },
					{ 239, 528, 460, 124 } },
			{ { 239, 74, 460, 122 }, { 239, 202, 460, 115 },
					{ 239, 430, 460, 322 } }, };

	/**
	 * Four slots per template, indexed like the other arrays; slot order is the order callers
	 * receive.
	 */
	static float[][][] fourPhotoRects = {
			{ { 124, 152, 225, 287 }, { 358, 152, 225, 287 },
					{ 124, 447, 225, 288 }, { 358, 447, 225, 288 } },
			{ { 66, 301, 109, 581 }, { 184, 301, 109, 581 },
					{ 300, 301, 105, 581 }, { 416, 301, 109, 581 } },
			{ { 241, 80, 460, 143 }, { 241, 233, 461, 144 },
					{ 241, 381, 460, 134 }, { 241, 523, 461, 131 } },
			{ { 84, 229, 148, 439 }, { 239, 229, 144, 439 },
					{ 396, 229, 150, 439 }, { 241, 523, 460, 131 } },
			{ { 77, 301, 131, 581 }, { 311, 109, 319, 197 },
					{ 311, 295, 319, 158 }, { 311, 487, 319, 208 } },
			{ { 154, 91, 285, 161 }, { 154, 386, 285, 411 },
					{ 388, 91, 164, 161 }, { 388, 386, 164, 411 } }, };

	/**
	 * Five slots per template, indexed as fivePhotoRects[template - 1][slot].
	 */
	static float[][][] fivePhotoRects = {
			{ { 51, 299, 85, 579 }, { 143, 299, 85, 579 },
					{ 236, 299, 85, 579 }, { 329, 299, 85, 579 },
					{ 426, 299, 89, 579 } },
			{ { 87, 225, 153, 431 }, { 322, 81, 299, 144 },
					{ 322, 230, 299, 135 }, { 322, 373, 299, 134 },
					{ 241, 519, 461, 139 } },
			{ { 87, 299, 153, 579 }, { 322, 72, 299, 125 },
					{ 242, 292, 140, 294 }, { 397, 292, 149, 297 },
					{ 322, 519, 299, 139 } },
			{ { 241, 60, 461, 102 }, { 241, 177, 461, 113 },
					{ 241, 299, 461, 113 }, { 241, 422, 461, 113 },
					{ 241, 538, 461, 101 } },
			{ { 119, 154, 218, 291 }, { 119, 449, 218, 279 },
					{ 354, 83, 234, 148 }, { 354, 301, 234, 271 },
					{ 354, 517, 234, 142 } },
			{ { 74, 212, 130, 406 }, { 242, 105, 188, 191 },
					{ 242, 312, 188, 205 }, { 408, 212, 126, 406 },
					{ 241, 506, 461, 164 } }, };

	/**
	 * Six slots per template, the largest rows that getTemplateRects returns.
	 */
	static float[][][] sixPhotoRects = {
			{ { 122, 100, 224, 182 }, { 122, 297, 224, 195 },
					{ 122, 496, 224, 184 }, { 357, 100, 228, 182 },
					{ 357, 297, 228, 195 }, { 357, 496, 228, 184 } },
			{ { 89, 152, 159, 286 }, { 250, 152, 144, 286 },
					{ 401, 152, 140, 284 }, { 89, 446, 159, 284 },
					{ 250, 446, 140, 284 }, { 401, 446, 140, 284 } },
			{ { 56, 213, 92, 409 }, { 153, 213, 83, 409 },
					{ 245, 213, 83, 409 }, { 338, 213, 83, 409 },
					{ 430, 213, 83, 409 }, { 241, 508, 461, 161 } },
			{ { 122, 106, 224, 194 }, { 122, 400, 224, 376 },
					{ 357, 77, 228, 137 }, { 357, 224, 228, 137 },
					{ 357, 370, 228, 137 }, { 357, 518, 228, 140 } },
			{ { 122, 77, 228, 137 }, { 122, 224, 228, 137 },
					{ 122, 370, 228, 137 }, { 122, 518, 228, 137 },
					{ 357, 106, 224, 194 }, { 357, 400, 224, 376 } },
			{ { 73, 147, 125, 277 }, { 210, 147, 130, 277 },
					{ 143, 442, 264, 293 }, { 378, 98, 186, 178 },
					{ 378, 303, 186, 214 }, { 378, 504, 186, 169 } }, };

	public static float[][] getTemplateRects(int templateId) {
		// Stays null when templateId matches no case, for example an icon id passed instead of a
		// template id, so callers must check before indexing.
		float[][] fRects = null;
		switch (templateId) {
		// Each case returns the shared inner array itself, not a copy, so writing into the result
		// changes that layout for every later caller.
		case R.drawable.gridtemplate_five_photo_1:
			fRects = fivePhotoRects[0];
			break;
		case R.drawable.gridtemplate_five_photo_2:
			fRects = fivePhotoRects[1];
			break;
		case R.drawable.gridtemplate_five_photo_3:
			fRects = fivePhotoRects[2];
			break;
		case R.drawable.gridtemplate_five_photo_4:
			fRects = fivePhotoRects[3];
			break;
		case R.drawable.gridtemplate_five_photo_5:
			fRects = fivePhotoRects[4];
			break;
		case R.drawable.gridtemplate_five_photo_6:
			fRects = fivePhotoRects[5];
			break;
		// Template n maps to twoPhotoRects[n - 1]. For example, gridtemplate_two_photo_4 yields
		// the two slots { 239, 219, 460, 419 } and { 239, 513, 460, 149 }.
		case R.drawable.gridtemplate_two_photo_1:
			fRects = twoPhotoRects[0];
			break;
		case R.drawable.gridtemplate_two_photo_2:
			fRects = twoPhotoRects[1];
			break;
		case R.drawable.gridtemplate_two_photo_3:
			fRects = twoPhotoRects[2];
			break;
		case R.drawable.gridtemplate_two_photo_4:
			fRects = twoPhotoRects[3];
			break;
		case R.drawable.gridtemplate_two_photo_5:
			fRects = twoPhotoRects[4];
			break;
		case R.drawable.gridtemplate_two_photo_6:
			fRects = twoPhotoRects[5];
			break;
		// Three-photo templates follow the same n to n - 1 indexing and yield three slots each.
		case R.drawable.gridtemplate_three_photo_1:
			fRects = threePhotoRects[0];
			break;
		case R.drawable.gridtemplate_three_photo_2:
			fRects = threePhotoRects[1];
			break;
		case R.drawable.gridtemplate_three_photo_3:
			fRects = threePhotoRects[2];
			break;
		case R.drawable.gridtemplate_three_photo_4:
			fRects = threePhotoRects[3];
			break;
		case R.drawable.gridtemplate_three_photo_5:
			fRects = threePhotoRects[4];
			break;
		case R.drawable.gridtemplate_three_photo_6:
			fRects = threePhotoRects[5];
			break;
		// gridtemplate_four_photo_1 returns fourPhotoRects[0], whose first slot is { 124, 152,
		// 225, 287 }; each result holds four slots.
		case R.drawable.gridtemplate_four_photo_1:
			fRects = fourPhotoRects[0];
			break;
		case R.drawable.gridtemplate_four_photo_2:
			fRects = fourPhotoRects[1];
			break;
		case R.drawable.gridtemplate_four_photo_3:
			fRects = fourPhotoRects[2];
			break;
		case R.drawable.gridtemplate_four_photo_4:
			fRects = fourPhotoRects[3];
			break;
		case R.drawable.gridtemplate_four_photo_5:
			fRects = fourPhotoRects[4];
			break;
		case R.drawable.gridtemplate_four_photo_6:
			fRects = fourPhotoRects[5];
			break;
		// Six-photo templates yield six slots each, by the same indexing.
		case R.drawable.gridtemplate_six_photo_1:
			fRects = sixPhotoRects[0];
			break;
		case R.drawable.gridtemplate_six_photo_2:
			fRects = sixPhotoRects[1];
			break;
		case R.drawable.gridtemplate_six_photo_3:
			fRects = sixPhotoRects[2];
			break;
		case R.drawable.gridtemplate_six_photo_4:
			fRects = sixPhotoRects[3];
			break;
		case R.drawable.gridtemplate_six_photo_5:
			fRects = sixPhotoRects[4];
			break;
		case R.drawable.gridtemplate_six_photo_6:
			fRects = sixPhotoRects[5];
			break;
		default:
			break;
		}
		return fRects;
	}

	public static int getTemplateId(int templateIconId) {
		// Android resource ids are never 0, so 0 marks an unknown icon, and passing it on to
		// getTemplateRects yields null.
		int templateId = 0;
		switch (templateIconId) {
		// Each icon maps to the full template drawable with the same photo count and number. The
		// case order here differs from templateIcons, which does not affect the result;
		// templateIcons[18] is ic_gridtemplate_five_photo_1 and lands here.
		case R.drawable.ic_gridtemplate_five_photo_1:
			templateId = R.drawable.gridtemplate_five_photo_1;
			break;
		case R.drawable.ic_gridtemplate_five_photo_2:
			templateId = R.drawable.gridtemplate_five_photo_2;
			break;
		case R.drawable.ic_gridtemplate_five_photo_3:
			templateId = R.drawable.gridtemplate_five_photo_3;
			break;
		case R.drawable.ic_gridtemplate_five_photo_4:
			templateId = R.drawable.gridtemplate_five_photo_4;
			break;
		case R.drawable.ic_gridtemplate_five_photo_5:
			templateId = R.drawable.gridtemplate_five_photo_5;
			break;
		case R.drawable.ic_gridtemplate_five_photo_6:
			templateId = R.drawable.gridtemplate_five_photo_6;
			break;
		// Four-photo icons sit at templateIcons[12] to [17].
		case R.drawable.ic_gridtemplate_four_photo_1:
			templateId = R.drawable.gridtemplate_four_photo_1;
			break;
		case R.drawable.ic_gridtemplate_four_photo_2:
			templateId = R.drawable.gridtemplate_four_photo_2;
			break;
		case R.drawable.ic_gridtemplate_four_photo_3:
			templateId = R.drawable.gridtemplate_four_photo_3;
			break;
		case R.drawable.ic_gridtemplate_four_photo_4:
			templateId = R.drawable.gridtemplate_four_photo_4;
			break;
		case R.drawable.ic_gridtemplate_four_photo_5:
			templateId = R.drawable.gridtemplate_four_photo_5;
			break;
		case R.drawable.ic_gridtemplate_four_photo_6:
			templateId = R.drawable.gridtemplate_four_photo_6;
			break;
		// Six-photo icons sit at templateIcons[24] to [29].
		case R.drawable.ic_gridtemplate_six_photo_1:
			templateId = R.drawable.gridtemplate_six_photo_1;
			break;
		case R.drawable.ic_gridtemplate_six_photo_2:
			templateId = R.drawable.gridtemplate_six_photo_2;
			break;
		case R.drawable.ic_gridtemplate_six_photo_3:
			templateId = R.drawable.gridtemplate_six_photo_3;
			break;
		case R.drawable.ic_gridtemplate_six_photo_4:
			templateId = R.drawable.gridtemplate_six_photo_4;
			break;
		case R.drawable.ic_gridtemplate_six_photo_5:
			templateId = R.drawable.gridtemplate_six_photo_5;
			break;
		case R.drawable.ic_gridtemplate_six_photo_6:
			templateId = R.drawable.gridtemplate_six_photo_6;
			break;
		// Three-photo icons sit at templateIcons[6] to [11].
		case R.drawable.ic_gridtemplate_three_photo_1:
			templateId = R.drawable.gridtemplate_three_photo_1;
			break;
		case R.drawable.ic_gridtemplate_three_photo_2:
			templateId = R.drawable.gridtemplate_three_photo_2;
			break;
		case R.drawable.ic_gridtemplate_three_photo_3:
			templateId = R.drawable.gridtemplate_three_photo_3;
			break;
		case R.drawable.ic_gridtemplate_three_photo_4:
			templateId = R.drawable.gridtemplate_three_photo_4;
			break;
		case R.drawable.ic_gridtemplate_three_photo_5:
			templateId = R.drawable.gridtemplate_three_photo_5;
			break;
		case R.drawable.ic_gridtemplate_three_photo_6:
			templateId = R.drawable.gridtemplate_three_photo_6;
			break;
		// Two-photo icons are the first six entries of templateIcons, so templateIcons[0] gives
		// gridtemplate_two_photo_1.
		case R.drawable.ic_gridtemplate_two_photo_1:
			templateId = R.drawable.gridtemplate_two_photo_1;
			break;
		case R.drawable.ic_gridtemplate_two_photo_2:
			templateId = R.drawable.gridtemplate_two_photo_2;
			break;
		case R.drawable.ic_gridtemplate_two_photo_3:
			templateId = R.drawable.gridtemplate_two_photo_3;
			break;
		case R.drawable.ic_gridtemplate_two_photo_4:
			templateId = R.drawable.gridtemplate_two_photo_4;
			break;
		case R.drawable.ic_gridtemplate_two_photo_5:
			templateId = R.drawable.gridtemplate_two_photo_5;
			break;
		case R.drawable.ic_gridtemplate_two_photo_6:
			templateId = R.drawable.gridtemplate_two_photo_6;
			break;
		default:
			break;
		}
		return templateId;
	}
}
