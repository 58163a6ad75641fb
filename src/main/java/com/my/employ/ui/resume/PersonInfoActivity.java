package com.my.employ.ui.resume;

import android.os.Bundle;

import com.my.employ.ui.PlainActivity;

/**
 * 个人资料
 */
public class PersonInfoActivity extends PlainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show("个人资料", "暂未填写个人资料");
	}
}
