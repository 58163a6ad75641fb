/*
 * Sets a new password for the phone number handed over in the "mobile" extra. Both fields must
 * pass CheckUtil.passwdCheck and be equal before a POST with the mobile, new password and a fixed
 * type "2" is sent. On response code "200" a toast is shown and the new password is saved in
 * shared storage. The screen stays open either way.
 */
package com.my.employ.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.my.employ.R;
import com.my.employ.domain.PassItem;
import com.my.employ.util.BaseUtil;
import com.my.employ.util.CheckUtil;
import com.my.employ.util.GsonUtil;

/**
 * 忘记密码
 *
 */
public class ForgetAndChangePasswdActivity extends BaseActivity {
	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.change_text_login)
	private TextView tv_sure;
	@ViewInject(R.id.changepass_linear_sure)
	private LinearLayout ll_sure;

	@ViewInject(R.id.changepass_image_gou)
	private ImageView iv_sure;

	@ViewInject(R.id.changepass_edit_newpass1)
	private EditText et_newpass1;
	@ViewInject(R.id.changepass_edit_newpass2)
	private EditText et_newpass2;
	/**
	 * Taken from the launching intent; if the extra is absent it is null and is sent as such.
	 */
	private String mobile;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_change_passwd);
		ViewUtils.inject(this);
		tv_title.setText("修改密码");
		mobile = getIntent().getStringExtra("mobile");
	}

	/*
	 * 点击事件
	 */
	@OnClick({ R.id.iv_back, R.id.changepass_linear_sure })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.changepass_linear_sure:
			check();
			break;
		default:
			break;
		}
	}
	/**
	 * Check
	 */
	private void check() {
		String passwd1 = et_newpass1.getText().toString();
		String passwd2 = et_newpass2.getText().toString();
		// Short-circuit: if the first password fails the check, the second is not checked.
		if (CheckUtil.passwdCheck(mContext, passwd1)
				&& CheckUtil.passwdCheck(mContext, passwd2)) {
			// Exact, case-sensitive comparison of the two entries.
			if(passwd1.equals(passwd2)){
				changePasswd(passwd1);
			}else{
				BaseUtil.shortToast(mContext, "两次输入的密码不相等,请重新输入");
			}
			
		}
	}
	/*
	 * 提交修改密码
	 */
	private void changePasswd(final String newPasswd){
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("newPassword", newPasswd);
		params.addBodyParameter("type", "2");
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8091/index.php/user/editPasswd", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				BaseUtil.shortToast(mContext, getString(R.string.error_request_fail));
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("change-->>"+responseInfo.result);
				// Parsed with Gson into PassItem; codes other than "200" produce no message.
				PassItem item = (PassItem)GsonUtil.GsonToObject(responseInfo.result, PassItem.class);
				if(item.code.equals("200")){
					BaseUtil.shortToast(mContext, "密码修改成功");
					// Keeps the locally stored "password" value equal to the one just sent.
					mApplication.setShareString("password", newPasswd);
				}
			}
		});
	}
	
}
