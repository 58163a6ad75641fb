/*
 * Shows an applicant's name, position, work experience and formatted add time on four lines
 * through PlainActivity.show, taking them from the InfoItem passed under the extra key "bean".
 */
package com.my.employ.ui;

import android.os.Bundle;

import com.my.employ.domain.InfoItem;
import com.my.employ.util.DateUtil;

/**
 * 应聘者简历
 */
public class SeePersonResumeActivity extends PlainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InfoItem item = (InfoItem) getIntent().getSerializableExtra("bean");
		show("简历", item.name + "\n" + item.position + "\n" + item.work_experience_name
				+ "\n" + DateUtil.getDateFromSeconds(item.add_time));
	}
}
