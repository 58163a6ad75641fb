/*
 * Shows a paged list of job postings fetched by POST from a remote service, filtered by area,
 * salary, second-level job category and four benefit options picked in three drop-down popups
 * anchored under a filter bar. onCreate binds the views by annotation injection, builds the list
 * and the popups, then starts three requests: the first job page, the area list and the
 * job-category tree. Each filter change stores the choice in fields and calls initJobData, which
 * resets to page 1, clears the shown list and refetches; pulling up raises pageIndex and appends
 * the next page. A translucent overlay is shown when the area, salary or more popup opens, and
 * each popup's dismiss listener hides it.
 */
package com.my.employ.ui.job;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.my.employ.R;
import com.my.employ.adapter.PopuWindowSelectorAdapter;
import com.my.employ.adapter.PopuWindowSelectorSecondAdapter;
import com.my.employ.adapter.TodayJobAdapter;
import com.my.employ.config.EmApplication;
import com.my.employ.domain.AreaItem;
import com.my.employ.domain.AreaJson;
import com.my.employ.domain.AreaTable;
import com.my.employ.domain.DistrictItem;
import com.my.employ.domain.JobCategory;
import com.my.employ.domain.JobPositionChild;
import com.my.employ.domain.JobPositionJson;
import com.my.employ.domain.JobPositionParent;
import com.my.employ.domain.TodayJobJson;
import com.my.employ.domain.TodayJobsItem;
import com.my.employ.pulltorefresh.PullToRefreshBase;
import com.my.employ.pulltorefresh.PullToRefreshBase.Mode;
import com.my.employ.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.my.employ.pulltorefresh.PullToRefreshListView;
import com.my.employ.ui.BaseActivity;
import com.my.employ.util.BaseUtil;
import com.my.employ.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the inherited mContext, mInflater, mApplication, mHttpUtils, params and loadialog, none of
 * which are declared in this class.
 */
public class TodayJobActivity extends BaseActivity{
	
	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	
	@ViewInject(R.id.todayjob_list)
	private PullToRefreshListView mPullToRefreshListView;
	/**
	 * Inner ListView taken from the pull-to-refresh wrapper in initJobList; the adapter and
	 * item-click listener go on it, not on the wrapper.
	 */
	private ListView lv_todayjob;
	// 悬浮菜单布局
	@ViewInject(R.id.todayjob_linear_area)
	private LinearLayout ll_area;
	@ViewInject(R.id.todayjob_linear_sar)
	private LinearLayout ll_salary;
	@ViewInject(R.id.todayjob_linear_job)
	private LinearLayout ll_job;
	@ViewInject(R.id.todayjob_linear_more)
	private LinearLayout ll_more;
	
	@ViewInject(R.id.todayjob_image_area)
	private ImageView iv_area;
	@ViewInject(R.id.todayjob_image_sar)
	private ImageView iv_salary;
	@ViewInject(R.id.todayjob_image_job)
	private ImageView iv_job;
	@ViewInject(R.id.todayjob_image_more)
	private ImageView iv_more;
	
	@ViewInject(R.id.todayjob_text_area)
	private TextView tv_area;
	@ViewInject(R.id.todayjob_text_sar)
	private TextView tv_salary;
	@ViewInject(R.id.todayjob_text_job)
	private TextView tv_job;
	@ViewInject(R.id.todayjob_text_more)
	private TextView tv_more;
	@ViewInject(R.id.todayjob_view_toum)
	private View todayjob_view_toum;
	
	/**
	 * lv_area and lv_salary are both looked up by the same id in pWindow1's layout, so they are
	 * one ListView; whichever adapter and listener were set last decide what the shared popup
	 * shows.
	 */
	private ListView lv_area; //区域   薪资
	private ListView lv_salary; 
	private ListView lv_job_position1;  // 职位
	private ListView lv_job_position2;
	private PopupWindow pWindow1;
	private PopupWindow pWindow2;
	private PopupWindow pWindow3;
	/**
	 * Anchor for the popup being opened, set to the tapped filter cell just before showAsDropDown;
	 * the salary handler reads it later.
	 */
	private View mView;
	
