package com.my.employ.ui.resume;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.my.employ.R;
import com.my.employ.event.EventAddEdu;
import com.my.employ.ui.BaseActivity;
import com.my.employ.util.BaseUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加教育背景
 */
public class AddEduActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.edu_edit_school)
	private EditText et_school;
	@ViewInject(R.id.edu_edit_degree)
	private EditText et_degree;
	@ViewInject(R.id.edu_edit_major)
	private EditText et_major;
	@ViewInject(R.id.edu_edit_start)
	private EditText et_start;
	@ViewInject(R.id.edu_edit_end)
	private EditText et_end;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_edu);
		ViewUtils.inject(this);
		tv_title.setText("添加教育背景");
	}

	@OnClick({ R.id.iv_back, R.id.edu_bt_save })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.edu_bt_save:
			save();
			break;

		default:
			break;
		}
	}

	private void save() {
		if (TextUtils.isEmpty(et_school.getText().toString())) {
			BaseUtil.shortToast(mContext, "请填写学校名称");
			return;
		}
		params.addBodyParameter("user_id", mApplication.getShareString("user_id"));
		params.addBodyParameter("school_name", et_school.getText().toString());
		params.addBodyParameter("education_type", et_degree.getText().toString());
		params.addBodyParameter("profession", et_major.getText().toString());
		params.addBodyParameter("start_date", et_start.getText().toString());
		params.addBodyParameter("end_date", et_end.getText().toString());
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8091/index.php/resumeApi/addEducation", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						BaseUtil.shortToast(mContext, getString(R.string.error_request_fail));
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						System.out.println("addedu-->>" + info.result);
						try {
							JSONObject jbo = new JSONObject(info.result);
							if (jbo.getString("code").equals("200")) {
								EventBus.getDefault().post(new EventAddEdu(true));
								finish();
							} else {
								BaseUtil.shortToast(mContext, jbo.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
