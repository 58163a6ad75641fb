/*
 * Pairs a child id with its name, the inner level of JobPositionParent.
 */
package com.my.employ.domain;

public class JobPositionChild {
	public String child_id;
	public String child_name;
}
