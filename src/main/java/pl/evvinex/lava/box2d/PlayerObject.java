/*
 * Animates and draws the player sprite and tracks its jump state. The constructor cuts eight
 * 28-pixel frames from the player sheet, and draw, called every frame, steps the current sequence
 * and layers the parachute and shield images around the sprite. setJustJumped starts a jump
 * animation and uses a 0.08 second timeout to move jumpingStatus from 0 to 1 or from 1 to 2.
 * resetTouching returns it to 0, and isPossibleToJump reads it.
 */
package pl.evvinex.lava.box2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import pl.evvinex.Engine.TimeoutHandler.TimeoutEvent;
import pl.evvinex.Engine.TimeoutHandler.TimeoutHandler;
import pl.evvinex.Engine.TimeoutHandler.TimeoutReleaser;
import pl.evvinex.lava.BonusObject;

public class PlayerObject {
	int frames = 4;
	int frame = 0;
	int currentImage = 0;
	float xAdd = 0.25f;
	float yAdd = 0f;
	PlayerSequence currentSequence = PlayerSequence.RUNNING;
	TextureRegion[] running;
	private Sprite sprite;
	private int touching;
	private boolean isParachute;
	boolean isDoubleJump;
	/**
	 * Jump state: 0 ready, 1 after a first jump, 2 after a double jump, and -1 while the timeout
	 * from setJustJumped is pending; only 0, or 1 with double jump enabled, allows a jump.
	 */
	private int jumpingStatus;
	private int jumpingStatusBeforeJump;
	private boolean parachuteOpened;
	private TimeoutHandler th;
	private Texture powerupParachuteTex;
	private Texture powerupBallTex;
	private boolean shieldActive;

	/**
	 * Centers the sprite on the position, shifted right by xAdd: a 2.8-wide sprite at x 10 lands
	 * at 10 - 1.4 + 0.25 = 8.85.
	 */
	public void setSpriteCenter(Vector2 position) {
		sprite.setPosition(position.x - sprite.getWidth() / 2 + xAdd,
				position.y - sprite.getHeight() / 2 + yAdd);
	}

	public void draw(SpriteBatch batch, boolean stop) {
		if (currentSequence == PlayerSequence.RUNNING) {

			// Frame is reset to 0 and then incremented at the end of the same call, so after the
			// first step the image changes on every fifth unstopped draw.
			if (frame > frames) {

				currentImage++;

				if (currentImage >= running.length) {
					currentImage = 0;
				}
				sprite.setRegion(running[currentImage]);
				frame = 0;
			}
			// With the jumping counter at zero, the first running frame is shown instead of the
			// cycle.
			if (jumping == 0) {
				sprite.setRegion(running[0]);
			}
		} else if (currentSequence == PlayerSequence.START_JUMP) {
			// Steps through regions 6 and 1 with a slight squash, then falls back to running after
			// the third step.
			if (frame > frames) {
				currentImage++;
				if (currentImage == 1) {
					sprite.setRegion(running[6]);
					sprite.setScale(1, 0.98f);
				}
				if (currentImage == 2) {
					sprite.setRegion(running[1]);
					sprite.setScale(1, 1f);

				}
				if (currentImage >= 3) {
					sprite.setScale(1, 1f);
					frame = 0;
					currentImage = 0;
					sprite.setRegion(running[currentImage]);
					currentSequence = PlayerSequence.RUNNING;
				}
				frame = 0;
			}
		} else if (currentSequence == PlayerSequence.START_DOUBLE_JUMP) {
			// Rotates 25 degrees on every call, stopped or not, until the sequence ends and
			// rotation is reset to 0.
			sprite.setRotation(sprite.getRotation() - 25);
			if (frame > frames) {
				currentImage++;
				if (currentImage == 1) {
					sprite.setRegion(running[6]);
					sprite.setScale(1, 0.98f);
				}
				if (currentImage == 2) {
					sprite.setRegion(running[1]);
					sprite.setScale(1, 1f);
				}
				if (currentImage >= 3) {
					sprite.setScale(1, 1f);
					sprite.setRotation(0);
					frame = 0;
					currentImage = 0;
					sprite.setRegion(running[currentImage]);
					currentSequence = PlayerSequence.RUNNING;
				}
				frame = 0;

			}
		}
		if (parachuteOpened) {
			batch.draw(powerupParachuteTex, sprite.getX() + (-0.2f),
					sprite.getY() + 1.1f, 0, 0, powerupParachuteTex.getWidth(),
					powerupParachuteTex.getHeight(), 0.1f, 0.1f, 0, 0, 0,
					powerupParachuteTex.getWidth(),
					powerupParachuteTex.getHeight(), false, false);
		}
		sprite.draw(batch);
		if(shieldActive)
		{
			batch.draw(powerupBallTex, sprite.getX() + (-0.5f),
					sprite.getY() + (-0.5f), 0, 0, powerupBallTex.getWidth(),
					powerupBallTex.getHeight(), 0.1f, 0.1f, 0, 0, 0,
					powerupBallTex.getWidth(),
					powerupBallTex.getHeight(), false, false);
		}
		// The parachute flag is cleared after each unstopped draw, so setParachuteOpen must be
		// called again every frame to keep the parachute visible.
		if (!stop) {
			parachuteOpened = false;
			frame++;
		}
	}

