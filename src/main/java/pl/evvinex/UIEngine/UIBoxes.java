/*
 * UIBoxes collects UIBox instances and draws them all onto a ShapeRenderer, either as fitted
 * rectangles (debug) or as outer boxes (debugBox), in insertion order.
 */
package pl.evvinex.UIEngine;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;

public class UIBoxes {

	ArrayList<UIBox> boxes = new ArrayList<UIBox>();

	public UIBoxes() {

	}

	public void add(UIBox s) {
		boxes.add(s);
	}

	public void debug(ShapeRenderer r) {
		for (int i = 0; i < boxes.size(); i++) {
			boxes.get(i).draw(r);
		}
	}
	
	public void debugBox(ShapeRenderer r) {
		for (int i = 0; i < boxes.size(); i++) {
			boxes.get(i).drawBox(r);
		}
	}

}
