/*
 * Home screen whose four entries open TodayJobActivity, FindActivity, MyResumeActivity and
 * SettingsActivity. The back arrow is hidden. A saved session with usertype "1" goes straight to
 * CompanyAccountActivity.
 */
package com.my.employ.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.my.employ.R;
import com.my.employ.ui.job.TodayJobActivity;
import com.my.employ.ui.resume.MyResumeActivity;

/**
 * 首页
 */
public class MainActivity extends BaseActivity {
	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ViewUtils.inject(this);
		tv_title.setText("招聘");
		iv_back.setVisibility(View.GONE);
		// Both the userstate flag and usertype "1", as LoginActivity writes them, are needed; any
		// other user stays on this screen.
		if (mApplication.getShareBoolean("userstate")
				&& mApplication.getShareString("usertype").equals("1")) {
			startIntent(CompanyAccountActivity.class);
		}
	}

	@OnClick({ R.id.main_linear_jinrizhaopin, R.id.main_linear_faxian,
			R.id.main_linear_wo, R.id.main_linear_shezhi })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_linear_jinrizhaopin:
			startIntent(TodayJobActivity.class);
			break;
		case R.id.main_linear_faxian:
			startIntent(FindActivity.class);
			break;
		case R.id.main_linear_wo:
			startIntent(MyResumeActivity.class);
			break;
		case R.id.main_linear_shezhi:
			startIntent(SettingsActivity.class);
			break;

		default:
			break;
		}
	}
}
