package pl.evvinex.UIEngineElements;

/**
 * Undoes a change, such as the bounds Scaling.scaleSprite set.
 */
public interface BackListener {
	void fire();
}
