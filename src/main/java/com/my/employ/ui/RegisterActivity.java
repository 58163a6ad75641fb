/*
 * Registers an account from a phone number and a password typed twice, with no SMS step. Tapping
 * finish runs check, which validates the number and both passwords and posts the registration only
 * when the two passwords match. The endpoint depends on the stored usertype, and on success the
 * screen closes so the user can log in.
 */
package com.my.employ.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.my.employ.R;
import com.my.employ.domain.RegisterItem;
import com.my.employ.domain.RegisterJson;
import com.my.employ.util.BaseUtil;
import com.my.employ.util.CheckUtil;
import com.my.employ.view.EditTextWithDel;

/**
 * 注册
 * 
 */
public class RegisterActivity extends BaseActivity {

	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;

	@ViewInject(R.id.regist_tel)
	private EditTextWithDel et_phone;
	@ViewInject(R.id.regist_passwd1)
	private EditTextWithDel et_passwd1;
	@ViewInject(R.id.regist_passwd2)
	private EditTextWithDel et_passwd2;

	@ViewInject(R.id.bt_finish)
	private Button bt_register;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_register);
		ViewUtils.inject(this);
		tv_title.setText("注册");

	}

	@OnClick({ R.id.iv_back, R.id.bt_finish })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.bt_finish:
			check();
			break;
		default:
			break;
		}
	}

	/**
	 * 检查数据是否合法
	 */
	private void check() {
		String mobile = et_phone.getText().toString();
		String passwd1 = et_passwd1.getText().toString();
		String passwd2 = et_passwd2.getText().toString();

		// The && chain stops at the first failing check, so the later checks are skipped once one
		// fails.
		if (CheckUtil.userCheck(mContext, mobile) && CheckUtil.passwdCheck(mContext, passwd1)
				&& CheckUtil.passwdCheck(mContext, passwd2)) {
			// Only matching passwords go on to the request; otherwise the user is asked to enter
			// them again.
			if (passwd1.equals(passwd2)) {
				registerUser();
			} else {
				BaseUtil.shortToast(mContext, "两次输入的密码不相等,请重新输入");
			}
		}
	}

	/**
	 * 注册请求
	 */
	private void registerUser() {
		String registerUrl;
		// A stored usertype of "1" selects the registerRecruiter endpoint; any other value uses
		// plain register.
		if (mApplication.getShareString("usertype").equals("1")) {
			registerUrl = "http://203.0.113.10:8091/index.php/user/registerRecruiter";
		} else {
			registerUrl = "http://203.0.113.10:8091/index.php/user/register";
		}
		params.addBodyParameter("mobile", et_phone.getText().toString());
		// Only the first password is sent, since check has already made sure both fields are
		// equal.
		params.addBodyParameter("password", et_passwd1.getText().toString());
		mHttpUtils.send(HttpRequest.HttpMethod.POST, registerUrl, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure shows the shared request-failed message and the screen
						// stays open for another try.
						BaseUtil.shortToast(mContext, getString(R.string.error_request_fail));
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						System.out.println(responseInfo.result);
						CheckUtil<RegisterItem> check = new CheckUtil<RegisterItem>(
								mContext);
						boolean isFail = check.checkJsonData(responseInfo.result,
								RegisterJson.class);
						// Only success is handled here, by a toast and closing the screen; a
						// failed check adds no message of its own.
						if (!isFail) {
							BaseUtil.shortToast(mContext, "注册成功,请登录");
							finish();
						}
					}
				});
	}
}
