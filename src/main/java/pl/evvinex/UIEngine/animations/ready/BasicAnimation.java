/*
 * Fades a layer in and slides it from pos_x = -W/2 to W/2 over 15 frames, W being the screen
 * width; with W=800, frame 0 gives -400 and fade 0, frame 15 gives 400 and fade 1. The int
 * constructor skips the motion and sets that end state at once.
 */
package pl.evvinex.UIEngine.animations.ready;

import com.badlogic.gdx.Gdx;

import pl.evvinex.UIEngine.animations.Animation;
import pl.evvinex.UIEngine.animations.Interpolator;
import pl.evvinex.UIEngine.animations.LayerEffects;

public class BasicAnimation implements Animation {

	private Interpolator interpolator;
	public BasicAnimation() {
		interpolator = new BasicInterpolator2();
	};
	private boolean instant;
	public BasicAnimation(int i) {
		instant = true;
	}
	@Override
	public boolean animateLayer(LayerEffects l, int frame) {
		if (!instant) {
		float i = interpolator.getValue((float) frame / getTimeFrames());
		l.fade = i;
		
		l.pos_x = -Gdx.graphics.getWidth() / 2 + Gdx.graphics.getWidth() * i;
		} else {
			l.fade = 1f;
			l.pos_x = Gdx.graphics.getWidth() / 2;
		}
		return frame >= getTimeFrames();
	}

	@Override
	public Interpolator getInterpolation() {
		return interpolator;
	};

	@Override
	public int getTimeFrames() {
		return 15;
	}

}
