/*
 * Registers an account after the phone number is confirmed by an SMS code through SMSSDK. The code
 * button checks the number, asks SMSSDK to send a code to it with country code 86, and starts a 60
 * second countdown on the button. The register tap submits the entered code. SMSSDK reports
 * results through EventHandler.afterEvent, which wraps them in a Message for handler. Once the
 * code is accepted, handler calls check to validate the two passwords and then registerUser posts
 * them. onDestroy unregisters the SMS handlers and cancels the countdown.
 */
package com.my.employ.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.my.employ.R;
import com.my.employ.config.Constant;
import com.my.employ.domain.RegisterItem;
import com.my.employ.domain.RegisterJson;
import com.my.employ.util.BaseUtil;
import com.my.employ.util.CheckUtil;
import com.my.employ.util.TimeCount;
import com.my.employ.view.EditTextWithDel;

/**
 * 注册
 * 
 */
public class Register1Activity extends BaseActivity {

	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;

	@ViewInject(R.id.regist_tel)
	private EditTextWithDel et_phone;
	@ViewInject(R.id.regist_code)
	private EditTextWithDel et_code;
	@ViewInject(R.id.changepass_edit_newpass1)
	private EditText et_passwd1;
	@ViewInject(R.id.changepass_edit_newpass2)
	private EditText et_passwd2;
	
	@ViewInject(R.id.regist_code_btn)
	private Button bt_code;
	
	@ViewInject(R.id.regist_ll)
	private LinearLayout ll_register;
	
	/**
	 * Null until the first successful code request; a new countdown is built for each such tap.
	 */
	private TimeCount mTimeCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_register1);
		ViewUtils.inject(this);
		tv_title.setText("注册");

		// The SDK is set up with the app key and secret before the event handler is registered.
		SMSSDK.initSDK(mContext, Constant.APPKEY, Constant.APPSECRET);
		// 创建EventHandler对象
		EventHandler mEventHandler = new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {
				Message msg = new Message();
				// Event, result and payload travel in arg1, arg2 and obj, which handleMessage
				// reads back from the same fields.
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				// handler is a field, set when the activity is constructed, so it already exists
				// before SMSSDK can call back.
				handler.sendMessage(msg);
			}
		};
		// 注册回调监听接口
		SMSSDK.registerEventHandler(mEventHandler);
	}

	@OnClick({ R.id.iv_back, R.id.regist_code_btn,
	R.id.regist_ll })
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.iv_back:
			finish();
			break;

		case R.id.regist_ll:
			// The code is submitted only when the phone passes userCheck and the code field is not
			// empty; passwords are not looked at until SMSSDK accepts the code.
			if (CheckUtil.userCheck(mContext, et_phone.getText().toString())) {
				if(TextUtils.isEmpty(et_code.getText().toString())){
					BaseUtil.shortToast(mContext, "验证码不能为空！");
				}else{
					SMSSDK.submitVerificationCode("86", et_phone.getText()
							.toString(), et_code.getText().toString());
				}
			}
			break;
		case R.id.regist_code_btn:
			if (CheckUtil.userCheck(mContext, et_phone.getText().toString())) {
				SMSSDK.getVerificationCode("86", et_phone.getText().toString());
				// 60000 ms in total with a tick every 1000 ms, driving the countdown shown on
				// bt_code.
				mTimeCount = new TimeCount(60000L, 1000L, mContext, bt_code);
				mTimeCount.start();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * A Handler made without a Looper is tied to the thread that builds the activity, the main
	 * thread, so the toasts and check run there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int event = msg.arg1;
			int result = msg.arg2;
			Object data = msg.obj;
			Log.e("event", "event=" + event);
			if (result == -1) {// 操作完成
				if (event == 3) {// 提交验证码成功
					check();
				} else if (event == 2) {// 验证码已发送
					Toast.makeText(getApplicationContext(), "验证码已发送,请查收",
							Toast.LENGTH_SHORT).show();
				} else if (event == 1) {// 返回支持发送验证码的国家列表
					Toast.makeText(getApplicationContext(), "获取国家列表成功",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				((Throwable) data).printStackTrace();
				BaseUtil.shortToast(mContext, "验证码错误");
			}
		}
	};

	/**
	 * 检查数据是否合法
	 */
	private void check() {
		String passwd1 = et_passwd1.getText().toString();
		String passwd2 = et_passwd2.getText().toString();

		// Both fields must pass passwdCheck before their equality is compared.
		if (CheckUtil.passwdCheck(mContext, passwd1) && CheckUtil.passwdCheck(mContext, passwd2)) {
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
		// The first field is sent; check has already made sure the second one matches it.
		params.addBodyParameter("password", et_passwd1.getText().toString());
		mHttpUtils.send(HttpRequest.HttpMethod.POST, registerUrl, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						BaseUtil.shortToast(mContext, getString(R.string.error_request_fail));
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						System.out.println(responseInfo.result);
						CheckUtil<RegisterItem> check = new CheckUtil<RegisterItem>(
								mContext);
						boolean isFail = check.checkJsonData(responseInfo.result,
								RegisterJson.class);
						// When the check passes the screen closes. A result of "500" shows the
						// already-registered message, and other failures add no message here.
						if (!isFail) {
							BaseUtil.shortToast(mContext, "注册成功,请登录");
							finish();
						}else if(check.getResult().equals("500")){
							BaseUtil.shortToast(mContext, "用户已注册,请登录");
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes every SMSSDK handler so no callbacks reach this screen after it is gone, then
		// stops any running countdown.
		SMSSDK.unregisterAllEventHandler();
		if (mTimeCount != null)
			mTimeCount.cancel();
	}
}
