package com.my.employ.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseUtil {

	/** The request signature: md5 hex of the app salt and today's date. */
	public static String getSign() {
		String s = "employ" + new SimpleDateFormat("yyyyMMdd").format(new Date());
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, md5));
		} catch (Exception e) {
			return s;
		}
	}

	public static ProgressDialog showSpinnerProgress(Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("加载中...");
		return dialog;
	}

	public static Dialog createNewDialog(Context context, View view) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		return dialog;
	}

	public static void shortToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static AlertDialog createDialog(Context context, String title, String message,
			int iconId, DialogInterface.OnClickListener onConfirm) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setIcon(iconId).setPositiveButton("确定", onConfirm)
				.setNegativeButton("取消", null).create();
	}
}
