/*
 * Shows the resume hub: onCreate fills the title and phone number, loads the state labels and the
 * placeholder image settings, then asks the server how complete the resume is. The reply marks
 * each section row as 完善 or 未完善, and it sets the status text and the head photo. Each section row
 * opens its own editing screen. Tapping the photo adds UploadPhotoFragment to the screen. The
 * fragment calls back uploadListener with the chosen bitmap and file path. That shows the picture
 * at once and posts the file to the server.
 */
package com.my.employ.ui.resume;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.my.employ.R;
import com.my.employ.UploadPhotoFragment;
import com.my.employ.domain.CompleteItem;
import com.my.employ.domain.CompleteJson;
import com.my.employ.ui.BaseActivity;
import com.my.employ.util.BaseUtil;
import com.my.employ.util.CheckUtil;
import com.my.employ.util.UploadUtil;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;

public class MyResumeActivity extends BaseActivity implements UploadPhotoFragment.UploadListener {

	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.resume_photo)
	private ImageView iv_head;
	@ViewInject(R.id.resume_phone_num)
	private TextView resumePhone;
	@ViewInject(R.id.resume_see)
	private TextView resumeSee;

	@ViewInject(R.id.resume_info_content)
	private RelativeLayout resumeInfoLayout;
	@ViewInject(R.id.resume_info)
	private TextView tv_info;
	@ViewInject(R.id.resume_qiuzhi_content)
	private RelativeLayout rl_qiuzhi;
	@ViewInject(R.id.resume_qiuzhi)
	private TextView tv_qiuzhi;
	@ViewInject(R.id.resume_gongzuojl_content)
	private RelativeLayout rl_work;
	@ViewInject(R.id.resume_gongzuojl)
	private TextView tv_work;
	@ViewInject(R.id.resume_jaoyu_content)
	private RelativeLayout rl_education;
	@ViewInject(R.id.resume_jaoyu)
	private TextView tv_education;
	@ViewInject(R.id.resume_peixun_content)
	private RelativeLayout rl_train;
	@ViewInject(R.id.resume_status)
	private TextView tv_status;
	@ViewInject(R.id.resume_complete_percent)
	private TextView tv_complete_percent;
	
	@ViewInject(R.id.myresume_activity_top)
	private LinearLayout myresume_activity_top;
	
	@ViewInject(R.id.myresume_activity_top2)
	private LinearLayout myresume_activity_top2;
	
	/**
	 * The placeholder used while the head photo loads and when it fails to load. onCreate sets
	 * both drawables before getCompleteInfo runs, so mBitmapUtils.display always gets a configured
	 * placeholder.
	 */
	BitmapDisplayConfig bitmapConfig=new BitmapDisplayConfig();
	
	/**
	 * Labels indexed by the server's numeric state string. For example, a state of "2" shows
	 * stateArray[2].
	 */
	private String[] stateArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_resume);
		ViewUtils.inject(this);
		tv_title.setText("我");
		resumePhone.setText(mApplication.getShareString("mobile"));
		// This must be loaded before getCompleteInfo, because that method's success callback
		// indexes into it.
		stateArray=getResources().getStringArray(R.array.array_state);
		bitmapConfig.setLoadingDrawable(getResources().getDrawable(R.drawable.jianli_wutouxiang));
		bitmapConfig.setLoadFailedDrawable(getResources().getDrawable(R.drawable.jianli_wutouxiang));
		
		getCompleteInfo();
	}
	
	/**
	 * A single handler is bound to eight view ids. A view whose id is not listed here never
	 * reaches this switch.
	 */
	@OnClick({R.id.iv_back,R.id.resume_photo,R.id.resume_see,R.id.resume_info_content,R.id.resume_qiuzhi_content,R.id.resume_gongzuojl_content,R.id.resume_jaoyu_content,R.id.resume_peixun_content})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.resume_photo:
			//弹出图片选取页面
			openFragment();
			break;
		case R.id.resume_see:
			//查看
			startIntent(SeeResumeActivity.class);
			break;
		case R.id.resume_info_content:
			//个人资料
			startIntent(PersonInfoActivity.class);
			break;
		case R.id.resume_qiuzhi_content:
			//求职意向
			startIntent(JobIntentionActivity.class);
			break;
		case R.id.resume_gongzuojl_content:
			//工作经历
			startIntent(MyResumeWorkActivity.class);
			break;
		case R.id.resume_jaoyu_content:
			//教育背景
			startIntent(MyResumeEduActivity.class);
			break;
		case R.id.resume_peixun_content:
			//培训经历
			startIntent(MyResumeTrainActivity.class);
			break;
		}
	}
	/**
	 * 获取完整度信息
	 */
	private void getCompleteInfo() {
		// The user id comes from the value the application keeps under "user_id". The server
		// returns completeness for that user.
		params.addBodyParameter("user_id", mApplication.getShareString("user_id"));
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8091/index.php/resumeApi/getCompletePercentById", params,new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						BaseUtil.shortToast(mContext, getString(R.string.error_request_fail));
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						System.out.println("percent-->"+info.result);
						CheckUtil<CompleteItem> check=new CheckUtil<CompleteItem>(mContext);
						boolean isFail=check.checkJsonData(info.result, CompleteJson.class);
						// A false result from checkJsonData is handled as success. Only the first
						// item of the parsed list is read.
						if(!isFail){
							CompleteItem completeItem=check.getList().get(0);
							tv_complete_percent.setText("完整度："+completeItem.complete_percent+"%");
							// Each section flag is compared with the string "1". Any other value,
							// such as "0", shows 未完善.
							if(completeItem.base_info.equals("1")){
								tv_info.setText("完善");
							}else{
								tv_info.setText("未完善");
							}
							if(completeItem.expect_work.equals("1")){
								tv_qiuzhi.setText("完善");
							}else{
								tv_qiuzhi.setText("未完善");
							}
							if(completeItem.work_info.equals("1")){
								tv_work.setText("完善");
							}else{
								tv_work.setText("未完善");
							}
							if(completeItem.education_info.equals("1")){
								tv_education.setText("完善");
							}else{
								tv_education.setText("未完善");
							}
							// The state string is parsed as an index into stateArray, so "1"
							// selects the second label. An empty state leaves the status text as
							// the layout set it.
							if(!TextUtils.isEmpty(completeItem.state)){
								tv_status.setText(stateArray[Integer.parseInt(completeItem.state)]);
							}
							// Without a picture URL the layout's own image stays. Otherwise the
							// image is loaded with bitmapConfig's placeholders.
							if(!TextUtils.isEmpty(completeItem.picture)){
								mBitmapUtils.display(iv_head,completeItem.picture,bitmapConfig);
							}
						}
					}
				});
	}
	
	private void openFragment() {
		// The fragment goes into R.id.frame_add. Adding the transaction to the back stack makes
		// Back remove the fragment instead of finishing this activity.
		FragmentManager fm=getFragmentManager();
		FragmentTransaction ft=fm.beginTransaction();
		ft.add(R.id.frame_add, UploadPhotoFragment.getInstance(this, null));
		ft.addToBackStack(null); //放入回退栈
		ft.commit();
	}

	/**
	 * UploadPhotoFragment calls this once the user has picked a picture. The bitmap is shown
	 * before any upload result arrives.
	 */
	@Override
	public void uploadListener(Bitmap bmp,String picPath) {
		iv_head.setImageBitmap(bmp);
		System.out.println("path---"+picPath);
		upload(picPath);
		//上传图片
		new LoadDataTask(picPath).execute();
	}
	//上传图片
	class LoadDataTask extends AsyncTask<Void, Integer, Void>{

		/**
		 * The file path handed to the background upload.
		 */
		String picPath;
		public LoadDataTask(String path) {
			this.picPath=path;
		}
		/**
		 * Runs UploadUtil.uploadMedia off the main thread. Nothing is reported back to the screen.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			UploadUtil.uploadMedia(picPath);
				return null;
			}
		
	}
	/**
	 * Sends the user id and the file through the inherited params and mHttpUtils. A success only
	 * logs the reply, and a failure shows the generic request-failed toast.
	 */
	private void uploadPicture(String path){
		params.setContentType("");
		params.addBodyParameter("user_id", mApplication.getShareString("user_id"));
		params.addBodyParameter("file", new File(path));
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8091/index.php/UploadApi/uploadfile", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				BaseUtil.shortToast(mContext, getString(R.string.error_request_fail));
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				System.out.println("upload-->"+info.result);
			}
		});
	}
	/**
	 * Builds its own AsyncHttpClient and RequestParams, separate from the inherited params. It
	 * posts user_id and the file as a multipart body and shows a toast for the outcome.
	 */
	private void upload(String path){
		File file = new File(path);
		// A missing or zero-length file only shows a toast and sends nothing.
		if (!file.exists() || file.length() <= 0) {
			Toast.makeText(mContext,"文件不存在",Toast.LENGTH_LONG).show();
			return;
		} else {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			//开始上传文件
			params.put("user_id", mApplication.getShareString("user_id"));
			// If the file can't be opened here, the exception is printed and the post still goes
			// out with only user_id.
			try {
				params.put("file", file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			client.post("http://203.0.113.10:8091/index.php/UploadApi/uploadfile",params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					Toast.makeText(mContext,"上传成功", Toast.LENGTH_LONG).show();
					System.out.println("sss--"+new String(responseBody));
				}
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
					Toast.makeText(mContext,"上传失败", Toast.LENGTH_LONG).show();
				}
				@Override
				public void onProgress(int bytesWritten, int totalSize) {
					super.onProgress(bytesWritten, totalSize);
					Log.e("上传 Progress>>>>>", bytesWritten + " / " + totalSize);
				}
				@Override
				public void onRetry(int retryNo) {
					// Retries are left entirely to the library's default handling.
					super.onRetry(retryNo);
				}
			});
		}
	}
}
