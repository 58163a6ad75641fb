package com.my.employ;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import cn.smssdk.SMSSDK;

import com.my.employ.config.EmApplication;
import com.my.employ.ui.*;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	static final int[] REG = { R.id.regist_tel, R.id.regist_passwd1, R.id.regist_passwd2 };
	static final int[] NEW = { R.id.changepass_edit_newpass1, R.id.changepass_edit_newpass2 };
	static final String OK = "登录成功", DONE = "注册成功,请登录", CHANGED = "密码修改成功";
	LoginActivity loginScreen;

	@Before
	public void forgetOldScreens() {
		SMSSDK.unregisterAllEventHandler(); // screens of earlier tests are never destroyed
	}

	static EmApplication app() {
		return EmApplication.getInstance();
	}

	/** Types the values into the fields, taps the button and returns the toast that follows. */
	static String send(Activity a, int button, int[] ids, String... values) {
		for (int i = 0; i < ids.length; i++)
			((TextView) a.findViewById(ids[i])).setText(values[i]);
		a.findViewById(button).performClick();
		return Screens.toast();
	}

	static String opened(Activity a, int id) {
		a.findViewById(id).performClick();
		return Screens.next(a).getComponent().getClassName();
	}

	String login(String mobile, String passwd) {
		loginScreen = Screens.start(LoginActivity.class);
		return send(loginScreen, R.id.login_bt_login, new int[] { R.id.login_edit_mobile, R.id.login_edit_passwd }, mobile, passwd);
	}

	static void register(String mobile) {
		RegisterActivity a = Screens.start(RegisterActivity.class);
		assertEquals(DONE, send(a, R.id.bt_finish, REG, mobile, "123456", "123456"));
		assertTrue(a.isFinishing());
	}

	static String smsCode() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
		String msg = logs.get(logs.size() - 1).msg;
		return msg.substring(msg.length() - 4);
	}

	@Test
	public void feedbackNeedsLoginTopicAndTextThenIsStored() {
		FeedbackActivity a = Screens.start(FeedbackActivity.class);
		int submit = R.id.fankui_text_login;
		assertEquals("请先登录再提交", send(a, submit, new int[0]));
		assertEquals(LoginActivity.class.getName(), Screens.next(a).getComponent().getClassName());
		Screens.login("1", "13800000001", "0", "1", "");
		assertEquals("请选择反馈主题", send(a, submit, new int[0]));
		GridView grid = a.findViewById(R.id.gv_problem);
		CheckBox[] topics = new CheckBox[2];
		for (int i = 0; i < 2; i++)
			topics[i] = grid.getAdapter().getView(i, null, grid).findViewById(R.id.check_name);
		topics[1].setChecked(true);
		topics[1].setChecked(false);
		assertEquals("请选择反馈主题", send(a, submit, new int[0]));
		topics[0].setChecked(true);
		topics[1].setChecked(true);
		topics[0].setChecked(false);
		assertEquals("请填写反馈内容", send(a, submit, new int[0]));
		assertEquals("提交成功", send(a, submit, new int[] { R.id.fankui_edit_neirong }, "职位信息不全"));
		assertEquals("职位信息", a.params.getBodyParams().get("item"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void changePasswordChecksOldAndRepeatThenOnlyTheNewOneLogsIn() {
		register("13700000302");
		assertEquals(OK, login("13700000302", "123456"));
		ChangePasswdActivity a = Screens.start(ChangePasswdActivity.class);
		int[] f = { R.id.changepass_edit_oldpass, NEW[0], NEW[1] };
		int sure = R.id.changepass_linear_sure;
		assertEquals("输入的旧密码错误,请重新输入", send(a, sure, f, "654321", "abcdef", "abcdef"));
		assertEquals("两次输入的密码不相等,请重新输入", send(a, sure, f, "123456", "abcdef", "abcdeg"));
		assertEquals(CHANGED, send(a, sure, f, "123456", "abcdef", "abcdef"));
		assertEquals("abcdef", app().getShareString("password"));
		app().setShareBoolean("userstate", false);
		assertNotEquals(OK, login("13700000302", "123456"));
		assertFalse(app().getShareBoolean("userstate"));
		assertEquals(OK, login("13700000302", "abcdef"));
	}

	@Test
	public void registerRefusesBadInputsAndRegistersANewMobileOnce() {
		RegisterActivity a = Screens.start(RegisterActivity.class);
		int b = R.id.bt_finish;
		String m = "13700000301";
		assertEquals("请输入手机号", send(a, b, REG, "", "123456", "123456"));
		assertEquals("手机号格式不正确", send(a, b, REG, "1370000030", "123456", "123456"));
		assertEquals("请输入密码", send(a, b, REG, m, "", ""));
		assertEquals("密码长度为6-16位", send(a, b, REG, m, "12345", "12345"));
		assertEquals("两次输入的密码不相等,请重新输入", send(a, b, REG, m, "123456", "1234567"));
		assertFalse(a.isFinishing());
		assertEquals(DONE, send(a, b, REG, m, "123456", "123456"));
		assertTrue(a.isFinishing());
		RegisterActivity again = Screens.start(RegisterActivity.class);
		assertNotEquals(DONE, send(again, b, REG, m, "123456", "123456"));
		assertFalse(again.isFinishing());
	}

	@Test
	public void aRecruiterRegistersAndHisLoginGoesOnToTheCompanyAccount() {
		app().setShareString("usertype", "1");
		register("13700000303");
		assertEquals(OK, login("13700000303", "123456"));
		assertEquals("1", app().getShareString("usertype"));
		assertEquals(CompanyAccountActivity.class.getName(), Screens.next(loginScreen).getComponent().getClassName());
	}

	@Test
	public void registerWithCodeCountsDownAndNeedsTheRightCode() {
		Register1Activity a = Screens.start(Register1Activity.class);
		int[] f = { R.id.regist_tel, R.id.regist_code, NEW[0], NEW[1] };
		String m = "13700000304";
		assertEquals("验证码已发送,请查收", send(a, R.id.regist_code_btn, f, m, "", "", ""));
		assertFalse(a.findViewById(R.id.regist_code_btn).isEnabled());
		assertEquals("验证码错误", send(a, R.id.regist_ll, f, m, "0000", "123456", "123456"));
		assertEquals(DONE, send(a, R.id.regist_ll, f, m, smsCode(), "123456", "123456"));
		assertEquals(OK, login(m, "123456"));
	}

	@Test
	public void forgottenPasswordNeedsAKnownMobileAndTheCodeThenIsReplaced() {
		register("13700000305");
		ForgetPasswdActivity a = Screens.start(ForgetPasswdActivity.class);
		assertEquals("忘记密码", ((TextView) a.findViewById(R.id.tv_title)).getText());
		int[] f = { R.id.et_phone, R.id.et_code };
		assertEquals("用户不存在,请先注册.", send(a, R.id.bt_send, f, "13700000309", ""));
		assertEquals("验证码已发送", send(a, R.id.bt_send, f, "13700000305", ""));
		assertFalse(a.findViewById(R.id.bt_send).isEnabled());
		((TextView) a.findViewById(R.id.et_code)).setText(smsCode());
		a.findViewById(R.id.ll_submit).performClick();
		Intent next = Screens.next(a);
		assertEquals(ForgetAndChangePasswdActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13700000305", next.getStringExtra("mobile"));
		Activity change = Screens.start(ForgetAndChangePasswdActivity.class, next);
		assertEquals(CHANGED, send(change, R.id.changepass_linear_sure, NEW, "qwerty1", "qwerty1"));
		assertEquals(OK, login("13700000305", "qwerty1"));
	}

	@Test
	public void loginChecksInputsRefusesAWrongPasswordAndSavesTheSeeker() {
		assertEquals("手机号格式不正确", login("2380000000", "123456"));
		assertEquals("密码长度为6-16位", login("13800000001", "12345"));
		assertNotEquals(OK, login("13800000001", "654321"));
		assertFalse(app().getShareBoolean("userstate"));
		assertEquals(OK, login("13800000001", "123456"));
		assertTrue(loginScreen.isFinishing());
		assertNull(shadowOf(loginScreen).getNextStartedActivity());
		assertTrue(app().getShareBoolean("userstate"));
		String[] keys = { "user_id", "mobile", "password", "usertype", "resume_id" };
		String[] values = { "1", "13800000001", "123456", "0", "1" };
		for (int i = 0; i < keys.length; i++)
			assertEquals(keys[i], values[i], app().getShareString(keys[i]));
	}

	@Test
	public void loginChoosesTheUserTypeLinksOnAndSendsARecruiterToHisAccount() {
		LoginActivity a = Screens.start(LoginActivity.class);
		a.findViewById(R.id.login_radio_recruiter).performClick();
		assertEquals("1", app().getShareString("usertype"));
		a.findViewById(R.id.login_radio_seeker).performClick();
		assertEquals("0", app().getShareString("usertype"));
		a.findViewById(R.id.login_radio_recruiter).performClick();
		assertTrue(((RadioButton) Screens.start(LoginActivity.class).findViewById(R.id.login_radio_seeker)).isChecked());
		assertEquals("0", app().getShareString("usertype"));
		assertEquals(Register1Activity.class.getName(), opened(a, R.id.login_text_register));
		assertEquals(ForgetPasswdActivity.class.getName(), opened(a, R.id.login_text_forget));
		assertEquals(OK, login("13900000002", "123456"));
		assertEquals(CompanyAccountActivity.class.getName(), Screens.next(loginScreen).getComponent().getClassName());
	}

	@Test
	public void settingsRowsOpenTheirScreensAndTheLoginRowLogsOut() {
		SettingsActivity a = Screens.start(SettingsActivity.class);
		int[] rows = { R.id.settings_linear_passwd, R.id.settings_linear_feedback, R.id.settings_linear_problem,
				R.id.settings_linear_about, R.id.settings_linear_login };
		Class<?>[] screens = { ChangePasswdActivity.class, FeedbackActivity.class, CommonProblemActivity.class,
				AboutActivity.class, LoginActivity.class };
		for (int i = 0; i < rows.length; i++)
			assertEquals(screens[i].getName(), opened(a, rows[i]));
		Screens.login("1", "13800000001", "0", "1", "");
		a.findViewById(R.id.settings_linear_login).performClick();
		assertFalse(app().getShareBoolean("userstate"));
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("登录", ((TextView) a.findViewById(R.id.settings_text_login)).getText().toString());
	}
}
