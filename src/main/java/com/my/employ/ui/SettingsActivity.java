/*
 * Settings menu whose first entry switches between login and logout according to the saved
 * userstate flag. The other entries open the password, feedback, common problem and about screens.
 */
package com.my.employ.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.my.employ.R;
import com.my.employ.util.BaseUtil;

/**
 * 设置
 */
public class SettingsActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.settings_text_login)
	private TextView tv_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		ViewUtils.inject(this);
		tv_title.setText("设置");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here updates the label after the user comes back from LoginActivity.
		showLogin();
	}

	private void showLogin() {
		tv_login.setText(mApplication.getShareBoolean("userstate") ? "退出登录" : "登录");
	}

	@OnClick({ R.id.iv_back, R.id.settings_linear_login, R.id.settings_linear_passwd,
			R.id.settings_linear_feedback, R.id.settings_linear_problem,
			R.id.settings_linear_about })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.settings_linear_login:
			// Logging out clears the flag, blanks five stored keys, and relabels the entry
			// straight away, because onResume does not run while the user stays on this screen.
			if (mApplication.getShareBoolean("userstate")) {
				mApplication.setShareBoolean("userstate", false);
				// Empty strings match what getShareString returns for a missing key, so other
				// screens treat these values as absent.
				for (String key : new String[] { "user_id", "password", "usertype",
						"resume_id", "comp_id" }) {
					mApplication.setShareString(key, "");
				}
				BaseUtil.shortToast(mContext, "已退出登录");
				showLogin();
			} else {
				Intent it = new Intent(mContext, LoginActivity.class);
				// LoginActivity reads this type extra into a field.
				it.putExtra("type", "login");
				startActivity(it);
			}
			break;
		case R.id.settings_linear_passwd:
			startIntent(ChangePasswdActivity.class);
			break;
		case R.id.settings_linear_feedback:
			startIntent(FeedbackActivity.class);
			break;
		case R.id.settings_linear_problem:
			startIntent(CommonProblemActivity.class);
			break;
		case R.id.settings_linear_about:
			startIntent(AboutActivity.class);
			break;

		default:
			break;
		}
	}
}
