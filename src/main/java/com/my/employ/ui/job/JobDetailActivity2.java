/*
 * Shows one job posting and its company on a two-page ViewPager, and lets the user save the
 * posting, apply with a resume, or dial the contact number. onCreate reads the ids from the
 * Intent, builds the pages and the sliding tab indicator, then sends two POST requests whose
 * callbacks fill the views found while building the pages. The job response also sets the saved
 * icon, enables or disables the apply row, and attaches the save/unsave handler, so those controls
 * only act after it arrives. Login state, user type and resume id are read from mApplication's
 * shared values, and every request passes the inherited params object.
 */
package com.my.employ.ui.job;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.my.employ.R;
import com.my.employ.adapter.MyViewPagerAdapter;
import com.my.employ.domain.CollectItem;
import com.my.employ.domain.CollectJson;
import com.my.employ.domain.CompanyItem;
import com.my.employ.domain.CompanyJson;
import com.my.employ.domain.JobsItem;
import com.my.employ.domain.JobsJson;
import com.my.employ.ui.BaseActivity;
import com.my.employ.ui.LoginActivity;
import com.my.employ.ui.resume.MyResumeActivity;
import com.my.employ.util.BaseUtil;
import com.my.employ.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JobDetailActivity2 extends BaseActivity {
	
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	
	/**
	 * Filled from the first element of the company response; read only by setCompanyInfo, which
	 * runs right after it is assigned.
	 */
	private CompanyItem companyItems;		//公司的详细信息
	/**
	 * Set from the "position_id" extra in onCreate; used for the job request and for sendResume.
	 */
	private String position_id;				//岗位id
	private String comp_id;					//公司id
	private String position_name;
	
	@ViewInject(R.id.jobdetail_button_shengqing)
    private Button bt_shenqing;
	
	/**
	 * Stays null until the job request succeeds and its first element is stored here, which is why
	 * the phone click checks it for null.
	 */
	private JobsItem items;

	private ImageView iv_vip;
	private ImageView iv_collect;             //指示collect的状态
	@ViewInject(R.id.jobdetail_image_xuanxiangtiao)
	private ImageView iv_xuanxiangtiao;
	
	@ViewInject(R.id.jobdetail_linear_fenxiang)
	private LinearLayout jobdetail_ll_fenxiang;
	private LinearLayout layout_collect;
	@ViewInject(R.id.jobdetail_linear_moregengduo)
	private LinearLayout ll_more;
	@ViewInject(R.id.jobdetail_linear_gengduo)
	private LinearLayout ll_gengduo;
	@ViewInject(R.id.layout_phone)
	private LinearLayout layout_phone;
	
	/********** more里面的控件 ***********/
    @ViewInject(R.id.jobdetail_linear_shouc)
    private LinearLayout ll_shouc;
    @ViewInject(R.id.jobdetail_linear_jubao)
    private LinearLayout ll_jubao;
    @ViewInject(R.id.jobdetail_linear_shengqing)
    private LinearLayout ll_shengqing;
    @ViewInject(R.id.jobdetail_linear_phone)
    private LinearLayout ll_phone;
    
    @ViewInject(R.id.jobdetai_view_touminghui)
    private View view_touming;

	/********* 上面的四个textview ********/
	@ViewInject(R.id.jobdetail_text_zhiweixiangqing)
	private TextView tv_detail;
	/**
	 * tv_company_info and jobdetail_text_gongsixinxi are both injected with the same view id, as
	 * are tv_detail and jobdetail_text_zhiweixiangqing; setTitleTextColor recolors through the
	 * second field of each pair.
	 */
	@ViewInject(R.id.jobdetail_text_gongsixinxi)
	private TextView tv_company_info;
	@ViewInject(R.id.jobdetail_text_gongsixinxi)
	private TextView jobdetail_text_gongsixinxi;
	@ViewInject(R.id.jobdetail_text_zhiweixiangqing)
	private TextView jobdetail_text_zhiweixiangqing;
	
	/********* viewpager 的控件 **********/
	@ViewInject(R.id.jobdetail_viewpager)
	private ViewPager job_viewpager;
	
	private LinearLayout layout_share;
	
	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	
	private TextView vpjobdetail_text_jobname;	//刷新ui的控件
	private TextView vpjobdetail_text_sar;
	private TextView vpjobdetail_text_zhaopingtiaojianneirong;
	private TextView vpjobdetail_text_zhaopingrenshuneirong;
	private TextView vpjobdetail_text_gongzuodidianneirong;
	private TextView vpjobdetail_text_zhiweimiaoshu_neirong;
	
	private TextView tv_company_name;		//公司的名字
	private TextView tv_jobarea;			//公司地址
	private TextView tv_company_size;		//公司规模
	private TextView tv_company_website;	//公司官网
	private TextView tv_company_need;		//公司要求
	private TextView tv_contacts;			//联系人
	private TextView tv_phone;				//电话
	@ViewInject(R.id.jobdetail_text_qiyepingjia)
	private TextView tv_remark;				//公司评价
	private TextView job_welfare;			//职位福利
	private LinearLayout layout_welfare;	//职位福利--父控件
	
	/**
	 * Decides which request a click on the save row sends: true sends collectPosition, false sends
	 * delCollectPosition. Each successful response flips it.
	 */
	private boolean collectFlag=true;		//是否在收藏flag；true表示没收藏，false表示已经收藏
	
	private MyViewPagerAdapter pagerAdapter;
	/**
	 * Page order is fixed by initJobViewPager: index 0 is the job page and index 1 the company
	 * page, which is the order setTitleTextColor and onPageSelected assume.
	 */
	private List<View> viewList=new ArrayList<View>();

	/**
	 * True while the "more" panel is hidden; each click on the more button shows or hides the
	 * panel and inverts this value.
	 */
	private boolean flag=true;
	
	/**
	 * Left margin, in pixels, that centers the indicator image within one half of the screen;
	 * computed in initImageView.
	 */
	private int offset=0;
	private int bmpW;// 动画图片宽度
	private int currentIndex=0; //当前页卡索引
	private int screenW; //手机屏幕的宽度
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jobdetail2);

		// Injection has to run before any use of the annotated fields, starting with tv_title just
		// below.
		ViewUtils.inject(this);
		
		tv_title.setText("详情");
		
		Intent it=getIntent();
		position_id=it.getStringExtra("position_id");
		position_name=it.getStringExtra("position");
		comp_id=it.getStringExtra("comp_id");
		
		// initImageView has to run before initJobViewPager: the page listener computes its offsets
		// from offset and bmpW when it is created, and both would still be 0 if this order were
		// swapped.
		initImageView();		//初始化滑动的图片
		// The pages must be inflated before the requests go out, because the response callbacks
		// write straight into the TextViews found here.
		initJobViewPager();		//初始化要加载的岗位，以及viewpager
		
		getPositionDetail();	//获取岗位的信息
		getCompanyDetail();		//获取公司信息
		
		// A usertype of "1" hides the phone row; setPositionDetail hides the save row on the same
		// test.
		if(mApplication.getShareString("usertype").equals("1")){
        	layout_phone.setVisibility(View.GONE);
        }else{
        	layout_phone.setVisibility(View.VISIBLE);
        }
	}
	
    /*** 根据选择的viewpager 来改变上面的textview 字体颜色 */
	private void setTitleTextColor(int position) {
		// Position 0 highlights the job-detail tab and greys the company tab, and 1 does the
		// reverse; any other position leaves both colors unchanged.
		switch (position) {
		case 0:
			jobdetail_text_zhiweixiangqing.setTextColor(getResources()
					.getColor(R.color.ff9900));
			jobdetail_text_gongsixinxi.setTextColor(getResources().getColor(
					R.color.t333333));
			break;
		case 1:
			jobdetail_text_zhiweixiangqing.setTextColor(getResources().getColor(
					R.color.t333333));
			jobdetail_text_gongsixinxi.setTextColor(getResources().getColor(
					R.color.ff9900));
			break;
		}
	}
	
	/****************************************************************/
	/************************* 下面是VIEWPAGER的设置 ************************
	 ****************************************************************/

	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Distance between the indicator's positions on the two tabs: two margins plus the image
		 * width. With screenW 1080 and bmpW 200, offset is 170, so one = 170*2 + 200 = 540, half
		 * the screen, and two = 1080.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Builds a 300 ms slide for the indicator: selecting page 0 moves it from one back to
			// 0, selecting page 1 moves it from offset to one. setFillAfter keeps it at the end
			// position after the animation finishes.
			setTitleTextColor(position);
			TranslateAnimation mAnimation = null;
			if (position == 0) {
				mAnimation = new TranslateAnimation(one, 0, 0, 0);
				currentIndex = 0;
			} else if (position == 1) {
				mAnimation = new TranslateAnimation(offset, one, 0, 0);
				currentIndex = 1;
			}
			mAnimation.setFillAfter(true);
			mAnimation.setDuration(300);
			iv_xuanxiangtiao.startAnimation(mAnimation);
		}
	}
	
	/**
	 * 根据展现的效果，设置下面的线条的宽度，和屏幕的宽度再设置一个动画
	 */
	private void initImageView() {
		// Only the width of the decoded indicator bitmap is read; it becomes bmpW.
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.huad_a).getWidth();
		
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenW = dm.widthPixels;
        // Centers the image in half the screen: (screenW/2 - bmpW)/2. With screenW 1080 and bmpW
        // 200 that is (540 - 200)/2 = 170 pixels.
        offset = ((screenW/2) - bmpW ) / 2;
        
        Matrix matrix = new Matrix();
        // Shifts the drawn image right by offset so the indicator starts centered under the first
        // tab.
        matrix.postTranslate(offset, 0);
        iv_xuanxiangtiao.setImageMatrix(matrix);
        
        System.out.println(bmpW+"==="+screenW+"=="+offset);
	}
	
	/**
	 * 初始化viewpager
	 */
	private void initJobViewPager() {
		
		// Both pages are inflated without a parent; MyViewPagerAdapter is handed the list and
		// supplies them to the pager in list order.
		View vp_jobdetail=mInflater.inflate(R.layout.viewpager_jobdetail, null);
		View vp_companyinfo=mInflater.inflate(R.layout.viewpager_companyinfo, null);
		
		initUIView1(vp_jobdetail);		//初始化职位的UI
		initUIView2(vp_companyinfo);	//初始化公司的UI
		
		viewList.add(vp_jobdetail);
		viewList.add(vp_companyinfo);
		
		pagerAdapter=new MyViewPagerAdapter(viewList);
		job_viewpager.setAdapter(pagerAdapter);
		job_viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Page 0, the job details, is shown first.
		job_viewpager.setCurrentItem(0);		//默认显示的是详情页面的需要
	}
	
	

	/**********************************************************/
	/**************** 下面是根据请求的数据，来设置配置住岗位一些信息 ****************
	 **********************************************************/
	
	/*** 获取岗位的详细信息 */
	private void getPositionDetail(){
		loadialog.show();
		
		// user_id and resume_id are sent only when the user is logged in, so the server can report
		// iscollect and issend for that user.
		if(mApplication.getShareBoolean("userstate")){
			params.addBodyParameter("user_id", mApplication.getShareString("user_id"));
			params.addBodyParameter("resume_id", mApplication.getShareString("resume_id"));
		}
		params.addBodyParameter("position_id", position_id);
			
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8091/index.php/PositionApi/getPositionByPid", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String message) {
				loadialog.dismiss();
				System.out.println("fail-->>"+message);
				BaseUtil.shortToast(mContext, getString(R.string.error_request_fail));
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("positiondetail-->>"+responseInfo.result);
				loadialog.dismiss();
				
				CheckUtil<JobsItem> check=new CheckUtil<JobsItem>(mContext);
				// checkJsonData returns true on failure; only a passing response is unpacked, and
				// only its first element is used.
				boolean isFail=check.checkJsonData(responseInfo.result, JobsJson.class);
				if(!isFail){
					ArrayList<JobsItem> positionList=check.getList();
					if(positionList!=null){
						// Fills the job page and wires the save row in one step, so those views
						// stay empty and the save row has no listener from this code until this
						// point.
						items=positionList.get(0);
						setPositionDetail();
					}
				}
			}
		});
		
	}
	
	/*** 设置岗位的信息 */
	private void setPositionDetail(){
		// Also fills the contact, phone, and company name views on the company page from this job
		// response, since the company response does not supply those values.
		vpjobdetail_text_jobname.setText(items.position_name);
		vpjobdetail_text_zhiweimiaoshu_neirong.setText(items.description);
		if(items.salary_name.equals("面议")){
			vpjobdetail_text_sar.setText("面议");
		}else{
			vpjobdetail_text_sar.setText(items.salary_name);
		}
		vpjobdetail_text_zhaopingrenshuneirong.setText(items.job_num);
		vpjobdetail_text_gongzuodidianneirong.setText(items.work_address);
		vpjobdetail_text_zhaopingtiaojianneirong.setText(items.education_name+" | "+items.experience_name);
		tv_contacts.setText(items.contacts);
		tv_phone.setText(items.phone);
		tv_company_name.setText(items.company_name);
		// The welfare section is hidden when the text is null or empty.
		if(TextUtils.isEmpty(items.welfare)){
			layout_welfare.setVisibility(View.GONE);
		}else{
			layout_welfare.setVisibility(View.VISIBLE);
			job_welfare.setText(items.welfare);
		}
		
		//判断是否已经收藏， 在岗位, 0表示没收藏，1表示已经收藏
		if(mApplication.getShareString("usertype").equals("1")){
			layout_collect.setVisibility(View.GONE);
		}else{
			layout_collect.setVisibility(View.VISIBLE);
			
			// iscollect "1" means already saved: filled icon and collectFlag false. Any other
			// value shows the empty icon and sets collectFlag true.
			if(items.iscollect.equals("1")){
				iv_collect.setImageResource(R.drawable.zhaopin_lieb_shouc_y);
				collectFlag = false;
			}else{
				iv_collect.setImageResource(R.drawable.zhaopin_lieb_shouc_w);
				collectFlag = true;
			}
		}
		
		//判断岗位是否已经申请过
		if(items.issend.equals("1")){
			bt_shenqing.setBackgroundColor(getResources().getColor(R.color.bg_grey));
			ll_shengqing.setEnabled(false);
		}else{
			bt_shenqing.setBackgroundColor(getResources().getColor(R.color.green));
			ll_shengqing.setEnabled(true);
		}
		
		//同时设置收藏的监听
		layout_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A user who is not logged in is sent to LoginActivity with type "login" and
				// nothing is requested.
				if(!mApplication.getShareBoolean("userstate")){
		            BaseUtil.shortToast(mContext, "请登录之后再申请");
		            Intent it=new Intent(mContext,LoginActivity.class);
		            it.putExtra("type", "login");
		            startActivity(it);
		        }else{
		        	if(collectFlag){
		        		params.addBodyParameter("user_id", mApplication.getShareString("user_id"));
			        	params.addBodyParameter("position_id", items.position_id);
			        	mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8091/index.php/PositionApi/collectPosition", params, new RequestCallBack<String>() {
			    			@Override
			    			public void onFailure(HttpException error, String message) {
			    				System.out.println("fail-->>"+message);
			    				BaseUtil.shortToast(mContext, getString(R.string.error_request_fail));
			    			}
			    			
			    			@Override
			    			public void onSuccess(ResponseInfo<String> responseInfo) {
			    				System.out.println("collect-->>"+responseInfo.result);
			    				// A response that passes checkJsonData changes the icon and
			    				// collectFlag; on a failed request both stay as they were and a
			    				// toast is shown.
			    				CheckUtil<CollectItem> check=new CheckUtil<CollectItem>(mContext);
			    		    	boolean isFail=check.checkJsonData(responseInfo.result, CollectJson.class);
			    		    	if(!isFail){
			    		    		BaseUtil.shortToast(mContext, "收藏成功");
			    		    		iv_collect.setImageResource(R.drawable.zhaopin_lieb_shouc_y);
			    		    		collectFlag = false;
			    		    	}
			    			}
			    		});
		        	}else{
		        		params.addBodyParameter("user_id", mApplication.getShareString("user_id"));
			        	params.addBodyParameter("position_id", items.position_id);
			        	mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8091/index.php/PositionApi/delCollectPosition", params, new RequestCallBack<String>() {
			    			@Override
			    			public void onFailure(HttpException error, String message) {
			    				System.out.println("fail-->>"+message);
			    				BaseUtil.shortToast(mContext, getString(R.string.error_request_fail));
			    			}
			    			
			    			@Override
			    			public void onSuccess(ResponseInfo<String> responseInfo) {
			    				System.out.println("collect cancel-->>"+responseInfo.result);
			    				CheckUtil<CollectItem> check=new CheckUtil<CollectItem>(mContext);
			    		    	boolean isFail=check.checkJsonData(responseInfo.result, CollectJson.class);
			    		    	if(!isFail){
			    		    		BaseUtil.shortToast(mContext, "取消收藏");
			    		    		iv_collect.setImageResource(R.drawable.zhaopin_lieb_shouc_w);
			    		    		collectFlag = true;
			    		    	}
			    			}
			    		});
		        	}
		        }
			}
		});
	}
	
	
	/**
	 * 网络请求公司的详情
	 */
	private void getCompanyDetail(){
		// This is the second request started from onCreate; each callback dismisses the loading
		// dialog on its own.
		loadialog.show();
		
		params.addBodyParameter("comp_id", comp_id);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8091/index.php/CompanyApi/getCompanyInfo", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String message) {
				loadialog.dismiss();
				BaseUtil.shortToast(mContext, getString(R.string.error_request_fail));
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("company detail--->>>"+responseInfo.result);
				loadialog.dismiss();
				
				CheckUtil<CompanyItem> check=new CheckUtil<CompanyItem>(mContext);
				boolean isFail=check.checkJsonData(responseInfo.result, CompanyJson.class);
				if(!isFail){
					ArrayList<CompanyItem> items=check.getList();
					if(items!=null){
						companyItems=items.get(0);
						setCompanyInfo();
					}
				}
			}
		});
	}
	
	private void setCompanyInfo(){
		tv_jobarea.setText(companyItems.company_address);
		// The size value is shown with "人" appended, for example "50人".
		tv_company_size.setText(companyItems.size+"人");
		tv_company_website.setText(companyItems.website);
		tv_company_need.setText(companyItems.description);
		// verify "1" shows the verified badge; any other value hides it.
		if(companyItems.verify.equals("1")){
			iv_vip.setVisibility(View.VISIBLE);
		}else{
			iv_vip.setVisibility(View.GONE);
		}
	}
	
	/**********************************************************/
	/*************** 下面是几个item的点击事件 *****************
	 **********************************************************/
	@OnClick({R.id.iv_back,R.id.jobdetail_linear_gengduo,R.id.jobdetail_text_zhiweixiangqing,R.id.jobdetail_text_gongsixinxi,
		R.id.jobdetail_text_qiyepingjia,R.id.jobdetail_linear_shengqing,R.id.jobdetail_linear_shouc,
		R.id.jobdetail_linear_jubao,R.id.jobdetail_linear_phone})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
			
		// Toggles the "more" panel: state 1 slides it in, state 2 slides it out, and flag records
		// which was last applied.
		case R.id.jobdetail_linear_gengduo:
			if(flag){
				setAnimation(1);
				flag = false;
			}else{
				setAnimation(2);
				flag = true;
			}
			
			break;
			
			/*********************** 下面是ViewPager的事件 ****************************/
		case R.id.jobdetail_text_zhiweixiangqing:
			job_viewpager.setCurrentItem(0);
			break;
		case R.id.jobdetail_text_gongsixinxi:
			job_viewpager.setCurrentItem(1);
			break;
		case R.id.jobdetail_text_qiyepingjia:
			job_viewpager.setCurrentItem(2);
			break;
			
		/************************* 下面是申请和电话的事件 ************************/
		case R.id.jobdetail_linear_shengqing:
			// Applying takes three checks in order: not logged in opens LoginActivity; logged in
			// with an empty resume_id opens MyResumeActivity; otherwise a confirmation dialog is
			// shown.
			if(!mApplication.getShareBoolean("userstate")){
				BaseUtil.shortToast(mContext, "请登录之后再申请");
	            Intent it=new Intent(mContext,LoginActivity.class);
	            it.putExtra("type", "login");
	            startActivity(it);
			}else{
				if(TextUtils.isEmpty(mApplication.getShareString("resume_id"))){
	    			BaseUtil.shortToast(mContext,  "请填写简历之后，再申请。");
	    			Intent it=new Intent(mContext,MyResumeActivity.class);
	    			startActivity(it);
	    		}else{
	    			showDialog();		//投递简历
	    		}
			}
			
			break;
			
		case R.id.jobdetail_linear_phone:
			// ACTION_DIAL only opens the dialer with the number filled in, so no call permission
			// is needed. Before the job response arrives, or if it has no phone, a toast is shown
			// instead.
			if(items!=null && !TextUtils.isEmpty(items.phone)){
				Intent it=new Intent(Intent.ACTION_DIAL);
				it.setData(Uri.parse("tel:"+items.phone));
				startActivity(it);
			}else{
				BaseUtil.shortToast(mContext, "电话未公布");
			}
			break;
		}
	}
	
	/*************************************************************/
	/*********************** 下面是投递简历 ***************************
	 ************************************************************/
	private void showDialog(){
		// The listener given to BaseUtil.createDialog calls sendResume, so the resume is only sent
		// from this dialog.
		Dialog dialog=BaseUtil.createDialog(mContext, "提示", 
				"确定要申请吗?", android.R.drawable.ic_dialog_info, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				sendResume();
			}
		});
		dialog.show();
	}
	
	private void sendResume(){
		System.out.println(mApplication.getShareString("resume_id")+"=="+comp_id+"=="+position_id);
		// Sends the ids taken from the Intent, not those in items, together with the current
		// resume_id and status "0".
		params.addBodyParameter("resume_id", mApplication.getShareString("resume_id"));
		params.addBodyParameter("comp_id", comp_id);
		params.addBodyParameter("position_id", position_id);
		params.addBodyParameter("position", position_name);
		params.addBodyParameter("status", "0");
		
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8091/index.php/positionApi/sendResume", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String message) {
				System.out.println("fail--->>>"+message);
				BaseUtil.shortToast(mContext, getString(R.string.error_request_fail));
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("resume-->>"+responseInfo.result);
				
				// The reply is parsed here as raw JSON: code "200" greys the apply button and
				// disables the apply row, any other code shows the server's msg, and malformed
				// JSON shows the generic failure toast.
				try {
					JSONObject object=new JSONObject(responseInfo.result);
					if(object.getString("code").equals("200")){
						BaseUtil.shortToast(mContext, "申请成功");
						bt_shenqing.setBackgroundColor(getResources().getColor(R.color.bg_grey));
						ll_shengqing.setEnabled(false);
					}else{
						BaseUtil.shortToast(mContext, object.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					BaseUtil.shortToast(mContext, getString(R.string.error_request_fail));
				}
				
			}
		});
	}
	
	
	
	
	private void setAnimation(int state){
		// Each animation is started before the visibility change, so the panel and the shadow
		// slide or fade in, or out, instead of appearing or vanishing at once.
		if(state==1){
			//从顶部滑入的动画
			Animation toptoInAnimation=AnimationUtils.loadAnimation(this, R.anim.view_in_from_top);
			ll_more.startAnimation(toptoInAnimation);
			ll_more.setVisibility(View.VISIBLE);
			
			//设置背景阴影的透明动画
			Animation toumingInAnimation=AnimationUtils.loadAnimation(this, R.anim.back_touming_in);
			view_touming.startAnimation(toumingInAnimation);
			view_touming.setVisibility(View.VISIBLE);
		}else{
			//向顶部滑出的动画
			Animation toptoOutAnimation=AnimationUtils.loadAnimation(this, R.anim.view_out_to_top);
			ll_more.startAnimation(toptoOutAnimation);
			ll_more.setVisibility(View.GONE);
			
			//设置背景阴影的透明动画
			Animation toumingOutAnimation=AnimationUtils.loadAnimation(this, R.anim.back_touming_out);
			view_touming.startAnimation(toumingOutAnimation);
			view_touming.setVisibility(View.GONE);
		}
	}
	
	/*********************************************************************************/
	/************************ 下面是初始化ViewPager的控件 *************************
	 ********************************************************************************/
	
    private void initUIView1(View view) {
    	// Looks up the job page's views, including the save row and its icon, which
    	// setPositionDetail later updates.
    	job_welfare=(TextView)view.findViewById(R.id.job_welfare);
    	layout_welfare=(LinearLayout)view.findViewById(R.id.layout_welfare);
    	tv_contacts=(TextView)view.findViewById(R.id.tv_contacts);
    	tv_phone=(TextView)view.findViewById(R.id.tv_phone);
    	layout_collect=(LinearLayout)view.findViewById(R.id.todayjobitem_linear_shoucang);
    	iv_collect=(ImageView)view.findViewById(R.id.todayjonitem_image_shoucang);
    	layout_share=(LinearLayout)view.findViewById(R.id.layout_share);
    	vpjobdetail_text_jobname=(TextView)view.findViewById(R.id.vpjobdetail_text_jobname);
		vpjobdetail_text_sar=(TextView)view.findViewById(R.id.vpjobdetail_text_sar);
		vpjobdetail_text_zhaopingtiaojianneirong=(TextView)view.findViewById(R.id.vpjobdetail_text_zhaopingtiaojianneirong);
		vpjobdetail_text_zhaopingrenshuneirong=(TextView)view.findViewById(R.id.vpjobdetail_text_zhaopingrenshuneirong);
		vpjobdetail_text_gongzuodidianneirong=(TextView)view.findViewById(R.id.vpjobdetail_text_gongzuodidianneirong);
		vpjobdetail_text_zhiweimiaoshu_neirong=(TextView)view.findViewById(R.id.vpjobdetail_text_zhiweimiaoshu_neirong);
	}
	
	/**
	 * Looks up the company page's views; tv_company_name is filled from the job response, while
	 * the rest are filled by setCompanyInfo.
	 */
	private void initUIView2(View view){
		iv_vip=(ImageView)view.findViewById(R.id.iv_vip);
		tv_company_name=(TextView)view.findViewById(R.id.vpcompanyinfo_text_jobname);
		tv_jobarea=(TextView)view.findViewById(R.id.vpcompanyinfo_text_jobarea);
		tv_company_size=(TextView)view.findViewById(R.id.vpcompanyinfo_text_gongsiguimoneirong);
		tv_company_website=(TextView)view.findViewById(R.id.vpcompanyinfo_text_guanfangwangzhanneirong);
		tv_company_need=(TextView)view.findViewById(R.id.vpcompanyinfo_text_zhiweiyaoqiu_neirong);
	}
	
	
}
