package pl.evvinex.UIEngine.animations;

/**
 * Maps animation progress to the value an animation uses.
 */
public interface Interpolator {
	float getValue(float x);
}
