package com.my.employ;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import com.my.employ.config.EmApplication;

/** Shared by the tests: the server stand-in, screens started as Android starts them, waiting for replies. */
public final class Screens {

	public static <A extends Activity> A start(Class<A> cls) {
		return start(cls, new Intent());
	}

	public static <A extends Activity> A start(Class<A> cls, Intent intent) {
		ApiServer.start();
		intent.setClass(RuntimeEnvironment.getApplication(), cls);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Runs the main looper until the condition holds, while the background requests go on. */
	public static void waitUntil(BooleanSupplier condition) {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out waiting");
	}

	/** Waits for the next toast and returns its text. */
	public static String toast() {
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		String text = ShadowToast.getTextOfLatestToast();
		ShadowToast.reset();
		return text;
	}

	/** Waits for the screen to start another one and returns its intent. */
	public static Intent next(Activity activity) {
		Intent[] started = new Intent[1];
		waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Runs the steps with the server out of reach, as when the network is down. */
	public static void offline(Runnable steps) {
		String host = System.getProperty("socksProxyHost");
		System.setProperty("socksProxyHost", "127.0.0.2");
		try {
			steps.run();
		} finally {
			System.setProperty("socksProxyHost", host);
		}
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Drags a view vertically from one height to another, as a finger does on a pull-to-refresh list. */
	public static void drag(View view, int fromY, int toY) {
		int[][] moves = { { MotionEvent.ACTION_DOWN, fromY }, { MotionEvent.ACTION_MOVE, toY }, { MotionEvent.ACTION_UP, toY } };
		for (int[] m : moves) {
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, m[0], 50, m[1], 0));
		}
	}

	/** Registers a mobile (password 123456) at the stand-in through user/<action>, as the register screens post, and returns its user_id. */
	public static String register(String action, String mobile) throws Exception {
		ApiServer.start();
		HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.10:8091/index.php/user/" + action).openConnection();
		c.setDoOutput(true);
		try (OutputStream o = c.getOutputStream()) {
			o.write(("mobile=" + mobile + "&password=123456").getBytes());
		}
		String reply = new String(c.getInputStream().readAllBytes(), "UTF-8");
		return new JSONObject(reply).getJSONArray("data").getJSONObject(0).getString("user_id");
	}

	/** Saves a login as LoginActivity does, for the seeded users. */
	public static void login(String userId, String mobile, String usertype, String resumeId, String compId) {
		EmApplication app = EmApplication.getInstance();
		app.setShareBoolean("userstate", true);
		app.setShareString("user_id", userId);
		app.setShareString("mobile", mobile);
		app.setShareString("password", "123456");
		app.setShareString("usertype", usertype);
		app.setShareString("resume_id", resumeId);
		app.setShareString("comp_id", compId);
	}
}
