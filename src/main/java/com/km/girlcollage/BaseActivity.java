package com.km.girlcollage;

import android.app.Activity;

import com.a.a.b.d_2;

public abstract class BaseActivity extends Activity {
	
	/**
	 * Assigned at construction of each activity, which always comes after Application.onCreate.
	 */
	protected d_2 imageLoader = d_2.a();
	
}
