/*
 * Publishes a new job position to the server. The job and position names and ids arrive as extras,
 * and the form collects the headcount, address and description plus a salary from a
 * resource-backed spinner. publish posts all of these with the stored company and user ids, and
 * closes the screen on code 200.
 */
package com.my.employ.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布职位
 */
public class PushPositionActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.push_text_job)
	private TextView tv_job;
	@ViewInject(R.id.push_spinner_salary)
	private Spinner sp_salary;
	@ViewInject(R.id.push_edit_num)
	private EditText et_num;
	@ViewInject(R.id.push_edit_address)
	private EditText et_address;
	@ViewInject(R.id.push_edit_description)
	private EditText et_description;

	private String job, job_id, position, position_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_position);
		ViewUtils.inject(this);
		tv_title.setText("发布职位");
		Intent it = getIntent();
		// The four extras are read without checks; a missing one is null, and the header then
		// shows the text "null".
		job = it.getStringExtra("job");
		job_id = it.getStringExtra("job_id");
		position = it.getStringExtra("position");
		position_id = it.getStringExtra("position_id");
		tv_job.setText(job + " - " + position);
		// The salary choices come from the array_salary resource; a spinner selects its first
		// entry by default, so getSelectedItem has a value in publish as long as the array is not
		// empty.
		sp_salary.setAdapter(ArrayAdapter.createFromResource(mContext, R.array.array_salary,
				android.R.layout.simple_spinner_item));
	}

	@OnClick({ R.id.iv_back, R.id.push_bt_publish })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.push_bt_publish:
			publish();
			break;

		default:
			break;
		}
	}

	private void publish() {
		String num = et_num.getText().toString();
		String address = et_address.getText().toString();
		String description = et_description.getText().toString();
		// Fields are checked in order and only the first empty one is reported. Whitespace-only
		// text passes, because TextUtils.isEmpty checks only for null or zero length.
		if (TextUtils.isEmpty(num)) {
			BaseUtil.shortToast(mContext, "请填写招聘人数");
			return;
		}
		if (TextUtils.isEmpty(address)) {
			BaseUtil.shortToast(mContext, "请填写工作地址");
			return;
		}
		if (TextUtils.isEmpty(description)) {
			BaseUtil.shortToast(mContext, "请填写职位描述");
			return;
		}
		// comp_id and user_id come from shared preferences and are empty strings when not stored.
		params.addBodyParameter("comp_id", mApplication.getShareString("comp_id"));
		params.addBodyParameter("user_id", mApplication.getShareString("user_id"));
		params.addBodyParameter("job", job);
		params.addBodyParameter("job_id", job_id);
		params.addBodyParameter("position", position);
		params.addBodyParameter("position_id", position_id);
		// The text of the chosen salary label is sent, not its index.
		params.addBodyParameter("salary_name", sp_salary.getSelectedItem().toString());
		params.addBodyParameter("job_num", num);
		params.addBodyParameter("work_address", address);
		params.addBodyParameter("description", description);
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8091/index.php/PositionApi/addPosition", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// On a network failure the form stays as entered.
						BaseUtil.shortToast(mContext, getString(R.string.error_request_fail));
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						System.out.println("publish-->>" + info.result);
						try {
							JSONObject jbo = new JSONObject(info.result);
							// Only code "200" closes the screen; any other code keeps the form
							// filled so the user can try again.
							if (jbo.getString("code").equals("200")) {
								BaseUtil.shortToast(mContext, "发布成功");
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
