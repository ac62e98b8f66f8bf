package pl.evvinex.UIEngine.animations;

public interface Animation {
	/**
	 * Fills the effects for this frame and returns true once the animation is done.
	 */
	boolean animateLayer(LayerEffects l, int frame);

	Interpolator getInterpolation();

	int getTimeFrames();
}
