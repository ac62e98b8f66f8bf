/*
 * Drives the UI layer stack in one shared live window: draw order, which layer gets a touch,
 * animations that lock clicks, closing and removal, mask dimming, the loading spinner, Back
 * handling, fade applied to rects but not to fonts, and UIGame asset loading. Each test replaces
 * ui.ui.layers through show or directly, then reads the probe log, screen pixels or layer flags.
 */
package pl.evvinex.UIEngine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.glfw.GLFW;

import pl.evvinex.LiveApp;
import pl.evvinex.UiApp;
import pl.evvinex.UIEngine.animations.Animation;
import pl.evvinex.UIEngine.animations.Interpolator;
import pl.evvinex.UIEngine.animations.LayerEffects;
import pl.evvinex.UIEngine.animations.ready.BasicAnimation;
import pl.evvinex.UIEngine.animations.ready.BasicAnimationBack;
import pl.evvinex.UIEngine.animations.ready.IOSAnimation;
import pl.evvinex.UIEngineElements.DoubleButton;
import pl.evvinex.UIEngineElements.TextField;
import pl.evvinex.UIEngineLayouts.game.UIGame;

public class LayersTest {
	/**
	 * One UiApp and window serve every test of the class, started and stopped once.
	 */
	static UiApp ui = new UiApp();
	static LiveApp app;
	/**
	 * Written by Probe on the render thread and cleared or read only inside tasks on that same
	 * thread.
	 */
	static final List<String> log = new ArrayList<String>();

	/** Fills the screen white and logs its draws and touches. */
	static class Probe extends Widget {
		String name;

		Probe(String name) {
			this.name = name;
		}

		@Override
		public void draw(Renderer r, float perc, Scissors scissors, CameraEffects cameraEffects) {
			log.add(name);
			r.beginShapeRenderer(ShapeRenderer.ShapeType.Filled);
			r.renderRect(0, 0, 1280, 720, Color.WHITE, cameraEffects);
		}

		@Override
		public void touchDown(float x, float y, int inter, int button, EventCounter e) {
			log.add(name + " " + (int) x + "," + (int) y);
		}

		@Override
		public void mouseMoved(int x, int y, EventCounter e) {
			log.add(name + " moved " + x + "," + y);
		}
	}

	@BeforeClass
	public static void start() {
		app = LiveApp.start(ui);
	}

	@AfterClass
	public static void stop() throws InterruptedException {
		app.stop();
	}

	static Layer layer(boolean loading, String probe) {
		// The flag is passed as the layer's loading state, so true makes it spin until loaded.
		Layer l = new Layer(ui.ui, loading);
		l.setShowingAnimation(new BasicAnimation());
		l.setHideAnimation(new BasicAnimationBack());
		if (probe != null) {
			l.add(new Probe(probe));
		}
		return l;
	}

	/**
	 * Clears the stack first, then adds in argument order, so the last layer given is on top.
	 */
	static void show(final Layer... layers) {
		app.run(new Runnable() {
			public void run() {
				ui.ui.layers.clear();
				for (Layer l : layers) {
					ui.ui.addAndShowLayer(l);
				}
			}
		});
	}

	/** Log of the coming frame. */
	static String frameLog() {
		// The task runs ui.render itself before the frame, so the log holds exactly one draw pass.
		return app.call(new Callable<String>() {
			public String call() {
				log.clear();
				ui.render();
				return log.toString();
			}
		});
	}

	static String clickLog(int x, int y) {
		app.run(new Runnable() {
			public void run() {
				log.clear();
			}
		});
		app.click(x, y);
		return app.call(new Callable<String>() {
			public String call() {
				List<String> touches = new ArrayList<String>(log);
				// Drops the probes' draw entries, leaving only touches.
				touches.removeAll(Arrays.asList("a", "b"));
				return touches.toString();
			}
		});
	}

	static void until(String what, final Callable<Boolean> condition) {
		app.until(what, 5, condition);
	}

	@Test
	public void layersDrawInOrderTakeInputTopFirstAnimateAndRemoveThemselves() {
		final Layer a = layer(false, "a"), b = layer(false, "b");
		final int[] removed = new int[1];
		a.setOnRemoveFromUIEvent(new OnRenderEvent() {
			public void fire() {
				removed[0]++;
			}
		});
		show(a, b);
		// Right after showing, neither layer takes the click.
		assertEquals("[]", clickLog(100, 20));
		// Enough frames for both showing animations to end.
		app.frames(15);
		// Layers draw bottom first.
		assertEquals("[a, b]", frameLog());
		// Only the top layer gets the touch; y is flipped from the top-left screen origin, 720 -
		// 20 = 700.
		assertEquals("[b 100,700]", clickLog(100, 20));
		assertEquals("[b moved 100,700]", app.call(new Callable<String>() {
			public String call() {
				log.clear();
				LiveApp.input().mouseMoved(100, 20);
				return log.toString();
			}
		}));
		// Lets the touch go on to the layer below after b has it.
		b.outsideClickable = true;
		assertEquals("[b 100,700, a 100,700]", clickLog(100, 20));

		app.run(new Runnable() {
			public void run() {
				a.setAnimation(new IOSAnimation());
				// Plays the animation without closing; while it runs the layer is marked animating
				// and not clickable, and both flags return afterwards.
				a.unleashJustAnimation();
			}
		});
		app.frames(30);
		assertTrue(app.call(new Callable<Boolean>() {
			public Boolean call() {
				return a.animation && !a.clickable;
			}
		}));
		until("the just animation to end", new Callable<Boolean>() {
			public Boolean call() {
				return !a.animation && a.clickable;
			}
		});

		app.run(new Runnable() {
			public void run() {
				a.close();
			}
		});
		app.frames(10);
		// b still passes touches on, yet the closing layer a gets none.
		assertEquals("[b 100,700]", clickLog(100, 20));
		until("the hidden layer to leave", new Callable<Boolean>() {
			public Boolean call() {
				return ui.ui.layers.equals(Arrays.asList(b));
			}
		});
		assertEquals("[b]", frameLog());
		// The removal callback fires once, when the hidden layer leaves the stack.
		assertEquals(1, removed[0]);
	}

