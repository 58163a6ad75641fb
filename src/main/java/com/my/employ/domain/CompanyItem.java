/*
 * Holds a company's address, size, website, description and verify value as strings.
 */
package com.my.employ.domain;

public class CompanyItem {
	public String company_address;
	public String size;
	public String website;
	public String description;
	public String verify;
}
