package pl.evvinex.UIEngine.animations;

import com.badlogic.gdx.Gdx;

/**
 * The camera and fade an animation gives its layer. Starts at the untransformed view, so fields an
 * animation leaves alone keep it.
 */
public class LayerEffects {
	public float pos_x = Gdx.graphics.getWidth() / 2;
	public float pos_y = Gdx.graphics.getHeight() / 2;
	public float scale = 1;
	public float view_w = Gdx.graphics.getWidth();
	public float view_h = Gdx.graphics.getHeight();
	public float fade = 1;
}
