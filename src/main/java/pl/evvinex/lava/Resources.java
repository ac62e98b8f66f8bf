/*
 * Shared holder for the UI, its renderer, a timeout handler, a random source, and links to Main
 * and the loaded assets. It is reached through a static instance: instance creates it lazily,
 * while newInstance always replaces it. Main.render calls update once per frame.
 */
package pl.evvinex.lava;

import java.util.Random;

import pl.evvinex.Engine.TimeoutHandler.TimeoutHandler;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.UI;

public class Resources {

	private static Resources instance;
	private UI ui;
	private Renderer renderer;
	private Main main;
	private RequiredLoadableData rld;
	private TimeoutHandler th = new TimeoutHandler();
	private Random random;

	/**
	 * The UI draws with this renderer, and setInputProcessor is called on it here, so every new
	 * Resources does this again.
	 */
	public Resources() {
		renderer = new Renderer();
		ui = new UI(renderer);
		ui.setInputProcessor();
		random = new Random();
	}

	public void setMain(Main m) {
		main = m;
	}

	public Main getMain() {
		return main;
	}

	public Random getRandom() {
		return random;
	}

	public UI getUI() {
		return ui;
	}

	public TimeoutHandler getTimeoutThread() {
		return th;
	}

	public Renderer getRenderer() {
		return renderer;
	}

	public static Resources instance() {
		if (instance == null) {
			instance = new Resources();

		}
		return instance;
	}

	/**
	 * Replaces any existing instance, so update no longer draws a UI held by the old one.
	 */
	public static Resources newInstance() {
		instance = new Resources();
		return instance;
	}

	/**
	 * In each frame, timeouts are handled before the UI is drawn.
	 */
	public void update() {
		th.update();
		ui.draw();
	}

	/**
	 * Returns null until setRequiredLoadableData has run, and its asset fields stay null until
	 * endLoading.
	 */
	public RequiredLoadableData getMainData() {
		return rld;
	}

	public void setRequiredLoadableData(RequiredLoadableData rld) {
		this.rld = rld;
	}
}
