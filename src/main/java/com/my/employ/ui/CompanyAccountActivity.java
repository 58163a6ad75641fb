/*
 * Hosts the company-side screens as three tabs in a TabHost: talent, job management and settings,
 * each backed by its own activity. A RadioGroup switches between them. The tab indicators are
 * empty, so the RadioGroup is the visible tab bar, and each radio button id maps to a tab tag.
 */
package com.my.employ.ui;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.my.employ.R;

/**
 * 企业用户账号界面
 * 
 */
public class CompanyAccountActivity extends TabActivity {

	private Context mContext;
	private TabHost mTabHost;
	private RadioGroup mGroup;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company);
		mContext = this;
		mTabHost = getTabHost();
		Intent intent = new Intent().setClass(mContext,
				TalentActivity.class);
		TabHost.TabSpec mSpec = mTabHost.newTabSpec("person").setIndicator("").setContent(intent);
		mTabHost.addTab(mSpec);
		intent = new Intent().setClass(mContext,
				JobManageActivity.class);
		// The job tab's intent carries an empty "type" extra, which JobManageActivity reads.
		intent.putExtra("type", "");
		mSpec = mTabHost.newTabSpec("job").setIndicator("").setContent(intent);
		mTabHost.addTab(mSpec);
		intent = new Intent().setClass(mContext,
				SettingsActivity.class);
		mSpec = mTabHost.newTabSpec("setting").setIndicator("").setContent(intent);
		mTabHost.addTab(mSpec);
		// The talent tab is the one shown when the screen opens.
		mTabHost.setCurrentTab(0);
		mGroup = (RadioGroup) findViewById(R.id.main_tab_group);
		mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each case must use the same tag string given to newTabSpec above; an id with no
				// case leaves the current tab as it is.
				switch (checkedId) {
				case R.id.main_tab_person:
					mTabHost.setCurrentTabByTag("person");
					break;
				case R.id.main_tab_job:
					mTabHost.setCurrentTabByTag("job");
					break;
				case R.id.main_tab_setting:
					mTabHost.setCurrentTabByTag("setting");
					break;
				default:
					break;
				}
			}
		});
	}

	
}
