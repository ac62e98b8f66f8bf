/*
 * Callback a TimeoutReleaser fires once its time or frame count runs out.
 */
package pl.evvinex.Engine.TimeoutHandler;

public interface TimeoutEvent {
	void fire();
}
