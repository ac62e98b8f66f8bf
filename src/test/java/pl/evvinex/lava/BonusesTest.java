/*
 * Plays a run as Main builds it and checks how the bonuses work. get reads the game's fields by
 * name, and every read or write of game state runs on the render thread through app.run or
 * app.call. touch plants a bonus over the player, heldFall measures the vertical speed while jump
 * is held in the air, and nextGap measures the gap before the next piece of furniture. The tests
 * use these helpers to check coins, extra lives and four power-ups: parachute, doubleJump,
 * furnitureRubbish and shield.
 */
package pl.evvinex.lava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pl.evvinex.lava.GameSupport.game;
import static pl.evvinex.lava.GameSupport.gameField;
import static pl.evvinex.lava.GameSupport.get;
import static pl.evvinex.lava.GameSupport.texts;
import static pl.evvinex.lava.GameSupport.top;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.junit.Test;
import org.lwjgl.glfw.GLFW;

import java.util.List;
import java.util.concurrent.Callable;

import pl.evvinex.LiveApp;
import pl.evvinex.UIEngineElements.Image;
import pl.evvinex.lava.gameobject.GameObject;

/**
 * Coins, extra lives and power-ups, picked up in a run as Main builds it.
 */
public class BonusesTest {
	/**
	 * Puts a bonus of the kind on the player, as if the player ran into it, and waits a frame.
	 */
	static void touch(LiveApp app, final String kind) {
		app.run(new Runnable() {
			@Override
			public void run() {
				Object bonuses = get(game(), "gameBonuses");
				Body player = get(game(), "playerBody");
				// The kind is the name of a field of gameBonuses that holds that bonus's
				// definition.
				BonusObjectDefinition definition = get(bonuses, kind);
				List<BonusObject> list = get(bonuses, "bonuses");
				// Placed 0.5 below and to the left of the player's position so that it overlaps
				// the player, and added straight to the live bonus list.
				list.add(definition.createObject(player.getPosition().x - 0.5f, player.getPosition().y - 0.5f));
			}
		});
		// Two frames give the game time to register the pick-up before the caller checks.
		app.frames(2);
	}

	static Body player() {
		return get(game(), "playerBody");
	}

	/**
	 * Throws the player down at 20 from high up, off the ground where a press of jump is no jump,
	 * and holds jump; gives the vertical speed two frames on.
	 */
	static float heldFall(LiveApp app) {
		app.run(new Runnable() {
			@Override
			public void run() {
				// Lifted to y 14 so that the player is airborne, where pressing jump does not
				// jump; x is kept.
				player().setTransform(player().getPosition().x, 14, 0);
				player().setLinearVelocity(player().getLinearVelocity().x, -20);
			}
		});
		app.frames(2);
		// The key is pressed only after the throw has taken effect and is released after the
		// reading, so it stays up for whatever runs next.
		app.key(GLFW.GLFW_KEY_UP, GLFW.GLFW_PRESS);
		app.frames(2);
		float vy = app.call(new Callable<Float>() {
			@Override
			public Float call() {
				return player().getLinearVelocity().y;
			}
		});
		app.key(GLFW.GLFW_KEY_UP, GLFW.GLFW_RELEASE);
		return vy;
	}

