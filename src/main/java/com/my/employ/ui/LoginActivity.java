/*
 * Logs a user in with a mobile number and password and saves the returned account fields to shared
 * preferences. The radio group writes usertype whenever the user toggles it, and login checks the
 * input before posting. A success response copies five data fields, the password and a logged-in
 * flag, then closes the screen. A recruiter account also opens CompanyAccountActivity.
 */
package com.my.employ.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.my.employ.R;
import com.my.employ.util.BaseUtil;
import com.my.employ.util.CheckUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.login_edit_mobile)
	private EditText et_mobile;
	@ViewInject(R.id.login_edit_passwd)
	private EditText et_passwd;
	@ViewInject(R.id.login_group_type)
	private RadioGroup rg_type;

	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ViewUtils.inject(this);
		tv_title.setText("登录");
		type = getIntent().getStringExtra("type");
		// Saves the initial choice so usertype is set even if the user never touches the group;
		// the recruiter button maps to "1" and anything else to "0".
		mApplication.setShareString("usertype", rg_type.getCheckedRadioButtonId() == R.id.login_radio_recruiter ? "1" : "0");
		rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				mApplication.setShareString("usertype",
						checkedId == R.id.login_radio_recruiter ? "1" : "0");
			}
		});
	}

	@OnClick({ R.id.iv_back, R.id.login_bt_login, R.id.login_text_register,
			R.id.login_text_forget })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.login_bt_login:
			login();
			break;
		case R.id.login_text_register:
			startIntent(Register1Activity.class);
			break;
		case R.id.login_text_forget:
			startIntent(ForgetPasswdActivity.class);
			break;

		default:
			break;
		}
	}

	private void login() {
		String mobile = et_mobile.getText().toString();
		final String passwd = et_passwd.getText().toString();
		// The request is sent only when both checks return true.
		if (!CheckUtil.userCheck(mContext, mobile)
				|| !CheckUtil.passwdCheck(mContext, passwd)) {
			return;
		}
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("password", passwd);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8091/index.php/user/login",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						BaseUtil.shortToast(mContext, getString(R.string.error_request_fail));
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						System.out.println("login-->>" + info.result);
						try {
							JSONObject jbo = new JSONObject(info.result);
							// Any code other than "200" shows the server message and returns
							// before anything is saved.
							if (!jbo.getString("code").equals("200")) {
								BaseUtil.shortToast(mContext, jbo.getString("msg"));
								return;
							}
							// Only the first element of the data array is used.
							JSONObject data = jbo.getJSONArray("data").getJSONObject(0);
							for (String key : new String[] { "user_id", "mobile", "usertype",
									"resume_id", "comp_id" }) {
								// isNull is true for a missing key as well as a JSON null; either
								// way an empty string is stored, so values left from an earlier
								// login are overwritten.
								mApplication.setShareString(key, data.isNull(key) ? "" : data.getString(key));
							}
							mApplication.setShareString("password", passwd);
							mApplication.setShareBoolean("userstate", true);
							BaseUtil.shortToast(mContext, "登录成功");
							// usertype here is the value just saved from the response, which
							// replaces the radio choice, so the server's answer decides whether
							// the recruiter screen opens.
							if (mApplication.getShareString("usertype").equals("1")) {
								startIntent(CompanyAccountActivity.class);
							}
							finish();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
