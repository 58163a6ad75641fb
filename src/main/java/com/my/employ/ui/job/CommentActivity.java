package com.my.employ.ui.job;

import android.os.Bundle;

import com.my.employ.ui.PlainActivity;

/**
 * 评价
 */
public class CommentActivity extends PlainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String name = getIntent().getStringExtra("JobName");
		show(name, name + "\n编号：" + getIntent().getStringExtra("JobId") + "\n来源："
				+ getIntent().getIntExtra("WitchCome", 0));
	}
}
