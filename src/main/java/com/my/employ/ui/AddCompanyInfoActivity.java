/*
 * Form screen for creating a company. The user types name, size, description and website and picks
 * an address from the shared city dialog. On save, every field is validated, then all of them are
 * posted together with the stored user id. A "200" reply stores the returned company id under
 * "comp_id", opens ChooseJobActivity and closes this screen. Any other reply shows the server's
 * message.
 */
package com.my.employ.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.my.employ.util.BaseUtil;
import com.my.employ.view.EditTextWithDel;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCompanyInfoActivity extends BaseActivity {
	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;

	@ViewInject(R.id.et_cmp_name)
	private EditTextWithDel et_name;
	
	@ViewInject(R.id.et_cmp_size)
	private EditTextWithDel et_size;

	@ViewInject(R.id.tv_cmp_address)
	private TextView tv_address;

	@ViewInject(R.id.et_cmp_description)
	private EditTextWithDel et_cmp_description;

	@ViewInject(R.id.et_cmp_website)
	private EditTextWithDel et_website;
	

	@ViewInject(R.id.bt_save)
	private Button bt_save;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_company_info);
		ViewUtils.inject(this);
		tv_title.setText("填写公司信息");

	}

	@OnClick({ R.id.iv_back, R.id.tv_cmp_address, R.id.bt_save })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_cmp_address:
			// The city dialog and its buttons are shared fields from BaseActivity, so listeners
			// are attached again on each open to act on this screen's address view.
			bt_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Copies the picker's chosen city into the address view, which checkText later
					// requires to be filled.
					tv_address.setText(mCityPicker.getCity_string());
					cityDialog.dismiss();
				}
			});
			bt_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					cityDialog.dismiss();

				}
			});

			cityDialog.show();
			break;
		case R.id.bt_save:
			// Nothing is sent unless every field is filled.
			if (checkText()) {
				saveInfo();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 校验输入，全部填写时返回true
	 */
	private boolean checkText() {
		// Fields are checked in a fixed order and only the first empty one is reported;
		// whitespace-only text is not empty for TextUtils.isEmpty, so it passes.
		if (TextUtils.isEmpty(et_name.getText().toString())) {
			BaseUtil.shortToast(mContext, "请填写公司名称");
			return false;
		}
		if (TextUtils.isEmpty(tv_address.getText().toString())) {
			BaseUtil.shortToast(mContext, "请填写公司地址");
			return false;
		}
		if (TextUtils.isEmpty(et_cmp_description.getText().toString())) {
			BaseUtil.shortToast(mContext, "请填写公司简介");
			return false;
		}
		if (TextUtils.isEmpty(et_website.getText().toString())) {
			BaseUtil.shortToast(mContext, "请填写公司官方网站");
			return false;
		}
		if (TextUtils.isEmpty(et_size.getText().toString())) {
			BaseUtil.shortToast(mContext, "请填写公司规模");
			return false;
		}
		return true;
	}

	private void saveInfo() {

		// Fields are added onto the inherited params, which already hold the sign parameter.
		params.addBodyParameter("name", et_name.getText().toString());
		// user_id comes from the application's shared preferences, not from this form.
		params.addBodyParameter("user_id", mApplication.getShareString("user_id"));
	
		params.addBodyParameter("comp_add", tv_address.getText().toString());
		params.addBodyParameter("description", et_cmp_description.getText()
				.toString());
		 params.addBodyParameter("website", et_website.getText().toString());
		 params.addBodyParameter("size", et_size.getText().toString());

		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8091/index.php/companyApi/createCompanyInfo", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure only shows a toast; the form stays open for another
						// try.
						BaseUtil.shortToast(mContext,
								getString(R.string.error_request_fail));
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println(responseInfo.result);
						JSONObject jbo;
						try {
							jbo = new JSONObject(responseInfo.result);
							String code = jbo.getString("code");
							// msg is read before the code is checked, so a reply without msg
							// throws here and ends in the catch with no feedback, even when code
							// is "200".
							String msg = jbo.getString("msg");
							if (code.equals("200")) {
								JSONObject job_data=jbo.getJSONObject("data");

								String cmp_id=job_data.getString("company_id");
								// Saved in shared preferences under "comp_id" before this activity
								// finishes, so the value outlives it.
								mApplication.setShareString("comp_id", cmp_id);

								Intent it = new Intent(mContext,
										ChooseJobActivity.class);
								startActivity(it);
								// Finishing after startActivity removes the form from the back
								// stack, so pressing back in ChooseJobActivity does not return
								// here.
								finish();
							} else {
								BaseUtil.shortToast(mContext, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}
}
