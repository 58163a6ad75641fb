/*
 * A parent id and name together with the list of its child entries.
 */
package com.my.employ.domain;

import java.util.ArrayList;

public class JobPositionParent {
	public String parent_id;
	public String parent_name;
	public ArrayList<JobPositionChild> child;
}
