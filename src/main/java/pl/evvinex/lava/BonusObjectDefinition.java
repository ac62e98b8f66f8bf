/*
 * Template for bonus pickups: it keeps one texture, size and callback, and createObject builds
 * BonusObject instances at given positions, all sharing that texture.
 */
package pl.evvinex.lava;

import com.badlogic.gdx.graphics.Texture;

import pl.evvinex.lava.bonuses.OnBonusTriggered;

public class BonusObjectDefinition {
	private OnBonusTriggered onBonusTriggered;
	private float width, height;
	private Texture texture;

	public BonusObjectDefinition(Texture tex, float width, float height) {
		this.texture = tex;
		this.width = width;
		this.height = height;
	}

	/**
	 * The callback is copied when the object is made, so setOnTriggered affects only objects made
	 * afterwards; if it was never set, objects get null and trigger nothing.
	 */
	public BonusObject createObject(float x, float y) {
		return new BonusObject(texture, x, y, width, height, onBonusTriggered);
	}

	public void setOnTriggered(OnBonusTriggered onBonusTriggered) {
		this.onBonusTriggered = onBonusTriggered;
	}


}
