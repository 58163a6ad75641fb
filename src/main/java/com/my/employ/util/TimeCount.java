package com.my.employ.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/** Counts down on the send-code button, which stays disabled until the end. */
public class TimeCount extends CountDownTimer {
	private Button button;

	public TimeCount(long millisInFuture, long interval, Context context, Button button) {
		super(millisInFuture, interval);
		this.button = button;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		button.setText(millisUntilFinished / 1000 + "秒后重发");
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setText("重新获取");
	}
}
