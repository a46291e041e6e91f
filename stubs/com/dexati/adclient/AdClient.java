// Stand-in for the ad client: no ad is ever ready.
package com.dexati.adclient;

import android.app.Application;

public class AdClient {
	public static boolean isAdReady(Application app) {
		return false;
	}

	public static void showAd() {
	}
}
