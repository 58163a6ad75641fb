/*
 * Holds one training record: the organization, the course, and start and end dates, as public
 * fields with matching getters.
 */
package com.my.employ.domain;

public class TrainItem {
	public String org_name;
	public String course;
	public String start_date;
	public String end_date;

	public String getOrg_name() {
		return org_name;
	}
	public String getCourse() {
		return course;
	}
	public String getStart_date() {
		return start_date;
	}
	public String getEnd_date() {
		return end_date;
	}
}
