// Stand-in for the Mob SMS SDK (not served): event 1 countries, 2 code sent, 3 code submitted; result -1 complete.
package cn.smssdk;

public class EventHandler {
	public void afterEvent(int event, int result, Object data) {
	}
}
