/*
 * Gives every subclass activity a field holding the shared ImageLoader singleton.
 */
package com.km.girlcollage;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseActivity extends Activity {
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
}
