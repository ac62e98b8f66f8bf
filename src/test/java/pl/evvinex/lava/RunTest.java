/*
 * Plays runs from the menu through GameSupport.startRun and checks the run's motion, its pause
 * dialog and its game over against the game's fields and the saved profile file. Every read of
 * game state happens inside app.call, app.run or a polled Callable, so it runs on the render
 * thread; plain values handed back, such as the player's x, are compared on the test thread.
 * savedProfile reads the file with a ProfileSave of its own, so a passing check shows the value
 * reached disk, not only memory.
 */
package pl.evvinex.lava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pl.evvinex.lava.GameSupport.clickButton;
import static pl.evvinex.lava.GameSupport.game;
import static pl.evvinex.lava.GameSupport.gameField;
import static pl.evvinex.lava.GameSupport.rld;
import static pl.evvinex.lava.GameSupport.texts;
import static pl.evvinex.lava.GameSupport.top;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import pl.evvinex.Engine.Saving.JDEiD1;
import pl.evvinex.Engine.Saving.Profile;
import pl.evvinex.LiveApp;
import pl.evvinex.lava.gameobject.GameObject;

/**
 * A run, its pause dialog and its game over, played from the menu as a user plays them.
 */
public class RunTest {
	/**
	 * Standing, not falling past a piece of furniture whose top the foot touches for a moment.
	 */
	static final Callable<Boolean> GROUNDED = new Callable<Boolean>() {
		@Override
		public Boolean call() {
			Body player = GameSupport.get(game(), "playerBody");
			// Both must hold: a foot touching a furniture top while falling at 3 can jump but
			// fails the speed check.
			return game().playerObject.isPossibleToJump() && Math.abs(player.getLinearVelocity().y) < 0.5f;
		}
	};

	static float playerX(LiveApp app) {
		return app.call(new Callable<Float>() {
			@Override
			public Float call() {
				return ((Body) GameSupport.get(game(), "playerBody")).getPosition().x;
			}
		});
	}

	/**
	 * Reads GameSupport.PROFILE with a fresh ProfileSave; the assertion makes any load error, -1
	 * for a missing file or -2 for a wrong header, fail the calling test at once.
	 */
	static ProfileSave savedProfile() {
		ProfileSave saved = new ProfileSave(new Profile(new com.badlogic.gdx.files.FileHandle(GameSupport.PROFILE),
				new JDEiD1(null), new JDEiD1(null)), null);
		assertEquals(0, saved.load());
		return saved;
	}

	@Test
	public void playerRunsFurnitureComesAndGoesAndAClickJumps() throws Exception {
		LiveApp app = GameSupport.startRun();
		try {
			// Kept so its removal can be checked by identity once it has scrolled behind the view.
			final GameObject first = app.call(new Callable<GameObject>() {
				@Override
				public GameObject call() {
					return game().gameObjects.get(0);
				}
			});
			float x0 = playerX(app);
			// Read before the jump, so the later check shows the speed grows as the run goes on.
			float speed0 = gameField(app, "speed");
			app.until("the player on the floor or furniture", 10, GROUNDED);
			// A click on the game layer away from its buttons jumps; the point is in window
			// coordinates, y counted from the top as in clickButton.
			app.click(640, 300);
			app.until("the jump", 1, new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return ((Body) GameSupport.get(game(), "playerBody")).getLinearVelocity().y > 1;
				}
			});
			assertTrue(playerX(app) > x0);
			assertTrue((Float) gameField(app, "speed") > speed0);

