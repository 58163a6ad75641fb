package com.my.employ;

import static com.my.employ.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.my.employ.domain.TodayJobsItem;
import com.my.employ.pulltorefresh.PullToRefreshListView;
import com.my.employ.ui.AboutActivity;
import com.my.employ.ui.CommonProblemActivity;
import com.my.employ.ui.ContentDetailActivity;
import com.my.employ.ui.FindActivity;

@RunWith(RobolectricTestRunner.class)
public class FindTest {

	/** Ids of the shown positions once the list holds the given type; every row must be of it. */
	private static List<String> shown(FindActivity find, int type) {
		ListAdapter a = ((PullToRefreshListView) find.findViewById(R.id.todayjob_list)).getRefreshableView().getAdapter();
		Screens.waitUntil(() -> !find.loadialog.isShowing() && a.getCount() > 0 && ((TodayJobsItem) a.getItem(0)).type == type);
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < a.getCount(); i++) {
			assertEquals(type, ((TodayJobsItem) a.getItem(i)).type);
			ids.add(((TodayJobsItem) a.getItem(i)).position_id);
		}
		return ids;
	}

	/** Scrolls the list to a row, then drags from one height to another. */
	private static void drag(FindActivity find, int row, int fromY, int toY) {
		PullToRefreshListView v = find.findViewById(R.id.todayjob_list);
		v.getRefreshableView().setSelection(row);
		shadowOf(Looper.getMainLooper()).idle();
		Screens.drag(v, fromY, toY);
		assertTrue(find.loadialog.isShowing());
	}

	@Test
	public void typeButtonsLoadTheirPositionsAndPullsPageWithoutDuplicates() {
		FindActivity find = Screens.start(FindActivity.class);
		assertTrue(shown(find, 30).containsAll(Arrays.asList("3", "8", "20")));
		find.findViewById(R.id.layout_company).performClick();
		assertTrue(shown(find, 11).containsAll(Arrays.asList("4", "24")));
		find.findViewById(R.id.layout_app).performClick();
		List<String> apps = shown(find, 105);
		assertTrue(apps.containsAll(Arrays.asList("1", "9", "25")));
		drag(find, 0, 50, 400); // pull down at the top: page 1 again, not appended
		assertEquals(0, ((PullToRefreshListView) find.findViewById(R.id.todayjob_list)).getRefreshableView().getCount());
		assertEquals(apps, shown(find, 105));
		drag(find, apps.size() - 1, 400, 50); // pull up at the end: page 2 adds nothing
		assertEquals(apps, shown(find, 105));
		find.findViewById(R.id.layout_school).performClick(); // back to page 1
		assertTrue(shown(find, 30).containsAll(Arrays.asList("3", "8", "20")));
	}

	@Test
	public void failedRequestsLeaveTheNewsTapQuietAndThePullRepeatable() {
		FindActivity[] find = new FindActivity[1];
		Screens.offline(() -> {
			find[0] = Screens.start(FindActivity.class);
			Screens.waitUntil(() -> ShadowToast.shownToastCount() == 2); // the list and the news failed
			find[0].findViewById(R.id.layout_content).performClick();
			drag(find[0], 0, 400, 50);
			Screens.waitUntil(() -> !find[0].loadialog.isShowing());
		});
		assertNull(shadowOf(find[0]).getNextStartedActivity());
		drag(find[0], 0, 400, 50); // pulls again, for the page that failed
		assertEquals("2", find[0].params.getBodyParams().get("page"));
	}

	@Test
	public void newsHeaderShowsNewestContentAndOpensItsText() {
		FindActivity find = Screens.start(FindActivity.class);
		ImageView pic = find.findViewById(R.id.iv_news);
		Screens.waitUntil(() -> pic.getDrawable() instanceof BitmapDrawable);
		assertEquals("校园招聘专场开启", text(find.getWindow().getDecorView(), R.id.tv_news_title));
		find.findViewById(R.id.layout_content).performClick();
		Intent it = Screens.next(find);
		assertEquals(ContentDetailActivity.class.getName(), it.getComponent().getClassName());
		assertEquals(3, it.getIntExtra("data", 0));
		assertEquals("校园招聘专场开启", it.getStringExtra("msg"));
		ContentDetailActivity detail = Screens.start(ContentDetailActivity.class, it);
		TextView content = detail.findViewById(R.id.tv_content);
		Screens.waitUntil(() -> content.length() > 0);
		assertEquals("面向应届毕业生的校园招聘专场已开启，实习与全职岗位同步开放投递。", content.getText().toString());
	}

	@Test
	public void aboutShowsTheHtmlAsTextAndProblemsListNameAndAnswer() {
		TextView about = Screens.start(AboutActivity.class).findViewById(R.id.tv_about);
		Screens.waitUntil(() -> about.length() > 0);
		String shown = about.getText().toString();
		assertTrue(shown, shown.startsWith("今日招聘为求职者") && shown.contains("客服邮箱：service@example.com"));
		ListView lv = Screens.start(CommonProblemActivity.class).findViewById(R.id.lv_problem);
		Screens.waitUntil(() -> lv.getAdapter().getCount() == 4);
		View row = lv.getAdapter().getView(3, null, lv);
		assertEquals("简历完整度如何计算？", text(row, R.id.tv_problem));
		assertEquals("基本信息、求职意向、工作经历、教育背景四项各占25%。", text(row, R.id.tv_answer));
	}
}
