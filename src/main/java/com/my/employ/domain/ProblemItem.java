/*
 * Pairs a name with a value, both as strings.
 */
package com.my.employ.domain;

public class ProblemItem {
	public String name;
	public String value;
}
