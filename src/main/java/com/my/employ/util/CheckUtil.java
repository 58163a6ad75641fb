package com.my.employ.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.my.employ.R;
import com.my.employ.domain.BaseJson;

import java.util.ArrayList;
import java.util.List;

/** Checks a {code, msg, data} answer and the login inputs, toasting why they fail. */
public class CheckUtil<T> {
	private Context context;
	public boolean isPopupDataNull;
	private ArrayList<T> list;
	private String result = "";

	public CheckUtil(Context context) {
		this.context = context;
	}

	/** Returns true on failure. */
	@SuppressWarnings("unchecked")
	public boolean checkJsonData(String json, Class<?> jsonClass) {
		BaseJson<T> bean;
		try {
			bean = (BaseJson<T>) new Gson().fromJson(json, jsonClass);
		} catch (Exception e) {
			bean = null;
		}
		if (bean == null) {
			BaseUtil.shortToast(context, context.getString(R.string.error_request_fail));
			return true;
		}
		result = bean.code == null ? "" : bean.code;
		list = bean.data;
		if (!"200".equals(bean.code)) {
			BaseUtil.shortToast(context, bean.msg);
			return true;
		}
		if (checkList(list)) {
			if (isPopupDataNull) {
				BaseUtil.shortToast(context, context.getString(R.string.error_no_data));
			}
			return true;
		}
		return false;
	}

	public ArrayList<T> getList() {
		return list;
	}

	public String getResult() {
		return result;
	}

	public boolean checkList(List<?> list) {
		return list == null || list.isEmpty();
	}

	public static boolean userCheck(Context context, String mobile) {
		if (TextUtils.isEmpty(mobile)) {
			BaseUtil.shortToast(context, "请输入手机号");
			return false;
		}
		if (!mobile.matches("1\\d{10}")) {
			BaseUtil.shortToast(context, "手机号格式不正确");
			return false;
		}
		return true;
	}

	public static boolean passwdCheck(Context context, String passwd) {
		if (TextUtils.isEmpty(passwd)) {
			BaseUtil.shortToast(context, "请输入密码");
			return false;
		}
		if (passwd.length() < 6 || passwd.length() > 16) {
			BaseUtil.shortToast(context, "密码长度为6-16位");
			return false;
		}
		return true;
	}
}
