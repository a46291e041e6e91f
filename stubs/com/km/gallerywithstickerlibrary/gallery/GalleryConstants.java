// Stand-in for the gallery intent keys.
package com.km.gallerywithstickerlibrary.gallery;

public class GalleryConstants {
	public static final String TITLE = "title";
	public static final String ALLOW_MULTIPLE = "allow_multiple";
}
