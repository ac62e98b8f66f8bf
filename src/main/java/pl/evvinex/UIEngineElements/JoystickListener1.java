/*
 * Callback that takes a distance and an angle, both as floats.
 */
package pl.evvinex.UIEngineElements;

public interface JoystickListener1 {
	void fire(float dist, float angle);
}
