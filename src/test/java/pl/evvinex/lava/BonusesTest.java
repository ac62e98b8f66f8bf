package pl.evvinex.lava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pl.evvinex.lava.GameSupport.clickButton;
import static pl.evvinex.lava.GameSupport.game;
import static pl.evvinex.lava.GameSupport.get;
import static pl.evvinex.lava.GameSupport.rld;
import static pl.evvinex.lava.GameSupport.texts;
import static pl.evvinex.lava.GameSupport.top;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.physics.box2d.Body;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.Callable;

import pl.evvinex.Engine.TimeoutHandler.TimeoutReleaser;
import pl.evvinex.LiveApp;
import pl.evvinex.UIEngineElements.Image;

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
				BonusObjectDefinition definition = get(bonuses, kind);
				List<BonusObject> list = get(bonuses, "bonuses");
				list.add(definition.createObject(player.getPosition().x - 0.5f, player.getPosition().y - 0.5f));
			}
		});
		app.frames(2);
	}

	/**
	 * Lets the running power-up's time run out.
	 */
	static void expire(LiveApp app) {
		app.run(new Runnable() {
			@Override
			public void run() {
				List<TimeoutReleaser> timeouts = get(game().th, "timeouts");
				for (TimeoutReleaser t : timeouts) {
					if (t.id.equals("POWERUP")) {
						t.setPercent(0.999f);
					}
				}
			}
		});
		app.frames(3);
	}

	static boolean check(LiveApp app, Callable<Boolean> condition) {
		return app.call(condition);
	}

	static final Callable<Boolean> ICON = new Callable<Boolean>() {
		@Override
		public Boolean call() {
			return game().powerupImageIcon.visible;
		}
	};

	static Callable<Boolean> alert(final String title) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return texts(top()).contains(title);
			}
		};
	}

	@Test
	public void bonusesSpawnAheadAndACoinCountsInTheRunAndTheProfile() throws Exception {
		LiveApp app = GameSupport.startRun("coins=3");
		try {
			app.until("a bonus ahead of the view", 5, new Callable<Boolean>() {
				@Override
				public Boolean call() {
					List<BonusObject> list = get(get(game(), "gameBonuses"), "bonuses");
					OrthographicCamera cam = get(game(), "cam");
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
			GameSupport.pause(app);
			assertTrue(check(app, alert("Coins: 4")));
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
	public void powerUpsSwitchOnOneAtATimeEndInTimeAndRestartClearsThem() throws Exception {
		LiveApp app = GameSupport.startRun();
		try {
			touch(app, "parachute");
			assertTrue(check(app, new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return game().playerObject.isParachuteEnabled();
				}
			}));
			assertTrue(check(app, alert("Parachute!")));
			assertTrue(check(app, ICON));

			touch(app, "doubleJump");
			final Callable<Boolean> doubleJump = new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return get(game().playerObject, "isDoubleJump");
				}
			};
			assertTrue(check(app, doubleJump));
			assertFalse(game().playerObject.isParachuteEnabled());
			expire(app);
			assertFalse(check(app, doubleJump));
			assertFalse(check(app, ICON));

			touch(app, "furnitureRubbish");
			assertEquals(0f, game().nextFurnitureMaxDistance, 0f);
			expire(app);
			assertEquals(game().nextFurnitureMaxDistanceDefault, game().nextFurnitureMaxDistance, 0f);

			touch(app, "shield");
			assertTrue(check(app, new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return game().playerObject.isShieldActive() && !game().th.has("POWERUP");
				}
			}));
			assertTrue(check(app, ICON));

			touch(app, "parachute");
			GameSupport.pause(app);
			clickButton(app, rld().BUTTON_RESET);
			app.frames(2);
			assertFalse(check(app, new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return game().playerObject.isParachuteEnabled() || game().playerObject.isShieldActive()
							|| game().th.has("POWERUP") || game().powerupImageIcon.visible;
				}
			}));
		} finally {
			app.stop();
		}
	}
}
