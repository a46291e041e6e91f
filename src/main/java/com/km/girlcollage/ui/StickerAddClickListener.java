/*
 * Adds a sticker on tap. It maps the tapped view's id to a drawable resource and loads that
 * bitmap. It then picks a random center near the middle of the screen and adds a StickerItem2,
 * marked as a sticker rather than a photo, with 200 by 200 bounds. Finally it redraws the view.
 */
package com.km.girlcollage.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import com.km.girlcollage.StickerItem2;

import java.util.Random;

class StickerAddClickListener implements View.OnClickListener{
	final StickerActivity activity;
	final int[] ids;
	
	StickerAddClickListener(StickerActivity activity, int[] ids){
		this.activity = activity;
		this.ids = ids;
	}
	
	@Override
	public void onClick(View v) {

		// view ids are offset by 1000 from the sticker index
		int clickedStickerPos = v.getId() - 1000;
		// Ids are offset by 1000, so view id 1003 selects ids[3]. An id outside that range throws.
		int resId = ids[clickedStickerPos];

		Bitmap bmpSticker = activity.loadResourceBitmap(resId, false);
		Resources res = activity.getResources();

		// random position in the middle part of the screen
		Random r = new Random();
		int dx, dy, dw, dh, x, y;

		// With width 1000, dx is 400 and dw is 600, so x = 400 + nextInt(200), which falls between
		// 400 and 599. The same rule, 40% to 60%, applies to y.
		dx = (int) (0.4 * activity.screenSize.x);
		dy = (int) (activity.screenSize.y * 0.4);
		dw = activity.screenSize.x - dx;
		dh = activity.screenSize.y - dy;

		x = dx + r.nextInt(dw - dx);
		y = dy + r.nextInt(dh - dy);

		// A 200 by 200 box centered on the random point. For example, x 450 gives left 350 and
		// right 550.
		RectF boundingRect = new RectF(x - 100, y - 100, x + 100, y + 100);
		StickerItem2 item = new StickerItem2(bmpSticker, res);
		item.setPhoto(false);
		item.setSticker(true);
		// The item is added before updateItemBounds, which then applies the box.
		activity.stickerView.addItem(item);
		activity.stickerView.updateItemBounds(activity, boundingRect);

		activity.stickerView.invalidate();
	}
}
