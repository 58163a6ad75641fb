/*
 * Covers the recruiter side against seeded server data. Logging in with the recruiter values sends
 * home on to the company tabs. The job list holds the company's positions and leads to received
 * resumes or to the choose and push flow. Received resumes show their states and page through pull
 * gestures, and the company form refuses empty fields in a fixed order. The last test registers a
 * recruiter, saves a company, picks a job, publishes a position, then applies as a seeker and
 * finds the application; private helpers check the next started screen and find or click rows by
 * name.
 */
package com.my.employ;

import static com.my.employ.Screens.drag;
import static com.my.employ.Screens.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.my.employ.config.EmApplication;
import com.my.employ.domain.InfoItem;
import com.my.employ.domain.TodayJobsItem;
import com.my.employ.pulltorefresh.PullToRefreshListView;
import com.my.employ.ui.*;
import com.my.employ.ui.job.JobDetailActivity2;

@RunWith(RobolectricTestRunner.class)
public class RecruiterTest {

	@Test
	public void recruiterHomeOpensCompanyTabsThatSwitch() {
		Screens.login("1", "13800000001", "0", "1", "");
		// With the first login values home starts nothing; only the second set makes it move on to
		// CompanyAccountActivity.
		assertNull(shadowOf(Screens.start(MainActivity.class)).getNextStartedActivity());
		Screens.login("2", "13900000002", "1", "", "1");
		next(Screens.start(MainActivity.class), CompanyAccountActivity.class);
		CompanyAccountActivity tabs = Screens.start(CompanyAccountActivity.class);
		int[] ids = { R.id.main_tab_job, R.id.main_tab_setting, R.id.main_tab_person };
		String[] tags = { "job", "setting", "person" };
		for (int i = 0; i < 3; i++) {
			tabs.findViewById(ids[i]).performClick();
			// Each tab button is expected to switch the TabHost to the tag at the same index.
			assertEquals(tags[i], tabs.getTabHost().getCurrentTabTag());
		}
		assertEquals("人才", text(Screens.start(TalentActivity.class).getWindow().getDecorView(), R.id.tv_title));
	}

	@Test
	public void jobManageListsPositionsOpensResumesAndPushDependsOnCompany() {
		Screens.login("2", "13900000002", "1", "", "1");
		JobManageActivity jobs = Screens.start(JobManageActivity.class);
		ListView lv = jobs.findViewById(R.id.job_list_position);
		Screens.waitUntil(() -> lv.getAdapter().getCount() > 0);
		// Remembers the index of the Java position while the loop checks that every row belongs to
		// company 1.
		int java = -1;
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			TodayJobsItem it = (TodayJobsItem) lv.getItemAtPosition(i);
			assertEquals("1", it.comp_id);
			java = it.position_name.equals("Java开发工程师") ? i : java;
		}
		click(lv, java);
		Intent it = next(jobs, ReceiveResumeActivity.class);
		assertEquals("1", it.getStringExtra("position_id"));
		assertEquals("1", it.getStringExtra("comp_id"));
		jobs.findViewById(R.id.job_bt_push).performClick();
		next(jobs, ChooseJobActivity.class);

