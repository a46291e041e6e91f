/*
 * Lists the files in GridTemplates.SAVE_DIR, sorts them with GalleryItemComparator and shows them
 * in a grid. Each cell is loaded through the inherited imageLoader with a fade-in. The list is
 * rebuilt with a new adapter in onCreate and again in every onResume. onResume and
 * onActivityResult also broadcast a media scan of external storage. A tap goes through
 * GalleryItemClickListener to FullImageActivity, using request code 2.
 */
package com.km.girlcollage.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.km.girlcollage.BaseActivity;
import com.km.girlcollage.GalleryItemComparator;
import com.km.girlcollage.GridTemplates;
import com.km.girlcollage.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class GalleryActivity extends BaseActivity {
	private GridView				gridView;
	/**
	 * Package-private so GalleryItemClickListener can read item paths from it. It is replaced on
	 * every loadCollages call.
	 */
	ImageAdapter				adapter;

	/**
	 * ic_gallery is shown while loading and on failure, and images are cached in memory and on
	 * disk.
	 */
	private DisplayImageOptions	imageLoaderOptions;

	// Check files on the disk's save directory
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		imageLoaderOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_gallery).showImageOnFail(R.drawable.ic_gallery).cacheInMemory(true).cacheOnDisk(true).build();
		gridView = (GridView) findViewById(R.id.gridview);
		// onResume runs after onCreate, so on first start the folder is read twice.
		loadCollages();
		gridView.setOnItemClickListener(new GalleryItemClickListener(this));
		
		if (com.dexati.adclient.AdManager.canShowAd(getApplication())) {
			com.dexati.adclient.AdManager.showAd();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The scan is requested before reloading, so a file deleted in the full-image screen can
		// leave the media store.
		scanExternalStorage();
		loadCollages();
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		scanExternalStorage();
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Matches the request code that GalleryItemClickListener passes to
			// startActivityForResult.
			case 2:
				try {
					// If the extra is absent, position is -1 and nothing happens. A null data
					// intent throws here, and the exception is caught and printed.
					// notifyDataSetChanged only redraws the current list and does not re-read the
					// folder.
					int position = data.getIntExtra("position", -1);
					if (position != -1) {
						adapter.notifyDataSetChanged();
						
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}

	}

	private void scanExternalStorage() {
		// Asks the media scanner to scan the external storage root, not a single file.
		sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(Environment.getExternalStorageDirectory())));
	}

	// Get image names from specific folder on SD card
	private void loadCollages() {

		// A fresh list is built on every call, so items from a previous load never carry over.
		ArrayList<GalleryItem> galleryinfo = new ArrayList<GalleryItem>();
		// Locate the image folder in your SD Card
		File file = new File(GridTemplates.SAVE_DIR);
		// If the folder is missing, the list stays empty and the grid shows nothing.
		if (file.exists()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				// Subdirectories are skipped, but plain files are not filtered by extension.
				if (files[i].isFile()) {
					
					
					GalleryItem galleryItem = new GalleryItem();
					// The modification time is kept for the comparator, which decides the display
					// order.
					galleryItem.setTime(files[i].lastModified());
					galleryItem.setPath(files[i].getAbsolutePath());
					galleryinfo.add(galleryItem);
					
				}
			}
		}
		Collections.sort(galleryinfo, new GalleryItemComparator());
		// Set the adapter to the GridView
		adapter = new ImageAdapter(GalleryActivity.this, galleryinfo);
		// The adapter is new on every call, so the old adapter's selectedItems state is dropped.
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

	/**
	 * The image loader is stopped before the activity stops, so pending loads end with the screen.
	 */
	@Override
	protected void onStop() {

		// Stop the loader when the activity is stopped
		imageLoader.stop();

		super.onStop();
	}

	/**
	 * Stored as the row view's tag, so a recycled row reuses its looked-up ImageView.
	 */
	public class ViewHolder {
		public ImageView	imageView;

		public void clearImage() {
			// Removes the recycled cell's old picture so it does not show while the new one loads.
			imageView.setImageDrawable(null);
		}

	}


    /**
     * Pairs a file's last-modified time with its absolute path. getTime returns a boxed Long.
     */
    public class GalleryItem{
    	private Long time;
    	private String path;
		public Long getTime() {
			return time;
		}
		public void setTime(long time) {
			this.time = time;
		}

		public void setPath(String path) {
			this.path = path;
		}
    	
    }
	
	public class ImageAdapter extends BaseAdapter {

		SparseBooleanArray	selectedItems;

		LayoutInflater				inflater;

		Context						context;
		ArrayList<GalleryItem> items;

		public ImageAdapter(Context context, ArrayList<GalleryItem> files) {
			this.context = context;

			this.inflater = LayoutInflater.from(context);
			this.selectedItems = new SparseBooleanArray();
			this.items = files;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public long getItemId(int position) {
			// Ids are just positions, so they change whenever the list is rebuilt.
			return position;
		}

		@Override
		public Object getItem(int position) {
			// Returns the absolute path string, which the click listener casts to String.
			return items.get(position).path;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are inflated only when no recycled view is offered. Otherwise the holder comes
			// from the tag.
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.row_gallery_item, null);
				holder = new ViewHolder();


				holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.clearImage();
			// Tags the image view with the path of the item it now shows.
			holder.imageView.setTag(items.get(position).path);

			imageLoader.displayImage("file://" + items.get(position).path, holder.imageView, imageLoaderOptions, new FadeInListener(this, holder));

			return convertView;
		}

	}

	/**
	 * Shows an ad first when the ad manager allows it, then performs the normal back action.
	 */
	@Override
	public void onBackPressed() {
		if (com.dexati.adclient.AdManager.canShowAd(getApplication())) {
			com.dexati.adclient.AdManager.showAd();
		}
		super.onBackPressed();
	}
}
