package com.my.employ.ui.resume;

import android.os.Bundle;

import com.my.employ.ui.PlainActivity;

/**
 * 添加培训经历
 */
public class AddTrainActivity extends PlainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show("添加培训经历", "暂不能在此添加培训经历");
	}
}
