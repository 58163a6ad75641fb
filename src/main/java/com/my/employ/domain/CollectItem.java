package com.my.employ.domain;

public class CollectItem {
	public String position_id;
}
