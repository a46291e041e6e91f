/*
 * Robolectric tests of the start screen. The application class is expected to have set up the
 * image loader before any activity starts. The main screen shows its two labelled buttons and an
 * empty banner area, and back finishes it. View Collages toasts while the save folder has no files
 * and starts the gallery once one file exists.
 */
package com.km.girlcollage.ui;

import static com.km.girlcollage.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.km.girlcollage.ApplicationController;
import com.km.girlcollage.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startConfiguresTheImageLoaderAndShowsBothButtonsAndTheAdAreaAndBackLeaves() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationController);
		assertTrue(ImageLoader.getInstance().isInited());
		MainActivity main = startMain();
		for (String text : new String[] { "Create Collage", "View Collages" }) {
			ArrayList<View> found = new ArrayList<View>();
			main.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
			assertEquals(View.VISIBLE, found.get(0).getVisibility());
		}
		// The banner area holds no child views.
		assertEquals(0, ((ViewGroup) main.findViewById(R.id.adViewBottom)).getChildCount());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void viewCollagesToastsWhenNoneIsSavedAndOpensTheGalleryWhenOneIs() throws Exception {
		File saveDir = saveDir();
		MainActivity main = startMain();
		click(main, "View Collages");
		assertEquals("No collages created yet", ShadowToast.getTextOfLatestToast());
		// With nothing saved, tapping View Collages starts no activity.
		assertNull(shadowOf(main).getNextStartedActivity());

		saveDir.mkdirs();
		// An empty file is enough, since only the file's presence in the folder matters here.
		new File(saveDir, "1.jpg").createNewFile();
		click(main, "View Collages");
		follow(main, GalleryActivity.class);
	}
}
