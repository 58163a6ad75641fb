package com.my.employ;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
