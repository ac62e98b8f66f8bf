package pl.evvinex.Engine.TimeoutHandler;

public interface TimeoutEventProgress {
	/**
	 * percent is the elapsed part of the timeout, from 0 towards 1.
	 */
	void fire(float percent);
}