		// With comp_id cleared the same screen acts as for a recruiter without a company: the
		// no-data image shows and push leads to the company form.
		EmApplication.getInstance().setShareString("comp_id", "");
		JobManageActivity none = Screens.start(JobManageActivity.class);
		Screens.waitUntil(() -> none.findViewById(R.id.iv_nodata).getVisibility() == View.VISIBLE);
		none.findViewById(R.id.job_bt_push).performClick();
		next(none, AddCompanyInfoActivity.class);
	}

	@Test
	public void receivedResumesShowStatesReloadPageAndOpen() {
		ReceiveResumeActivity rr = received("1", "1");
		PullToRefreshListView plv = rr.findViewById(R.id.plv_resume);
		ListView lv = plv.getRefreshableView();
		Screens.waitUntil(() -> row(lv, "赵敏") >= 0);
		// Each row holds a name, the expected state text and a time in seconds; the shown date is
		// that value times 1000, formatted as year-month-day in the default time zone.
		String[][] want = { { "李娜", "投递成功", "1742436000" }, { "王强", "通过", "1742349600" }, { "赵敏", "驳回", "1742263200" } };
		for (String[] w : want) {
			View v = view(lv, row(lv, w[0]));
			assertEquals(w[1], text(v, R.id.tv_resume_state));
			assertEquals("Java开发工程师", text(v, R.id.tv_resume_position));
			assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(w[2]) * 1000)), text(v, R.id.tv_resume_time));
		}
		int n = lv.getAdapter().getCount();
		// Dragging down from 100 to 400 refreshes: the adapter and the ListView are emptied at
		// once, then reloaded to the same row count.
		drag(plv, 100, 400);
		assertEquals(0, lv.getAdapter().getCount());
		assertEquals(0, lv.getCount()); // the list is told of the emptied data
		Screens.waitUntil(() -> lv.getAdapter().getCount() > 0);
		assertEquals(n, lv.getAdapter().getCount());
		// Inside Screens.offline, a pull up from 400 to 100 asks for the next page and fails, and
		// a network-failure toast is shown.
		Screens.offline(() -> {
			drag(plv, 400, 100);
			assertEquals("请求失败,请检查网络", Screens.toast());
		});
		drag(plv, 400, 100); // pulls again, for the page that failed
		Screens.toast();
		// The retried request carries page 2, so the page that failed is asked for again, and the
		// row count stays at n.
		assertEquals("2", rr.params.getBodyParams().get("page"));
		assertEquals(n, lv.getAdapter().getCount());
		click(lv, row(lv, "王强"));
		Intent it = next(rr, SeePersonResumeActivity.class);
		assertEquals("王强", ((InfoItem) it.getSerializableExtra("bean")).name);
		Activity see = Screens.start(SeePersonResumeActivity.class, it);
		assertTrue(text(see.getWindow().getDecorView(), R.id.tv_content).contains("王强"));
	}

	@Test
	public void companyFormRefusesEachEmptyFieldInOrderAndTakesTheDialogCity() {
		AddCompanyInfoActivity a = Screens.start(AddCompanyInfoActivity.class);
		TextView addr = a.findViewById(R.id.tv_cmp_address);
		String[] toasts = { "请填写公司名称", "请填写公司地址", "请填写公司简介", "请填写公司官方网站", "请填写公司规模" };
		// 0 stands for the address, which has no text field and is filled through the city dialog
		// instead; the fifth field is never filled because its toast is the last one checked.
		int[] fields = { R.id.et_cmp_name, 0, R.id.et_cmp_description, R.id.et_cmp_website };
		for (int i = 0; i < 5; i++) {
			a.findViewById(R.id.bt_save).performClick();
			assertEquals(toasts[i], Screens.toast());
			if (i == 1) {
				addr.performClick();
				// The city dialog and its picker are activity fields; cancel closes the dialog and
				// leaves the address empty, while ok writes the picker's selection into it.
				assertSame(a.cityDialog, ShadowDialog.getLatestDialog());
				assertSame(a.mCityPicker, a.cityDialog.findViewById(R.id.citypicker));
				a.bt_cancel.performClick();
				assertFalse(a.cityDialog.isShowing());
				assertEquals("", addr.getText().toString());
				addr.performClick();
				a.bt_ok.performClick();
				assertEquals("北京市 朝阳区", addr.getText().toString());
			} else if (i < 4) {
				((TextView) a.findViewById(fields[i])).setText("x");
			}
		}
	}

	@Test
	public void freshRecruiterSavesCompanyPublishesAndReceivesAnApplication() throws Exception {
		String mobile = "13700000401";
		// The value returned by Screens.register is passed as the first login argument, together
		// with the recruiter values and an empty last value.
		Screens.login(Screens.register("registerRecruiter", mobile), mobile, "1", "", "");
		AddCompanyInfoActivity a = Screens.start(AddCompanyInfoActivity.class);
		int[] ids = { R.id.et_cmp_name, R.id.tv_cmp_address, R.id.et_cmp_description, R.id.et_cmp_website, R.id.et_cmp_size };
		// The address is set directly on its text view, bypassing the city dialog covered by the
		// previous test.
		String[] vals = { "测试公司", "广州市 天河区", "简介", "www.t.example.com", "10-49" };
		for (int i = 0; i < 5; i++) {
			((TextView) a.findViewById(ids[i])).setText(vals[i]);
		}
		a.findViewById(R.id.bt_save).performClick();
		next(a, ChooseJobActivity.class);
		// A successful save stores the new company id under comp_id through EmApplication, and the
		// later steps read it from there.
		String comp = EmApplication.getInstance().getShareString("comp_id");
		assertFalse(comp.isEmpty());

		ChooseJobActivity c = Screens.start(ChooseJobActivity.class);
		ListView l1 = c.findViewById(R.id.popuwin_selecttwo_list1), l2 = c.findViewById(R.id.popuwin_selecttwo_list2);
		Screens.waitUntil(() -> l2.getAdapter() != null);
		// The left list has four categories; clicking the third one changes the right list's first
		// entry.
		assertEquals(4, l1.getCount());
		assertEquals("服务员", l2.getItemAtPosition(0));
		click(l1, 2);
		assertEquals("软件工程师", l2.getItemAtPosition(0));
		click(l2, 0);
		Intent it = next(c, PushPositionActivity.class);
		// The Intent carries the category name and id and the position name and id, joined here
		// for one comparison.
		assertEquals("技术/3/软件工程师/301", it.getStringExtra("job") + "/" + it.getStringExtra("job_id") + "/"
				+ it.getStringExtra("position") + "/" + it.getStringExtra("position_id"));

		PushPositionActivity p = Screens.start(PushPositionActivity.class, it);
		String[] refusals = { "请填写招聘人数", "请填写工作地址", "请填写职位描述" };
		int[] pf = { R.id.push_edit_num, R.id.push_edit_address, R.id.push_edit_description };
		// Each publish attempt is refused on the next empty field in order, which the loop then
		// fills with 2.
		for (int i = 0; i < 3; i++) {
			p.findViewById(R.id.push_bt_publish).performClick();
			assertEquals(refusals[i], Screens.toast());
			((TextView) p.findViewById(pf[i])).setText("2");
		}
		Spinner salary = p.findViewById(R.id.push_spinner_salary);
		// The chosen salary is read back through getSelectedItem when the published job is
		// checked.
		salary.setSelection(3);
		p.findViewById(R.id.push_bt_publish).performClick();
		assertEquals("发布成功", Screens.toast());

		JobManageActivity jobs = Screens.start(JobManageActivity.class);
		ListView lv = jobs.findViewById(R.id.job_list_position);
		Screens.waitUntil(() -> lv.getAdapter().getCount() > 0);
		assertEquals(1, lv.getAdapter().getCount());
		TodayJobsItem job = (TodayJobsItem) lv.getItemAtPosition(0);
		// The recruiter's single position shows the chosen name, the stored company id, the city
		// from the saved address and the selected salary.
		assertEquals("软件工程师/" + comp + "/广州市/" + salary.getSelectedItem(),
				job.position_name + "/" + job.comp_id + "/" + job.city_name + "/" + job.salary_name);

		// Logs in as the seeded seeker to apply to the newly published position.
		Screens.login("1", "13800000001", "0", "1", "");
		JobDetailActivity2 d = Screens.start(JobDetailActivity2.class,
				new Intent().putExtra("position_id", job.position_id).putExtra("comp_id", comp));
		d.findViewById(R.id.jobdetail_linear_shengqing).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("申请成功", Screens.toast());

		// The received list for the new position should hold the applicant's row with the
		// delivered state and the new position name.
		ListView rl = ((PullToRefreshListView) received(job.position_id, comp).findViewById(R.id.plv_resume)).getRefreshableView();
		Screens.waitUntil(() -> row(rl, "张明") >= 0);
		View v = view(rl, row(rl, "张明"));
		assertEquals("投递成功", text(v, R.id.tv_resume_state));
		assertEquals("软件工程师", text(v, R.id.tv_resume_position));
	}

	private static ReceiveResumeActivity received(String pid, String cid) {
		return Screens.start(ReceiveResumeActivity.class, new Intent().putExtra("position_id", pid).putExtra("comp_id", cid));
	}

	/**
	 * Asserts that the Intent from Screens.next targets the given screen and returns it for
	 * further checks.
	 */
	private static Intent next(Activity a, Class<?> screen) {
		Intent it = Screens.next(a);
		assertEquals(screen.getName(), it.getComponent().getClassName());
		return it;
	}

	/**
	 * Builds a fresh row view straight from the adapter, apart from whatever the ListView has laid
	 * out.
	 */
	private static View view(ListView lv, int i) {
		return lv.getAdapter().getView(i, null, lv);
	}

	/**
	 * The row index is passed as both the position and the id of the click.
	 */
	private static void click(ListView lv, int i) {
		lv.performItemClick(view(lv, i), i, i);
	}

	/**
	 * Linear search on InfoItem.name that returns -1 when no row matches, so waitUntil conditions
	 * can poll until a row appears.
	 */
	private static int row(ListView lv, String name) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (((InfoItem) lv.getItemAtPosition(i)).name.equals(name)) return i;
		}
		return -1;
	}

}
