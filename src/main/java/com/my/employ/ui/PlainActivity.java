/*
 * Base for screens that show only a title and a block of text. Subclasses call show, which sets
 * the layout, fills both text views and makes the back arrow finish the activity, so show must run
 * before these views are used.
 */
package com.my.employ.ui;

import android.view.View;
import android.widget.TextView;

import com.my.employ.R;

/**
 * 只显示标题和一段文字的页面
 */
public class PlainActivity extends BaseActivity {

	protected void show(String title, String content) {
		setContentView(R.layout.activity_content_detail);
		((TextView) findViewById(R.id.tv_title)).setText(title);
		((TextView) findViewById(R.id.tv_content)).setText(content);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
