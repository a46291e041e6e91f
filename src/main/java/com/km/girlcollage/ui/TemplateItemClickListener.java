package com.km.girlcollage.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.km.girlcollage.GridTemplates;

class TemplateItemClickListener implements AdapterView.OnItemClickListener {
	final StickerActivity activity;
	final int[] ids;
	
	TemplateItemClickListener(StickerActivity activity, int[] ids){
		this.activity = activity;
		this.ids = ids;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Applies the chosen template, then restores the texture and the imported photos.
		activity.collagesPanel.setVisibility(View.GONE);
		int frame = GridTemplates.getTemplateId(ids[position]);
		activity.templateId = frame;
		// Old images are cleared before the new frame loads. Photos are added back from
		// importedPaths below.
		activity.stickerView.getImages().clear();
		Bitmap b = activity.loadResourceBitmap(frame, true);
		activity.stickerView.setBackgroundBitmap(b);
		activity.stickerView
				.setLayout(frame, activity.addPhotoIcon, activity.screenSize);
		
		activity.stickerView.invalidate();
		
		// A nonzero selectedTextureId holds the texture id set by OptionClickListener, and its bitmap
		// replaces the plain frame.
		if (activity.selectedTextureId != 0) {
			// create the textured bitmap and assign it to the sticker view
			
			Bitmap bitmap = activity.createTexturedBitmap(activity.selectedTextureId);
			activity.stickerView.setBackgroundBitmap(bitmap);

		}

		activity.stickerView.invalidate();
		// place the imported photos again on the new frame
		int startIndex = 1;
		for (String path : activity.importedPaths) {
			
			try {
				activity.placeStickerFromFile(path, startIndex);

			} catch (Exception e) {
				e.printStackTrace();
			}
			startIndex++;
		}

	}

}
