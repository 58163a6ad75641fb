package com.my.employ.ui;

import android.os.Bundle;

/**
 * 人才
 */
public class TalentActivity extends PlainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show("人才", "收到的简历请到“职位”中点击职位查看");
	}
}
