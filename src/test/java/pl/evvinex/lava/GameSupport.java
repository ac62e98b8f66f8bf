package pl.evvinex.lava;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;

import org.lwjgl.glfw.GLFW;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import pl.evvinex.Engine.Saving.JDEiD1;
import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.Engine.TimeoutHandler.TimeoutReleaser;
import pl.evvinex.LiveApp;
import pl.evvinex.UIEngine.Layer;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngineElements.Button;
import pl.evvinex.UIEngineElements.SmartTextField;
import pl.evvinex.lava.desktop.DesktopAdControll;

/**
 * Test helper: starts the game as the launcher does and reads its state on the render thread.
 */
public class GameSupport {
	/**
	 * Where the game saves its profile while tests run (the test working directory).
	 */
	public static final File PROFILE = new File("profile.txt");

	/**
	 * Starts Main with the ads stand-in and waits until the main menu can be clicked.
	 */
	public static LiveApp startToMenu() {
		LiveApp app = LiveApp.start(new Main(new DesktopAdControll()));
		app.until("the main menu", 60, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return findButton(top(), rld().BUTTON_EXIT) != null && isClickable(top());
			}
		});
		return app;
	}

	/**
	 * Starts the game with a profile of these lines, the help dialog already seen, and plays from
	 * the menu on. The lava stays down until the test raises it.
	 */
	public static LiveApp startRun(String... profile) throws Exception {
		String[] lines = Arrays.copyOf(profile, profile.length + 1);
		lines[profile.length] = "firstLaunch=false";
		writeProfile(lines);
		LiveApp app = startToMenu();
		clickButton(app, rld().BUTTON_PLAY);
		app.until("the run", 10, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !game().idleMode && isClickable(top());
			}
		});
		app.run(new Runnable() {
			@Override
			public void run() {
				game().removeLavaTimeouts();
			}
		});
		return app;
	}

	/**
	 * Waits until the run has gone the distance its counter shows.
	 */
	public static void travel(LiveApp app, final int distance) {
		app.until("a distance of " + distance, 30, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return (Integer) get(game(), "playerTravelled") >= distance;
			}
		});
	}

	/**
	 * Clicks the run's pause button once the game layer is on top, and waits for the pause dialog.
	 */
	public static void pause(LiveApp app) {
		app.until("the game layer on top", 5, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return findButton(top(), rld().BUTTON_PAUSE) != null && isClickable(top());
			}
		});
		clickButton(app, rld().BUTTON_PAUSE);
		app.until("the pause dialog", 5, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return isClickable(top());
			}
		});
	}

	/**
	 * Raises the lava with key 1, lets its rise end, and drops the player into it (a hit on its way
	 * up puts the lava into its fall, which hits no one).
	 */
	public static void lavaHit(LiveApp app) {
		app.key(GLFW.GLFW_KEY_1);
		expire(app, "LAVA_SIE_PODNOSI");
		app.run(new Runnable() {
			@Override
			public void run() {
				Body player = get(game(), "playerBody");
				player.setTransform(player.getPosition().x, 4, 0);
			}
		});
	}

	/**
	 * Lets the time of the game's timeout with that id run out.
	 */
	public static void expire(LiveApp app, final String id) {
		app.run(new Runnable() {
			@Override
			public void run() {
				List<TimeoutReleaser> timeouts = get(game().th, "timeouts");
				for (TimeoutReleaser t : timeouts) {
					if (t.id.equals(id)) {
						t.setPercent(0.999f);
					}
				}
			}
		});
		app.frames(3);
	}

	/**
	 * Writes a profile as the game does, through JDEiD1 with the stand-in's key.
	 */
	public static void writeProfile(String... lines) throws Exception {
		ProfileContent content = new ProfileContent();
		for (String line : lines) {
			content.addText(line);
		}
		Files.write(PROFILE.toPath(), new JDEiD1(new DesktopAdControll().getSavingKey()).encrypt(content.string));
	}

	public static RequiredLoadableData rld() {
		return Resources.instance().getMainData();
	}

	public static List<Layer> layers() {
		return get(Resources.instance().getUI(), "layers");
	}

	public static Layer top() {
		List<Layer> layers = layers();
		return layers.isEmpty() ? null : layers.get(layers.size() - 1);
	}

	public static boolean isClickable(Layer layer) {
		return layer != null && (Boolean) get(layer, "clickable");
	}

	/**
	 * The LavaGame that Main built, found through the render event of its layer.
	 */
	public static LavaGame game() {
		for (Layer layer : layers()) {
			Object render = get(layer, "preWidgetRender");
			if (render != null) {
				Object outer = get(render, "this$0");
				if (outer instanceof LavaGame) {
					return (LavaGame) outer;
				}
			}
		}
		return null;
	}

	public static List<Widget> widgets(Layer layer) {
		return get(layer, "widgets");
	}

	/**
	 * The texts of the layer's SmartTextFields, in order.
	 */
	public static List<String> texts(Layer layer) {
		List<String> texts = new ArrayList<String>();
		for (Widget w : widgets(layer)) {
			if (w instanceof SmartTextField) {
				texts.add((String) get(w, "text"));
			}
		}
		return texts;
	}

	public static Button findButton(Layer layer, Texture texture) {
		if (layer == null) {
			return null;
		}
		for (Widget w : widgets(layer)) {
			if (w instanceof Button) {
				Object sprite = get(get(w, "s"), "sprite");
				if (((Sprite) sprite).getTexture() == texture) {
					return (Button) w;
				}
			}
		}
		return null;
	}

	/**
	 * Clicks the centre of the top layer's button with that texture.
	 */
	public static void clickButton(LiveApp app, final Texture texture) {
		int[] centre = app.call(new Callable<int[]>() {
			@Override
			public int[] call() {
				Widget w = findButton(top(), texture);
				if (w == null) {
					throw new AssertionError("no such button on the top layer");
				}
				return new int[] { (int) (w.x + w.width / 2), (int) (Gdx.graphics.getHeight() - (w.y + w.height / 2)) };
			}
		});
		app.click(centre[0], centre[1]);
	}

	/**
	 * Reads a field of the LavaGame on the render thread.
	 */
	public static <T> T gameField(LiveApp app, final String name) {
		return app.call(new Callable<T>() {
			@Override
			public T call() {
				return get(game(), name);
			}
		});
	}

	/**
	 * Reads a field of the object or of one of its superclasses, whatever its access.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T get(Object o, String name) {
		try {
			return (T) field(o.getClass(), name).get(o);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static Field field(Class<?> c, String name) {
		for (; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new RuntimeException("no field " + name);
	}
}
