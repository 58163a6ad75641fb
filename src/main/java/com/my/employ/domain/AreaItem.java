/*
 * Holds the list of districts for one area.
 */
package com.my.employ.domain;

import java.util.ArrayList;

public class AreaItem {
	public ArrayList<DistrictItem> district_list;
}
