/*
 * Drives the job detail screen against seeded positions. open builds the launch Intent from a
 * position name, position id and company id, then waits until the page is filled; text and icon
 * read views back. Each test checks what the page shows and what the phone, more, collect and
 * apply rows do when logged out or logged in with differing login values. A test that needs a user
 * calls Screens.login before open, because the screen is started inside open.
 */
package com.my.employ;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.my.employ.ui.LoginActivity;
import com.my.employ.ui.job.JobDetailActivity2;
import com.my.employ.ui.resume.MyResumeActivity;

@RunWith(RobolectricTestRunner.class)
public class JobDetailTest {
	/**
	 * Set by open and read by text and icon; each open replaces it with a newly started screen.
	 */
	JobDetailActivity2 a;

	@Test
	public void showsPositionAndCompanyDialsAndTogglesMore() {
		open("Java开发工程师", "1", "1");
		assertEquals("8000以上", text(R.id.vpjobdetail_text_sar));
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_welfare).getVisibility());
		assertEquals("五险一金 年终奖 带薪年假", text(R.id.job_welfare));
		assertEquals("100-499人", text(R.id.vpcompanyinfo_text_gongsiguimoneirong));
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_vip).getVisibility());
		// The phone row should start a dial Intent that carries the company's number as a tel:
		// URI.
		a.findViewById(R.id.jobdetail_linear_phone).performClick();
		Intent dial = Screens.next(a);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-62000001", dial.getDataString());
		View more = a.findViewById(R.id.jobdetail_linear_moregengduo);
		// The more row toggles the extra section: the first click shows it and the second hides it
		// again.
		a.findViewById(R.id.jobdetail_linear_gengduo).performClick();
		assertEquals(View.VISIBLE, more.getVisibility());
		a.findViewById(R.id.jobdetail_linear_gengduo).performClick();
		assertEquals(View.GONE, more.getVisibility());
	}

	@Test
	public void emptyWelfareAndUnverifiedCompanyAreHiddenAndLoggedOutActionsAskForLogin() {
		open("收银员", "17", "2");
		assertEquals("50-99人", text(R.id.vpcompanyinfo_text_gongsiguimoneirong));
		assertEquals(View.GONE, a.findViewById(R.id.layout_welfare).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.iv_vip).getVisibility());
		// Without a Screens.login call, both collect and apply lead to the login screen instead of
		// acting.
		for (int id : new int[] { R.id.todayjobitem_linear_shoucang, R.id.jobdetail_linear_shengqing }) {
			a.findViewById(id).performClick();
			assertEquals(LoginActivity.class.getName(), Screens.next(a).getComponent().getClassName());
		}
	}

	@Test
	public void seekerCollectsThenUncollects() {
		Screens.login("1", "13800000001", "0", "1", "");
		open("快递员", "21", "3");
		// The collect state is read from the icon's resource id: the _w drawable before
		// collecting, _y after the first click and _w again after the second.
		assertEquals(R.drawable.zhaopin_lieb_shouc_w, icon());
		a.findViewById(R.id.todayjobitem_linear_shoucang).performClick();
		assertEquals("收藏成功", Screens.toast());
		assertEquals(R.drawable.zhaopin_lieb_shouc_y, icon());
		a.findViewById(R.id.todayjobitem_linear_shoucang).performClick();
		assertEquals("取消收藏", Screens.toast());
		assertEquals(R.drawable.zhaopin_lieb_shouc_w, icon());
	}

	@Test
	public void seekerAppliesOnceAfterConfirming() {
		Screens.login("1", "13800000001", "0", "1", "");
		open("系统运维工程师", "25", "3");
		View apply = a.findViewById(R.id.jobdetail_linear_shengqing);
		assertTrue(apply.isEnabled());
		apply.performClick();
		// Applying asks for confirmation first; the application is sent by the positive button of
		// the latest alert dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("申请成功", Screens.toast());
		assertFalse(apply.isEnabled());
		// Reopening the same position in a new screen shows that the applied state outlasts the
		// first screen instance.
		open("系统运维工程师", "25", "3");
		assertFalse(a.findViewById(R.id.jobdetail_linear_shengqing).isEnabled());
	}

	@Test
	public void applyWithoutResumeOpensMyResume() {
		Screens.login("1", "13800000001", "0", "", "");
		open("大堂服务员", "15", "2");
		a.findViewById(R.id.jobdetail_linear_shengqing).performClick();
		assertEquals(MyResumeActivity.class.getName(), Screens.next(a).getComponent().getClassName());
	}

	/** Starts the screen for a seeded position and waits for the position page to be filled. */
	void open(String position, String id, String compId) {
		a = Screens.start(JobDetailActivity2.class, new Intent().putExtra("position", position)
				.putExtra("position_id", id).putExtra("comp_id", compId));
		// Both the job name and the company size text are polled, so the test goes on only once
		// both parts of the page show data.
		Screens.waitUntil(() -> text(R.id.vpjobdetail_text_jobname).equals(position)
				&& text(R.id.vpcompanyinfo_text_gongsiguimoneirong).endsWith("人"));
	}

	String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	int icon() {
		// Robolectric's shadow keeps the resource id the drawable was created from, so icons can
		// be compared by id.
		return shadowOf(((ImageView) a.findViewById(R.id.todayjonitem_image_shoucang)).getDrawable()).getCreatedFromResId();
	}
}
