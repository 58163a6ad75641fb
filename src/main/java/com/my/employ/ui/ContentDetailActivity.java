/*
 * Shows the text of one content item. The id comes from the "data" int extra, defaulting to 0, and
 * the title from the "msg" extra. getNewsDetail posts the id with a loading dialog showing and
 * puts the content of the first returned item into the text view.
 */
package com.my.employ.ui;

import android.os.Bundle;
import android.view.View;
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
import com.my.employ.domain.NewsItem;
import com.my.employ.domain.NewsJson;
import com.my.employ.util.BaseUtil;
import com.my.employ.util.CheckUtil;

/**
 * 内容详情页面
 * 
 */
public class ContentDetailActivity extends BaseActivity {
	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.tv_content)
	private TextView tv_content;

	private int contentId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content_detail);
		ViewUtils.inject(this);
		// The id must be set before getNewsDetail runs, because that method reads the field to
		// build the request.
		contentId = getIntent().getIntExtra("data", 0);
		tv_title.setText(getIntent().getStringExtra("msg"));
		getNewsDetail();
	}

	@OnClick(value = {R.id.iv_back})
	public void onClick(View v) {
		finish();
	}

	/**
	 * 根据id获取内容详情
	 */
	private void getNewsDetail() {
		loadialog.show();
		// The id is sent as a decimal string; for example 15 becomes "15".
		params.addBodyParameter("id", contentId + "");
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8091/index.php/contentApi/getContentByid", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// The dialog is dismissed before the failure toast, so the screen stays
						// usable, and the content stays empty.
						loadialog.dismiss();
						BaseUtil.shortToast(mContext,
								getString(R.string.error_request_fail));
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						loadialog.dismiss();
						System.out.println("content==" + responseInfo.result);
						CheckUtil<NewsItem> check = new CheckUtil<NewsItem>(
								mContext);
						boolean isFail = check.checkJsonData(responseInfo.result,
								NewsJson.class);
						if (!isFail) {
							// Only the first item of the parsed list is shown.
							NewsItem item = check.getList().get(0);
							tv_content.setText(item.content);

						}

					}

				});

	}

}