	// like bus,food....popuwindow
	private RadioGroup popumore_radiogroup_bus;
	private RadioGroup popumore_radiogroup_clothes;
	private RadioGroup popumore_radiogroup_food;
	private RadioGroup popumore_radiogroup_type;
	private RadioButton popumore_radiobtn_bus_1;
	private RadioButton popumore_radiobtn_clothes_1;
	private RadioButton popumore_radiobtn_food_1;
	private RadioButton popumore_radiobtn_type_1;
	private LinearLayout ll_cancel;
	private LinearLayout ll_ok;
	// adapter
	private TodayJobAdapter mJobAdapter;
	private PopuWindowSelectorAdapter mSelectorAdapter;
	private PopuWindowSelectorSecondAdapter mSecondAdapter;
	//data
	private List<JobCategory> salaryList;
	/**
	 * data is filled from parentItem in the same order, so a row position in data also indexes
	 * parentItem.
	 */
	private List<JobCategory> areaData;  // 保存区域列表
	private List<JobCategory> data;     // 岗位类别   1级岗位
	private List<String> jobPosition2; // 岗位类别 2级目录
	private List<String> jobPosition1;
	
	@ViewInject(R.id.iv_nodata)
	private ImageView iv_nodata;
	private Resources mResources;
	/**
	 * aname, sname and pname2 are sent as request parameters in getJobData, so "不限" goes to the
	 * server until the user picks something else.
	 */
	private String aname = "不限";
	private String sname = "不限";
	private String pname = "不限";   //1级 岗位名称
	private String pname2 = "不限";  //2级 岗位名称
	private String workaddId = ""; //区域id
	private String jobPositionId = ""; //岗位id
	/**
	 * Remembered row positions, passed to the adapters so that reopening a popup highlights the
	 * earlier choice.
	 */
	private int areaIndex = 0;
	private int salaryIndex = 0;
	private int jobIndex1 = 0;
	private int jobIndex2 = 0;
	/**
	 * BUS, CLOTHES, FOOD and EMPLOYEETYPE change only in the ll_ok listener and are sent as
	 * decimal strings in getJobData.
	 */
	private int BUS = 2;  // 交通补助  1:有    2:不限  0:无
	private int CLOTHES = 2;// 服装补助  1:有    2:不限  0:无
	private int FOOD = 2;// 包含食宿  1:包含    2:不限  0:不包含
	private int EMPLOYEETYPE = 4;//长短期工  1:长工    4:不限  0:短工
	/**
	 * Stays null until getJobPosition succeeds; the job filter click returns early while it is
	 * null.
	 */
	private ArrayList<JobPositionParent> parentItem;
	/**
	 * A pull-up raises it before the request, and onFailure lowers it again when it is above 1.
	 */
	private int pageIndex = 1; // 页码，默认从1开始
	/**
	 * Collects every loaded page; only initJobData clears it, so pages after the first are
	 * appended to it.
	 */
	private ArrayList<TodayJobsItem> jobList = new ArrayList<TodayJobsItem>();
	private DbUtils mDbUtils;
	private AreaTable mAreaTable;
	
