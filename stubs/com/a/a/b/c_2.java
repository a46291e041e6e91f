// Stand-in for the display options: wraps DisplayImageOptions.
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {
	final DisplayImageOptions options;

	c_2(DisplayImageOptions options) {
		this.options = options;
	}

	public static class a_2 {
		private final DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();

		public a_2 a(int res) { b.showImageOnLoading(res); return this; }

		public a_2 c(int res) { b.showImageOnFail(res); return this; }

		public a_2 a() { b.cacheInMemory(true); return this; }

		public a_2 b() { b.cacheOnDisk(true); return this; }

		public c_2 c() { return new c_2(b.build()); }
	}
}
