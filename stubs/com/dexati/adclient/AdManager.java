// Stand-in for the ad manager: no ad is ever ready.
package com.dexati.adclient;

import android.app.Activity;
import android.app.Application;

public class AdManager {
	public static void init(Application app) {
	}

	public static boolean canShowAd(Application app) {
		return false;
	}

	public static void showAd() {
	}

	public static boolean canShowExitAd(Application app) {
		return false;
	}

	public static void showExitAd(Activity activity) {
	}
}
