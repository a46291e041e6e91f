/*
 * Home screen. It starts the ad manager and loads a bottom ad sized from the screen height in dp.
 * Its buttons open StickerActivity with a default frame, or open the gallery when the save folder
 * holds files. When an exit ad can be shown, a back press shows that ad instead of leaving.
 */
package com.km.girlcollage.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.km.girlcollage.GridTemplates;
import com.km.girlcollage.R;

import java.io.File;

public class MainActivity extends Activity {

	public static int	adShowCount		= 0;
	public static int	adClickCount	= 0;
	long				lastBackTime	= 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		com.dexati.adclient.AdManager.init(this.getApplication());

		// Screen size in dp, used to choose the ad size
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Pixels divided by density gives dp, so 1920 px at density 3.0 becomes 640 dp.
		int TotalH = (int) (metrics.heightPixels / metrics.density);
		int TotalW = (int) (metrics.widthPixels / metrics.density);
		LinearLayout adLayout = (LinearLayout) this.findViewById(R.id.adViewBottom);
		
		// Half the height in dp picks the ad. For 640 dp, half is 320, which is above 250, so the
		// large ad loads. Above 132 gives the medium ad, and 132 or less loads no ad.
		if (TotalH / 2 > 250) {
			com.dexati.adclient.AdLoader.loadAd(this.getApplication(), adLayout, "startpage_largead", TotalW, TotalH / 2, 6);
		} else if (TotalH / 2 > 132) {
			com.dexati.adclient.AdLoader.loadAd(this.getApplication(), adLayout, "startpage_mediumad", TotalW, TotalH / 2, 6);
		}
	
		
	}

	
	public void onCreateCollage(View v) {
		Intent intent = new Intent();
		intent.setClass(this, StickerActivity.class);
		// The frame extra tells StickerActivity which template to start with.
		intent.putExtra("frame", R.drawable.gridtemplate_two_photo_1);
		startActivity(intent);
	}

	public void onViewCollage(View v) {
		File file = new File(GridTemplates.SAVE_DIR);
		// The null check covers a path that listFiles cannot list. The gallery opens only when
		// there is at least one entry, and subdirectories count as entries.
		if (file.exists() && file.listFiles() != null && file.listFiles().length > 0) {
			Intent intent = new Intent();
			intent.setClass(this, GalleryActivity.class);
			startActivity(intent);
		} else {
			Toast.makeText(getApplicationContext(), R.string.no_collages_created_yet, Toast.LENGTH_LONG).show();
		}

	}

	
	@Override
	public void onBackPressed() {
		// When the exit ad is shown, super.onBackPressed is not called, so the activity stays
		// open.
		if (com.dexati.adclient.AdManager.canShowExitAd(getApplication())) {
			com.dexati.adclient.AdManager.showExitAd(this);

		} else
			super.onBackPressed();
	}

}
