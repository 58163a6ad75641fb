/*
 * Tests the seeker's resume screens against the running server. resume opens MyResumeActivity,
 * waits for the completeness text and checks it together with the four section labels and the
 * status line. newSeeker registers a new mobile number, and the tests that use it expect an empty
 * resume. The tests follow a chosen photo through the chooser fragment, add and delete an
 * education record, and add training records that appear once the list screen resumes.
 */
package com.my.employ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;


import com.my.employ.ui.DicActivity;
import com.my.employ.ui.resume.*;

@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

	/**
	 * Reads a view's text inside the activity's decor view through Screens.text.
	 */
	private static String text(Activity a, int id) {
		return Screens.text(a.getWindow().getDecorView(), id);
	}

	/** Registers a new seeker (user/register, as the register screen posts) and logs them in. */
	private static void newSeeker(String mobile) throws Exception {
		Screens.login(Screens.register("register", mobile), mobile, "0", "", "");
	}

	/**
	 * All four section labels must equal the same part value, so this helper fits only a resume
	 * that is complete or empty.
	 */
	private static MyResumeActivity resume(String percent, String part, String status) {
		MyResumeActivity resume = Screens.start(MyResumeActivity.class);
		// The percent text stays empty until the resume loads, so its first non-empty value marks
		// the data as arrived.
		Screens.waitUntil(() -> text(resume, R.id.resume_complete_percent).length() > 0);
		assertEquals("完整度：" + percent + "%", text(resume, R.id.resume_complete_percent));
		for (int id : new int[] { R.id.resume_info, R.id.resume_qiuzhi, R.id.resume_gongzuojl, R.id.resume_jaoyu }) {
			assertEquals(part, text(resume, id));
		}
		assertEquals(status, text(resume, R.id.resume_status));
		return resume;
	}

	@Test
	public void seekersResumeShowsCompletenessAndEachRowOpensItsScreen() {
		Screens.login("1", "13800000001", "0", "1", "");
		// The seeded seeker is expected at 100 percent with every section complete.
		MyResumeActivity resume = resume("100", "完善", "在职-月内到岗");
		assertEquals("13800000001", text(resume, R.id.resume_phone_num));
		int[] rows = { R.id.resume_info_content, R.id.resume_qiuzhi_content, R.id.resume_gongzuojl_content,
				R.id.resume_jaoyu_content, R.id.resume_peixun_content, R.id.resume_see };
		Class<?>[] screens = { PersonInfoActivity.class, JobIntentionActivity.class, MyResumeWorkActivity.class,
				MyResumeEduActivity.class, MyResumeTrainActivity.class, SeeResumeActivity.class };
		for (int i = 0; i < rows.length; i++) {
			resume.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), Screens.next(resume).getComponent().getClassName());
		}
	}

	@Test
	public void newResumeIsIncompleteAndAChosenPhotoIsShownAndUploaded() throws Exception {
		// Each test uses its own mobile number, so each registers a separate user with an empty
		// resume.
		newSeeker("13700000201");
		MyResumeActivity resume = resume("0", "未完善", "离职-随时到岗");
		resume.findViewById(R.id.resume_photo).performClick();
		// Idling lets the fragment transaction started by the photo click commit, so the chooser
		// can be found in frame_add.
		shadowOf(Looper.getMainLooper()).idle();
		Fragment chooser = resume.getFragmentManager().findFragmentById(R.id.frame_add);
		File png = File.createTempFile("head", ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// A 13 by 9 PNG gives a width that the later checks can recognise.
			Bitmap.createBitmap(13, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Calls the fragment's result handler directly with request code 2 and the file URI, as if
		// the picker had returned.
		chooser.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		ImageView head = resume.findViewById(R.id.resume_photo);
		assertEquals(13, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
		assertEquals("上传成功", Screens.toast());
		// A new resume screen showing a 13-pixel-wide photo shows that the upload was stored and
		// loaded back.
		ImageView again = Screens.start(MyResumeActivity.class).findViewById(R.id.resume_photo);
		Screens.waitUntil(() -> {
			Drawable d = again.getDrawable();
			return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 13;
		});
	}

	@Test
	public void educationStartsEmptyAddsAndDeletingTheLastShowsEmptyAgain() throws Exception {
		newSeeker("13700000202");
		MyResumeEduActivity edu = Screens.start(MyResumeEduActivity.class);
		ListView lv = edu.findViewById(R.id.lv_education);
		View none = edu.findViewById(R.id.rl_norecord);
		Screens.waitUntil(() -> lv.getAdapter() != null);
		assertEquals(View.VISIBLE, none.getVisibility());
		// An empty list is expected to be shown without any toast.
		assertNull(ShadowToast.getLatestToast());
		edu.findViewById(R.id.norecord_linear_go).performClick();
		// The add screen is started with the Intent that the go link produced.
		AddEduActivity add = Screens.start(AddEduActivity.class, Screens.next(edu));
		add.findViewById(R.id.edu_bt_save).performClick();
		assertEquals("请填写学校名称", Screens.toast());
		int[] fields = { R.id.edu_edit_school, R.id.edu_edit_degree, R.id.edu_edit_major, R.id.edu_edit_start, R.id.edu_edit_end };
		String[] values = { "南方师范大学", "硕士", "教育学", "2020-09-01", "2023-07-01" };
		for (int i = 0; i < fields.length; i++) {
			((TextView) add.findViewById(fields[i])).setText(values[i]);
		}
		add.findViewById(R.id.edu_bt_save).performClick();
		// Both conditions are polled together: the add screen finishing and the list reaching one
		// row.
		Screens.waitUntil(() -> add.isFinishing() && lv.getAdapter().getCount() == 1);
		assertEquals(View.GONE, none.getVisibility());
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("南方师范大学", Screens.text(row, R.id.edu_item_school));
		assertEquals("教育学", Screens.text(row, R.id.edu_item_profess));
		// Deleting asks for confirmation; the positive button removes the row, and the empty view
		// comes back once the list is empty.
		row.findViewById(R.id.iv_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("删除成功", Screens.toast());
		Screens.waitUntil(() -> lv.getAdapter().getCount() == 0);
		assertEquals(View.VISIBLE, none.getVisibility());
	}

	@Test
	public void trainStartsEmptyAndListsTheRecordsAddedOnReturn() throws Exception {
		newSeeker("13700000203");
		// The controller is kept so the screen can later be paused and resumed, which is when the
		// test expects the new records to be listed.
		ActivityController<MyResumeTrainActivity> screen = Robolectric.buildActivity(MyResumeTrainActivity.class).setup();
		MyResumeTrainActivity train = screen.get();
		ListView lv = train.findViewById(R.id.lv_train);
		View none = train.findViewById(R.id.rl_education);
		Screens.waitUntil(() -> none.getVisibility() == View.VISIBLE);
		assertEquals("您还没有填写培训经历", text(train, R.id.norecord_text_to));
		train.findViewById(R.id.norecord_linear_go).performClick();
		Intent open = Screens.next(train);
		int[] fields = { R.id.train_edit_org, R.id.train_edit_course, R.id.train_edit_start, R.id.train_edit_end };
		// The first record is all empty to trigger the refusal; only the two filled records are
		// saved, so the list ends with two rows in that order.
		String[][] records = { { "", "", "", "" }, { "东方电脑学校", "办公软件", "2021-03", "2021-06" }, { "星光驾校", "C1驾照", "2022-01", "2022-04" } };
		for (String[] values : records) {
			// Each record gets a fresh add screen from the same Intent, since a successful save
			// finishes the screen.
			AddTrainActivity add = Screens.start(AddTrainActivity.class, open);
			for (int i = 0; i < fields.length; i++) {
				((TextView) add.findViewById(fields[i])).setText(values[i]);
			}
			add.findViewById(R.id.train_bt_save).performClick();
			assertEquals(values[0].isEmpty() ? "请填写培训机构" : "添加成功", Screens.toast());
			// An empty organisation keeps the add screen open; a filled one finishes it.
			assertEquals(!values[0].isEmpty(), add.isFinishing());
		}
		screen.pause().resume();
		Screens.waitUntil(() -> lv.getAdapter().getCount() == 2);
		assertEquals(View.GONE, none.getVisibility());
		for (int r = 0; r < 2; r++) {
			View row = lv.getAdapter().getView(r, null, lv);
			// The course is expected in the view with id edu_item_record, next to the organisation
			// and the two dates.
			int[] shown = { R.id.train_item_org, R.id.edu_item_record, R.id.train_item_begintime, R.id.train_item_endtime };
			for (int i = 0; i < shown.length; i++) {
				assertEquals(records[r + 1][i], Screens.text(row, shown[i]));
			}
		}
		// DicActivity is started without extras and is expected to contain its list view.
		assertNotNull(Screens.start(DicActivity.class).findViewById(R.id.lv_dic));
	}
}