	/**
	 * Only message 2 is handled. getSalary sends it after filling salaryList, so the salary popup
	 * is built on the main looper after the list is ready.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		// Rebuilds the salary adapter each time it opens so that it reflects the current sname and
		// salaryIndex, then opens pWindow1 under mView, which onClick set to ll_salary.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2: // 薪资
				mSelectorAdapter = new PopuWindowSelectorAdapter(mContext, salaryList, sname, false);
				lv_salary.setAdapter(mSelectorAdapter);
				mSelectorAdapter.setSelectedPosition(salaryIndex);
				pWindow1.showAsDropDown(mView);
				iv_salary.setImageResource(R.drawable.zhaopin_lieb_xialaj_y);
				tv_salary.setTextColor(mResources.getColor(R.color.ff9900));
				
				lv_salary.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						pWindow1.dismiss();
						iv_salary.setImageResource(R.drawable.zhaopin_lieb_xialaj);
						tv_salary.setTextColor(mResources.getColor(R.color.t333333));
						salaryIndex = position;
						mSelectorAdapter.setSelectedPosition(salaryIndex);
						// Header text: "面议" shows as is, "不限" shows the generic label, and longer
						// names are cut to three characters; for example, a seven-character name
						// becomes its first three characters followed by "...".
						sname = salaryList.get(position).getName();
						String text;
						if(sname.equals("面议")){
							text = "面议";
						} else if(sname.equals("不限")){
							text = "工资";
						} else if(sname.length()>3){
							text = sname.substring(0, 3)+"...";
						}else{
							text = sname;
						}
						tv_salary.setText(text);
						// A new salary reloads the list from page 1 through initJobData.
						initJobData();
					}
				});
				
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_todayjob);
		// Must run after setContentView so that the @ViewInject fields and the @OnClick method
		// bind to the inflated views; every later step uses these fields.
		ViewUtils.inject(this);
		mResources = getResources();
		iv_back.setImageDrawable(null);
		tv_title.setText(R.string.today_job_employ);
		mDbUtils = DbUtils.create(mContext);
		
		// initJobList must come before getJobData because the response handler uses mJobAdapter,
		// and initPopupWindow must come before the filter cells can be tapped.
		initJobList();
		initPopupWindow();
		
		// The three requests are started back to back, and their responses can arrive in any
		// order; each one shows loadialog, and each callback dismisses it.
		getJobData(); //  首次加载数据
		getArea();
		getJobPosition();
	} 
	
	// 初始化liatview
	private void initJobList() {
		// Starts with load-more only; after each response, getJobData switches the mode to BOTH or
		// DISABLED.
		mPullToRefreshListView.setMode(Mode.PULL_FROM_END);  // 上提加载
		mPullToRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {  //加载最新数据
				initJobData();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {  // 加载更多数据
				// The page number is raised before the request, so getJobData asks for the next
				// page, and its success path appends the results to jobList.
				pageIndex += 1;
				getJobData();
			}
		});
		
		lv_todayjob = mPullToRefreshListView.getRefreshableView();// 获取listview
		lv_todayjob.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the tapped posting's name, position id and company id to
				// JobDetailActivity2 as extras.
				TodayJobsItem item = (TodayJobsItem) parent.getItemAtPosition(position);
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
	
	// 初始化菜单 popupWindow
	private void initPopupWindow() {
		// 区域  薪资 菜单布局
		View view = mInflater.inflate(R.layout.popuwindow_new_select_one, null);
		// pWindow1 serves both the area and the salary filters; focusable with outside touch
		// enabled, so tapping outside closes it.
		pWindow1 = new PopupWindow(view, LayoutParams.MATCH_PARENT, EmApplication.widthPixels);
		pWindow1.setFocusable(true);
		pWindow1.setOutsideTouchable(true);
		// PopupWindow handles outside touches and the back key only when it has a background,
		// which is why an empty BitmapDrawable is set.
		pWindow1.setBackgroundDrawable(new BitmapDrawable());
		// Resets both the area and the salary headers because either one may have opened this
		// shared popup.
		pWindow1.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backtoumingHiden();
				iv_area.setImageResource(R.drawable.zhaopin_lieb_xialaj);
				tv_area.setTextColor(mResources.getColor(R.color.t333333));
				iv_salary.setImageResource(R.drawable.zhaopin_lieb_xialaj);
				tv_salary.setTextColor(mResources.getColor(R.color.t333333));
			}
		});
		// Both fields get the same ListView; see the field comment.
		lv_area = (ListView) view.findViewById(R.id.popuwin_selectone_list);
		lv_salary = (ListView) view.findViewById(R.id.popuwin_selectone_list);
		
		// 岗位
		View view2 = mInflater.inflate(R.layout.popuwindow_new_select_two, null);
		pWindow2 = new PopupWindow(view2, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		pWindow2.setFocusable(true);
		pWindow2.setOutsideTouchable(true);
		pWindow2.setBackgroundDrawable(new BitmapDrawable());
		pWindow2.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backtoumingHiden();
				iv_job.setImageResource(R.drawable.zhaopin_lieb_xialaj);
				tv_job.setTextColor(mResources.getColor(R.color.t333333));
			}
		});
		lv_job_position1 = (ListView) view2.findViewById(R.id.popuwin_selecttwo_list1);
		lv_job_position2 = (ListView) view2.findViewById(R.id.popuwin_selecttwo_list2);
		
		// 菜单
		final View view3 = mInflater.inflate(R.layout.popuwindow_more, null);
		pWindow3 = new PopupWindow(view3, LayoutParams.MATCH_PARENT, EmApplication.widthPixels);
		pWindow3.setFocusable(true);
		pWindow3.setOutsideTouchable(true);
		pWindow3.setBackgroundDrawable(new BitmapDrawable());
		pWindow3.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backtoumingHiden();
				iv_more.setImageResource(R.drawable.zhaopin_lieb_xialaj);
				tv_more.setTextColor(mResources.getColor(R.color.t333333));
			}
		});
		popumore_radiogroup_bus = (RadioGroup) view3.findViewById(R.id.popumore_radiogroup_bus);
		popumore_radiogroup_clothes = (RadioGroup) view3.findViewById(R.id.popumore_radiogroup_clothes);
		popumore_radiogroup_food = (RadioGroup) view3.findViewById(R.id.popumore_radiogroup_food);
		popumore_radiogroup_type = (RadioGroup) view3.findViewById(R.id.popumore_radiogroup_type);
		popumore_radiobtn_bus_1 = (RadioButton) view3.findViewById(R.id.popumore_radiobtn_bus_1);
		popumore_radiobtn_clothes_1 = (RadioButton) view3.findViewById(R.id.popumore_radiobtn_clothes_1);
		popumore_radiobtn_food_1 = (RadioButton) view3.findViewById(R.id.popumore_radiobtn_food_1);
		popumore_radiobtn_type_1 = (RadioButton) view3.findViewById(R.id.popumore_radiobtn_type_1);
		ll_cancel = (LinearLayout) view3.findViewById(R.id.popumore_linear_cancle);
		ll_ok = (LinearLayout) view3.findViewById(R.id.popumore_linear_sure);

		// Cancel closes the popup without reading the radio groups, so the BUS, CLOTHES, FOOD and
		// EMPLOYEETYPE values stay as they were, even if the user changed the buttons.
		ll_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_more.setTextColor(mResources.getColor(R.color.t333333));
				iv_more.setImageResource(R.drawable.zhaopin_lieb_xialaj);
				pWindow3.dismiss();
			}
		});
		ll_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_more.setTextColor(mResources.getColor(R.color.t333333));
				iv_more.setImageResource(R.drawable.zhaopin_lieb_xialaj);
				pWindow3.dismiss();
				// Each group has a checked button from setRadio, and a RadioGroup cannot be
				// unchecked by tapping, so these lookups find a button.
				RadioButton rbus = (RadioButton) view3.findViewById(popumore_radiogroup_bus.getCheckedRadioButtonId());
				RadioButton rclothes = (RadioButton) view3.findViewById(popumore_radiogroup_clothes.getCheckedRadioButtonId());
				RadioButton rfood = (RadioButton) view3.findViewById(popumore_radiogroup_food.getCheckedRadioButtonId());
				RadioButton rtype = (RadioButton) view3.findViewById(popumore_radiogroup_type.getCheckedRadioButtonId());
				// Maps the checked button's text to a code, and any other text falls through to
				// the no-filter code; for example, "有" for bus gives BUS = 1, and "无" gives 0.
				if(rfood.getText().equals("包食宿")){
					FOOD = 1;
				}else if(rfood.getText().equals("不包食宿")){
					FOOD = 0;
				}else{
					FOOD = 2;
				}
				if(rbus.getText().equals("有")){
					BUS = 1;
				}else if(rbus.getText().equals("无")){
					BUS = 0;
				}else{
					BUS = 2;
				}
				if(rclothes.getText().equals("有")){
					CLOTHES = 1;
				}else if(rclothes.getText().equals("无")){
					CLOTHES = 0;
				}else{
					CLOTHES = 2;
				}
				if(rtype.getText().equals("长期工")){
					EMPLOYEETYPE = 1;
				}else if(rtype.getText().equals("临时工")){
					EMPLOYEETYPE = 0;
				}else{
					EMPLOYEETYPE = 4;
				}
				// Reloads from page 1 with the new option codes.
				initJobData();
			}
		});
		
		// Checks the first button of each group so that ll_ok always finds a checked button.
		setRadio();
	}
	
	/**
	 * Shared reset for every filter change and for pull-down refresh.
	 */
	private void initJobData(){
		// The page and the list are reset before fetching; otherwise the first page of the new
		// filter would be appended after the old results.
		pageIndex = 1;
		jobList.clear(); 
		// Tells the adapter the data changed so the cleared list redraws before the new page
		// arrives.
		mJobAdapter.notifyDataSetChanged();
		getJobData();
	}
	/**
	 * Bound by ViewUtils.inject to the listed view ids.
	 */
	@OnClick({R.id.main_linear_jinrizhaopin, R.id.todayjob_linear_area,
			R.id.todayjob_linear_sar, R.id.todayjob_linear_job,
			R.id.todayjob_linear_more, R.id.iv_back })
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.main_linear_jinrizhaopin: // 首页点过来
			// This case only prints to standard output.
			System.out.println("11111");
			break;
		case R.id.todayjob_linear_area: // 区域
			backtoumingShow();
			mView = ll_area;
			setAreaData();
			pWindow1.showAsDropDown(mView);
			break;
		case R.id.todayjob_linear_sar: // 薪资
			backtoumingShow();
			mView = ll_salary;
			getSalary();
			break;
		case R.id.todayjob_linear_job: // 职位
			// Without this check, parentItem.get below would throw before the category request has
			// succeeded.
			if (parentItem == null) // 职位类别尚未加载
				break;
			tv_job.setTextColor(mResources.getColor(R.color.ff9900));
			iv_job.setImageResource(R.drawable.zhaopin_lieb_xialaj_y);
			mView = ll_job;
			// Builds the first-level list from data with pname and jobIndex1 so that the previous
			// parent choice is highlighted.
			mSelectorAdapter = new PopuWindowSelectorAdapter(mContext, data, pname,true,jobIndex1);
			lv_job_position1.setAdapter(mSelectorAdapter);
			mSelectorAdapter.setSelectedPosition(jobIndex1);
			iv_job.setImageResource(R.drawable.zhaopin_lieb_xialaj_y);
			tv_job.setTextColor(mResources.getColor(R.color.ff9900));
			pWindow2.showAsDropDown(mView);
			lv_job_position1.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					pWindow1.dismiss();
					jobIndex1 = position;
					pname = data.get(position).getId();
					// The children of the tapped parent fill the second list, which stays open in
					// the same popup.
					ArrayList<JobPositionChild> itemSecond = parentItem.get(position).child;
					mSelectorAdapter.setSelectedPosition(jobIndex1);
					getJobPosition2(pname,itemSecond);
				}
			});
			
			// On opening, the second list shows the children of the last chosen parent, which is
			// index 0 until the user picks one.
			ArrayList<JobPositionChild> itemSecond = parentItem.get(jobIndex1).child;
			
			getJobPosition2(pname, itemSecond);
			
			break;
		case R.id.todayjob_linear_more: // 菜单
			backtoumingShow();
			tv_more.setTextColor(mResources.getColor(R.color.ff9900));
			iv_more.setImageResource(R.drawable.zhaopin_lieb_xialaj_y);
			mView = ll_more;
			pWindow3.showAsDropDown(mView);
			break;
		default:
			break;
		}
	}
	
	// 区域数据  
	private void getArea() {
		// A new empty list replaces areaData when the request starts; opening the area popup
		// before the response arrives shows an empty list.
		areaData = new ArrayList<JobCategory>();
		loadialog.show();
		// 已选 城市
		params.addBodyParameter("city_name", mApplication.getShareString("city"));
		params.addBodyParameter("province_name", mApplication.getShareString("province") );
		mHttpUtils.send(HttpMethod.POST, "http://203.0.113.10:8091/index.php/CityApi/getAreaList", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				loadialog.dismiss();
				BaseUtil.shortToast(mContext, getString(R.string.error_request_fail));
			}
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				System.out.println("area==" + info.result);
				loadialog.dismiss();
				CheckUtil<AreaItem> check = new CheckUtil<AreaItem>(mContext);
				boolean isFail = check.checkJsonData(info.result, AreaJson.class);
				// A "不限" entry with an empty id is always put first, so row 0 means no area
				// filter; when checkJsonData reports failure, it is the only entry.
				areaData.clear();
				JobCategory jobCategory = new JobCategory();
				jobCategory.setId("");
				jobCategory.setName("不限");
				areaData.add(jobCategory);
				if (!isFail) {
					// Only the district_list of the first parsed item is used.
					ArrayList<DistrictItem> district = check.getList().get(0).district_list;
					for (int i=0; i<district.size(); i++) {
						JobCategory jobCategory2 = new JobCategory();
						jobCategory2.setId(district.get(i).district_id);
						jobCategory2.setName(district.get(i).district_name);
						areaData.add(jobCategory2);
					}
					
				}
			}
		});
	}
	
	// set 本地区数据
	private void setAreaData(){
		// Rebuilt on each open with the current aname and areaIndex, and shares lv_area with the
		// salary list.
		mSelectorAdapter = new PopuWindowSelectorAdapter(mContext, areaData, aname, false);
		lv_area.setAdapter(mSelectorAdapter);
		mSelectorAdapter.setSelectedPosition(areaIndex);
		
		iv_area.setImageResource(R.drawable.zhaopin_lieb_xialaj_y);
		tv_area.setTextColor(mResources.getColor(R.color.ff9900));
		lv_area.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pWindow1.dismiss();
				iv_area.setImageResource(R.drawable.zhaopin_lieb_xialaj);
				tv_area.setTextColor(mResources.getColor(R.color.t333333));
				areaIndex = position;
				mSelectorAdapter.setSelectedPosition(areaIndex);
				aname = areaData.get(position).getName();
				// The id is taken first, then cleared for "不限" so that no area id is kept.
				workaddId = areaData.get(position).getId();
				String text;
				// Same header rule as salary: "不限" shows the generic label, and names longer than
				// three characters are cut with "...".
				if(aname.equals("不限")){
					text = "区域";
					workaddId = "";
				} else if(aname.length()>3){
					text = aname.substring(0, 3)+"...";
				}else{
					text = aname;
				}
				tv_area.setText(text);
				initJobData();  // 加载数据
			}
		});
	}

	// 薪资
	private void getSalary(){
		// Rebuilt from the string array on every tap; each entry's id is its array index as a
		// string, for example "0" for the first.
		salaryList = new ArrayList<JobCategory>();
		String[] sArray = mResources.getStringArray(R.array.array_salary);
		for (int i = 0; i < sArray.length; i++) {
			JobCategory jobCategory = new JobCategory();
			jobCategory.setId(i+"");
			jobCategory.setName(sArray[i]);
			salaryList.add(jobCategory);
		}
		// Opens the salary popup through the handler instead of directly.
		handler.sendEmptyMessage(2);
	}
	
	// 职位 一级目录(上级目录)
	private void getJobPosition() {
		jobPosition1 = new ArrayList<String>();
		data = new ArrayList<JobCategory>();
		loadialog.show();
		mHttpUtils.send(HttpMethod.POST, "http://203.0.113.10:8091/index.php/PositionApi/getPositionType", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				loadialog.dismiss();
				BaseUtil.shortToast(mContext, getString(R.string.error_request_fail));
			}
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				loadialog.dismiss();
				System.out.println(info.result);
				CheckUtil<JobPositionParent> check = new CheckUtil<JobPositionParent>(mContext);
				check.isPopupDataNull = true;
				boolean isFail = check.checkJsonData(info.result, JobPositionJson.class);
				
				if (!isFail) {
					// Kept so that a row position in data can reach the matching children in
					// parentItem.
					parentItem = check.getList();
					data.clear();
					for (int i = 0; i < parentItem.size(); i++) {
						JobCategory jc = new JobCategory();
						jc.setId(parentItem.get(i).parent_id);
						jc.setName(parentItem.get(i).parent_name);
						data.add(jc);
					}
				}
			}
		});
	}
	
	// 职位二级目录
	private void getJobPosition2(String name, ArrayList<JobPositionChild> itemSecond){
		// Second-level names are rebuilt from child_name on each call; pname2 and jobIndex2 let
		// the adapter mark the current choice.
		jobPosition2 = new ArrayList<String>();
		for(int i=0; i<itemSecond.size();i++){
			jobPosition2.add(itemSecond.get(i).child_name);
		}
		mSecondAdapter = new PopuWindowSelectorSecondAdapter(mContext, jobPosition2, pname2,jobIndex2,true);
		lv_job_position2.setAdapter(mSecondAdapter);
		lv_job_position2.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pWindow2.dismiss();
				jobIndex2 = position;
				pname2 = jobPosition2.get(position);
				iv_job.setImageResource(R.drawable.zhaopin_lieb_xialaj);
				tv_job.setTextColor(mResources.getColor(R.color.t333333));
				// The header shows the full child name, with no truncation, unlike the area and
				// salary headers.
				tv_job.setText(pname2);
				
				initJobData(); // 加载数据
			}
		});
	}
	
	// 隐藏阴影
	private void backtoumingHiden() {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.back_touming_out);
		todayjob_view_toum.startAnimation(animation);
		// The view is hidden right after starting the fade-out animation.
		todayjob_view_toum.setVisibility(View.GONE);
	}
	
	// 显示阴影
	private void backtoumingShow() {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.back_touming_in);
		todayjob_view_toum.startAnimation(animation);
		todayjob_view_toum.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Puts each radio group back on its first button.
	 */
	private void setRadio(){
		popumore_radiogroup_food.check(popumore_radiobtn_food_1.getId());
		popumore_radiogroup_bus.check(popumore_radiobtn_bus_1.getId());
		popumore_radiogroup_clothes.check(popumore_radiobtn_clothes_1.getId());
		popumore_radiogroup_type.check(popumore_radiobtn_type_1.getId());
	}
	
	// 列表数据
	private String wages;
	/**
	 * Sends the current filters and pageIndex, then either appends the results or shows the
	 * no-data image.
	 */
	private void getJobData() {
		loadialog.show();
		// Maps sname to wages: "不限" gives "-1", "面议" gives "0", and any other name is used as is.
		if (sname.equals("不限")) {
			wages = "-1";
		} else if(sname.equals("面议")) {
			wages = "0";
		}else {
			wages = sname;
		}
		String city_name;
		String city = mApplication.getShareString("city");
		// Only these three city names pass through; any other stored city is replaced by "北京市".
		if(city.equals("北京市")|| city.equals("上海市")|| city.equals("广州市")){
			city_name = city;
		}else{
			city_name = "北京市";
		}
		params.addBodyParameter("city_name", city_name);
		System.out.println("district---"+aname);
		params.addBodyParameter("district_name", aname);
		params.addBodyParameter("page", pageIndex+"");
		// The page size is fixed at 10, so page n asks the server for items 10(n−1)+1 to 10n.
		params.addBodyParameter("pagesize", "10");
		params.addBodyParameter("type_name", pname2);
		params.addBodyParameter("salary_name", sname);
		params.addBodyParameter("bus", BUS+"");
		params.addBodyParameter("clothes", CLOTHES+"");
		params.addBodyParameter("food", FOOD+"");
		params.addBodyParameter("employeetype", EMPLOYEETYPE+"");
		mHttpUtils.send(HttpMethod.POST, "http://203.0.113.10:8091/index.php/PositionApi/GetPositionList", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				loadialog.dismiss();
				BaseUtil.shortToast(mContext, getString(R.string.error_request_fail));
				// A failed load-more takes its page back, so the next pull asks for it again.
				if (pageIndex > 1)
					pageIndex--;
				mPullToRefreshListView.onRefreshComplete();
			}
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				loadialog.dismiss();
				System.out.println("positionlist="+info.result);
				CheckUtil<TodayJobsItem> check = new CheckUtil<TodayJobsItem>(mContext);
				check.isPopupDataNull = true;
				boolean isFail = check.checkJsonData(info.result, TodayJobJson.class);
				// On a valid response the new items are appended and the whole jobList is handed
				// to the adapter, with a no-data toast when the page is empty.
				if (!isFail) {
					ArrayList<TodayJobsItem> item = check.getList();
					if(item == null || item.size() == 0){
						BaseUtil.shortToast(mContext, getString(R.string.error_no_data));
					}
					jobList.addAll(item);
					mJobAdapter.setData(jobList);  
				
				} else if (check.getList() != null && check.getList().size() != 0) {
					BaseUtil.shortToast(mContext, getString(R.string.error_no_data));
				} else {
					mJobAdapter.setData(jobList); 
				}
				// Decided by the total list, not the last page: if page 1 returns nothing, the
				// no-data image shows and pulling is disabled, while an empty later page keeps the
				// earlier items and leaves both directions enabled.
				if (jobList != null && jobList.size() > 0) {
					// 有数据时隐藏无数据 页面,放开上拉下拉
					iv_nodata.setVisibility(View.GONE);
					mPullToRefreshListView.setMode(Mode.BOTH);
				} else {
					// 加载无数据页面,禁止下拉
					iv_nodata.setVisibility(View.VISIBLE);
					mPullToRefreshListView.setMode(Mode.DISABLED);
				}
				// Called on success as well as on failure, so the pull indicator never stays
				// spinning.
				mPullToRefreshListView.onRefreshComplete();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Only calls the superclass; no listeners or popups are released here.
		super.onDestroy();
	}
}