	public PlayerObject(TimeoutHandler th) {
		this.th = th;
		powerupParachuteTex = new Texture("textures/powerup_parachute.png");
		powerupBallTex = new Texture("textures/powerup_ball.png");

		Texture t = new Texture("textures/player.png");

		running = new TextureRegion[8];
		int r = 0;
		// Reads 28-pixel tiles row by row from a 3x3 grid and stops after eight, so the last tile
		// is not used.
		for (int y = 0; y < 84; y += 28) {
			for (int x = 0; x < 84; x += 28) {
				running[r++] = new TextureRegion(t, x, y, 28, 28);
				if (r == 8)
					break;
			}
			if (r == 8)
				break;
		}
		sprite = new Sprite(running[0]);

		// Shrinks the 28-pixel region to a 2.8-unit square; the position shifts around setBounds
		// move the sprite by half of each size.
		float scale = 0.1f;
		sprite.setPosition(sprite.getX() - sprite.getWidth() * 0.5f,
				sprite.getY() - sprite.getHeight() * 0.5f);
		sprite.setBounds(sprite.getX(), sprite.getY(), sprite.getWidth()
				* scale, sprite.getHeight() * scale);
		sprite.setPosition(sprite.getX() + sprite.getWidth() * 0.5f,
				sprite.getY() + sprite.getHeight() * 0.5f);

		sprite.setOriginCenter();
	}

	public boolean collides(BonusObject box) {
		// The comparisons are strict, so boxes that only share an edge do not collide.
		return ((box.getMinX() < sprite.getX() + sprite.getWidth())
				&& (box.getMaxX() > sprite.getX())
				&& (box.getMinY() < sprite.getY() + sprite.getHeight()) && (box
				.getMaxY() > sprite.getY()));
	}

	public void reset() {
		jumpingStatus = 0;
		frame = 0;
		currentImage = 0;
		sprite.setRegion(running[currentImage]);
		currentSequence = PlayerSequence.RUNNING;
		isParachute = false;
		isDoubleJump = false;
		shieldActive=false;
	}

	public void setJustJumped() {
		System.out.println("JUST JUMPING " );
		jumpingStatusBeforeJump = jumpingStatus;
		th.add(new TimeoutReleaser("WAITING_TO_BETTER_CHECK_COLLISION", 0.08f,
				new TimeoutEvent() {
					@Override
					public void fire() {
						if (jumpingStatusBeforeJump == 0) {
							jumpingStatus = 1;
						} else if (jumpingStatusBeforeJump == 1) {
							jumpingStatus = 2;
						}
					}
				}));
		// The status stays at -1, blocking further jumps, until the timeout or resetTouching
		// changes it; a previous status of 2 leaves it at -1 even after the timeout fires.
		jumpingStatus = -1;
		if (jumpingStatusBeforeJump == 0) {
			currentSequence = PlayerSequence.START_JUMP;
		} else if (jumpingStatusBeforeJump == 1) {
			currentSequence = PlayerSequence.START_DOUBLE_JUMP;
		}

		frame = 0;
		currentImage = 0;
		// Every jump starts from region 3 squashed to 95% height, and draw then steps the chosen
		// sequence.
		sprite.setRegion(running[3]);
		sprite.setScale(1, 0.95f);
		sprite.setRotation(0);
	}

	private int jumping = 0;

	public void addJumping() {
		jumping++;
	}

	public int getJumping() {
		return jumping;
	}

	public void removeJumping() {
		jumping--;
	}

	public void resetTouching() {
		System.out.println("RESET TOUCHING " + touching);
		// The jump status is cleared only when contacts were counted since the last reset.
		if (touching != 0) {
			jumpingStatus = 0;

		}
		touching = 0;
	}

	public void addTouching() {
		touching++;
		System.out.println("ADD TOUCHING " + touching);
	}

	public boolean isPossibleToJump() {
		boolean possible = true;
		System.out.println("possible: " + jumpingStatus);
		if (jumpingStatus == 0) {
			if (getJumping() <= 0) {
				possible = false;
			}
		} else if (jumpingStatus == 1) {
			if (!isDoubleJump)
			possible = false;
		} else {
			possible = false;
		}
		return possible;
	}

	public void setDoubleJumpPossible(boolean possible) {
		this.isDoubleJump = possible;
	}

	public void setParachitePossible(boolean possible) {
		isParachute = possible;
	}

	public boolean isParachuteEnabled() {
		return isParachute;
	}

	public void setParachuteOpen() {
		parachuteOpened = true;
	}

	public void setShieldActive(boolean b) {
		this.shieldActive=b;
	}

	public boolean isShieldActive() {
		return this.shieldActive;
	}
}
