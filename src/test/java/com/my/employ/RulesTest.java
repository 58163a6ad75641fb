/*
 * Exercises the input and reply helpers under Robolectric. It covers the mobile and password
 * rules, CheckUtil's handling of server JSON replies, and DateUtil's day formatting. Each check
 * reads the latest toast to confirm which message the helper showed.
 */
package com.my.employ;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.my.employ.domain.RegisterItem;
import com.my.employ.domain.RegisterJson;
import com.my.employ.util.CheckUtil;
import com.my.employ.util.DateUtil;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	/**
	 * CheckUtil takes this context to show its toasts.
	 */
	final Context c = RuntimeEnvironment.getApplication();

	/**
	 * Gives null when no toast has been shown since the last reset.
	 */
	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void mobilesAreElevenDigitsFromOneAndPasswordsSixToSixteen() {
		assertTrue(CheckUtil.userCheck(c, "13800000001"));
		for (String bad : new String[] { "1380000000", "138000000012", "23800000001", "1380000000a" }) {
			assertFalse(bad, CheckUtil.userCheck(c, bad));
			assertEquals("手机号格式不正确", toast());
		}
		assertFalse(CheckUtil.userCheck(c, ""));
		assertEquals("请输入手机号", toast());
		assertTrue(CheckUtil.passwdCheck(c, "123456"));
		assertTrue(CheckUtil.passwdCheck(c, "1234567890123456"));
		for (String bad : new String[] { "12345", "12345678901234567" }) {
			assertFalse(bad, CheckUtil.passwdCheck(c, bad));
			assertEquals("密码长度为6-16位", toast());
		}
		assertFalse(CheckUtil.passwdCheck(c, ""));
		assertEquals("请输入密码", toast());
	}

	@Test
	public void checkJsonDataFailsOnRefusalsEmptyDataAndGarbage() {
		CheckUtil<RegisterItem> check = new CheckUtil<RegisterItem>(c);
		// A true return means the reply was refused: a code of 500 toasts the server's msg and
		// still records the code for getResult.
		assertTrue(check.checkJsonData("{\"code\":\"500\",\"msg\":\"该手机号已注册\",\"data\":[]}", RegisterJson.class));
		assertEquals("该手机号已注册", toast());
		assertEquals("500", check.getResult());
		// Clears the toast so the assertNull below proves an empty-data success shows no message
		// of its own.
		ShadowToast.reset();
		assertTrue(check.checkJsonData("{\"code\":\"200\",\"msg\":\"success\",\"data\":[]}", RegisterJson.class));
		assertNull(toast());
		// A body that is not JSON is refused with the generic request-failure string resource.
		assertTrue(check.checkJsonData("<html>502</html>", RegisterJson.class));
		assertEquals(c.getString(R.string.error_request_fail), toast());
		// Only a 200 reply with a non-empty data array returns false and fills getList.
		assertFalse(check.checkJsonData("{\"code\":\"200\",\"msg\":\"success\",\"data\":[{\"user_id\":\"7\"}]}", RegisterJson.class));
		assertEquals("200", check.getResult());
		assertEquals("7", check.getList().get(0).user_id);
	}

	@Test
	public void datesShowTheDay() {
		assertEquals("2023-11-14", DateUtil.changeDate("2023-11-14 08:30:00"));
		assertEquals("2023-11-14", DateUtil.getDateFromSeconds("1699963200"));
		// Input that is not a number of seconds comes back unchanged.
		assertEquals("soon", DateUtil.getDateFromSeconds("soon"));
	}
}
