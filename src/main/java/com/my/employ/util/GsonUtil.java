package com.my.employ.util;

import com.google.gson.Gson;

public class GsonUtil {

	public static Object GsonToObject(String json, Class<?> cls) {
		return new Gson().fromJson(json, cls);
	}
}