	@Test
	public void maskDimsLoadingSpinsUntilLoadedAndBackClosesTheTopLayer() {
		final Layer a = layer(false, "a"), top = layer(true, "b");
		// Half mask over everything below this layer.
		top.setMask(true, 0.5f);
		final int[] backs = new int[2];
		a.setOnKeyback(new OnKeyBackListener() {
			public void fire() {
				backs[0]++;
			}
		});
		top.setOnKeyback(new OnKeyBackListener() {
			public void fire() {
				backs[1]++;
			}
		});
		top.setOnKeybackClose(true);
		show(a, top);
		app.frames(20);
		int dimmed = UiApp.pixel(app, ui, 10, 10);
		// White under the half mask reads about 128 in each channel, within 2.
		assertEquals(128, dimmed & 255, 2);
		assertEquals("grey", (dimmed & 255) * 0x010101, dimmed);
		// While loading, the centre shows the spinner colour and the top layer's probe is not
		// drawn.
		assertEquals(0x19643c, UiApp.pixel(app, ui, 640, 360));
		assertEquals("[a]", frameLog());

		app.run(new Runnable() {
			public void run() {
				// Once loaded, the top probe draws white over the spinner.
				top.loaded();
			}
		});
		app.frames(20);
		assertEquals("[a, b]", frameLog());
		assertEquals(0xffffff, UiApp.pixel(app, ui, 640, 360));

		app.key(GLFW.GLFW_KEY_ESCAPE);
		// The key reaches the input processor a frame after it is pressed.
		app.frames(2);
		// Only the top layer's Back listener fires, and setOnKeybackClose makes it close.
		assertArrayEquals(new int[] { 0, 1 }, backs);
		until("Escape to close the top layer", new Callable<Boolean>() {
			public Boolean call() {
				return ui.ui.layers.equals(Arrays.asList(a));
			}
		});

		// A layer made without the loading flag spins in the same colour once set loading.
		final Layer plain = new Layer(ui.ui);
		app.run(new Runnable() {
			public void run() {
				plain.setLoaded(true);
				ui.ui.layers.add(plain);
			}
		});
		assertEquals(0x19643c, UiApp.pixel(app, ui, 640, 360));
	}

	@Test
	public void aFadingLayerDrawsRectsAtItsFadeAndLeavesItsFontsAsSet() {
		Layer half = layer(false, "a");
		// Holds fade at 0.5 and never reports done, so the layer stays half faded.
		half.setShowingAnimation(new Animation() {
			public boolean animateLayer(LayerEffects l, int frame) {
				l.fade = 0.5f;
				return false;
			}

			public Interpolator getInterpolation() {
				return null;
			}

			public int getTimeFrames() {
				return 0;
			}
		});
		show(half);
		app.frames(2);
		// The white probe drawn at half fade reads as mid grey.
		int grey = UiApp.pixel(app, ui, 10, 10);
		assertEquals(128, grey & 255, 2);
		assertEquals("grey", (grey & 255) * 0x010101, grey);

		// A label drawn in the font's own colour, and a font scaled 2 by its owner, after the layer
		// faded in.
		final Layer text = layer(false, null);
		app.run(new Runnable() {
			public void run() {
				BitmapFont big = new BitmapFont();
				// Scaled by its owner; the layer's fade must leave this scale alone.
				big.getData().setScale(2);
				text.add(new TextField(UiApp.box(100, 400, 600, 100), big, "Wide", Align.left, false),
						new DoubleButton(UiApp.box(100, 100, 300, 100), UiApp.tex(0x0000ff), "OK", "NO", new BitmapFont()));
			}
		});
		show(text);
		app.frames(20);
		int[] wide = UiApp.text(app, ui, 100, 400, 600, 100);
		assertTrue(wide[4] - wide[3] > 15);
		assertTrue(UiApp.text(app, ui, 100, 100, 300, 100)[0] > 0);
	}

	@Test
	public void uiGameLoadsThroughItsAssetManagerAndCallsOnLoadedOnce() {
		final int[] loaded = new int[1];
		// Built on the render thread; onLoad keeps returning am.update(), so loading goes on each
		// frame until the queued texture is in.
		final UIGame game = app.call(new Callable<UIGame>() {
			public UIGame call() {
				return new UIGame(ui.ui) {
					@Override
					public void create(AssetManager am) {
						am.load("button_play.png", Texture.class);
					}

					@Override
					public boolean onLoad(AssetManager am) {
						return am.update();
					}

					@Override
					public void onLoaded(AssetManager am) {
						loaded[0]++;
					}
				};
			}
		});
		app.run(new Runnable() {
			public void run() {
				ui.ui.layers.clear();
				game.show();
			}
		});
		until("the game layer to load and show", new Callable<Boolean>() {
			public Boolean call() {
				return game.layer.clickable;
			}
		});
		// Extra frames show that onLoaded is not called again.
		app.frames(5);
		assertEquals(1, loaded[0]);
		assertTrue(game.getAssetManager().isLoaded("button_play.png"));
		assertFalse(game.layer.loading);
	}
}
