package com.my.employ.ui.resume;

import android.os.Bundle;

import com.my.employ.ui.PlainActivity;

/**
 * 工作经历
 */
public class MyResumeWorkActivity extends PlainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show("工作经历", "暂无工作经历");
	}
}