			app.run(new Runnable() {
				@Override
				public void run() {
					// A high speed carries the first piece past the view within the twenty-second
					// wait below.
					game().speed = 30;
				}
			});
			app.until("furniture behind the view to be removed", 20, new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return !game().gameObjects.contains(first);
				}
			});
			app.run(new Runnable() {
				@Override
				public void run() {
					int travelled = GameSupport.get(game(), "playerTravelled");
					assertTrue(travelled > 0);
					assertEquals(String.valueOf(travelled), GameSupport.get(GameSupport.get(game(), "travelledNumber"), "text"));
					OrthographicCamera cam = GameSupport.get(game(), "cam");
					float maxX = 0;
					for (GameObject o : game().gameObjects) {
						// The bounding points are compiled first so they match the body's current
						// position.
						o.compileBoundingPoints();
						for (Vector2 p : o.getBoundingPoints()) {
							maxX = Math.max(maxX, p.x);
						}
					}
					// New furniture is built ahead of the player: with the camera at x 20 and a
					// viewport 16 wide, the right edge is 28 and some point must lie past it.
					assertTrue("furniture reaches past the view's right edge", maxX > cam.position.x + cam.viewportWidth / 2);
				}
			});
		} finally {
			app.stop();
		}
	}

	@Test
	public void pauseSavesAndShowsTheRunThenResumesRestartsAndExits() throws Exception {
		LiveApp app = GameSupport.startRun();
		try {
			// Two units travelled make the score at least 2, so it differs from an empty profile.
			GameSupport.travel(app, 2);
			// With the file gone, savedProfile below passes only if the pause itself wrote the
			// profile again.
			GameSupport.PROFILE.delete();
			GameSupport.pause(app);
			assertTrue((Boolean) gameField(app, "pause"));
			final int score = gameField(app, "playerTravelled");
			assertEquals(score, savedProfile().bestScore);
			List<String> dialog = app.call(new Callable<List<String>>() {
				@Override
				public List<String> call() {
					return new ArrayList<String>(texts(top()));
				}
			});
			// Coins read 0 because startRun writes no coins line.
			assertEquals(Arrays.asList("Score: " + score, "Coins: 0", "Best score: " + score), dialog);
			float x = playerX(app);
			app.frames(10);
			// A tolerance of 0: while paused the player does not move at all over ten frames.
			assertEquals(x, playerX(app), 0f);

			clickButton(app, rld().BUTTON_PLAY);
			app.until("the game to resume", 5, new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return !(Boolean) GameSupport.get(game(), "pause");
				}
			});

			GameSupport.pause(app);
			// The checks follow the click with no wait: the reset unpauses, puts the player back
			// before x 13 and sets the distance to 0.
			clickButton(app, rld().BUTTON_RESET);
			assertFalse((Boolean) gameField(app, "pause"));
			assertTrue(playerX(app) < 13);
			assertEquals(0, (int) (Integer) gameField(app, "playerTravelled"));

			GameSupport.pause(app);
			clickButton(app, rld().BUTTON_EXIT);
			assertTrue(app.exited(10));
		} finally {
			app.stop();
		}
	}

	@Test
	public void losingTheLastLifeSavesTheBestScoreAndPlayStartsANewRun() throws Exception {
		LiveApp app = GameSupport.startRun("bestScore=0");
		try {
			app.run(new Runnable() {
				@Override
				public void run() {
					// One life left, so a single lava hit ends the run.
					game().lives = 1;
				}
			});
			// Travelling first gives a score above the bestScore=0 written by startRun.
			GameSupport.travel(app, 1);
			GameSupport.lavaHit(app);
			app.until("the report dialog", 10, new Callable<Boolean>() {
				@Override
				public Boolean call() {
					// The report dialog is known by its first text starting with "Score: " and by
					// its layer taking clicks.
					return !texts(top()).isEmpty() && texts(top()).get(0).startsWith("Score: ") && GameSupport.isClickable(top());
				}
			});
			int score = gameField(app, "playerTravelled");
			assertTrue((Boolean) gameField(app, "pause"));
			assertEquals(score, savedProfile().bestScore);
			clickButton(app, rld().BUTTON_PLAY);
			assertFalse((Boolean) gameField(app, "pause"));
			// Play on the report dialog starts a new run with the full three lives.
			assertEquals(3, (int) (Integer) gameField(app, "lives"));
		} finally {
			app.stop();
		}
	}
}
