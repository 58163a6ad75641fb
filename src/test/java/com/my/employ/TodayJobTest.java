/*
 * Drives the today-jobs screen against the in-memory API server. It covers paging by pulling up
 * the list, opening a row's detail screen, the area, salary, more and position-type filter popups,
 * and retrying after requests fail while offline. Each test saves a city and then starts the
 * activity through Screens. It waits on the main looper for background replies. Popup lists and
 * windows are private fields of the activity, read by reflection through field. pick clicks a row
 * in one of them and can wait for the job names that should follow.
 */
package com.my.employ;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.my.employ.config.EmApplication;
import com.my.employ.domain.TodayJobsItem;
import com.my.employ.pulltorefresh.PullToRefreshListView;
import com.my.employ.ui.job.JobDetailActivity2;
import com.my.employ.ui.job.TodayJobActivity;

@RunWith(RobolectricTestRunner.class)
public class TodayJobTest {
	/**
	 * Activity under test, set by start; every helper below reads from it.
	 */
	TodayJobActivity a;

	@Test
	public void firstPageThenPullUpLoadsPage2AndRowOpensDetail() {
		start("");
		ListView lv = list();
		// One full first page of ten rows must arrive before paging is tried.
		Screens.waitUntil(() -> lv.getAdapter().getCount() == 10);
		for (int i = 0; i < 10; i++)
			assertEquals("北京市", ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.todayjobitem_text_area)).getText());
		String first = names().get(0);
		PullToRefreshListView p = a.findViewById(R.id.todayjob_list);
		lv.setSelection(9); // scrolled to the end, where a drag up loads more
		// A condition that is already true idles the main looper once, so the selection is applied
		// before the drag.
		Screens.waitUntil(() -> true);
		Screens.drag(p, 400, 100);
		Screens.waitUntil(() -> lv.getAdapter().getCount() > 10);
		// An unchanged first name shows page 2 was appended rather than replacing page 1.
		assertEquals(first, names().get(0));
		assertEquals(View.GONE, a.findViewById(R.id.iv_nodata).getVisibility());
		TodayJobsItem item = (TodayJobsItem) lv.getAdapter().getItem(11);
		// Row 11 comes from page 2, so the detail intent must carry that appended item's fields.
		lv.performItemClick(lv.getAdapter().getView(11, null, lv), 11, 11);
		Intent it = Screens.next(a);
		assertEquals(JobDetailActivity2.class.getName(), it.getComponent().getClassName());
		assertEquals(item.position_name, it.getStringExtra("position"));
		assertEquals(item.position_id, it.getStringExtra("position_id"));
		assertEquals(item.comp_id, it.getStringExtra("comp_id"));
	}

	@Test
	public void areaAndSalaryFiltersReloadAndSetTheHeaders() {
		start("上海市");
		// The first page for this city holds six rows, fewer than a full page.
		Screens.waitUntil(() -> list().getAdapter().getCount() == 6);
		click(R.id.todayjob_linear_area);
		ListView area = field("lv_area");
		Screens.waitUntil(() -> area.getAdapter().getCount() == 4);
		assertEquals("不限", ((TextView) area.getAdapter().getView(0, null, area).findViewById(R.id.popuwin_two_text)).getText());
		pick("lv_area", 1, "收银员", "外卖客服");
		// The header shows the chosen district cut to three characters with an ellipsis.
		assertEquals("浦东新...", text(R.id.todayjob_text_area));
		click(R.id.todayjob_linear_sar);
		assertEquals(7, ((ListView) field("lv_salary")).getAdapter().getCount());
		pick("lv_salary", 1);
		assertEquals("面议", text(R.id.todayjob_text_sar));
		// The chosen salary matches no job in this district, so the no-data image shows and a
		// toast reports it.
		Screens.waitUntil(() -> a.findViewById(R.id.iv_nodata).getVisibility() == View.VISIBLE);
		assertEquals("暂无数据", Screens.toast());
		click(R.id.todayjob_linear_area);
		pick("lv_area", 0, "餐饮销售代表");
		// Clearing the area keeps the salary filter, so only the one job with that salary remains
		// and the header returns to its label.
		assertEquals("区域", text(R.id.todayjob_text_area));
		click(R.id.todayjob_linear_sar);
		pick("lv_salary", 6, "西餐厨师");
		assertEquals("800...", text(R.id.todayjob_text_sar));
		assertEquals(View.GONE, a.findViewById(R.id.iv_nodata).getVisibility());
		click(R.id.todayjob_linear_sar);
		// Clearing the salary as well brings all six jobs back.
		pick("lv_salary", 0, "大堂服务员", "西餐厨师", "收银员", "餐饮销售代表", "外卖客服", "暑期实习生");
		assertEquals("工资", text(R.id.todayjob_text_sar));
	}

	@Test
	public void moreCodesAndPositionTypeReachTheServer() {
		start("");
		Screens.waitUntil(() -> list().getAdapter().getCount() == 10);
		click(R.id.todayjob_linear_more);
		View more = ((PopupWindow) field("pWindow3")).getContentView();
		more.findViewById(R.id.popumore_radiobtn_food_2).performClick();
		more.findViewById(R.id.popumore_radiobtn_type_2).performClick();
		more.findViewById(R.id.popumore_linear_sure).performClick();
		// Confirming the popup empties the data and notifies the adapter before the new reply
		// arrives, so the count is zero at once.
		assertEquals(0, list().getCount()); // the list is told of the emptied data
		Screens.waitUntil(() -> names().equals(Arrays.asList("客服专员", "高级软件工程师", "餐厅服务员", "中餐厨师")));
		Screens.waitUntil(() -> ((List<?>) field("data")).size() == 4);
		click(R.id.todayjob_linear_job);
		// Parent row 2 fills the second list with its children. Picking child 0 then filters by
		// that type and shows its name in the header.
		pick("lv_job_position1", 2);
		ListView two = field("lv_job_position2");
		assertEquals("软件工程师", ((TextView) two.getAdapter().getView(0, null, two).findViewById(R.id.popuwin_two_text)).getText());
		pick("lv_job_position2", 0, "高级软件工程师");
		assertEquals("软件工程师", text(R.id.todayjob_text_job));
	}

	@Test
	public void failedRequestsLeaveThePositionHeaderQuietAndThePullRepeatable() {
		Screens.offline(() -> {
			start("");
			// Three failure toasts are expected, one for each startup request.
			Screens.waitUntil(() -> ShadowToast.shownToastCount() == 3); // list, districts and types failed
			click(R.id.todayjob_linear_job);
			// With the type request failed, the position popup has nothing to show and stays
			// closed.
			assertFalse(((PopupWindow) field("pWindow2")).isShowing());
			Screens.drag(a.findViewById(R.id.todayjob_list), 400, 100);
			Screens.waitUntil(() -> ShadowToast.shownToastCount() == 4);
		});
		// The failed pull left page at 2 rather than moving to 3, so pulling again online requests
		// that same page.
		Screens.drag(a.findViewById(R.id.todayjob_list), 400, 100); // pulls again, for the page that failed
		Screens.waitUntil(() -> list().getAdapter().getCount() > 0);
		assertEquals("2", a.params.getBodyParams().get("page"));
	}

	void start(String city) {
		// Saved before start so the activity's first requests use this city.
		EmApplication.getInstance().setShareString("city", city);
		a = Screens.start(TodayJobActivity.class);
	}

	ListView list() {
		return ((PullToRefreshListView) a.findViewById(R.id.todayjob_list)).getRefreshableView();
	}

	/**
	 * Builds each row's view to read the job name, so the result follows the adapter's current
	 * data.
	 */
	List<String> names() {
		ListView lv = list();
		List<String> r = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			r.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.todayjobitem_text_jobname)).getText().toString());
		return r;
	}

	/** Clicks row i of the popup list and, when names are given, waits for the job list to show them. */
	void pick(String listField, int i, String... shown) {
		ListView lv = field(listField);
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
		if (shown.length > 0)
			Screens.waitUntil(() -> names().equals(Arrays.asList(shown)));
	}

	void click(int id) {
		a.findViewById(id).performClick();
		// Idles the looper once so whatever the click opened is in place.
		Screens.waitUntil(() -> true);
	}

	String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@SuppressWarnings("unchecked")
	<T> T field(String name) {
		try {
			java.lang.reflect.Field f = TodayJobActivity.class.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(a);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
