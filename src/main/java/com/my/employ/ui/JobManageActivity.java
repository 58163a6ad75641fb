/*
 * Lists the positions posted by the stored company and opens ReceiveResumeActivity for the one
 * tapped. onResume reloads the list from the server each time the screen returns, and the response
 * callback either fills the adapter or shows the no-data image. The publish button goes to
 * AddCompanyInfoActivity when no comp_id is saved and to ChooseJobActivity otherwise.
 */
package com.my.employ.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.my.employ.R;
import com.my.employ.adapter.TodayJobAdapter;
import com.my.employ.domain.TodayJobJson;
import com.my.employ.domain.TodayJobsItem;
import com.my.employ.util.BaseUtil;
import com.my.employ.util.CheckUtil;

/**
 * 职位管理
 */
public class JobManageActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.job_list_position)
	private ListView lv_position;
	@ViewInject(R.id.iv_nodata)
	private ImageView iv_nodata;

	private TodayJobAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_manage);
		ViewUtils.inject(this);
		tv_title.setText("职位管理");
		mAdapter = new TodayJobAdapter(mContext);
		lv_position.setAdapter(mAdapter);
		lv_position.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Adapter items are cast to TodayJobsItem; their position and company ids are
				// forwarded as the extras position_id and comp_id.
				TodayJobsItem item = (TodayJobsItem) parent.getItemAtPosition(position);
				Intent it = new Intent(mContext, ReceiveResumeActivity.class);
				it.putExtra("position_id", item.position_id);
				it.putExtra("comp_id", item.comp_id);
				startActivity(it);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refreshes the list every time the activity comes
		// back to the foreground, for example after another screen closes.
		getPositions();
	}

	@OnClick({ R.id.iv_back, R.id.job_bt_push })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.job_bt_push:
			// An empty comp_id, which includes the empty default for a missing key, means no
			// company has been recorded yet.
			if (TextUtils.isEmpty(mApplication.getShareString("comp_id"))) {
				startIntent(AddCompanyInfoActivity.class);
			} else {
				startIntent(ChooseJobActivity.class);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 获取公司发布的职位
	 */
	private void getPositions() {
		params.addBodyParameter("comp_id", mApplication.getShareString("comp_id"));
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8091/index.php/PositionApi/getPositionListByCid", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failure only shows a toast; the list and the no-data image keep their
						// previous state.
						BaseUtil.shortToast(mContext, getString(R.string.error_request_fail));
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						System.out.println("positions-->>" + info.result);
						CheckUtil<TodayJobsItem> check = new CheckUtil<TodayJobsItem>(mContext);
						boolean isFail = check.checkJsonData(info.result, TodayJobJson.class);
						// When the check reports failure, null goes to the adapter and the no-data
						// image appears; on success the image is hidden.
						mAdapter.setData(isFail ? null : check.getList());
						iv_nodata.setVisibility(isFail ? View.VISIBLE : View.GONE);
					}
				});
	}
}
