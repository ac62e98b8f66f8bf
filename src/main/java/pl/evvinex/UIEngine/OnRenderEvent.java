package pl.evvinex.UIEngine;

/**
 * Fired by a layer while it draws, loads, shows or leaves the UI.
 */
public interface OnRenderEvent {
	void fire();
}
