/*
 * Shows the user's training records in a list backed by TrainAdapter. The adapter is attached once
 * in onCreate, and each fetch only replaces its data. getTrainDetail posts the user id and parses
 * the reply with CheckUtil into TrainItem objects. It then toggles the empty-record view and
 * passes the list to the adapter. Rows only display start and end dates, organisation and course,
 * with no click or delete handling.
 */
package com.my.employ.ui.resume;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.my.employ.R;
import com.my.employ.domain.TrainItem;
import com.my.employ.domain.TrainJson;
import com.my.employ.ui.BaseActivity;
import com.my.employ.util.BaseUtil;
import com.my.employ.util.CheckUtil;
import com.my.employ.view.EditTextWithDel;

import java.util.ArrayList;

/**
 * Training list screen. The add link opens AddTrainActivity; the list is fetched each time the
 * screen resumes, so a record added there shows on return.
 */
public class MyResumeTrainActivity extends BaseActivity{

	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.rl_education)
	private RelativeLayout rl_education;
	@ViewInject(R.id.norecord_text_to)
	private TextView tv_to;
	@ViewInject(R.id.norecord_linear_go)
	private LinearLayout ll_add_train;
	@ViewInject(R.id.norecord_text_to3)
	private TextView tv_add_train;
	@ViewInject(R.id.lv_train)
	private ListView lv_train;
	/**
	 * Created at field initialisation, so it exists before onCreate attaches it to the list view.
	 */
	private TrainAdapter trainAdapter=new TrainAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_train);
		ViewUtils.inject(this);
		
		tv_title.setText("培训经历");
		tv_to.setText("您还没有填写培训经历");
		tv_add_train.setText("添加培训经历");
		// Attached only once. Later fetches call setData, which notifies the list view, so
		// setAdapter is not repeated.
		lv_train.setAdapter(trainAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onCreate does not fetch, so the first load happens here, right after onCreate. Later
		// loads happen on every return to the screen.
		getTrainDetail();
	}

	@OnClick({R.id.iv_back,R.id.norecord_linear_go})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.norecord_linear_go:
			startIntent(AddTrainActivity.class);
			break;
		}
	}
	
	private void getTrainDetail(){
		// The user id is read from the value the application keeps under "user_id".
		params.addBodyParameter("user_id", mApplication.getShareString("user_id"));
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8091/index.php/resumeApi/getTrainList",params,new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				BaseUtil.shortToast(mContext,getString(R.string.error_request_fail));
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				CheckUtil<TrainItem> check=new CheckUtil<TrainItem>(mContext);
				// The empty-record view shows only when the fetch gives no records.
				boolean isFail=check.checkJsonData(info.result, TrainJson.class);
				rl_education.setVisibility(isFail ? View.VISIBLE : View.GONE);
				// The parsed list is handed over even when the check failed. getCount treats a
				// null list as zero rows.
				trainAdapter.setData(check.getList());
			}
		});
	}
	
	class TrainAdapter extends BaseAdapter{
		private ArrayList<TrainItem> list;
		public void setData(ArrayList<TrainItem> list){
			this.list=list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list == null? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			// No bounds check is made beyond the list's own, so positions must stay below
			// getCount.
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mholder;
			if(convertView==null){
				mholder=new ViewHolder();
				// Inflated without a parent. The tagged ViewHolder lets recycled rows skip the
				// findViewById lookups.
				convertView=mInflater.inflate(R.layout.train_edit_item, null);
				mholder.tv_begintime=(TextView)convertView.findViewById(R.id.train_item_begintime);
				mholder.tv_endtime=(TextView)convertView.findViewById(R.id.train_item_endtime);
				// The organisation is shown in an EditTextWithDel, cast directly from the inflated
				// row. The course uses the id edu_item_record from the same train_edit_item
				// layout.
				mholder.train_item_org=(EditTextWithDel)convertView.findViewById(R.id.train_item_org);
				mholder.tv_course=(TextView)convertView.findViewById(R.id.edu_item_record);
				convertView.setTag(mholder);
			}else{
				mholder=(ViewHolder)convertView.getTag();
			}
			TrainItem item=list.get(position);
			mholder.tv_begintime.setText(item.getStart_date());
			mholder.tv_endtime.setText(item.getEnd_date());
			mholder.train_item_org.setText(item.getOrg_name());
			mholder.tv_course.setText(item.getCourse());
			return convertView;
		}
	}
	
	/**
	 * Holds one row's views. getView fills it on first inflation and reads it back from the row's
	 * tag afterwards.
	 */
	class ViewHolder{
		private TextView tv_begintime,tv_endtime;
		private EditTextWithDel train_item_org;
		private TextView tv_course;
	}
}
