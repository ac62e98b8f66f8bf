/*
 * Single-method callback; FirstLoadingLayer fires it when loading ends.
 */
package pl.evvinex.lava;

public interface Listener {
	void fire();
}
