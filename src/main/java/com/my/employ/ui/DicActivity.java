/*
 * Shows the activity_dic layout and binds its lv_dic list view through xUtils annotation
 * injection. This class sets no adapter or data.
 */
package com.my.employ.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.my.employ.R;

public class DicActivity extends Activity {
	@ViewInject(R.id.lv_dic)
	private ListView lv_dic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dic);
		// Injection must follow setContentView so that lv_dic is found in the inflated layout.
		ViewUtils.inject(this);
	}
}
