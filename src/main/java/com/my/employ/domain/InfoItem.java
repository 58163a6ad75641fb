/*
 * Holds an applicant's string fields. It is Serializable so it can be passed as an Intent extra.
 */
package com.my.employ.domain;

import java.io.Serializable;

public class InfoItem implements Serializable {
	public String name;
	public String position;
	public String work_experience_name;
	public String add_time;
	public String status;
}
