/*
 * Verifies a phone number by SMS before opening the password-change screen. The send button first
 * asks the server whether the number is registered. Only on code "200" with msg "success" does it
 * request an SMS code through SMSSDK and start a countdown on the button. Submit passes the typed
 * code to SMSSDK. SMSSDK results arrive in an EventHandler that forwards them as Messages to
 * handler, and a successful submit event there opens ForgetAndChangePasswdActivity with the
 * number. onDestroy unregisters the SMS handlers and cancels the countdown.
 */
package com.my.employ.ui;

import android.content.Intent;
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
import com.my.employ.util.BaseUtil;
import com.my.employ.util.CheckUtil;
import com.my.employ.util.TimeCount;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ForgetPasswdActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.et_phone)
	private EditText et_phone;
	@ViewInject(R.id.et_code)
	private EditText et_code;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.bt_send)
	private Button bt_send;
	@ViewInject(R.id.ll_submit)
	private LinearLayout ll_submit;
	
	/**
	 * Replaced on every successful send; only the latest instance is cancelled in onDestroy.
	 */
	private TimeCount mTimeCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_passwd);
		ViewUtils.inject(this);
		tv_title.setText("忘记密码");
		
		// 初始化SDK
		SMSSDK.initSDK(mContext, Constant.APPKEY, Constant.APPSECRET);
		// 初始化事件监听类
		EventHandler mEventHandler = new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {
				// Copies event, result and data into a Message so the view and toast work runs on
				// the Looper of handler, the thread that constructed the activity.
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				handler.sendMessage(msg);
			}

		};
		// 注册
		SMSSDK.registerEventHandler(mEventHandler);
		
	}
	
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// arg1 carries the SMS event and arg2 its result, as packed in afterEvent.
			int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;
            Log.e("event", "event=" + event);
			//回调完成
			//result == -1 代表成功
			if(result==-1){
				//提交验证码成功  event 为 3
				if (event == 3) {
					// The number is read from the field when the event arrives, not when the code
					// was submitted.
					Intent it = new Intent(mContext,ForgetAndChangePasswdActivity.class);
					it.putExtra("mobile", et_phone.getText().toString());
					startActivity(it);
                }
				//获取验证码成功  event 为 2
                else if (event == 2) {
                	Toast.makeText(getApplicationContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
                }
				//返回支持发送验证码的国家列表   event 为1
                else if (event == 1) {
                    Toast.makeText(getApplicationContext(), "获取国家列表成功", Toast.LENGTH_SHORT).show();
                }
			}else{
                //如果失败
                ((Throwable) data).printStackTrace();
				// Any result other than -1 shows the wrong-code toast, including failures of the
				// send request itself.
				BaseUtil.shortToast(mContext, "验证码错误");
			}
		}
	};

	
	/*
	 * 点击事件
	 */
	@Override
	@OnClick({ R.id.iv_back,R.id.bt_send,R.id.ll_submit })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.bt_send:
			// The number must pass CheckUtil.userCheck before the server is asked whether it is
			// registered.
			if (CheckUtil.userCheck(mContext,
					et_phone.getText().toString())) {
				checkMobile(et_phone.getText().toString());
			}
			break;
		case R.id.ll_submit:
			if (CheckUtil.userCheck(mContext,
					et_phone.getText().toString())) {
				if (!(TextUtils.isEmpty(et_code.getText().toString()))) {
					// Submitted with country code 86; the outcome comes back through handler as
					// event 3.
					SMSSDK.submitVerificationCode("86",
							et_phone.getText().toString(), et_code.getText()
									.toString());
				} else {
					BaseUtil.shortToast(mContext, "验证码不能为空！");
				}
			}
			break;
		default:
			break;
		}
		
	}
	
	private void checkMobile(String phone){
		params.addBodyParameter("mobile", phone);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8091/index.php/user/checkMobile", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				BaseUtil.shortToast(mContext, getString(R.string.error_request_fail));
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
				System.out.println("change-->>"+responseInfo.result);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(responseInfo.result);
					String code = jsonObject.getString("code");
					if(code.equals("200")){
						// A "200" whose msg is not "success" sends nothing and starts no
						// countdown.
						if(jsonObject.getString("msg").equals("success")){
							//给手机发送验证码
							//注意第一个参数写数字开头的  类似于86  +   电话
 							SMSSDK.getVerificationCode("86", et_phone.getText().toString());
							// 每秒1次倒计时
							mTimeCount = new TimeCount(60000, 1000, mContext,bt_send);
							// Built with a 60000 ms total and a 1000 ms step and given bt_send, so
							// the button counts down sixty one-second ticks.
							mTimeCount.start();
						}
					}else if(code.equals("500")){
						// Only "500" gets its own message; any other code is ignored silently.
						BaseUtil.shortToast(mContext, "用户不存在,请先注册.");
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					// An unparsable body is reported to the user as a request failure.
					BaseUtil.shortToast(mContext, getString(R.string.error_request_fail));
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the handler registered in onCreate, so SMS events stop reaching this activity
		// after it is destroyed.
		SMSSDK.unregisterAllEventHandler();
		if (mTimeCount != null)
			mTimeCount.cancel();
	}

}
