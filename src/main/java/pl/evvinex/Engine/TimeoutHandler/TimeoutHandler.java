/*
 * Holds named timers and advances each by the frame's delta time in update, firing the event of
 * each timer that finishes. add keeps ids unique, and remove and has look timers up by id.
 */
package pl.evvinex.Engine.TimeoutHandler;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

public class TimeoutHandler {

	private ArrayList<TimeoutReleaser> timeouts = new ArrayList<TimeoutReleaser>();
	private ArrayList<TimeoutEvent> events = new ArrayList<TimeoutEvent>();
	/**
	 * A timer whose id is already present is rejected with an error message; the existing timer is
	 * kept.
	 */
	public void add(TimeoutReleaser t){	
		boolean add = true;
		for(int i = 0; i < timeouts.size(); i++){
			if(timeouts.get(i).id.contentEquals(t.id)){
				add = false;
			} 
		}
		if(add)timeouts.add(t);else System.err.println("TIMEOUT HANDLER: ID "+t.id+" ALREADY EXIST");
	}
	public void update(){
		for(int i = 0; i < timeouts.size(); i++){
			if(timeouts.get(i).update(Gdx.graphics.getDeltaTime())){
				// Events are collected and fired only after the loop, so an event that adds or
				// removes timers does not disturb the iteration; i-- stops the next timer being
				// skipped after a removal.
				this.events.add(timeouts.get(i).event);
				timeouts.remove(i);
				i--;
			}
		}
		for(int i = 0; i < events.size(); i++) events.get(i).fire();
		events.clear();
	}
	public void remove(String id){
		boolean removed = false;
		for(int i = 0; i < timeouts.size(); i++){
			if(timeouts.get(i).id.contentEquals(id)){
				removed = true;
				// The remove event fires only on this explicit removal, not when a timer finishes
				// in update.
				if(timeouts.get(i).removeEvent!=null)timeouts.get(i).removeEvent.fire();
				timeouts.remove(i);
			}
		}
		if(!removed)System.err.println("TIMEOUT HANDLER: CANNOT FIND AND REMOVE TIMEOUT WITH ID: "+id);
	}
	/**
	 * Drops every timer without firing its event or remove event.
	 */
	public void removeAll(){
		timeouts.clear();
	}
	public boolean has(String id){
		boolean is = false;
		for(int i = 0; i < timeouts.size(); i++){
			if(timeouts.get(i).id.contentEquals(id)){
				is = true;
				break;
			}
		}
		return is;
	}
}
