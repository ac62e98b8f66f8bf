package pl.evvinex.UIEngine;

/**
 * Fired when Back or Escape reaches a layer.
 */
public interface OnKeyBackListener {
	void fire();
}
