/*
 * Holds one education record: an id, the school, the education type, the profession, and start and
 * end dates, all as strings. The fields are public and are also exposed through matching getters.
 */
package com.my.employ.domain;

public class EduItem {
	public String education_id;
	public String school_name;
	public String education_type;
	public String profession;
	public String start_date;
	public String end_date;

	public String getEducation_id() {
		return education_id;
	}
	public String getSchool_name() {
		return school_name;
	}
	public String getEducation_type() {
		return education_type;
	}
	public String getProfession() {
		return profession;
	}
	public String getStart_date() {
		return start_date;
	}
	public String getEnd_date() {
		return end_date;
	}
}
