/*
 * Holds a single user_id string; RegisterJson uses it as its item type.
 */
package com.my.employ.domain;

public class RegisterItem {
	public String user_id;
}
