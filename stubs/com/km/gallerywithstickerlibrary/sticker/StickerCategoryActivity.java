// Stand-in for the sticker picker: the gallery list, returning a path list.
package com.km.gallerywithstickerlibrary.sticker;

import android.content.Intent;
import com.km.gallerywithstickerlibrary.gallery.GalleryTabActivity;
import java.util.ArrayList;

public class StickerCategoryActivity extends GalleryTabActivity {
	@Override
	protected Intent resultFor(String path) {
		ArrayList<String> paths = new ArrayList<>();
		paths.add(path);
		return new Intent().putStringArrayListExtra("StickerpathList", paths);
	}
}
