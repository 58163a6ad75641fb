/*
 * Opens the home screen and clicks its four entry views in turn, checking after each click that
 * the Intent from Screens.next names the matching screen class; it then reads the label of the
 * first entry.
 */
package com.my.employ;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.my.employ.ui.FindActivity;
import com.my.employ.ui.MainActivity;
import com.my.employ.ui.SettingsActivity;
import com.my.employ.ui.job.TodayJobActivity;
import com.my.employ.ui.resume.MyResumeActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void homeShowsFourEntriesAndTodayJobsOpensTheJobList() {
		MainActivity home = Screens.start(MainActivity.class);
		int[] ids = { R.id.main_linear_jinrizhaopin, R.id.main_linear_faxian, R.id.main_linear_wo, R.id.main_linear_shezhi };
		Class<?>[] screens = { TodayJobActivity.class, FindActivity.class, MyResumeActivity.class, SettingsActivity.class };
		// The two arrays are paired by index, so a new entry needs its view id and its screen
		// class added at the same position.
		for (int i = 0; i < ids.length; i++) {
			home.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), Screens.next(home).getComponent().getClassName());
		}
		assertEquals("今日招聘", ((TextView) ((android.view.ViewGroup) home.findViewById(R.id.main_linear_jinrizhaopin)).getChildAt(0)).getText().toString());
	}
}
