// Stand-in for the banner loader: loads nothing, the layout stays empty.
package com.dexati.adclient;

import android.app.Application;
import android.widget.LinearLayout;

public class AdLoader {
	public static void loadAd(Application app, LinearLayout layout, String placement, int width, int height, int kind) {
	}
}
