package com.my.employ.ui.resume;

import android.os.Bundle;

import com.my.employ.ui.PlainActivity;

/**
 * 查看简历
 */
public class SeeResumeActivity extends PlainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show("查看简历", "手机号：" + mApplication.getShareString("mobile"));
	}
}
