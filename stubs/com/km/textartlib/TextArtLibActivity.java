// Stand-in for the text art editor: renders typed text to a PNG.
package com.km.textartlib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TextArtLibActivity extends Activity {
	EditText input;
	Button done;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		input = new EditText(this);
		done = new Button(this);
		done.setText("Done");
		done.setOnClickListener(v -> finishWithText());
		root.addView(input);
		root.addView(done);
		setContentView(root);
	}

	private void finishWithText() {
		String text = input.getText().toString();
		if (text.isEmpty()) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextSize(64);
		Rect r = new Rect();
		paint.getTextBounds(text, 0, text.length(), r);
		int m = 8;
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, r.width() + 2 * m), Math.max(1, r.height() + 2 * m), Bitmap.Config.ARGB_8888);
		new Canvas(bmp).drawText(text, m - r.left, m - r.top, paint);
		File file = new File(getCacheDir(), "text_" + System.currentTimeMillis() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra("textimgurl", file.getAbsolutePath()));
		finish();
	}
}
