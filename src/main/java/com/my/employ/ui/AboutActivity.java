/*
 * Screen that shows the about text fetched from the server when it is created, with a back button
 * that closes it.
 */
package com.my.employ.ui;

import android.os.Bundle;
import android.text.Html;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends BaseActivity {
	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;

	@ViewInject(R.id.tv_about)
	private TextView tv_about;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		ViewUtils.inject(this);
		tv_title.setText(R.string.about);

		// Runs after view injection because the response callback writes into tv_about.
		getAbout();

	}

	@OnClick(R.id.iv_back)
	public void onClick(View v) {
		finish();
	}

	private void getAbout() {

		// Posts the params inherited from BaseActivity, which already carry the sign body
		// parameter.
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8091/index.php/ConfigApi/getAboutUsConfig", params,
				new RequestCallBack<String>() {

					// Failures leave the text view empty and show no message.
					@Override
					public void onFailure(HttpException error, String msg) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("about--->>" + responseInfo.result);
						JSONObject jbo;
						try {
							jbo = new JSONObject(responseInfo.result);
							// Only a code of exactly "200" is used; the text is the "aboutus"
							// field of the first entry in the data array.
							if (jbo.getString("code").equals("200")) {
								JSONArray ja = jbo.getJSONArray("data");
								// An empty data array makes this throw JSONException, which is
								// caught below, so nothing is shown.
								JSONObject object = (JSONObject) ja.get(0);

								String content = object.getString("aboutus");
								// The content is HTML, so it is rendered through Html.fromHtml
								// rather than shown as raw markup.
								tv_about.setText(Html.fromHtml(content));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

	}

}
