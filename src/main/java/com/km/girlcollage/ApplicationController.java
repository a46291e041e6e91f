package com.km.girlcollage;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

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
		
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder( getApplicationContext() )
				.threadPoolSize( 3 )
				.threadPriority ( 3 )
				.memoryCacheSize( 1500000 ) // 1.5 Mb
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator( new Md5FileNameGenerator() ) 
				.build();
				
		// This runs in onCreate, which Android calls before creating any activity, so it precedes
		// the field initialiser in BaseActivity.
		ImageLoader.getInstance().init(config);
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
