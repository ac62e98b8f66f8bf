/*
 * Lays out child widgets as a single column against the top edge of its box, and once their
 * combined height exceeds the box it lets a vertical drag scroll the column. touchDown records
 * whether a press began inside the box. pan then shifts every child by the drag delta and calls
 * correct to keep the column inside its ends. add, remove, updateUI and draw each re-check the
 * combined height, set movable and either clamp the column or pin it to the top. Drawing clips the
 * children to the box through a scissor pushed and popped around them.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

import java.util.ArrayList;

import pl.evvinex.UIEngine.CameraEffects;
import pl.evvinex.UIEngine.EventCounter;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Scissor;
import pl.evvinex.UIEngine.Scissors;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;
import pl.evvinex.UIEngine.primitives.JDSprite;

public class ScrollView extends Widget implements WidgetInterface {

	public static int HORIZONTAL = 1;
	public static int VERTICAL = 2;
	private int type = 0;
	private JDSprite s;
	private boolean clicked;
	private float clickX;
	private float clickY;
	/**
	 * Total child height from the last getAllWidgetsHeight call; draw compares against it to
	 * notice when children were resized.
	 */
	private float lastHeight;
	/**
	 * True only while the children's total height exceeds the box height; pan ignores drags
	 * otherwise.
	 */
	private boolean movable;

	public ScrollView(Space s, int type) {
		s.setBounds(this);
		widgets = new ArrayList<Widget>();
		areWidgets = true;
		this.type = type;
	}

	public ScrollView(Space s, Texture tex, int type, float f) {
		s.setBounds(this, f);

		this.s = new JDSprite();
		this.s.sprite = new Sprite(tex);
		this.s.sprite.setBounds(s.getX(), s.getY(), s.getWidth(), s.getHeight());
		widgets = new ArrayList<Widget>();
		areWidgets = true;
		this.type = type;
	}

	@Override
	public void touchDown(float x, float y, int pointer, int button, EventCounter event) {
		clicked = false;
		// Strict comparisons, so a press exactly on the edge does not count. clicked is reset on
		// every press, so a drag that starts outside never scrolls.
		if (x > this.x && x < this.x + width && y > this.y && y < this.y + height) {
			clicked = true;
			clickX = x;
			clickY = y;
		}
		super.touchDown(x, y, pointer, button, event);
	}

	@Override
	public void pan(float x, float y, float deltaX, float deltaY, EventCounter event) {
		if (clicked && movable) {

			for (int i = 0; i < widgets.size(); i++) {
				widgets.get(i).move(0, deltaY);
			}
			// once the drag passes a small threshold, move children's touches off-screen
			if (Math.abs(clickY - y) > 2) {
				for (int i = 0; i < widgets.size(); i++) {
					widgets.get(i).touchDragged(-999999, -99999, 0, event);
				}
			}
			// Clamps after each move so the column cannot be dragged past its first or last child.
			correct();

		}

	}

	@Override
	public void draw(Renderer r, float delta, Scissors scissors, CameraEffects effects) {
	    float lh = lastHeight;
		// getAllWidgetsHeight also overwrites lastHeight, so this branch runs once per change in
		// total height rather than every frame.
		if (getAllWidgetsHeight() != lh) {
			if (getAllWidgetsHeight() > getHeight()) {
				movable = true;
				correct();
				System.out.println("tak");
			} else {
				System.out.println("NIE");
				movable = false;
				setNonMovable();
			}

		}

		r.beginSpriteBatch();

		if (s != null) {
			r.render(s, effects);
		}

		// Flushing before the scissor is pushed keeps the batched background out of the clip.
		r.batch.flush();

		scissors.addScissor(new Scissor(x, y, width, height, effects));

		for (int i = 0; i < widgets.size(); i++) {
			widgets.get(i).draw(r, delta, scissors, effects);
		}
		// The children's batched sprites must be flushed while the scissor is still active, or
		// they would be drawn unclipped.
		r.batch.flush();
		scissors.clearLastScissor();

	}

	/**
	 * Each new child is placed directly under the previous one (previous Y minus its own height)
	 * at the box's x. A lone first child that fits is not placed here; setNonMovable lifts it so
	 * its top meets the box top.
	 */
	public void add(Widget w) {
		widgets.add(w);

		if (getAllWidgetsHeight() > getHeight()) {
			if (widgets.size() > 1)
				w.setPosition(x, widgets.get(widgets.size() - 2).getY() - w.getHeight());
			else
				w.setPosition(x, y + getHeight() - w.getHeight());
			movable = true;
		} else {
			movable = false;
			if (widgets.size() > 1)
				w.setPosition(x, widgets.get(widgets.size() - 2).getY() - w.getHeight());
			setNonMovable();
		}

	}

	public void remove(Widget w) {
		widgets.remove(w);
		if (getAllWidgetsHeight() > getHeight()) {
			movable = true;
			correct();
		} else {
			movable = false;
			setNonMovable();
		}

	}

	/**
	 * Shifts the whole column so the first child's top is not below the box top, then so the last
	 * child's bottom is not above the box bottom. For example, with box y 0 and height 100, a
	 * first child whose top is at 90 moves everything up 10, and a last child whose bottom is then
	 * at 20 moves everything down 20.
	 */
	private void correct() {
		float diff = 0;
		if (widgets.size() > 0) {
			float cell0 = widgets.get(0).getY();
			float cellLast = cell0 + widgets.get(0).getHeight();
			if (cellLast < getY() + getHeight()) {
				diff = getY() + getHeight() - (widgets.get(0).getY() + widgets.get(0).getHeight());
				for (int i = 0; i < widgets.size(); i++) {
					widgets.get(i).move(0, diff);
				}

			}

			if (widgets.get(widgets.size() - 1).getY() > getY()) {
				diff = getY() - widgets.get(widgets.size() - 1).getY();
				for (int i = 0; i < widgets.size(); i++) {
					widgets.get(i).move(0, diff);
				}

			}

		}

	}

	/**
	 * Moves the column so the first child's top meets the box top, keeping the spacing, and snaps
	 * every child to the box's x.
	 */
	private void setNonMovable() {
		if (widgets.size() > 0) {
			float diff = getY() + getHeight() - (widgets.get(0).getY() + widgets.get(0).getHeight());
			for (int i = 0; i < widgets.size(); i++) {
				widgets.get(i).move(0, diff);
				widgets.get(i).setPosition(x, widgets.get(i).getY());
			}

		}

	}

	/**
	 * Sums heights only, ignoring any gaps or overlaps between children.
	 */
	public float getAllWidgetsHeight() {
		float h = 0;
		for (int i = 0; i < widgets.size(); i++) {
			h += widgets.get(i).getHeight();
		}
		lastHeight = h;
		return h;
	}

	/**
	 * Restacks the children from the top in list order; with box top at 200 and heights 50 and 30
	 * they land at y 150 and 120.
	 */
	public void updateUI() {
		if (widgets.size() >= 1) {
			float y = this.y + getHeight();

			for (int i = 0; i < widgets.size(); i++) {
				widgets.get(i).setPosition(x, y - widgets.get(i).getHeight());
				y -= widgets.get(i).getHeight();
			}

		}

		if (getAllWidgetsHeight() > getHeight()) {
			movable = true;
		} else {
			movable = false;
			setNonMovable();
		}
	}

}
