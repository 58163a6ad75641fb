/*
 * Keeps a static reference to the running Application, records the screen width at startup, and
 * wraps a private preferences file for string and boolean settings. A missing key reads as an
 * empty string or false. getInstance and the accessors only work after onCreate has run.
 */
package com.my.employ.config;

import android.app.Application;
import android.content.SharedPreferences;

public class EmApplication extends Application {
	private static EmApplication instance;
	public static int widthPixels;
	private SharedPreferences sp;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		sp = getSharedPreferences("employ", MODE_PRIVATE);
		widthPixels = getResources().getDisplayMetrics().widthPixels;
	}

	public static EmApplication getInstance() {
		return instance;
	}

	public String getShareString(String key) {
		return sp.getString(key, "");
	}

	public void setShareString(String key, String value) {
		// commit writes synchronously before it returns.
		sp.edit().putString(key, value).commit();
	}

	public boolean getShareBoolean(String key) {
		return sp.getBoolean(key, false);
	}

	public void setShareBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}
}
