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
import com.my.employ.ui.BaseActivity;
import com.my.employ.util.BaseUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加培训经历. MyResumeTrainActivity fetches its list again when it resumes, so no event is posted.
 */
public class AddTrainActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.train_edit_org)
	private EditText et_org;
	@ViewInject(R.id.train_edit_course)
	private EditText et_course;
	@ViewInject(R.id.train_edit_start)
	private EditText et_start;
	@ViewInject(R.id.train_edit_end)
	private EditText et_end;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_train);
		ViewUtils.inject(this);
		tv_title.setText("添加培训经历");
	}

	@OnClick({ R.id.iv_back, R.id.train_bt_save })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.train_bt_save:
			save();
			break;

		default:
			break;
		}
	}

	private void save() {
		if (TextUtils.isEmpty(et_org.getText().toString())) {
			BaseUtil.shortToast(mContext, "请填写培训机构");
			return;
		}
		params.addBodyParameter("user_id", mApplication.getShareString("user_id"));
		params.addBodyParameter("org_name", et_org.getText().toString());
		params.addBodyParameter("course", et_course.getText().toString());
		params.addBodyParameter("start_date", et_start.getText().toString());
		params.addBodyParameter("end_date", et_end.getText().toString());
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8091/index.php/resumeApi/addTrain", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						BaseUtil.shortToast(mContext, getString(R.string.error_request_fail));
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						try {
							JSONObject jbo = new JSONObject(info.result);
							if (jbo.getString("code").equals("200")) {
								BaseUtil.shortToast(mContext, "添加成功");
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
