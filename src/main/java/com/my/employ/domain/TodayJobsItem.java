/*
 * Holds one listed position with its company id, update time, salary, city and an int type.
 */
package com.my.employ.domain;

public class TodayJobsItem {
	public String position_id;
	public String position_name;
	public String comp_id;
	public String update_time;
	public String property_name;
	public String salary_name;
	public String city_name;
	public int type;
}
