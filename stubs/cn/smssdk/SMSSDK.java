// Stand-in for the Mob SMS SDK (not served): makes a 4-digit code per phone, logs it (tag SMSSDK) and checks it.
package cn.smssdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import android.content.Context;
import android.util.Log;

/**
 * Callbacks run at once on the calling thread over a copy of the list; a wrong or never-requested
 * code reports result 0 with a Throwable.
 */
public class SMSSDK {
	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
	private static final Map<String, String> codes = new HashMap<String, String>();
	private static final Random random = new Random();

	public static void initSDK(Context context, String appkey, String appSecret) {
	}

	public static void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static void unregisterAllEventHandler() {
		handlers.clear();
	}

	public static void getVerificationCode(String country, String phone) {
		String code = String.valueOf(1000 + random.nextInt(9000));
		codes.put(phone, code);
		Log.i("SMSSDK", "code for " + phone + ": " + code);
		afterEvent(2, -1, null);
	}

	public static void submitVerificationCode(String country, String phone, String code) {
		if (code != null && code.equals(codes.get(phone)))
			afterEvent(3, -1, phone);
		else
			afterEvent(3, 0, new Throwable("wrong code"));
	}

	private static void afterEvent(int event, int result, Object data) {
		for (EventHandler h : new ArrayList<EventHandler>(handlers))
			h.afterEvent(event, result, data);
	}
}
