/*
 * Shows a two-level job picker. One request fetches job categories, each with its sub-positions.
 * The left list shows categories; tapping one rebuilds the right list from the children already
 * fetched, with no new request. Tapping a sub-position opens PushPositionActivity with the
 * category and sub-position names and ids. jobIndex1, jobIndex2, pname and type_id hold the
 * current selection and are shared by both lists' click listeners.
 */
package com.my.employ.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.my.employ.adapter.PopuWindowSelectorAdapter;
import com.my.employ.adapter.PopuWindowSelectorSecondAdapter;
import com.my.employ.domain.JobCategory;
import com.my.employ.domain.JobPositionChild;
import com.my.employ.domain.JobPositionJson;
import com.my.employ.domain.JobPositionParent;
import com.my.employ.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择职位页面
 */
public class ChooseJobActivity extends BaseActivity {
	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.popuwin_selecttwo_list1)
	private ListView lv_job_position1;
	@ViewInject(R.id.popuwin_selecttwo_list2)
	private ListView lv_job_position2;

	private PopuWindowSelectorAdapter mSelectorAdapter;
	private PopuWindowSelectorSecondAdapter mSecondAdapter;
	/**
	 * Position of the selected category in the left list; it is handed to the adapter to mark the
	 * selection.
	 */
	private int jobIndex1 = 0;

	/**
	 * Selected sub-position in the right list; it resets to 0 whenever another category is chosen.
	 */
	private int jobIndex2 = 0;
	/**
	 * Name of the selected category; it starts as a fixed label and is replaced by the first
	 * category's name when data arrives.
	 */
	private String pname = "不限";
	/**
	 * Last chosen sub-position name; it is null until a sub-position is tapped and is passed to
	 * the second adapter.
	 */
	private String pname2;
    String type_id;
	private List<String> jobPosition2;
	/**
	 * Categories converted from the response; entry i is built from parent item i, so one list
	 * position indexes both lists.
	 */
	private List<JobCategory> data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_job);
		ViewUtils.inject(this);
		tv_title.setText(R.string.choose_job_str);
		getJobPosition();
	}

	@OnClick(value = { R.id.iv_back})
	public void onClick(View v) {
		finish();
	}
	/**
	 * 获取大类职位
	 */
	private void getJobPosition() {
		data = new ArrayList<JobCategory>();
		// The loading dialog is dismissed in both callbacks, so it closes whether the request
		// succeeds or fails.
		loadialog.show();
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8091/index.php/PositionApi/getPositionType", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						loadialog.dismiss();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						loadialog.dismiss();
						System.out.println(responseInfo.result);
						CheckUtil<JobPositionParent> check = new CheckUtil<JobPositionParent>(
								mContext);
						check.isPopupDataNull = true;
						boolean isFail = check.checkJsonData(responseInfo.result,
								JobPositionJson.class);
						if (!isFail) {
							// Declared final so the category click listener can look up the
							// children by the same position that indexes data.
							final ArrayList<JobPositionParent> parentItem = check.getList();
							data.clear();
							for (int i = 0; i < parentItem.size(); i++) {
								JobCategory jobCategory = new JobCategory();
								jobCategory.setId(parentItem.get(i).parent_id);
								jobCategory.setName(parentItem.get(i).parent_name);
								data.add(jobCategory);
						}
						// The first category becomes the initial selection, which matches
						// jobIndex1 starting at 0.
						pname=data.get(0).getName();
						type_id=data.get(0).getId();
						mSelectorAdapter = new PopuWindowSelectorAdapter(
								mContext, data, pname, true,
								jobIndex1);
						lv_job_position1.setAdapter(mSelectorAdapter);
						mSelectorAdapter.setSelectedPosition(jobIndex1);
						lv_job_position1
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> parent,
											View view, int position, long id) {
										jobIndex1 = position;
										// Resetting the sub-position index makes the rebuilt right
										// list start from its first entry.
										jobIndex2 = 0;
										pname = data.get(position).getName();
										type_id= data.get(position).getId();
										ArrayList<JobPositionChild> child = parentItem.get(position).child;
										mSelectorAdapter
												.setSelectedPosition(jobIndex1);
										getJobPosition2(pname, type_id,child);
									}
								});
						// Fills the right list once on load with the children of the selected
						// category, index 0 on first load.
						ArrayList<JobPositionChild> item = parentItem.get(jobIndex1).child;
						getJobPosition2(pname,type_id,item);
					}
				}});
	}
	/**
	 * 获取小类职位
	 */
	private void getJobPosition2(final String name,final String type_id,
			final ArrayList<JobPositionChild> childList) {
		// A new name list and adapter are built on every call. The listener captures name, type_id
		// and childList, so the intent carries the category that was current when the list was
		// built. Example: after category 2 is tapped, tapping child 1 sends data[2]'s name and id
		// with childList[1]'s name and child_id.
		jobPosition2 = new ArrayList<String>();
		for (int i=0;i<childList.size();i++) {
			jobPosition2.add(childList.get(i).child_name);
		}
		mSecondAdapter = new PopuWindowSelectorSecondAdapter(mContext,
				jobPosition2, pname2, jobIndex2, true);
		lv_job_position2.setAdapter(mSecondAdapter);
		lv_job_position2.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				jobIndex2 = position;
				pname2=jobPosition2.get(position);
				Intent intent=new Intent();
				intent.setClass(mContext, PushPositionActivity.class);
				intent.putExtra("job", name);
				intent.putExtra("job_id", type_id);
				intent.putExtra("position", pname2);
				intent.putExtra("position_id",childList.get(position).child_id);
				startActivity(intent);
			}});
	}
	

}
