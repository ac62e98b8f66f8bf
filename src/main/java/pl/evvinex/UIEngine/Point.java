/*
 * Mutable pair of float coordinates whose public fields are read and set directly.
 */
package pl.evvinex.UIEngine;

public class Point {
	public float x, y;

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
