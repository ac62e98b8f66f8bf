package pl.evvinex.UIEngine;

/**
 * Fired when a widget is clicked.
 */
public interface OnClickListener {
	void fire();
}
