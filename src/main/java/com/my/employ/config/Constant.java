package com.my.employ.config;

/** Keys of the SMS service: placeholders, put the real ones here. */
public class Constant {
	public static final String APPKEY = "your-sms-app-key";
	public static final String APPSECRET = "your-sms-app-secret";
}
