package pl.evvinex.UIEngine;

/**
 * Gives the widgets that get a widget's input before its children.
 */
public interface TouchListener {
	Widget[] getTouchWidgets();
}
