/*
 * Clamps progress into 0..1, so 1.4 becomes 1 and -0.2 becomes 0.
 */
package pl.evvinex.UIEngine.animations.ready;

import pl.evvinex.UIEngine.animations.Interpolator;

public class BasicInterpolator2 implements Interpolator {

	@Override
	public float getValue(float x) {
		if (x<0) {
			x=0;
		}
		return x>1?1:x;
	}

}
