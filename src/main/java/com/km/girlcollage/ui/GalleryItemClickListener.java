package com.km.girlcollage.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener implements AdapterView.OnItemClickListener{
	final GalleryActivity activity;
	
	GalleryItemClickListener(GalleryActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		Intent intent = new Intent();
		intent.setClass(activity, FullImageActivity.class);
		// getItem gives the path of the sorted entry at this position.
		intent.putExtra("url",
		(String) activity.adapter.getItem(position));
		intent.putExtra("position", position);
	// Request code 2 is the value GalleryActivity.onActivityResult checks for.
	activity.startActivityForResult(intent, 2);

	}
}
