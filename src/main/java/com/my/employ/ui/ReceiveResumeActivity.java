/*
 * Shows a paged, pull-to-refresh list of the resumes received for one position and company, whose
 * ids come in as intent extras. onCreate injects the views, init wires the refresh listener and
 * adapter, and then the first page is requested. Pulling down resets the page to 1 and clears the
 * shared resumeList before fetching again. Pulling up advances the page and appends that page's
 * rows. The adapter keeps a reference to resumeList, so each response grows that one list, and
 * tapping a row opens SeePersonResumeActivity with the tapped item.
 */
package com.my.employ.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.my.employ.domain.InfoItem;
import com.my.employ.domain.InfoJson;
import com.my.employ.pulltorefresh.PullToRefreshBase;
import com.my.employ.pulltorefresh.PullToRefreshListView;
import com.my.employ.util.BaseUtil;
import com.my.employ.util.CheckUtil;
import com.my.employ.util.DateUtil;

import java.util.ArrayList;

/**
 * 收到的简历
 *
 */
public class ReceiveResumeActivity extends BaseActivity{

	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.plv_resume)
	private PullToRefreshListView plv_resume;
	/**
	 * The inner ListView taken from the pull-to-refresh wrapper; the adapter and item clicks are
	 * attached to it, not to the wrapper.
	 */
	private ListView lv_resume;
	
	private ResumeAdapter mAdapter;
	/**
	 * Rows from every page loaded so far; only initData empties it, so pages keep appending until
	 * a pull-down.
	 */
	private ArrayList<InfoItem> resumeList = new ArrayList<InfoItem>();
	
	private String position_id,comp_id;
	/**
	 * One-based page sent to the server: after the first load, two pull-ups request page 2 and
	 * then page 3.
	 */
	private int page = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receive_resume);
		// Must come after setContentView so the @ViewInject fields resolve against the inflated
		// layout, and before init touches tv_title.
		ViewUtils.inject(this);
		
		init();
		getReceiveResume();
	}
	
	private void init(){
		tv_title.setText("收到的简历");
		Intent it = getIntent();
		// Read once here; every later request, including refreshes and next pages, reuses these
		// two values.
		position_id = it.getStringExtra("position_id");
		comp_id = it.getStringExtra("comp_id");
		
		mAdapter = new ResumeAdapter();
		plv_resume.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Clearing first keeps a refresh from appending page 1 again on top of the rows
				// already shown.
				initData();
				getReceiveResume();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is advanced before the request; onFailure steps it back so the same
				// page is retried on the next pull-up.
				page++;
				getReceiveResume();
			}
		});
		lv_resume = plv_resume.getRefreshableView();
		lv_resume.setAdapter(mAdapter);
		lv_resume.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row's InfoItem is passed whole as the "bean" extra, which putExtra only
				// accepts for a Serializable or Parcelable type.
				InfoItem item = (InfoItem) parent.getItemAtPosition(position);
				Intent it = new Intent(mContext, SeePersonResumeActivity.class);
				it.putExtra("bean", item);
				startActivity(it);
			}
		});
	}
	
	private void initData(){
		page = 1;
		resumeList.clear();
		// Redraws right away, so the list shows empty while the first page is being reloaded.
		mAdapter.notifyDataSetChanged();
	}
	
	@OnClick({R.id.iv_back})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 获取收到的简历
	 */
	private void getReceiveResume(){
		params.addBodyParameter("position_id", position_id);
		params.addBodyParameter("comp_id", comp_id);
		// The page number goes as a decimal string, e.g. "2" for the first pull-up.
		params.addBodyParameter("page", ""+page);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8091/index.php/resumeApi/getResumeListByPidCid", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				BaseUtil.shortToast(mContext, getString(R.string.error_request_fail));
				// E.g. if page 3 fails, page goes back to 2, so the next pull-up asks for 3 again;
				// a failing page 1 stays at 1.
				if (page > 1) // 加载更多失败时退回页码
					page--;
				// Called on both outcomes so the pull indicator always stops.
				plv_resume.onRefreshComplete();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("resume detail---"+responseInfo.result);
				CheckUtil<InfoItem> check = new CheckUtil<InfoItem>(mContext);
				check.isPopupDataNull = true;   //数据为空时提示
				// checkJsonData returns true when the check fails, so rows are appended only when
				// it returns false.
				boolean isFail = check.checkJsonData(responseInfo.result, InfoJson.class);
				if(!isFail){
					ArrayList<InfoItem> list = check.getList();
					resumeList.addAll(list);
				}
				// Runs even on failure, which binds resumeList on the first response and redraws
				// whatever has been gathered.
				mAdapter.setData(resumeList);
				plv_resume.onRefreshComplete();
			}
		});
	}
	
	class ResumeAdapter extends BaseAdapter{
		private ArrayList<InfoItem> list;
		public void setData(ArrayList<InfoItem> list) {
			this.list = list;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			// Before the first setData the list is null, so the view shows no rows instead of
			// failing.
			return list == null ? 0 : list.size();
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
			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				// Inflated only when no recycled row is supplied; the holder is stored as the tag
				// so later reuse skips the findViewById lookups.
				convertView = mInflater.inflate(R.layout.lv_item_resume, null);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_resume_name);
				holder.tv_position = (TextView) convertView.findViewById(R.id.tv_resume_position);
				holder.tv_experience = (TextView) convertView.findViewById(R.id.tv_resume_experience);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_resume_time);
				holder.tv_state = (TextView) convertView.findViewById(R.id.tv_resume_state);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			InfoItem item = list.get(position);
			holder.tv_name.setText(item.name);
			holder.tv_position.setText(item.position);
			holder.tv_experience.setText(item.work_experience_name);
			// add_time holds seconds and is turned into a date string by DateUtil.
			holder.tv_time.setText(DateUtil.getDateFromSeconds(item.add_time));
			// Maps status codes to labels: "0" becomes delivered, "1" passed and "2" rejected; any
			// other value sets no text.
			String status = item.status;
			if(status.equals("0")){
				holder.tv_state.setText("投递成功");
			}else if(status.equals("1")){
				holder.tv_state.setText("通过");
			}else if(status.equals("2")){
				holder.tv_state.setText("驳回");
			}
			return convertView;
		}
	}
	/**
	 * Caches the five TextViews of one row so a recycled row can be refilled without searching the
	 * layout again.
	 */
	static class ViewHolder{
		private TextView tv_name,tv_position,tv_experience,tv_time,tv_state;
	}
}
