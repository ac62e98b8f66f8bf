/*
 * Stretches a texture over a fixed box as a divider and draws it only while some part of it is on
 * screen. The box is copied from the Space once, and update copies the widget's current bounds
 * back onto the sprite.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

import pl.evvinex.UIEngine.CameraEffects;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Scissors;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;
import pl.evvinex.UIEngine.primitives.JDSprite;

public class Seperator extends Widget implements WidgetInterface {

	public Space space;
	public JDSprite s;

	public Seperator(Space box, Texture tex) {
		x = box.getX();
		y = box.getY();
		width = box.getWidth();
		height = box.getHeight();
		space = box;
		
		s=new JDSprite();
		// A null texture leaves the sprite unset; update checks for that.
		if(tex!=null){
			s.sprite = new Sprite(tex);
			s.sprite.setBounds(x, y, width, height);
		}
		
	}

	/**
	 * Ignores dx and dy and copies the widget's current bounds onto the sprite, so the image only
	 * follows the widget after this call.
	 */
	@Override
	public void update(float dx, float dy) {
		if (s.sprite == null)
			return;
		s.sprite.setBounds(x, y, width, height);

	}

	@Override
	public void draw(Renderer r,float fade, Scissors scissors, CameraEffects effects) {
		// without a texture there is nothing to draw
		if (s.sprite.getTexture() == null)
			return;
		// Skips drawing when the sprite lies wholly outside the screen size reported by
		// Gdx.graphics.
		boolean draw = true;
		if (s.sprite.getX() > Gdx.graphics.getWidth())
			draw = false;
		if (s.sprite.getY() > Gdx.graphics.getHeight())
			draw = false;
		if (s.sprite.getX() + s.sprite.getWidth() < 0)
			draw = false;
		if (s.sprite.getY() + s.sprite.getHeight() < 0)
			draw = false;

		if (draw) {
			r.beginSpriteBatch();
			r.render(s, effects);
		}
	}

}
