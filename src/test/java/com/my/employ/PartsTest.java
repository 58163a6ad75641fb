/*
 * Checks single app parts without full screens, using the test application and a bare Activity
 * built for each test instance. helper clears the LocationHelper singleton through reflection
 * before fetching it, gps seeds the shadow location manager's last known GPS fix, row renders one
 * adapter row inside a throwaway ListView, and json turns inline JSON into domain objects with
 * Gson. The tests cover location lookup, distance, list row rendering and clicks, and the
 * download-complete broadcast.
 */
package com.my.employ;

import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.my.employ.adapter.*;
import com.my.employ.config.EmApplication;
import com.my.employ.domain.*;
import com.my.employ.location.LocationHelper;
import com.my.employ.ui.LoginActivity;
import com.my.employ.ui.job.CommentActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * A plain Activity is enough as context for the adapters, and its shadow records the
	 * activities that row clicks start.
	 */
	private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

	private LocationHelper helper() throws Exception {
		// The singleton is held in the static field mInstance; clearing it means fromContext
		// cannot hand back a helper kept from an earlier test.
		Field f = LocationHelper.class.getDeclaredField("mInstance");
		f.setAccessible(true);
		f.set(null, null);
		return LocationHelper.fromContext(app);
	}

	private org.robolectric.shadows.ShadowLocationManager gps(double lat, double lng) {
		Location l = new Location(GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		org.robolectric.shadows.ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		// The fix is seeded before the helper is made, and the tests expect both the Android and
		// the Baidu lookups to return these coordinates.
		lm.setLastKnownLocation(GPS_PROVIDER, l);
		return lm;
	}

	private View row(BaseAdapter a, int i) {
		ListView lv = new ListView(act);
		lv.setAdapter(a);
		// The ListView is passed as parent so the row is inflated against a real parent; a null
		// convertView forces a new row.
		return a.getView(i, null, lv);
	}

	private static <T> T json(String s, TypeToken<T> t) {
		// Gson's fromJson reads leniently, which accepts the unquoted keys and single-quoted
		// strings in the inline JSON below.
		return new Gson().fromJson(s, t.getType());
	}

	@Test
	public void locationHelperAnswersFromAndroidsLocationManager() throws Exception {
		org.robolectric.shadows.ShadowLocationManager lm = gps(39.9, 116.4);
		LocationHelper h = helper();
		// The provider is toggled after the helper exists, so isGPSEnabled must ask the manager on
		// each call to pass both checks.
		lm.setProviderEnabled(GPS_PROVIDER, false);
		assertFalse(h.isGPSEnabled());
		lm.setProviderEnabled(GPS_PROVIDER, true);
		assertTrue(h.isGPSEnabled());
		Location l = h.getCurrentLocation();
		assertEquals(39.9, l.getLatitude(), 1e-9);
		assertEquals(116.4, l.getLongitude(), 1e-9);
	}

	@Test
	public void baiduLocationDeliversTheDevicePositionUntilStopped() throws Exception {
		gps(31.2, 121.5);
		LocationHelper h = helper();
		// Before startBaiduLocation no position has been delivered, so the result is null.
		assertNull(h.getLocationFromBaidu());
		h.startBaiduLocation();
		assertEquals(31.2, h.getLocationFromBaidu().getLatitude(), 1e-9);
		assertEquals(121.5, h.getLocationFromBaidu().getLongitude(), 1e-9);
		h.stopBaiduLocation();
		// The LocationClient is private, so reflection reads mLocClient to confirm that
		// stopBaiduLocation stopped it.
		Field f = LocationHelper.class.getDeclaredField("mLocClient");
		f.setAccessible(true);
		assertFalse(((LocationClient) f.get(h)).isStarted());
	}

	@Test
	public void distanceBetweenPointsIsInMetres() {
		// Worked check: 0.01 degree of latitude is about 1112 m and 0.01 degree of longitude at
		// 39.9 degrees north about 853 m, so the distance is about 1401 m, inside the 1300 to 1500
		// window.
		double d = new TodayJobAdapter(act).getlength(39.90, 116.40, 39.91, 116.41);
		assertTrue("" + d, d > 1300 && d < 1500);
	}

	@Test
	public void dicAdapterColoursOnlyTheSelectedRow() {
		// The third argument picks the highlighted row; with 1 only the middle row gets ff9900 and
		// the other rows get t333333.
		DicAdapter a = new DicAdapter(act, Arrays.asList("北京", "上海", "广州"), 1);
		int[] want = { R.color.t333333, R.color.ff9900, R.color.t333333 };
		for (int i = 0; i < 3; i++) {
			TextView t = row(a, i).findViewById(R.id.search_rl_tiem);
			assertEquals(a.getItem(i), t.getText().toString());
			assertEquals(act.getColor(want[i]), t.getCurrentTextColor());
		}
	}

	@Test
	public void downloadCompleteOpensTheInstallerForTheSavedDownloadOnly() {
		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		long id = dm.enqueue(new DownloadManager.Request(Uri.parse("http://h/employ.apk"))
				.setDestinationUri(Uri.fromFile(new File("/sdcard/employ.apk"))));
		// The shadow download is marked successful so the receiver finds a finished download to
		// install.
		shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		// The receiver compares the broadcast id with the stored download_id, so broadcasting id +
		// 1 first shows that a mismatched id starts nothing.
		EmApplication.getInstance().setShareString("download_id", String.valueOf(id));
		complete(id + 1);
		assertNull(shadowOf(app).getNextStartedActivity());
		complete(id);
		Intent it = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals("application/vnd.android.package-archive", it.getType());
		assertEquals("/sdcard/employ.apk", it.getData().getPath());
	}

	// Sent as Android sends it: the manifest registers the receiver.
	private void complete(long id) {
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		// Idling the main looper delivers the broadcast to the receiver before the test looks for
		// started activities.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void commentRowsShowRatingAndReplies() {
		// avg_score arrives as a string and shows up as the rating bar's value of 3.5.
		ArrayList<CommentDetailItem2> list = json("[{real_name:'张三',avg_score:'3.5',comment_msg:'不错'}]",
				new TypeToken<ArrayList<CommentDetailItem2>>() {});
		View v = row(new CommentListAdapter(act, list), 0);
		assertEquals("张三", ((TextView) v.findViewById(R.id.vpcommentitem_text_nicheng)).getText().toString());
		assertEquals(3.5f, ((RatingBar) v.findViewById(R.id.vpcommentitem_ratingbar_pinglun)).getRating(), 0.01);
		assertEquals("不错", ((TextView) v.findViewById(R.id.vpcommentitem_text_content)).getText().toString());
		// This comment has no replies, and the view with id vpcommentitem_view_fenge is expected
		// to be hidden.
		assertEquals(View.GONE, v.findViewById(R.id.vpcommentitem_view_fenge).getVisibility());
		v.findViewById(R.id.vpcommentitem_linear_huifu).performClick();
		// No login is done in this test, so tapping reply leads to the login screen.
		assertEquals(LoginActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

		List<Replays> replies = json("[{isRootReplay:true,fromNickName:'A',content:'hi'},"
				+ "{isRootReplay:false,fromNickName:'B',toNickName:'A',content:'ok'}]", new TypeToken<List<Replays>>() {});
		// Reply rows write into the view with id vpcommentitem_view_fenge; a root reply shows
		// sender and content, and a non-root reply adds a marker and the receiver's name between
		// them.
		CommentItemListAdapter r = new CommentItemListAdapter(act, replies);
		assertEquals("A: hi", ((TextView) row(r, 0).findViewById(R.id.vpcommentitem_view_fenge)).getText().toString());
		assertEquals("B \ue63e A: ok", ((TextView) row(r, 1).findViewById(R.id.vpcommentitem_view_fenge)).getText().toString());
	}

	@Test
	public void companyRowsShortenLongTextHideZeroCountsAndOpenComments() {
		// The first company has a 15-character name, a 17-character comment and no comments; the
		// second has a 14-character name, a 16-character comment and two comments. Only the first
		// row's texts are cut, to 13 characters followed by three dots.
		ArrayList<CommentConpamy> list = json("[{libOrgID:'7',orgName:'一二三四五六七八九十一二三四五',commontCount:0,lastComment:'一二三四五六七八九十一二三四五六七',lastCommentTime:'2015-03-04 10:10:30'},"
				+ "{libOrgID:'8',orgName:'一二三四五六七八九十一二三四',commontCount:2,lastComment:'一二三四五六七八九十一二三四五六',lastCommentTime:'2016-05-06 08:00:00'}]",
				new TypeToken<ArrayList<CommentConpamy>>() {});
		CompanyEvaluateAdapter a = new CompanyEvaluateAdapter(act, list, null);
		// The time column keeps only the date part of lastCommentTime.
		String[][] want = { { "一二三四五六七八九十一二三···", "一二三四五六七八九十一二三···", "2015-03-04" },
				{ list.get(1).getOrgName(), list.get(1).getLastComment(), "2016-05-06" } };
		for (int i = 0; i < 2; i++) {
			View v = row(a, i);
			assertEquals(want[i][0], ((TextView) v.findViewById(R.id.companypj_text_jobname)).getText().toString());
			assertEquals(want[i][1], ((TextView) v.findViewById(R.id.companypj_text_pingjia)).getText().toString());
			assertEquals(want[i][2], ((TextView) v.findViewById(R.id.companypj_text_time)).getText().toString());
			// A zero count hides both the count icon and its number; the second row's count is
			// shown as 2.
			int shown = i == 0 ? View.GONE : View.VISIBLE;
			assertEquals(shown, v.findViewById(R.id.companypj_image_pingjia).getVisibility());
			assertEquals(shown, v.findViewById(R.id.companypj_text_pingjia_num).getVisibility());
		}
		assertEquals("2", ((TextView) row(a, 1).findViewById(R.id.companypj_text_pingjia_num)).getText().toString());
		// Clicking a row opens the comment screen with the company id as JobId, its name as
		// JobName and 1 as WitchCome.
		row(a, 0).performClick();
		Intent it = shadowOf(act).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("7", it.getStringExtra("JobId"));
		assertEquals(list.get(0).getOrgName(), it.getStringExtra("JobName"));
		assertEquals(1, it.getIntExtra("WitchCome", 0));
	}
}
