package pl.evvinex.lava.bonuses;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.Random;

import pl.evvinex.Engine.TimeoutHandler.TimeoutEvent;
import pl.evvinex.Engine.TimeoutHandler.TimeoutReleaser;
import pl.evvinex.lava.BonusObject;
import pl.evvinex.lava.BonusObjectDefinition;
import pl.evvinex.lava.LavaGame;
import pl.evvinex.lava.Resources;
import pl.evvinex.lava.box2d.PlayerObject;

/**
 * Coins, extra lives and power-ups of a run: spawns them ahead of the view, draws them, and fires
 * and removes the one the player touches. Timed power-ups run one at a time on the game's own
 * TimeoutHandler, so they pause with the game.
 */
public class GameBonuses {
	static final String POWERUP_TIMEOUT = "POWERUP";
	/**
	 * How long a parachute, double jump or furniture rubbish lasts, in seconds.
	 */
	static final float POWERUP_TIME = 10f;
	/**
	 * The gap between two bonuses, in world units, before it is scaled by speed.
	 */
	static final float MIN_GAP = 10, MAX_GAP = 20, GAP_SPEED_MULTIPLIER = 1f / 6f;
	/**
	 * The lowest bonus is reached by running on the floor, the highest by a held jump.
	 */
	static final float MIN_HEIGHT = 3f, MAX_HEIGHT = 8f;

	private LavaGame game;
	private Random random = Resources.instance().getRandom();
	private ArrayList<BonusObject> bonuses = new ArrayList<BonusObject>();
	private float nextBonusX = Float.NaN;
	private TimeoutEvent powerupEnd;

	BonusObjectDefinition coin, life, parachute, doubleJump, shield, furnitureRubbish;

	public GameBonuses(LavaGame game) {
		this.game = game;

		coin = new BonusObjectDefinition(new Texture("textures/coin.png"), 1f, 1f);
		coin.setOnTriggered(new OnBonusTriggered() {
			@Override
			public void fire() {
				GameBonuses.this.game.coinAdded();
			}
		});

		life = new BonusObjectDefinition(new Texture("textures/life.png"), 1f, 1f);
		life.setOnTriggered(new OnBonusTriggered() {
			@Override
			public void fire() {
				GameBonuses.this.game.lifeAdded();
			}
		});

		parachute = new BonusObjectDefinition(new Texture("textures/powerup_parachute.png"), 1.5f, 1.5f);
		parachute.setOnTriggered(new OnBonusTriggered() {
			@Override
			public void fire() {
				startPowerup("Parachute!", "Hold to glide down", new TimeoutEvent() {
					@Override
					public void fire() {
						GameBonuses.this.game.playerObject.setParachitePossible(false);
					}
				});
				GameBonuses.this.game.playerObject.setParachitePossible(true);
			}
		});

		doubleJump = new BonusObjectDefinition(new Texture("textures/powerup_double_jump.png"), 1.5f, 1.5f);
		doubleJump.setOnTriggered(new OnBonusTriggered() {
			@Override
			public void fire() {
				startPowerup("Double jump!", "Touch again in the air", new TimeoutEvent() {
					@Override
					public void fire() {
						GameBonuses.this.game.playerObject.setDoubleJumpPossible(false);
					}
				});
				GameBonuses.this.game.playerObject.setDoubleJumpPossible(true);
			}
		});

		shield = new BonusObjectDefinition(new Texture("textures/powerup_ball.png"), 1.5f, 1.5f);
		shield.setOnTriggered(new OnBonusTriggered() {
			@Override
			public void fire() {
				// The shield has no time limit: the next lava hit uses it up.
				GameBonuses.this.game.playerObject.setShieldActive(true);
				GameBonuses.this.game.showPowerupAlert("Shield!", "It saves you from the lava once");
			}
		});

		furnitureRubbish = new BonusObjectDefinition(new Texture("textures/powerup_rubbish.png"), 1.5f, 1.5f);
		furnitureRubbish.setOnTriggered(new OnBonusTriggered() {
			@Override
			public void fire() {
				startPowerup("Furniture rubbish!", "Run over the heap", new TimeoutEvent() {
					@Override
					public void fire() {
						GameBonuses.this.game.endFurnitureRubbish();
					}
				});
				GameBonuses.this.game.setFurnitureRubbish();
			}
		});
	}

	/**
	 * Ends the running timed power-up, if any, and arms the end of a new one.
	 */
	private void startPowerup(String title, String hint, final TimeoutEvent end) {
		endPowerup();
		powerupEnd = end;
		game.th.add(new TimeoutReleaser(POWERUP_TIMEOUT, POWERUP_TIME, new TimeoutEvent() {
			@Override
			public void fire() {
				powerupEnd = null;
				end.fire();
			}
		}));
		game.showPowerupAlert(title, hint);
	}

	private void endPowerup() {
		if (game.th.has(POWERUP_TIMEOUT)) {
			game.th.remove(POWERUP_TIMEOUT);
		}
		if (powerupEnd != null) {
			TimeoutEvent end = powerupEnd;
			powerupEnd = null;
			end.fire();
		}
	}

	public void reset() {
		bonuses.clear();
		nextBonusX = Float.NaN;
		endPowerup();
	}

	public void drawAndUpdate(PlayerObject player, Vector3 topCorner, Vector3 bottomCorner, SpriteBatch batch, float speed) {
		if (Float.isNaN(nextBonusX)) {
			nextBonusX = topCorner.x;
		}
		if (nextBonusX <= topCorner.x) {
			float y = MIN_HEIGHT + random.nextFloat() * (MAX_HEIGHT - MIN_HEIGHT);
			bonuses.add(pickDefinition().createObject(topCorner.x, y));
			nextBonusX = topCorner.x + game.getRandomBettwenMultiplySpeed(MIN_GAP, MAX_GAP, GAP_SPEED_MULTIPLIER, speed);
		}

		for (int i = bonuses.size() - 1; i >= 0; i--) {
			BonusObject bonus = bonuses.get(i);
			if (player.collides(bonus)) {
				bonuses.remove(i);
				bonus.triggered();
			} else if (bonus.getMaxX() < bottomCorner.x) {
				bonuses.remove(i);
			} else {
				bonus.draw(batch);
			}
		}

		game.powerupImageIcon.visible = powerupEnd != null || player.isShieldActive();
	}

	/**
	 * Coins most often, an extra life rarely, a power-up now and then.
	 */
	private BonusObjectDefinition pickDefinition() {
		float r = random.nextFloat();
		if (r < 0.7f) {
			return coin;
		}
		if (r < 0.75f) {
			return life;
		}
		BonusObjectDefinition[] powerups = {parachute, doubleJump, shield, furnitureRubbish};
		return powerups[random.nextInt(powerups.length)];
	}
}