	/**
	 * Waits for the next piece of furniture and gives the gap from the piece before it to where
	 * it was put.
	 */
	static float nextGap(LiveApp app) {
		// The newest object at the time of the call; the wait below ends when another object
		// follows it.
		final GameObject last = app.call(new Callable<GameObject>() {
			@Override
			public GameObject call() {
				return game().gameObjects.get(game().gameObjects.size() - 1);
			}
		});
		app.until("the next piece of furniture", 10, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return game().gameObjects.get(game().gameObjects.size() - 1) != last;
			}
		});
		return app.call(new Callable<Float>() {
			@Override
			public Float call() {
				List<GameObject> list = game().gameObjects;
				float right = -Float.MAX_VALUE;
				// The bounding points are computed before they are read; the largest x among them
				// is the old piece's right edge.
				last.compileBoundingPoints();
				for (Vector2 p : last.getBoundingPoints()) {
					right = Math.max(right, p.x);
				}
				// The new piece's body position minus that right edge; a negative result means the
				// new piece overlaps the old one.
				return list.get(list.indexOf(last) + 1).body.getPosition().x - right;
			}
		});
	}

	@Test
	public void bonusesSpawnAheadAndACoinCountsInTheRunAndTheProfile() throws Exception {
		// The run starts from a profile of 3 coins, so one coin should make the run count 1 and
		// the profile count 4.
		LiveApp app = GameSupport.startRun("coins=3");
		try {
			app.until("a bonus ahead of the view", 5, new Callable<Boolean>() {
				@Override
				public Boolean call() {
					List<BonusObject> list = get(get(game(), "gameBonuses"), "bonuses");
					OrthographicCamera cam = get(game(), "cam");
					// The first bonus's left edge lies beyond the right edge of the view, at
					// position.x plus half the viewport width.
					return !list.isEmpty() && list.get(0).getMinX() > cam.position.x + cam.viewportWidth / 2;
				}
			});
			touch(app, "coin");
			app.run(new Runnable() {
				@Override
				public void run() {
					assertEquals(1, (int) (Integer) get(game(), "coins"));
					assertEquals(4, Resources.instance().getMain().profileSave.coins);
					assertEquals("1", get(get(game(), "coinsNumber"), "text"));
				}
			});
			// The pause screen shows the profile total, not the run's count.
			GameSupport.pause(app);
			assertTrue(app.call(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return texts(top()).contains("Coins: 4");
				}
			}));
		} finally {
			app.stop();
		}
	}

	@Test
	public void extraLivesAddIconsAndAboveFiveACount() throws Exception {
		LiveApp app = GameSupport.startRun();
		try {
			touch(app, "life");
			app.run(new Runnable() {
				@Override
				public void run() {
					Image[] icons = get(game(), "livesImage");
					// The run starts with 3 lives, so one extra life makes 4 and shows the fourth
					// icon but not the fifth.
					assertEquals(4, game().lives);
					assertTrue(icons[3].visible);
					assertFalse(icons[4].visible);
				}
			});
			touch(app, "life");
			touch(app, "life");
			app.run(new Runnable() {
				@Override
				public void run() {
					// At 6 lives the icons collapse to a single icon followed by the count "6x".
					Image[] icons = get(game(), "livesImage");
					assertTrue(icons[0].visible);
					assertFalse(icons[1].visible);
					assertTrue((Boolean) get(get(game(), "livesNumber"), "visible"));
					assertEquals("6x", get(get(game(), "livesNumber"), "text"));
				}
			});
		} finally {
			app.stop();
		}
	}

	@Test
	public void powerUpsSlowAHeldFallGiveASecondJumpCloseTheGapsAndTakeALavaHit() throws Exception {
		LiveApp app = GameSupport.startRun();
		try {
			float plain = heldFall(app);
			touch(app, "parachute");
			// Both speeds are negative: if the plain fall gives -20, the parachute must keep the
			// fall above -10, slower than half the plain speed.
			assertTrue(heldFall(app) > plain / 2);

			touch(app, "doubleJump");
			app.until("the player on the ground", 10, RunTest.GROUNDED);
			app.key(GLFW.GLFW_KEY_UP);
			app.run(new Runnable() {
				@Override
				public void run() {
					// High up, away from the furniture, in whose zones a foot may jump anyway.
					player().setTransform(player().getPosition().x, 20, 0);
					player().setLinearVelocity(player().getLinearVelocity().x, 0);
				}
			});
			app.until("a jump possible in the air", 5, new Callable<Boolean>() {
				@Override
				public Boolean call() {
					// The check on height rules out a jump that the ground makes possible; this
					// one must come from the double-jump power-up.
					return game().playerObject.isPossibleToJump() && player().getPosition().y > 10;
				}
			});
			app.key(GLFW.GLFW_KEY_UP);
			app.until("a second jump in the air", 2, new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return player().getLinearVelocity().y > 1;
				}
			});

			touch(app, "furnitureRubbish");
			// Because of &&, the second gap is measured only if the first one passes; two close
			// gaps in a row are required.
			assertTrue(nextGap(app) < 0.5f && nextGap(app) < 0.5f);
			GameSupport.expire(app, "POWERUP");
			// Once the power-up has expired, the gaps return to more than 1.5.
			assertTrue(nextGap(app) > 1.5f);

			touch(app, "shield");
			GameSupport.lavaHit(app);
			app.until("the shield used up", 2, new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return !game().playerObject.isShieldActive();
				}
			});
			// The shield takes the lava hit, so the 3 lives the run started with are unchanged.
			assertEquals(3, (int) (Integer) gameField(app, "lives"));
		} finally {
			app.stop();
		}
	}
}
