/*
 * Handles a download-complete broadcast. When the download id matches the one stored under
 * "download_id", it looks up the download's local file. It then launches a view intent for that
 * file, typed as an Android package archive.
 */
package com.my.employ.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.my.employ.config.EmApplication;

import java.io.File;

public class CompleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// get the download reference

		long refId = intent
				.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

		String save_id = EmApplication.getInstance().getShareString(
				"download_id");

		// The id is compared as text, so refId 42 matches only a stored value of exactly "42".
		if (String.valueOf(refId).equals(save_id)) {
			DownloadManager dManager = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			String fileName = null;

			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(refId);
			// Filtering on successful status means a failed or pending download yields no row,
			// leaving fileName null so the method returns below.
			query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
			Cursor c = dManager.query(query);
			if (c.moveToFirst()) {
				int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
				fileName = c.getString(columnIndex);
			}
			c.close();
			System.out.println("======文件名称=====" + fileName);
			// the download did not succeed
			if (fileName == null) {
				return;
			}

			File file = new File(fileName.replace("file://", ""));
			Intent it = new Intent(Intent.ACTION_VIEW);

			it.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			// Required because the activity is started from a receiver's context rather than from
			// an Activity.
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(it);
		}

	}

}
