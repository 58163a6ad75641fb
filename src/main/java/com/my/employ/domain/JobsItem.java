/*
 * Holds one job posting's fields as strings, including salary, headcount, address, contacts,
 * phone, and the iscollect and issend values.
 */
package com.my.employ.domain;

public class JobsItem {
	public String position_id;
	public String position_name;
	public String description;
	public String salary_name;
	public String job_num;
	public String work_address;
	public String education_name;
	public String experience_name;
	public String contacts;
	public String phone;
	public String company_name;
	public String welfare;
	public String iscollect;
	public String issend;
}
