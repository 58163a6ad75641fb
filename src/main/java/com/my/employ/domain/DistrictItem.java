/*
 * Pairs a district id with its name, both as strings.
 */
package com.my.employ.domain;

public class DistrictItem {
	public String district_id;
	public String district_name;
}
