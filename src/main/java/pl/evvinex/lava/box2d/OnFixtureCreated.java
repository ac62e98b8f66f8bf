/*
 * Callback that receives a newly created physics fixture.
 */
package pl.evvinex.lava.box2d;

import com.badlogic.gdx.physics.box2d.Fixture;

public interface OnFixtureCreated {
	public void created(Fixture f);
}
