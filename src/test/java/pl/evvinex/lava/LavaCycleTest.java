package pl.evvinex.lava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.evvinex.lava.GameSupport.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Shape;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.lwjgl.glfw.GLFW;

import pl.evvinex.LiveApp;
import pl.evvinex.lava.bonuses.GameBonuses;
import pl.evvinex.lava.gameobject.GameObject;

public class LavaCycleTest {
	Body player() {
		return GameSupport.get(game(), "playerBody");
	}

	void until(LiveApp app, String what, final int status, final float low, final float high) {
		app.until(what, 6, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				boolean all = game().controllerStatus == status;
				for (GameObject o : game().gameObjects) {
					all &= o.body.getPosition().y > low && o.body.getPosition().y < high;
				}
				return all;
			}
		});
	}

	@Test
	public void key1RaisesLavaFurnitureFloatsCarriesThePlayerAndSettlesWhenItFalls() throws Exception {
		LiveApp app = GameSupport.startRun();
		try {
			app.run(new Runnable() {
				@Override
				public void run() {
					// The lava stays up, and down, until the test lets its time run out.
					game().lavaTimeMin = game().lavaTimeMax = game().toNextLavaTimeMin = game().toNextLavaTimeMax = 60;
				}
			});
			app.key(GLFW.GLFW_KEY_1);
			app.run(new Runnable() {
				@Override
				public void run() {
					assertEquals(2, game().controllerStatus);
					// The player stands still, dropped onto the middle of the widest piece ahead.
					game().speed = 0;
					Vector2 at = null, left = new Vector2(), right = new Vector2();
					float widest = 0;
					for (GameObject o : game().gameObjects) {
						for (Fixture f : o.body.getFixtureList()) {
							if (f.getType() == Shape.Type.Edge && o.body.getPosition().x > player().getPosition().x + 2) {
								((EdgeShape) f.getShape()).getVertex1(left);
								((EdgeShape) f.getShape()).getVertex2(right);
								if (right.x - left.x > widest) {
									widest = right.x - left.x;
									at = o.body.getWorldPoint(left.add(right).scl(0.5f)).cpy();
								}
							}
						}
					}
					player().setTransform(at.add(0, 1.6f), 0);
					player().setLinearVelocity(0, 0);
					// No bonus left in view to pick up (an extra life would change the count below).
					GameSupport.<GameBonuses>get(game(), "gameBonuses").reset();
				}
			});
			// Furniture origins (up to 0.2 below its bottom) float 0.2 to 0.7 below the surface at 4.5.
			until(app, "furniture floating on the lava", 1, 3.6f, 4.6f);
			final float x = app.call(new Callable<Float>() {
				@Override
				public Float call() {
					assertTrue(player().getPosition().y - 0.7f > LavaGame.lavaHeight);
					game().speed = game().startSpeed;
					return player().getPosition().x;
				}
			});
			app.until("the player running on it", 2, new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return player().getPosition().x > x + 0.5f;
				}
			});
			app.run(new Runnable() {
				@Override
				public void run() {
					assertEquals(1, game().controllerStatus);
					assertEquals(3, game().lives);
					game().speed = 0;
				}
			});
			// When its time is up the lava falls by itself, the furniture lands on the floor (top
			// 2.5; the furniture's origins sit up to 0.2 below its bottom), and when the time down
			// is up it rises again.
			GameSupport.expire(app, "LavaEnd");
			until(app, "furniture back on the floor", 0, 2.2f, 2.6f);
			GameSupport.expire(app, "LavaRise");
			app.until("the next rise", 3, new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return game().controllerStatus == 2;
				}
			});
		} finally {
			app.stop();
		}
	}
}
