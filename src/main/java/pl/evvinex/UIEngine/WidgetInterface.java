/*
 * Declares the single draw call, which takes a Renderer, a float, Scissors and CameraEffects.
 */
package pl.evvinex.UIEngine;

public interface WidgetInterface {
	void draw(Renderer r, float perc, Scissors scissors, CameraEffects cameraEffects);
}
