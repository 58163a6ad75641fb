/*
 * Immutable event object holding one boolean flag fixed by its constructor.
 */
package com.my.employ.event;

public class EventAddWork {

	public boolean isFlag() {
		return flag;
	}
	public EventAddWork(boolean flag) {
		super();
		this.flag = flag;
	}
	private boolean flag;

}
