// Stand-in for the loader configuration: wraps ImageLoaderConfiguration.
package com.a.a.b;

import android.content.Context;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class e_2 {
	final ImageLoaderConfiguration config;

	e_2(ImageLoaderConfiguration config) {
		this.config = config;
	}

	public static class a_2 {
		private final ImageLoaderConfiguration.Builder b;

		public a_2(Context context) {
			b = new ImageLoaderConfiguration.Builder(context);
		}

		public a_2 a(int n) { b.threadPoolSize(n); return this; }

		public a_2 b(int p) { b.threadPriority(p); return this; }

		public a_2 c(int size) { b.memoryCacheSize(size); return this; }

		public a_2 a() { b.denyCacheImageMultipleSizesInMemory(); return this; }

		public a_2 a(com.a.a.a.a.b.c gen) { b.diskCacheFileNameGenerator(gen); return this; }

		public e_2 b() { return new e_2(b.build()); }
	}
}
