// Stand-in for the gallery: lists device pictures, returns the tapped path.
package com.km.gallerywithstickerlibrary.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryTabActivity extends Activity {
	final List<File> files = new ArrayList<>();
	ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra(GalleryConstants.TITLE);
		if (title != null) setTitle(title);
		collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
		collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
		List<String> names = new ArrayList<>();
		for (File f : files) names.add(f.getName());
		list = new ListView(this);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener((parent, view, position, id) -> {
			setResult(RESULT_OK, resultFor(files.get(position).getAbsolutePath()));
			finish();
		});
		setContentView(list);
	}

	private void collect(File dir) {
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) return;
		for (File f : children) {
			String n = f.getName().toLowerCase();
			if (f.isDirectory()) collect(f);
			else if (n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png")) files.add(f);
		}
	}

	protected Intent resultFor(String path) {
		return new Intent().putExtra("path", path);
	}
}
