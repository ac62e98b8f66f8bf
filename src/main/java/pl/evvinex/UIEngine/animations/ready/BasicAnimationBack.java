/*
 * Runs the fade-in slide backwards: the clamped progress is flipped to 1 - i, so over 15 frames
 * fade drops from 1 to 0 and pos_x moves from W/2 to -W/2, reporting completion once frame reaches
 * 15.
 */
package pl.evvinex.UIEngine.animations.ready;

import com.badlogic.gdx.Gdx;

import pl.evvinex.UIEngine.animations.Animation;
import pl.evvinex.UIEngine.animations.Interpolator;
import pl.evvinex.UIEngine.animations.LayerEffects;

public class BasicAnimationBack implements Animation {

	private Interpolator interpolator;
	public BasicAnimationBack() {
		interpolator = new BasicInterpolator2();
	};
	@Override
	public boolean animateLayer(LayerEffects l, int frame) {
		float i = interpolator.getValue((float) frame / getTimeFrames());
		i = 1f - i;
		l.fade = i;
		
		l.pos_x = -Gdx.graphics.getWidth() / 2 + Gdx.graphics.getWidth() * i;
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
