package pl.evvinex.UIEngine;

/**
 * Where a fitted rectangle sits in its box: the fraction of the spare width put on its left and of
 * the spare height put below it.
 */
public enum SpacePosition {
	CENTER(0.5f, 0.5f);

	public final float left, up;

	SpacePosition(float left, float up) {
		this.left = left;
		this.up = up;
	}
}
