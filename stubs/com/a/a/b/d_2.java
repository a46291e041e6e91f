// Stand-in for the image loader facade: hands calls on to Universal Image Loader.
package com.a.a.b;

import android.widget.ImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 {
	private static d_2 instance;

	public static synchronized d_2 a() {
		if (instance == null) instance = new d_2();
		return instance;
	}

	public void a(e_2 config) {
		ImageLoader.getInstance().init(config.config);
	}

	public void a(String uri, ImageView imageView, c_2 options, com.a.a.b.f.c listener) {
		ImageLoader.getInstance().displayImage(uri, imageView, options == null ? null : options.options, listener);
	}

	public void b() {
		ImageLoader.getInstance().stop();
	}
}
