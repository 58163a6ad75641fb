package com.my.employ.ui.resume;

import android.os.Bundle;

import com.my.employ.ui.PlainActivity;

/**
 * 求职意向
 */
public class JobIntentionActivity extends PlainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show("求职意向", "暂未填写求职意向");
	}
}
