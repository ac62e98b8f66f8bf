package pl.evvinex.UIEngine;

/**
 * Receives each layer that UITouch hands an event to.
 */
public interface LayerListener {
	void fire(Layer l);
}
