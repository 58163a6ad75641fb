/*
 * Immutable event object carrying a single boolean flag set at construction.
 */
package com.my.employ.event;

public class EventAddEdu {
	
	public boolean isFlag() {
		return flag;
	}
	public EventAddEdu(boolean flag) {
		super();
		this.flag = flag;
	}
	private boolean flag;


}
