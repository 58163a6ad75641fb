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
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.my.employ.R;
import com.my.employ.ui.BaseActivity;
import com.my.employ.view.EditTextWithDel;

/**
 * Training list screen. The add link opens AddTrainActivity.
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
	private TextView tv_add_edu;
	@ViewInject(R.id.lv_train)
	private ListView lv_train;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_train);
		// Injection must come before the texts below are set, or the view fields are null.
		ViewUtils.inject(this);
		
		tv_title.setText("培训经历");
		// These texts fill the shared empty-record layout that the education screen also uses.
		tv_to.setText("您还没有填写培训经历");
		tv_add_edu.setText("添加培训经历");
		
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
		
	}
	
	class TrainAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mholder;
			// The holder is cached in the view's tag so recycled rows skip findViewById. A row is
			// inflated only when there is no view to reuse.
			if(convertView==null){
				mholder=new ViewHolder();
				convertView=mInflater.inflate(R.layout.train_edit_item, null);
				mholder.tv_begintime=(TextView)convertView.findViewById(R.id.train_item_begintime);
				mholder.tv_endtime=(TextView)convertView.findViewById(R.id.train_item_endtime);
				mholder.tv_xueli=(TextView)convertView.findViewById(R.id.edu_item_record);
				convertView.setTag(mholder);
			}else{
				mholder=(ViewHolder)convertView.getTag();
			}
			return convertView;
		}
	}
	
	class ViewHolder{
		private TextView tv_begintime,tv_endtime;
		private EditTextWithDel train_item_org;
		private TextView tv_xueli;
	}
}
