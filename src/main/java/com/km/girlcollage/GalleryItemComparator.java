/*
 * Sorts gallery items by time, newest first, because it compares the right item's time to the left
 * one's and so reverses the natural order.
 */
package com.km.girlcollage;

import com.km.girlcollage.ui.GalleryActivity;

import java.util.Comparator;

/**
 * Orders saved collages newest first.
 */
public class GalleryItemComparator implements Comparator<GalleryActivity.GalleryItem> {

	@Override
	public int compare(GalleryActivity.GalleryItem lhs, GalleryActivity.GalleryItem rhs) {
		return rhs.getTime().compareTo(lhs.getTime());
	}
}
