/*
 * SpaceSize holds a width and height in pixels together with the same size as screen fractions,
 * computing one form from the other at construction time against the current screen size.
 */
package pl.evvinex.UIEngine;

import com.badlogic.gdx.Gdx;

public class SpaceSize {
	public static final int TYPE_PERCENT = 0;
	public static final int TYPE_PIXELS = 1;

	public float width;
	public float height;
	float widthPercent;
	float heightPercent;

	public SpaceSize(float width, float height, int type) {
		if (type == TYPE_PERCENT) {
			widthPercent = width;
			heightPercent = height;
			this.width = Gdx.graphics.getWidth() * width;
			this.height = Gdx.graphics.getHeight() * height;
		} else {
			this.width = width;
			this.height = height;
			widthPercent = width / Gdx.graphics.getWidth();
			heightPercent = height / Gdx.graphics.getHeight();
		}
	}

	/**
	 * Leaves every value at 0; Space.init fills width and height itself.
	 */
	public SpaceSize() {
	}
}
