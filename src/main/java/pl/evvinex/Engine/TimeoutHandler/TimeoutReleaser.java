/*
 * A timer measured in seconds: update adds the frame delta until the target time is reached,
 * reporting progress as a fraction of that target along the way.
 */
package pl.evvinex.Engine.TimeoutHandler;

public class TimeoutReleaser {
	
	float currentTime;
	TimeoutEvent removeEvent;
	
	private TimeoutEventProgress progress;
	
	TimeoutEvent event;
	public String id;
	float eventTime;
	
	public TimeoutReleaser(String id, float sec, TimeoutEvent event){
		this.event = event;
		this.id = id;
		eventTime = sec;
	}
	
	/**
	 * Frames convert to seconds at 60 per second; e.g. 90 frames give 1.5 seconds.
	 */
	public TimeoutReleaser(String id, int frames, TimeoutEvent event){
		this.event = event;
		this.id = id;
		eventTime = frames/60f;
	}
	
	public TimeoutReleaser(String id, int frames, TimeoutEvent event, TimeoutEventProgress onProgress){
		this.id = id;
		this.event = event;
		this.progress = onProgress;
		eventTime = frames/60f;
	}
	
	/**
	 * Returns true once the elapsed time reaches the target, and after that adds no more time;
	 * progress fires only on calls that are still short of the target.
	 */
	public boolean update(float delta){
		boolean done = true;
		if(!(currentTime>=eventTime)){
			currentTime+=delta;
			if(!(currentTime>=eventTime)){
				if(progress!=null)progress.fire(getPercent());
				done = false;	
			}
		}
		return done;
	}
	
	public float getPercent(){
		return currentTime/eventTime;
	}
	/**
	 * Sets elapsed time as a fraction of the target; e.g. 0.25 on a 2-second timer sets 0.5
	 * seconds.
	 */
	public void setPercent(float remaingingPercent){
		currentTime = eventTime*remaingingPercent;
	}
}
