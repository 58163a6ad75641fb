package com.my.employ.domain;

import java.util.ArrayList;

/** The response envelope {code, msg, data: [items]}. */
public class BaseJson<T> {
	public String code;
	public String msg;
	public ArrayList<T> data;
}
