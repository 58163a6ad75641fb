/*
 * Lets a user send feedback, made of one or more checked topics from a grid plus free text, to the
 * server's feedback endpoint. Each checkbox listener rewrites the shared StringBuffer of checked
 * topics and recomputes problemStr from it. submit reads problemStr and the text field. It sends a
 * POST only when the user is logged in, at least one topic is checked and the text is non-empty. A
 * response code of "200" closes the screen.
 */
package com.my.employ.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.fankui_text_login)
	private Button bt_submit;
	@ViewInject(R.id.fankui_edit_neirong)
	private EditText et_feedback;
	@ViewInject(R.id.gv_problem)
	private GridView gv_problem;
	
	/**
	 * Topic labels from the array_problem resource, shown one per grid cell.
	 */
	private String[] problemArray;
	private ProblemAdapter mAdapter;
	/**
	 * Checked topics joined by commas; null when nothing is checked, which submit treats as "no
	 * topic chosen".
	 */
	private String problemStr;
	
	
	/**
	 * Shared by every checkbox listener; holds each checked topic followed by a comma, e.g.
	 * "A,B,".
	 */
	StringBuffer sb = new StringBuffer();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		ViewUtils.inject(this);
		
		tv_title.setText(R.string.yjfk);
		problemArray = getResources().getStringArray(R.array.array_problem);

		mAdapter = new ProblemAdapter(problemArray);
		gv_problem.setAdapter(mAdapter);
	}

	@OnClick({ R.id.iv_back, R.id.fankui_text_login })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.fankui_text_login:
			submit();
			break;

		default:
			break;
		}
	}
	private void submit(){
		// Not logged in: show a toast, open LoginActivity with type "login" and return before any
		// validation or request.
		if(!mApplication.getShareBoolean("userstate")){
			BaseUtil.shortToast(mContext,"请先登录再提交");
			Intent it = new Intent(mContext,LoginActivity.class);
			it.putExtra("type","login");
			startActivity(it);
			return;
		}else{
			if(problemStr == null){
				BaseUtil.shortToast(mContext,"请选择反馈主题");
				return;
			}
			if(TextUtils.isEmpty(et_feedback.getText().toString())){
				BaseUtil.shortToast(mContext,"请填写反馈内容");
				return;
			}
		}
		// user_id comes from shared storage, item is the comma-joined topic string and detail is
		// the raw text.
		params.addBodyParameter("user_id", mApplication.getShareString("user_id"));
		params.addBodyParameter("item", problemStr);
		params.addBodyParameter("detail", et_feedback.getText().toString());
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8091/index.php/feedbackApi/addFeedBack", params,new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException exception, String msg) {
				System.out.println(msg);
				BaseUtil.shortToast(mContext, getString(R.string.error_request_fail));
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("feedback--->>>"+responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					// A body that isn't JSON or lacks "code" throws here; the catch only prints
					// the trace, so the user sees no toast.
					String code = jsonObject.getString("code");
					// Only the exact string "200" counts as success; any other code shows a
					// failure toast and keeps the screen open.
					if(code.equals("200")){
						BaseUtil.shortToast(mContext,"提交成功");
						finish();
					}else{
						BaseUtil.shortToast(mContext,"提交失败");
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		});
		
	}

	/**
	 * 问题
	 * 
	 */
	class ProblemAdapter extends BaseAdapter {
		private String[] problemArray;

		public ProblemAdapter(String[] problemArray) {
			this.problemArray = problemArray;
		}

		@Override
		public int getCount() {
			// A null array yields zero cells instead of throwing.
			return problemArray == null ? 0 : problemArray.length;
		}

		@Override
		public Object getItem(int position) {
			return problemArray[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			CheckBox mCheckBox;
			// Holder pattern: the CheckBox is stored as the cell's tag so recycled cells skip
			// findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.gv_item_problem, null);
				mCheckBox = (CheckBox) convertView
						.findViewById(R.id.check_name);
				convertView.setTag(mCheckBox);
			} else {
				mCheckBox = (CheckBox) convertView.getTag();
			}

			mCheckBox.setText(problemArray[position]);
			// The listener is replaced on every bind, so it always appends or removes the label of
			// the position currently shown.
			mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				// 选中的主题追加到已选列表，以逗号分隔；取消选中的从中删去
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						sb.append(problemArray[position]+",");
					} else {
						// Removes the first "topic," occurrence, i.e. the label plus its comma.
						// Example: sb "A,B," and B unchecked gives i=2, delete(2, 2+1+1=4),
						// leaving "A,".
						int i = sb.indexOf(problemArray[position]+",");
						sb.delete(i, i + problemArray[position].length() + 1);
					}
					// Drops the trailing comma: "A,B," becomes "A,B", and an empty buffer gives
					// null so submit rejects it.
					problemStr = sb.length() == 0 ? null : sb.substring(0, sb.length()-1);
					System.out.println(problemStr);
					
				}
			});
			return convertView;
		}

	}

}
