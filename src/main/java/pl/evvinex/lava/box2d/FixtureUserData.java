/*
 * Per-fixture buoyancy settings and flags: every multiplier starts at 1, the gravity boost starts
 * at (1, 1), and buoyancy starts enabled.
 */
package pl.evvinex.lava.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixtureUserData {
	public Vector2 buoyancyGravityBoost = new Vector2(1, 1);

	public float buoyancyAngularDragBoost = 1;
	public boolean buoyancyEnabled = true;

	public float buoyancyAreaBoost = 1;
	public float buoyancyLinearDragBoost = 1;

	public int id=0;

	public boolean isOneSidePlatform;
}
