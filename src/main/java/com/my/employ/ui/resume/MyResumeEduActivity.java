/*
 * Lists the user's education records and keeps that list current. onCreate registers with EventBus
 * for EventAddEdu and onDestroy unregisters, so an add or edit screen can post an event whose true
 * flag triggers a refetch. getEduDetail switches between the empty-record view and the list and
 * hands the records to EducationAdapter. Each row's delete icon opens a confirm dialog whose
 * listener calls delEdu. delEdu refetches the list only when the server answers with code "200".
 */
package com.my.employ.ui.resume;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.my.employ.domain.EduItem;
import com.my.employ.domain.EduJson;
import com.my.employ.event.EventAddEdu;
import com.my.employ.ui.BaseActivity;
import com.my.employ.util.BaseUtil;
import com.my.employ.util.CheckUtil;
import com.my.employ.view.MyListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyResumeEduActivity extends BaseActivity{

	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.rl_norecord)
	private RelativeLayout rl_norecord;
	@ViewInject(R.id.norecord_text_to)
	private TextView tv_to;
	@ViewInject(R.id.norecord_linear_go)
	private LinearLayout ll_add_edu;
	@ViewInject(R.id.norecord_text_to3)
	private TextView tv_add_edu;
	@ViewInject(R.id.lv_education)
	private MyListView lv_education;
	@ViewInject(R.id.bt_add)
	private Button bt_add;
	@ViewInject(R.id.layout_edu)
	private LinearLayout layout_edu;
	/**
	 * Created in onCreate before getEduDetail, so the request callback can always hand it data.
	 */
	private EducationAdapter eduAdapter;
	/**
	 * Replaced wholesale by each fetch's result list, not appended to.
	 */
	private ArrayList<EduItem> eduList=new ArrayList<EduItem>();
	private EduItem mEduTable;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_education);
		ViewUtils.inject(this);
		// The string names the handler method getEdu below, which receives EventAddEdu posts. It
		// is paired with the unregister call in onDestroy.
		EventBus.getDefault().register(this, "getEdu", EventAddEdu.class);
		
		tv_title.setText("教育背景");
		tv_to.setText("您还没有填写教育背景");
		tv_add_edu.setText("添加教育背景");
		
		eduAdapter=new EducationAdapter();
		getEduDetail();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	//添加或者修改完教育背景之后，刷新列表数据
	public void getEdu(EventAddEdu event){
		// Events whose flag is false are ignored, and the list is not refetched.
		if( event.isFlag()){
			getEduDetail();
		}
	}
	
	@OnClick({R.id.iv_back,R.id.norecord_linear_go,R.id.bt_add})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		// The empty-record link and the add button both open AddEduActivity. The new record comes
		// back through the getEdu event.
		case R.id.norecord_linear_go:
			startIntent(AddEduActivity.class);
			break;
		case R.id.bt_add:
			startIntent(AddEduActivity.class);
			break;
		}
	}
	
	private void getEduDetail(){
		params.addBodyParameter("user_id", mApplication.getShareString("user_id"));
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8091/index.php/resumeApi/getEducationList",params,new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				BaseUtil.shortToast(mContext,getString(R.string.error_request_fail));
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				System.out.println("edu-->>"+info.result);
				CheckUtil<EduItem> check=new CheckUtil<EduItem>(mContext);
				boolean isFail=check.checkJsonData(info.result, EduJson.class);
				if(!isFail){
					// On success the empty-record view is hidden, the list layout is shown, and
					// the adapter is set again with the new list.
					rl_norecord.setVisibility(View.GONE);
					layout_edu.setVisibility(View.VISIBLE);
					eduList=check.getList();
					eduAdapter.setData(eduList);
					lv_education.setAdapter(eduAdapter);
				}else{
					// On failure the fresh (empty) list replaces the shown one. The empty-record
					// view appears only when checkList accepts that list.
					eduList=check.getList();
					if(check.checkList(eduList)){
						rl_norecord.setVisibility(View.VISIBLE);
						layout_edu.setVisibility(View.GONE);
						eduAdapter.setData(eduList);
						lv_education.setAdapter(eduAdapter);
					}
				}
			}
		});
	}
	
	class EducationAdapter extends BaseAdapter{
		private ArrayList<EduItem> list;
		public void setData(ArrayList<EduItem> list){
			this.list=list;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			// A null list, before the first fetch, counts as zero rows.
			return list == null? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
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
				// Inflated without a parent. The ViewHolder stored in the tag lets recycled rows
				// skip the findViewById lookups.
				convertView=mInflater.inflate(R.layout.edu_edit_item, null);
				mholder.iv_delete=(ImageView)convertView.findViewById(R.id.iv_delete);
				mholder.tv_begintime=(TextView)convertView.findViewById(R.id.edu_item_begintime);
				mholder.tv_endtime=(TextView)convertView.findViewById(R.id.edu_item_endtime);
				mholder.tv_school=(TextView)convertView.findViewById(R.id.edu_item_school);
				mholder.tv_xueli=(TextView)convertView.findViewById(R.id.edu_item_record);
				mholder.tv_profess=(TextView)convertView.findViewById(R.id.edu_item_profess);
				convertView.setTag(mholder);
			}else{
				mholder=(ViewHolder)convertView.getTag();
			}
			// Final so the delete listener captures this row's record and passes its education_id
			// to the dialog.
			final EduItem item=list.get(position);
			mholder.tv_begintime.setText(item.getStart_date());
			mholder.tv_endtime.setText(item.getEnd_date());
			mholder.tv_school.setText(item.getSchool_name());
			mholder.tv_xueli.setText(item.getEducation_type());
			mholder.tv_profess.setText(item.getProfession());
			
			mholder.iv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//弹出对话框
					showDialog(item.getEducation_id());
					// This runs as soon as the dialog is shown, before any deletion. Rows only
					// change once delEdu's success calls getEduDetail.
					notifyDataSetChanged();
				}
			});
			return convertView;
		}
	}
	
	/**
	 * The listener passed to BaseUtil.createDialog is what calls delEdu with the record id.
	 * Showing the dialog alone deletes nothing.
	 */
	private void showDialog(final String id){
		Dialog dialog=BaseUtil.createDialog(mContext, "提示", "确定要删除吗?", android.R.drawable.ic_dialog_info, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				delEdu(id);
			}
		});
		dialog.show();
	}
	//删除教育背景信息
	private void delEdu(String id){
		// The record's education_id goes into the inherited params as "id".
		params.addBodyParameter("id", id);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8091/index.php/resumeApi/delEducation",params,new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						BaseUtil.shortToast(mContext,getString(R.string.error_request_fail));
						System.out.println("fail--->>"+msg);
					}
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						System.out.println("del--->"+info.result);
						try {
							// Only a JSON reply whose code is the string "200" counts as deleted
							// and triggers a refetch. Any other code, or unparsable JSON, toasts
							// 删除失败 and leaves the list as it was.
							JSONObject jb = new JSONObject(info.result);
							String code = jb.getString("code");
							if (code.equals("200")) {
								BaseUtil.shortToast(mContext, "删除成功");
								getEduDetail();
							} else {
								BaseUtil.shortToast(mContext, "删除失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							BaseUtil.shortToast(mContext, "删除失败");
						}
					}
				});
	}
	/**
	 * Caches one row's views in the row's tag. getView fills it on first inflation and reuses it
	 * for recycled rows.
	 */
	class ViewHolder{
		private ImageView iv_delete;
		private TextView tv_begintime,tv_endtime;
		private TextView tv_school;
		private TextView tv_xueli;
		private TextView tv_profess;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the finished activity stops receiving
		// EventAddEdu posts.
		EventBus.getDefault().unregister(this);
	}
}
