/*
 * A bonus pickup on screen: a sprite placed at given bounds plus an optional callback. The min and
 * max getters give the edges of its box for overlap tests, and triggered runs the callback.
 */
package pl.evvinex.lava;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import pl.evvinex.lava.bonuses.OnBonusTriggered;

public class BonusObject {
	private Sprite sprite;
	private OnBonusTriggered onBonusTriggered;

	public BonusObject(Texture texture, float x, float y, float width, float height, OnBonusTriggered onBonusTriggered) {
		this.sprite = new Sprite(texture);
		sprite.setBounds(x, y, width, height);
		this.onBonusTriggered = onBonusTriggered;
	}

	public void draw(SpriteBatch batch) {
		sprite.draw(batch);
	}

	/**
	 * Right edge of the box; for x = 10 and width = 5 this returns 15.
	 */
	public float getMaxX() {
		return sprite.getX() + sprite.getWidth();
	}

	public float getMinX() {
		return sprite.getX();
	}

	public float getMinY() {
		return sprite.getY();
	}

	public float getMaxY() {
		return sprite.getY() + sprite.getHeight();
	}

	/**
	 * Fires the callback only when one was given, and returns true in every case.
	 */
	public boolean triggered() {
		if (onBonusTriggered != null) {
			onBonusTriggered.fire();
		}
		return true;
	}
}
