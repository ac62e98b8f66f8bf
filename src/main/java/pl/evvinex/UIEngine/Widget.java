/*
 * Forms a tree of rectangular UI nodes that draw and take input by recursion. Each input method
 * first forwards the event to the array that touchListener returns, if one is set, and then to
 * every entry of the child list, but only while areWidgets is true; draw walks only the child
 * list. touchDown alone filters by bounds before reaching children. Position changes go through
 * move, which shifts the whole subtree by the same delta and then calls the update hook, so
 * setPosition and move keep children at fixed offsets from their parent.
 */
package pl.evvinex.UIEngine;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Widget implements WidgetInterface {
	/**
	 * Child nodes, drawn and notified in index order; read only when areWidgets is true, so that
	 * flag must stay false until this list exists.
	 */
	public ArrayList<Widget> widgets;

	protected boolean areWidgets;

	/**
	 * Optional source of extra widgets that get every input event before the children do; null
	 * means none, and these widgets receive touchDown with no bounds test.
	 */
	protected TouchListener touchListener;

	/**
	 * Passes the same renderer, progress value, scissors and camera effects unchanged to the
	 * children in list order, so later children draw after earlier ones.
	 */
	@Override
	public void draw(Renderer r, float perc, Scissors scissors, CameraEffects cameraEffects) {
		if (areWidgets) {
			for (int i = 0; i < widgets.size(); i++) {
				widgets.get(i).draw(r, perc, scissors, cameraEffects);
			}
		}
	};

	public void tap(float x, float y, int count, int button, EventCounter e) {
		if (touchListener != null) {
			// This local array hides the child-list field only inside this block; the loop below
			// reads the field again, and every event method repeats this pattern.
			Widget[] widgets = touchListener.getTouchWidgets();
			for (int i = 0; i < widgets.length; i++) {
				widgets[i].tap(x, y, count, button, e);
			}
		}

		// Children are reached after the touchListener widgets, and both groups receive the same
		// EventCounter object.
		if (areWidgets) {
			for (int i = 0; i < widgets.size(); i++) {
				widgets.get(i).tap(x, y, count, button, e);
			}
		}
	};

	public void longPress(float x, float y, EventCounter e) {
		if (touchListener != null) {
			Widget[] widgets = touchListener.getTouchWidgets();
			for (int i = 0; i < widgets.length; i++) {
				widgets[i].longPress(x, y, e);
			}
		}

		if (areWidgets) {
			for (int i = 0; i < widgets.size(); i++) {
				widgets.get(i).longPress(x, y, e);
			}
		}
	};

	public void fling(float velocityX, float velocityY,int button, EventCounter e) {
		if (touchListener != null) {
			Widget[] widgets = touchListener.getTouchWidgets();
			for (int i = 0; i < widgets.length; i++) {
				widgets[i].fling(velocityX, velocityY,button, e);
			}
		}

		if (areWidgets) {
			for (int i = 0; i < widgets.size(); i++) {
				widgets.get(i).fling(velocityX, velocityY,button, e);
			}
		}
	};

	public void pan(float x, float y, float deltaX, float deltaY, EventCounter e) {
		if (touchListener != null) {
			Widget[] widgets = touchListener.getTouchWidgets();
			for (int i = 0; i < widgets.length; i++) {
				widgets[i].pan(x, y, deltaX, deltaY, e);
			}
		}

		if (areWidgets) {
			for (int i = 0; i < widgets.size(); i++) {
				widgets.get(i).pan(x, y, deltaX, deltaY, e);
			}
		}
	};

	public void panStop(float x, float y, int pointer, int button, EventCounter e) {
		if (touchListener != null) {
			Widget[] widgets = touchListener.getTouchWidgets();
			for (int i = 0; i < widgets.length; i++) {
				widgets[i].panStop(x, y,pointer,button, e);
			}
		}

		if (areWidgets) {
			for (int i = 0; i < widgets.size(); i++) {
				widgets.get(i).panStop(x, y,pointer,button, e);
			}
		}
	};

	public void zoom(float initialDistance, float distance, EventCounter e) {
		if (touchListener != null) {
			Widget[] widgets = touchListener.getTouchWidgets();
			for (int i = 0; i < widgets.length; i++) {
				widgets[i].zoom(initialDistance,distance, e);
			}
		}

		if (areWidgets) {
			for (int i = 0; i < widgets.size(); i++) {
				widgets.get(i).zoom(initialDistance,distance, e);
			}
		}
	};

	public void pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2,
			EventCounter e) {
		if (touchListener != null) {
			Widget[] widgets = touchListener.getTouchWidgets();
			for (int i = 0; i < widgets.length; i++) {
				widgets[i].pinch(initialPointer1, initialPointer2, pointer1, pointer2, e);
			}
		}

		if (areWidgets) {
			for (int i = 0; i < widgets.size(); i++) {
				widgets.get(i).pinch(initialPointer1, initialPointer2, pointer1, pointer2, e);
			}
		}
	};

	public void keyDown(int keycode, EventCounter e) {
		if (touchListener != null) {
			Widget[] widgets = touchListener.getTouchWidgets();
			for (int i = 0; i < widgets.length; i++) {
				widgets[i].keyDown(keycode, e);
			}
		}

		if (areWidgets) {
			for (int i = 0; i < widgets.size(); i++) {
				widgets.get(i).keyDown(keycode, e);
			}
		}
	};

	public void keyUp(int keycode, EventCounter e) {
		if (touchListener != null) {
			Widget[] widgets = touchListener.getTouchWidgets();
			for (int i = 0; i < widgets.length; i++) {
				widgets[i].keyUp(keycode, e);
			}
		}

		if (areWidgets) {
			for (int i = 0; i < widgets.size(); i++) {
				widgets.get(i).keyUp(keycode, e);
			}
		}
	};

	public void keyTyped(char character, EventCounter e) {
		if (touchListener != null) {
			Widget[] widgets = touchListener.getTouchWidgets();
			for (int i = 0; i < widgets.length; i++) {
				widgets[i].keyTyped(character, e);
			}
		}

		if (areWidgets) {
			for (int i = 0; i < widgets.size(); i++) {
				widgets.get(i).keyTyped(character, e);
			}
		}
	};

	public void touchUp(int x, int y, int pointer, int button, EventCounter e) {
		if (touchListener != null) {
			Widget[] widgets = touchListener.getTouchWidgets();
			for (int i = 0; i < widgets.length; i++) {
				widgets[i].touchUp(x, y, pointer, button, e);

			}
		}

		if (areWidgets) {
			for (int i = 0; i < widgets.size(); i++) {
				widgets.get(i).touchUp(x, y, pointer, button, e);
			}
		}
	};

	public void touchDragged(int x, int y, int pointer, EventCounter e) {
		if (touchListener != null) {
			Widget[] widgets = touchListener.getTouchWidgets();
			for (int i = 0; i < widgets.length; i++) {
				widgets[i].touchDragged(x, y, pointer, e);
			}
		}

		if (areWidgets) {
			for (int i = 0; i < widgets.size(); i++) {
				widgets.get(i).touchDragged(x, y, pointer, e);
			}
		}
	};

	public void touchDown(float x, float y, int pointer, int button, EventCounter e) {
		if (touchListener != null) {
			Widget[] widgets = touchListener.getTouchWidgets();
			for (int i = 0; i < widgets.length; i++) {
				widgets[i].touchDown(x, y, pointer, button, e);
			}
		}

		if (areWidgets) {

			// The bounds test uses strict comparisons against this widget's own x, y, width and
			// height: with x=10 and width=100 only touches with 10 < x < 110 pass, so a touch
			// exactly on an edge is dropped. It sits inside the loop but gives the same answer for
			// every child.
			for (int i = 0; i < widgets.size(); i++) {
				// only pass the touch on when it lies inside this widget
				if (x > this.x && x < this.x + width && y > this.y && y < this.y + height) {
					widgets.get(i).touchDown(x, y, pointer, button, e);
				}
			}
		}
	};

	public void mouseMoved(int x, int y, EventCounter e) {
		if (touchListener != null) {
			Widget[] widgets = touchListener.getTouchWidgets();
			for (int i = 0; i < widgets.length; i++) {
				widgets[i].mouseMoved(x, y, e);
			}
		}

		if (areWidgets) {
			for (int i = 0; i < widgets.size(); i++) {
				widgets.get(i).mouseMoved(x, y, e);
			}
		}
	};

	public void scrolled(int amount, EventCounter e) {
		if (touchListener != null) {
			Widget[] widgets = touchListener.getTouchWidgets();
			for (int i = 0; i < widgets.length; i++) {
				widgets[i].scrolled(amount, e);
			}
		}

		if (areWidgets) {
			for (int i = 0; i < widgets.size(); i++) {
				widgets.get(i).scrolled(amount, e);
			}
		}
	};

	/**
	 * Position and size in the same units as the touch coordinates compared in touchDown; move
	 * changes x and y, and nothing here changes width or height.
	 */
	public float width, height;
	public float x, y;

	public float getWidth() {
		return width;
	};

	public float getHeight() {
		return height;
	};

	public float getX() {
		return x;
	};

	public float getY() {
		return y;
	};

	/**
	 * Converts an absolute target into a delta so children move too: going from x=10 to x=30 gives
	 * diffX=20, applied to this widget and every descendant.
	 */
	public void setPosition(float x, float y) {
		float diffX = x - this.x;
		float diffY = y - this.y;
		move(diffX,diffY);
	}

	/**
	 * Empty hook that move calls after the new position is stored, with the delta just applied.
	 */
	public void update(float diffX, float diffY) {

	}

	/**
	 * Children move before this node, each recursing through its own subtree with the same delta;
	 * this node's own x and y change afterwards.
	 */
	public void move(float diffX, float diffY) {
		if (areWidgets) {
			for (int i = 0; i < widgets.size(); i++) {
				widgets.get(i).move(diffX, diffY);
			}
		}
		this.x = x + diffX;
		this.y = y + diffY;
		
		// just for child objects 
		update(diffX,diffY);
	}

	
	public boolean visible = true;
	public void positionUpdate() {
		
	}
}
