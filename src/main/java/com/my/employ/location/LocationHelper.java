/*
 * Keeps one shared helper that tracks the device position in two ways: a LocationClient from the
 * com.baidu.location library, which reports fixes to an inner listener, and the platform
 * LocationManager, queried for a last known location. Each source's latest result is cached in a
 * field and returned by a getter. Callers therefore start the client first and read the cached fix
 * later. The trailing platform-style callbacks only log, except onLocationChanged, which also
 * replaces the cached platform location.
 */
package com.my.employ.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {
	/**
	 * Created lazily; it keeps whichever context was passed on the first fromContext call.
	 */
	private static LocationHelper mInstance = null;
	private LocationClient mLocClient;
	private MyLocationLister myListener = new MyLocationLister();
	private LocationManager mLocationManager;
	private Context mContext;
	/**
	 * Cache for getCurrentLocation, filled on the first successful lookup or by onLocationChanged.
	 */
	private Location savedLocation;
	/**
	 * Latest non-null fix delivered to myListener, or null until the first one arrives.
	 */
	private BDLocation savedBaiduLocation;

	private LocationHelper(Context mContext) {
		super();
		this.mContext = mContext;
		this.mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationHelper fromContext(Context context) {
		// Only the first call builds the helper; later calls return the same instance and ignore
		// their context argument.
		if (mInstance == null)
			mInstance = new LocationHelper(context);
		return mInstance;
	}

	//////////////////
	// 百度地图start
	class MyLocationLister implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null report leaves the previous fix in place, so getLocationFromBaidu keeps
			// returning the last good one.
			if (location != null) {
				savedBaiduLocation = location;
				System.out.println("------"+location.getAddrStr());

			}
		}

		@Override
		public void onReceivePoi(BDLocation location) {

		}
	};

	/**
	 * 开始百度定位
	 */
	public void startBaiduLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 是否使用gps
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
		option.setScanSpan(5000);// 设置发起定位请求的间隔时间（ms）
		option.setPriority(2);// 设置定位优先级

		option.disableCache(true);
		option.setPoiNumber(5);// 定位后返回的POI结果数量
		option.setPoiDistance(1000f);
		option.setPoiExtraInfo(true);// 是否需要返回周边POI信息时的扩展信息

		// An earlier client is stopped first so its listener is unregistered before the field is
		// replaced.
		if (mLocClient != null)
			stopBaiduLocation();
		mLocClient = new LocationClient(mContext);
		mLocClient.setLocOption(option);
		mLocClient.registerLocationListener(myListener);
		if (!mLocClient.isStarted())
			mLocClient.start();
		// Asks for a fix right away; the result arrives asynchronously in
		// myListener.onReceiveLocation, not as a return value.
		if (null != mLocClient && mLocClient.isStarted()) {
			mLocClient.requestLocation();

		}
	}

	/**
	 * 停止地图定位
	 */
	public void stopBaiduLocation() {

		// Stopping is skipped when the client has not started; mLocClient must already have been
		// set by startBaiduLocation.
		if (mLocClient.isStarted()) {
			mLocClient.unRegisterLocationListener(myListener);
			mLocClient.stop();
		}
	}

	public void onReceivePoi(BDLocation poiLocation) {

	}

	// 百度地图end

	public void logMsg(String content) {
		Log.d("GPS", content);
	}

	public Location getCurrentLocation() {
		// LocationManager is queried only while the cache is empty: a null result is retried on
		// the next call, and a non-null one is returned until onLocationChanged replaces it.
		if (savedLocation == null) {
			Criteria c = new Criteria();
			c.setAccuracy(Criteria.ACCURACY_FINE);// 设置定位精准度
			c.setAltitudeRequired(false);// 是否提供海拔
			c.setBearingRequired(false);// 是否提供方位
			c.setCostAllowed(false);
			// Passing true limits the choice to enabled providers matching the fine-accuracy,
			// no-altitude, no-bearing, no-cost criteria.
			String bestProvider = mLocationManager.getBestProvider(c, true);
			savedLocation = mLocationManager.getLastKnownLocation(bestProvider);
		}
		return savedLocation;

	}
	
	public BDLocation getLocationFromBaidu(){
		return savedBaiduLocation;
	}
	

	/**
	 * Gives the same answer as isGPSProvided: whether the GPS provider is currently enabled.
	 */
	public boolean isGPSEnabled() {
		if (isGPSProvided()) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isGPSProvided() {
		return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public void onLocationChanged(Location location) {

		savedLocation = location;
		Log.i("GPS", "onLocationChanged : " + location);
		Toast.makeText(mContext, "Location =" + location.toString(),
				Toast.LENGTH_SHORT).show();
	}

	public void onProviderDisabled(String provider) {
		Log.i("GPS", "onProviderDisabled : " + provider);

	}

	public void onProviderEnabled(String provider) {
		Log.i("GPS", "onProviderEnabled : " + provider);

	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
		Log.i("GPS", "onStatusChanged : " + provider);

	}
}
