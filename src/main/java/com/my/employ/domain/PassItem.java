/*
 * A bare code and msg pair, the same two fields as the BaseJson header.
 */
package com.my.employ.domain;

public class PassItem {
	public String code;
	public String msg;
}
