/*
 * Counts events since the last clear; first reports whether none have been counted yet.
 */
package pl.evvinex.UIEngine;

public class EventCounter {
	private int clicks;
	
	public void clear(){
		clicks = 0;
	}
	
	public void event(){
		clicks++;
	}
	
	public boolean first(){
		return (clicks == 0);
	}
	
	public void inherit(){
	}

	public int clicks() {
		return clicks;
	}
}
