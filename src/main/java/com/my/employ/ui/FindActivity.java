/*
 * Shows a single news banner and a paged, pull-to-refresh list of jobs filtered by a type code
 * that three tabs switch between. pageIndex, type and jobList are shared state. Switching tab or
 * pulling down resets to page 1 with an empty list. Pulling up increments pageIndex and appends
 * the next page, and a failed request rolls the page back. After each response the list's pull
 * mode and the no-data image follow whether jobList holds any items. The news item is requested
 * once in onCreate, and tapping the banner opens its detail only after it has arrived.
 */
package com.my.employ.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.my.employ.R;
import com.my.employ.adapter.TodayJobAdapter;
import com.my.employ.domain.NewsItem;
import com.my.employ.domain.NewsJson;
import com.my.employ.domain.TodayJobJson;
import com.my.employ.domain.TodayJobsItem;
import com.my.employ.pulltorefresh.PullToRefreshBase;
import com.my.employ.pulltorefresh.PullToRefreshListView;
import com.my.employ.ui.job.JobDetailActivity2;
import com.my.employ.util.BaseUtil;
import com.my.employ.util.CheckUtil;

import java.util.ArrayList;

/**
 * 发现
 */
public class FindActivity extends BaseActivity {
	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.layout_school)
	private LinearLayout layout_school;
	@ViewInject(R.id.layout_company)
	private LinearLayout layout_company;
	@ViewInject(R.id.layout_app)
	private LinearLayout layout_app;
	@ViewInject(R.id.layout_content)
	private RelativeLayout layout_content;
	@ViewInject(R.id.todayjob_list)
	private PullToRefreshListView mPullToRefreshListView;
	/**
	 * The inner ListView taken from the pull-to-refresh wrapper in initJobList.
	 */
	private ListView lv_todayjob;
	private TodayJobAdapter mJobAdapter;
	@ViewInject(R.id.iv_nodata)
	private ImageView iv_nodata;
	@ViewInject(R.id.iv_news)
	private ImageView iv_news;
	@ViewInject(R.id.tv_news_title)
	private TextView tv_news_title;
	private BitmapDisplayConfig config;

	/**
	 * Accumulates items across pages; only initJobData empties it.
	 */
	private ArrayList<TodayJobsItem> jobList = new ArrayList<TodayJobsItem>();
	/**
	 * One-based page number sent as "page"; advanced by pull-up and reset by initJobData.
	 */
	private int pageIndex = 1;
	/**
	 * The banner's news item; null until getNewsDetail succeeds.
	 */
	private NewsItem item;
	/**
	 * Category code sent as "type"; the starting value matches the one the school tab sets.
	 */
	private int type = 30;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find);
		ViewUtils.inject(this);
		iv_back.setVisibility(View.GONE);
		tv_title.setText(R.string.find_str);
		config = new BitmapDisplayConfig();
		// No placeholder drawable is shown while the news image loads.
		config.setLoadingDrawable(null);
		// Must run before getJobData, because the request callback writes into the adapter created
		// here.
		initJobList();
		getJobData(type);
		getNewsDetail();
	}

	@OnClick({ R.id.layout_school, R.id.layout_company, R.id.layout_app,
			R.id.layout_content })
	public void onClick(View v) {
		if (v.getId() == R.id.layout_content) {
			if (item == null) // 新闻尚未加载
				return;
			Intent it = new Intent(mContext, ContentDetailActivity.class);
			it.putExtra("data", item.id);
			it.putExtra("msg", item.title);
			startActivity(it);
		} else {
			switch (v.getId()) {
			case R.id.layout_school:
				type = 30;
				break;
			case R.id.layout_company:
				type = 11;
				break;
			case R.id.layout_app:
				type = 105;
				break;

			default:
				break;
			}
			// initJobData() 会重新请求第一页
			initJobData();
		}

	}

	private void initJobList() {
		// Initially only pull-up (load more) is enabled; onSuccess later switches to BOTH or
		// DISABLED.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-down restarts from page 1 with a cleared list.
						initJobData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page is advanced before the request; onFailure decrements it again
						// so a retry asks for the same page.
						pageIndex++;
						getJobData(type);
					}
				});

		lv_todayjob = mPullToRefreshListView.getRefreshableView();
		//为 listview设置点击事件
		lv_todayjob
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Opens the job detail with the tapped item's position name, position id
						// and company id.
						TodayJobsItem item = (TodayJobsItem) parent
								.getItemAtPosition(position);
						Intent it = new Intent();
						it.putExtra("position", item.position_name);
						it.putExtra("position_id", item.position_id);
						it.putExtra("comp_id", item.comp_id);
						it.setClass(mContext, JobDetailActivity2.class);
						startActivity(it);
					}
				});
		mJobAdapter = new TodayJobAdapter(mContext);
		lv_todayjob.setAdapter(mJobAdapter);
	}

	private void initJobData() {
		// The list is cleared and the adapter notified before the request, so the previous tab's
		// jobs disappear while loading.
		pageIndex = 1;
		jobList.clear();
		mJobAdapter.notifyDataSetChanged();
		//加载列表
		getJobData(type);
	}

	private void getJobData(int type) {
		// 加载对话框
		loadialog.show();
		
		// Ten items per page.
		params.addBodyParameter("page", pageIndex + "");
		params.addBodyParameter("pagesize", "10");
		params.addBodyParameter("type", type + "");
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8091/index.php/PositionApi/getPositionListByType", params,new RequestCallBack<String>() {
					
					@Override
					public void onFailure(HttpException exception, String msg) {
						loadialog.dismiss();
						BaseUtil.shortToast(mContext,getString(R.string.error_request_fail));
						// 加载更多失败时退回页码
						if (pageIndex > 1)
							pageIndex--;
						mPullToRefreshListView.onRefreshComplete();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						loadialog.dismiss();
						System.out.println("positionlist="+responseInfo.result);
						//解析方式与新闻的解析相同
						CheckUtil<TodayJobsItem> check = new CheckUtil<TodayJobsItem>(
								mContext);
						check.isPopupDataNull = true;
						// A false result is treated as a parsed response; check.getList() then
						// holds the page's items.
						boolean isFail = check.checkJsonData(responseInfo.result,TodayJobJson.class);
						if (!isFail) {
							ArrayList<TodayJobsItem> jobItem = check.getList();
							// An empty page keeps the jobs already shown and only shows a no-data
							// toast.
							if (jobItem == null || jobItem.size() == 0) {
								BaseUtil.shortToast(mContext,getString(R.string.error_no_data));
							} else {
								jobList.addAll(jobItem);
							}
							//更新适配器数据
							mJobAdapter.setData(jobList);
						}else{
							// On a failed check, a non-empty list only triggers a toast; otherwise
							// the adapter is rebound to the accumulated list.
							if(check.getList()!=null && check.getList().size()!=0){
								BaseUtil.shortToast(mContext,getString(R.string.error_no_data));
							}else{
								mJobAdapter.setData(jobList);
							}
						}
						// With items, both pull directions are enabled and the placeholder is
						// hidden; with none, the placeholder shows and pulling is disabled.
						if(jobList!=null && jobList.size()>0){
							iv_nodata.setVisibility(View.GONE);
							mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
						}else{
							iv_nodata.setVisibility(View.VISIBLE);
							mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
						}
						// Ends the pull spinner, as onFailure also does.
						mPullToRefreshListView.onRefreshComplete();
					}
				});
	}
	//只请求一次  获取接口中的新闻详情
	private void getNewsDetail(){
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8091/index.php/contentApi/getContent", params,new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String msg) {
						loadialog.dismiss();
						BaseUtil.shortToast(mContext,getString(R.string.error_request_fail));
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						CheckUtil<NewsItem> check = new CheckUtil<NewsItem>(mContext);
						boolean isFail = check.checkJsonData(responseInfo.result,NewsJson.class);
						if (!isFail) {
							// Only the first returned item is used; once item is set, banner taps
							// open its detail.
							item = check.getList().get(0);
							tv_news_title.setText(item.title);
							mBitmapUtils.display(iv_news, item.pic_url,config);
						}
					}
				});
	}

}
