/*
 * Lets the user either take a photo with the camera app or pick one from the media gallery,
 * decodes the chosen image, and passes the bitmap and its file path to the listener. onCreateView
 * builds three buttons whose ids equal the request codes, so onClick can start the matching
 * external activity. onActivityResult then resolves a file path, decodes it and pops the back
 * stack. The camera result depends on onClick having set cameraFile before the result arrives.
 */
package com.my.employ;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;

/** Offers camera or gallery, hands the chosen photo and its path to the listener, then closes. */
public class UploadPhotoFragment extends Fragment implements View.OnClickListener {
	private static final int CAMERA = 1, GALLERY = 2;
	private UploadListener listener;
	private File cameraFile;

	public interface UploadListener {
		void uploadListener(Bitmap bmp, String path);
	}

	public static UploadPhotoFragment getInstance(UploadListener listener, String tag) {
		UploadPhotoFragment fragment = new UploadPhotoFragment();
		fragment.listener = listener;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(0x99000000);
		String[] texts = { "拍照", "从相册选择", "取消" };
		for (int i = 0; i < texts.length; i++) {
			Button button = new Button(getActivity());
			button.setText(texts[i]);
			// Ids run 1, 2 and 3, so the first two buttons match CAMERA and GALLERY, and the third
			// falls to the else branch in onClick.
			button.setId(i + 1);
			button.setOnClickListener(this);
			layout.addView(button);
		}
		return layout;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == CAMERA) {
			File dir = getActivity().getExternalCacheDir();
			// Uses the internal cache when getExternalCacheDir returns null. Every capture reuses
			// the same name, so each new photo overwrites the previous one.
			cameraFile = new File(dir != null ? dir : getActivity().getCacheDir(), "photo.jpg");
			Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
			startActivityForResult(it, CAMERA);
		} else if (v.getId() == GALLERY) {
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY);
		} else {
			getFragmentManager().popBackStack();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		String path = null;
		if (requestCode == CAMERA) {
			path = cameraFile.getPath();
		} else if (data != null && data.getData() != null) {
			Uri uri = data.getData();
			if ("file".equals(uri.getScheme())) {
				path = uri.getPath();
			} else {
				// A content URI is resolved by querying its DATA column; a null cursor or an empty
				// result leaves path null.
				Cursor c = getActivity().getContentResolver().query(uri,
						new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				if (c != null) {
					if (c.moveToFirst()) {
						path = c.getString(0);
					}
					c.close();
				}
			}
		}
		// A null path or a file that fails to decode gives no bitmap, so the listener is skipped
		// but the fragment still closes.
		Bitmap bmp = path == null ? null : BitmapFactory.decodeFile(path);
		if (bmp != null && listener != null) {
			listener.uploadListener(bmp, path);
		}
		getFragmentManager().popBackStack();
	}
}
