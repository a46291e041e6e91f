/*
 * Image-loader listener for one gallery cell. When that cell's image finishes loading, it plays
 * the fade_in animation on the holder's image view, loading the animation through the adapter's
 * context.
 */
package com.km.girlcollage.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.km.girlcollage.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class FadeInListener extends SimpleImageLoadingListener {
	final GalleryActivity.ImageAdapter adapter;
	final GalleryActivity.ViewHolder holder;
	
	FadeInListener(GalleryActivity.ImageAdapter adapter, GalleryActivity.ViewHolder holder){
		this.adapter = adapter;
		this.holder = holder;
	}
	
	// Fades the image in once it has been loaded
	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		// A new Animation instance is loaded for each completed image, so cells do not share
		// animation state.
		Animation animation = AnimationUtils.loadAnimation(adapter.context, R.anim.fade_in);
		// The animation goes on the holder's image view, not on the view argument.
		holder.imageView.setAnimation(animation);
		animation.start();
	}
}
