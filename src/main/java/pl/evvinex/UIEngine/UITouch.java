/*
 * UITouch is the input entry point for a UI. It puts a GestureDetector and itself into an
 * InputMultiplexer and installs that multiplexer with Gdx.input. Each event is forwarded to layers
 * from topmost to bottom, skipping layers that are not clickable or are shielded by a layer above.
 * One new EventCounter is shared by every layer that receives a given event. Touch y values and
 * pan dy are flipped from top-left screen coordinates to the bottom-left system used by Space.
 * Every handler returns false, so no event is marked as consumed.
 */
package pl.evvinex.UIEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

public class UITouch implements InputProcessor, GestureDetector.GestureListener {

	private UI ui;

	/**
	 * Optional extra processor, installed by set, that receives raw touchDown, touchUp and
	 * touchDragged in unflipped screen coordinates before the layers.
	 */
	private InputProcessor processor;

	public UITouch(UI ui) {
		this.ui = ui;
		InputMultiplexer im = new InputMultiplexer();
		// The GestureDetector comes first, so it sees each raw event before this class's raw
		// handlers; since nothing returns true, both always run.
		im.addProcessor(new GestureDetector(this));
		im.addProcessor(this);
		Gdx.input.setInputProcessor(im);
	}

	/**
	 * A layer not in the list is never clickable. The topmost layer only needs its clickable flag.
	 * A lower layer also needs every layer above it to have outsideClickable set: with layers [A,
	 * B, C], A needs both B and C to allow it.
	 */
	private boolean isLayerClickable(Layer layer) {
		boolean isClickable = false;
		if (ui.layers.contains(layer)) {
			if (ui.layers.indexOf(layer) < ui.layers.size() - 1) {
				boolean othersDontTap = true;
				for (int i = ui.layers.size() - 1; i > ui.layers.indexOf(layer); i--) {
					if (!ui.layers.get(i).outsideClickable) {
						othersDontTap = false;
					}
				}
				return othersDontTap && layer.clickable;
			} else {
				isClickable = layer.clickable;
			}
		}
		return isClickable;
	}

	/**
	 * Copies the layers in reverse so the topmost comes first; the copy fixes the visiting order,
	 * but clickability is still checked against the live list at each step.
	 */
	public void doWithAllLayers(LayerListener lst) {
		Layer[] layers = new Layer[ui.layers.size()];
		int layerIndex = 0;
		for (int i = ui.layers.size() - 1; i >= 0; i--) {
			layers[layerIndex] = ui.layers.get(i);
			layerIndex++;
		}
		for (int i = 0; i < layers.length; i++) {
			if (isLayerClickable(layers[i])) {
				lst.fire(layers[i]);
			}
		}
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
			}
		});
		return false;
	}

	@Override
	public boolean tap(final float x, final float y, final int count, final int button) {
		final EventCounter e = new EventCounter();
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
				// The height minus y flips the y origin to the bottom edge. Example: on a 600-high
				// screen, a tap at y 100 reaches layers as 500.
				l.tap(x, Gdx.graphics.getHeight() - y, count, button, e);
			}
		});
		return false;
	}

	@Override
	public boolean longPress(final float x, final float y) {
		final EventCounter e = new EventCounter();
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
				l.longPress(x, Gdx.graphics.getHeight() - y, e);
			}
		});
		return false;
	}

	@Override
	public boolean fling(final float velocityX, final float velocityY, final int button) {
		final EventCounter e = new EventCounter();
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
				l.fling(velocityX, velocityY, button, e);
			}
		});
		return false;
	}

	@Override
	public boolean pan(final float x, final float y, final float dx, final float dy) {
		final EventCounter e = new EventCounter();
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
				// dy is negated along with the y flip, so upward drags give positive dy.
				l.pan(x, Gdx.graphics.getHeight() - y, dx, -dy, e);
			}
		});
		return false;
	}

	@Override
	public boolean panStop(final float x, final float y, final int pointer, final int button) {
		final EventCounter e = new EventCounter();
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
				l.panStop(x, Gdx.graphics.getHeight() - y, pointer, button, e);
			}
		});
		return false;
	}

	@Override
	public boolean zoom(final float initialDistance, final float distance) {
		final EventCounter e = new EventCounter();
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
				l.zoom(initialDistance, distance, e);
			}
		});
		return false;
	}

	@Override
	public boolean pinch(final Vector2 initialPointer1, final Vector2 initialPointer2, final Vector2 pointer1,
			final Vector2 pointer2) {
		final EventCounter e = new EventCounter();
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
				l.pinch(initialPointer1, initialPointer2, pointer1, pointer2, e);
			}
		});
		return false;
	}

	@Override
	public void pinchStop() {

	}

	@Override
	public boolean keyDown(final int keycode) {
		final EventCounter e = new EventCounter();
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
				l.keyDown(keycode, e);
			}
		});
		return false;
	}

	@Override
	public boolean keyUp(final int keycode) {
		final EventCounter e = new EventCounter();
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
				l.keyUp(keycode, e);
			}
		});
		return false;
	}

	@Override
	public boolean keyTyped(final char character) {
		final EventCounter e = new EventCounter();
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
				l.keyTyped(character, e);
			}
		});
		return false;
	}

	@Override
	public boolean touchDown(final int x, final int y, final int pointer, final int button) {
		if (processor != null) {
			processor.touchDown(x, y, pointer, button);
		}
		final EventCounter e = new EventCounter();
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
				l.touchDown(x, Gdx.graphics.getHeight() - y, pointer, button, e);
			}
		});
		return false;
	}

	@Override
	public boolean touchUp(final int x, final int y, final int pointer, final int button) {
		if (processor != null) {
			processor.touchUp(x, y, pointer, button);
		}
		final EventCounter e = new EventCounter();
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
				l.touchUp(x, Gdx.graphics.getHeight() - y, pointer, button, e);
			}
		});
		return false;
	}

	@Override
	public boolean touchDragged(final int x, final int y, final int pointer) {
		if (processor != null) {
			processor.touchDragged(x, y, pointer);
		}
		final EventCounter e = new EventCounter();
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
				l.touchDragged(x, Gdx.graphics.getHeight() - y, pointer, e);
			}
		});
		return false;
	}

	@Override
	public boolean mouseMoved(final int x, final int y) {
		final EventCounter e = new EventCounter();
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
				l.mouseMoved(x, Gdx.graphics.getHeight() - y, e);
			}
		});
		return false;
	}

	@Override
	public boolean scrolled(final float amountX, final float amountY) {
		final EventCounter e = new EventCounter();
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
				// Only the vertical amount is passed, and the int cast drops fractions, so 0.5
				// becomes 0 and -1.7 becomes -1.
				l.scrolled((int) amountY, e);
			}
		});
		return false;
	}

	/**
	 * Passing null stops forwarding to the extra processor.
	 */
	public void set(InputProcessor processor) {
		this.processor = processor;
	}

}
