/*
 * Drives the game through LiveApp from a written or deleted profile to the main menu, and checks
 * what the menu shows and where its buttons and the back key lead. Each test starts its own app
 * and stops it in a finally block, so a failed assertion still closes the game. The first-launch
 * test starts the game twice over the same profile file, so the second start sees what the first
 * one saved.
 */
package pl.evvinex.lava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pl.evvinex.lava.GameSupport.clickButton;
import static pl.evvinex.lava.GameSupport.game;
import static pl.evvinex.lava.GameSupport.rld;
import static pl.evvinex.lava.GameSupport.texts;
import static pl.evvinex.lava.GameSupport.top;

import org.junit.Test;
import org.lwjgl.glfw.GLFW;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import pl.evvinex.LiveApp;

/**
 * The main menu and the help dialog of a first launch, used as a new user uses them.
 */
public class MenuTest {
	/**
	 * Polled by app.until on the render thread: a run counts as started once idle mode has ended
	 * and the top layer holds the pause button.
	 */
	static final Callable<Boolean> RUNNING = new Callable<Boolean>() {
		@Override
		public Boolean call() {
			return !game().idleMode && GameSupport.findButton(top(), rld().BUTTON_PAUSE) != null;
		}
	};

	/**
	 * Reads through app.call, so the layer list is read on the render thread, like every other
	 * GameSupport lookup.
	 */
	static List<String> topTexts(LiveApp app) {
		return app.call(new Callable<List<String>>() {
			@Override
			public List<String> call() {
				return texts(top());
			}
		});
	}

	@Test
	public void menuShowsTheProfile() throws Exception {
		GameSupport.writeProfile("firstLaunch=false", "coins=7", "bestScore=42");
		LiveApp app = GameSupport.startToMenu();
		try {
			// Best score comes before coins on the menu, whatever the order of the profile lines.
			assertEquals(Arrays.asList("Best score: 42", "Coins: 7"), topTexts(app));
		} finally {
			app.stop();
		}
	}

	@Test
	public void exitQuits() throws Exception {
		LiveApp app = GameSupport.startToMenu();
		try {
			clickButton(app, rld().BUTTON_EXIT);
			assertTrue(app.exited(10));
		} finally {
			app.stop();
		}
	}

	@Test
	public void backQuits() throws Exception {
		LiveApp app = GameSupport.startToMenu();
		try {
			// Escape works as the back key and quits from the menu just as the exit button does.
			app.key(GLFW.GLFW_KEY_ESCAPE);
			assertTrue(app.exited(10));
		} finally {
			app.stop();
		}
	}

	@Test
	public void firstLaunchShowsHelpOnceAndItsPlayStartsTheRun() throws Exception {
		// With no file the profile keeps its defaults, firstLaunch among them, so this start is a
		// first launch.
		GameSupport.PROFILE.delete();
		LiveApp app = GameSupport.startToMenu();
		try {
			clickButton(app, rld().BUTTON_PLAY);
			app.until("the help dialog", 5, new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return texts(top()).contains("Touch to jump! ") && GameSupport.isClickable(top());
				}
			});
			// The flag already reads false in the saved file while the help dialog is open, before
			// any run has begun.
			assertFalse(RunTest.savedProfile().firstLaunch);
			assertTrue(app.call(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return game().idleMode;
				}
			}));
			// The help dialog's play button carries the menu's play texture, so the same lookup
			// finds it on the top layer.
			clickButton(app, rld().BUTTON_PLAY);
			app.until("the run", 5, RUNNING);
		} finally {
			app.stop();
		}

		// The second start reads the profile saved above, so play goes straight to the run with no
		// help dialog.
		app = GameSupport.startToMenu();
		try {
			clickButton(app, rld().BUTTON_PLAY);
			app.until("the run", 5, RUNNING);
		} finally {
			app.stop();
		}
	}
}
