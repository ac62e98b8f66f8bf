/*
 * A frame-counting timer: each update call advances one frame until the target count is reached,
 * optionally reporting progress or holding an event for removal.
 */
package pl.evvinex.Engine.TimeoutHandler;

public class TimeoutReleaserOld {

	int currentFrame;
	
	int eventFrame;
	
	TimeoutEvent event;
	TimeoutEvent removeEvent;
	public String id;
	
	private TimeoutEventProgress progress;
	
	public TimeoutReleaserOld(String id, float sec, TimeoutEvent event){
		this.event = event;
		this.id = id;
		// Seconds become frames at 60 per second and are truncated; e.g. 0.51 seconds gives 30
		// frames.
		this.eventFrame = (int)(60*sec);
	}
	
	public TimeoutReleaserOld(String id, int frames, TimeoutEvent event){
		this.id = id;
		this.event = event;
		this.eventFrame = frames;
	}
	
	public TimeoutReleaserOld(String id, int frames, TimeoutEvent event, TimeoutEventProgress onProgress){
		this.id = id;
		this.event = event;
		this.progress = onProgress;
		this.eventFrame = frames;
	}
	
	public TimeoutReleaserOld(String id, int frames, TimeoutEvent event, TimeoutEvent onRemove){
		this.id = id;
		this.event = event;
		this.removeEvent = onRemove;
		this.eventFrame = frames;
	}
	
	/**
	 * Returns true once the counter reaches the target; with a target of zero or less it is done
	 * on the first call, without firing progress.
	 */
	public boolean update(){
		boolean done = true;
		if(currentFrame<eventFrame){
			currentFrame++;
			if(currentFrame<eventFrame){
				if(progress!=null)progress.fire(getPercent());
				done = false;	
			}
		}
		return done;
	}
	public float getPercent(){
		// The cast to float makes this a fraction rather than integer division; e.g. 15 of 60
		// frames gives 0.25.
		return (float)currentFrame/eventFrame;
	}
	public float getFullTime(){
		return eventFrame/60f;
	}
	public void setPercent(float remaingingPercent){
		// Truncates to whole frames; e.g. 0.5 on 45 frames gives 22.
		currentFrame = (int)(eventFrame*remaingingPercent);
	}
}
