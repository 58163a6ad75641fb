/*
 * Holds a completion percentage and per-section fields, all as strings.
 */
package com.my.employ.domain;

public class CompleteItem {
	public String complete_percent;
	public String base_info;
	public String expect_work;
	public String work_info;
	public String education_info;
	public String state;
	public String picture;
}
