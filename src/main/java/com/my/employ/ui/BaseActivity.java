/*
 * Common base for the app's screens. onCreate sets up helpers that subclasses use directly:
 * request params pre-filled with a sign value, an HTTP client, a database handle, bitmap loading,
 * a progress dialog and a city-picker dialog. Subclasses must call super.onCreate before touching
 * any of these fields.
 */
package com.my.employ.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.my.employ.R;
import com.my.employ.config.EmApplication;
import com.my.employ.util.BaseUtil;
import com.my.employ.view.city.CityPicker;

public class BaseActivity extends Activity {
	public Context mContext;
	public ProgressDialog loadialog;

	public DbUtils mDbUtils;
	public BitmapUtils mBitmapUtils;
	public EmApplication mApplication;
	public RequestParams params;
	public HttpUtils mHttpUtils;
	public LayoutInflater mInflater;

	public CityPicker mCityPicker;
	public Dialog cityDialog;
	public Button bt_ok, bt_cancel;

	public View cityView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mInflater = LayoutInflater.from(this);
		mApplication = EmApplication.getInstance();
		// Each activity gets its own params object, so the sign added next goes into every request
		// this screen sends with params.
		params = new RequestParams();
		mHttpUtils = new HttpUtils();
		params.addBodyParameter("sign", BaseUtil.getSign());
		loadialog = BaseUtil.showSpinnerProgress(mContext);

		mDbUtils = DbUtils.create(mContext, "employ.db");
		mBitmapUtils = new BitmapUtils(mContext);

		initCityView();

	}

	/**
	 * Starts the given activity class with an intent that carries no extras.
	 */
	public void startIntent(Class<?> cls) {
		Intent it = new Intent();
		it.setClass(mContext, cls);
		startActivity(it);
	}

	private void initCityView() {

		// Inflated without a parent because it becomes the content of a dialog, not part of the
		// activity layout.
		cityView = mInflater.inflate(R.layout.city_dialog, null);
		bt_ok = (Button) cityView.findViewById(R.id.bt_ok);
		bt_cancel = (Button) cityView.findViewById(R.id.bt_cancel);
		mCityPicker = (CityPicker) cityView.findViewById(R.id.citypicker);
		// The buttons get no listeners here; a subclass sets bt_ok and bt_cancel listeners before
		// showing cityDialog.
		cityDialog = BaseUtil.createNewDialog(mContext, cityView);
		
	}

}
