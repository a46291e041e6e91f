package com.km.girlcollage;

import android.app.Application;

import com.a.a.b.d_2;
import com.a.a.b.e_2;

public class ApplicationController extends Application {

	private static ApplicationController instance = null;

	/**
	 * This implementation is used to receive a callback on the method when the
	 * Application is being created. This is the first entry point where we make
	 * sure all the required data are initialized first.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		instance = this;  
		
		e_2 config = new e_2.a_2( getApplicationContext() )
				.a( 3 )
				.b ( 3 )
				.c( 1500000 ) // 1.5 Mb
				.a()
				.a( new com.a.a.a.a.b.c() ) 
				.b();
				
		// This runs in onCreate, which Android calls before creating any activity, so it precedes
		// the field initialiser in BaseActivity.
		d_2.a().a(config);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
