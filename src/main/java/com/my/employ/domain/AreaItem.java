package com.my.employ.domain;

import java.util.ArrayList;

public class AreaItem {
	public String city_name;
	public ArrayList<DistrictItem> district_list;
}
