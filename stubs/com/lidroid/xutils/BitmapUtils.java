// Stand-in for xUtils 2 (not served): loads an image URL on a background thread into an ImageView.
package com.lidroid.xutils;

import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public class BitmapUtils {

	public BitmapUtils(Context context) {
	}

	public void display(View container, final String url, final BitmapDisplayConfig config) {
		final ImageView iv = (ImageView) container;
		if (config.getLoadingDrawable() != null)
			iv.setImageDrawable(config.getLoadingDrawable());
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				Bitmap bm = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					byte[] data = HttpUtils.read(conn.getInputStream());
					conn.disconnect();
					bm = BitmapFactory.decodeByteArray(data, 0, data.length);
				} catch (Exception e) {
				}
				final Bitmap bitmap = bm;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null)
							iv.setImageBitmap(bitmap);
						else if (config.getLoadFailedDrawable() != null)
							iv.setImageDrawable(config.getLoadFailedDrawable());
					}
				});
			}
		}.start();
	}
}
