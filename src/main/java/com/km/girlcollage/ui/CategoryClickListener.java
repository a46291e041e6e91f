/*
 * Handles a tap on a category tab. It gives the tapped tab its selected icon and every other tab
 * its normal icon, then asks the activity to show the subcategories for the tapped view's id.
 */
package com.km.girlcollage.ui;

import android.view.View;
import android.widget.ImageView;

import com.km.girlcollage.R;

class CategoryClickListener implements View.OnClickListener {
	final StickerActivity activity;

	CategoryClickListener(StickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Highlight the currently clicked tab
		try {
			for (int i = 0; i < activity.categoryContainer.getChildCount(); i++) {

				View child = activity.categoryContainer.getChildAt(i);

				// Tags are compared by reference, and the child index i picks from the parallel
				// icon arrays, so each array needs an entry for every child.
				if (child.getTag() == v.getTag()) {
					ImageView imgCategoryIcon = (ImageView) v.findViewById(R.id.imageViewCategoryIcon);
					imgCategoryIcon.setImageResource(activity.categorySelectedIcons[i]);
				} else {
					ImageView imgCategoryIcon = (ImageView) child.findViewById(R.id.imageViewCategoryIcon);
					imgCategoryIcon.setImageResource(activity.categoryIcons[i]);
				}

			}
		} catch (Exception e) {
		}
		// Any exception in the highlight loop is caught and ignored, so the subcategory still
		// opens.
		activity.showSubCategory(v.getId());

	}
}
